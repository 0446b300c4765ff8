/*
 * Builds RecyclerView item decorations from one Builder, whose sizes come from dimen resources and
 * are converted to pixels once at setup. LinearDivider adds a bottom gap under each row and paints
 * that gap unless the color is transparent; GridDivider spreads one spacing evenly between columns
 * and rows, with no outer margin. Both work from the adapter position of each child view.
 */
package com.cydanix.baselibrary.divider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线：纵向列表的间隔（可带颜色），以及网格的间距
 */
public class DividerFactory {

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Transparent by default, which makes LinearDivider skip drawing and leave only empty
         * space.
         */
        private int mColor = Color.TRANSPARENT;
        private int mSpace;
        private boolean mHideLastDivider = true;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * @param color    颜色资源，或具体颜色（如 Color.TRANSPARENT）
         * @param dimenRes 间隔大小的 dimen 资源
         */
        public Builder setSpaceColor(int color, int dimenRes) {
            // The value is first tried as a color resource; when the lookup throws
            // NotFoundException it is used directly as a color, so both forms are accepted.
            try {
                mColor = ContextCompat.getColor(mContext, color);
            } catch (Resources.NotFoundException e) {
                mColor = color;
            }
            return setSpace(dimenRes);
        }

        public Builder setSpace(int dimenRes) {
            // Converts the dimension to whole pixels, so the offset arithmetic works on integers.
            mSpace = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * 是否隐藏最后一条分割线，默认隐藏
         */
        public Builder setHideLastDivider(boolean hideLastDivider) {
            mHideLastDivider = hideLastDivider;
            return this;
        }

        public LinearDivider buildLinearDivider() {
            return new LinearDivider(mColor, mSpace, mHideLastDivider);
        }

        /**
         * Only the spacing carries over; the color and last-divider settings apply to the linear
         * form alone.
         */
        public GridDivider buildGridDivider() {
            return new GridDivider(mSpace);
        }
    }

    /**
     * 纵向列表：每条下方留出间隔并填充颜色
     */
    public static class LinearDivider extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint();
        private final int mSpace;
        private final boolean mHideLastDivider;

        LinearDivider(int color, int space, boolean hideLastDivider) {
            mPaint.setColor(color);
            mSpace = space;
            mHideLastDivider = hideLastDivider;
        }

        public void addTo(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(this);
        }

        private boolean hasDivider(View view, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // A child with no adapter position, such as one being removed, gets no gap; with
            // hiding on, a list of 5 items gets gaps after positions 0 to 3 only.
            return position != RecyclerView.NO_POSITION && !(mHideLastDivider && position == count - 1);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, hasDivider(view, parent) ? mSpace : 0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mPaint.getColor() == Color.TRANSPARENT) {
                return;
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (hasDivider(child, parent)) {
                    // Adds the translation so the painted gap follows a row while it animates.
                    int top = child.getBottom() + (int) child.getTranslationY();
                    // The gap spans the width inside the RecyclerView's horizontal padding.
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSpace, mPaint);
                }
            }
        }
    }

    /**
     * 网格：列与行之间留出相同间距（四周不留）
     */
    public static class GridDivider extends RecyclerView.ItemDecoration {
        private final int mSpace;

        GridDivider(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Any layout manager other than GridLayoutManager is treated as a single column.
            int spanCount = 1;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            }
            int column = position % spanCount;
            // Each cell gives up part of the spacing on its left and right, so neighbouring cells
            // always sum to mSpace and the outer edges get none; with 3 columns and space 30,
            // columns 0, 1 and 2 get left/right values of 0/20, 10/10 and 20/0.
            outRect.left = column * mSpace / spanCount;
            outRect.right = mSpace - (column + 1) * mSpace / spanCount;
            // Items beyond the first spanCount positions get a top gap, which spaces the rows and
            // leaves nothing above the first row.
            outRect.top = position >= spanCount ? mSpace : 0;
            outRect.bottom = 0;
        }
    }
}
