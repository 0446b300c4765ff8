/*
 * Draws one dot per page of a bound ViewPager in a centred horizontal row, filling the current
 * page's dot with the select colour and every other dot with the normal colour. Nothing is drawn
 * until bindViewPager is called. That call hooks a page-change listener and, if an adapter is
 * already set, a data-set observer. Both callbacks only call invalidate, so onDraw reads the page
 * count and current item again on each pass.
 */
package com.prilevo.plantpro.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.prilevo.plantpro.R;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页高亮，居中排列
 */
public class PointIndicator extends View {

    private ViewPager mViewPager;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalColor;
    private int mSelectColor;
    //圆点半径、圆点间距
    private float mRadius;
    private float mSpace;

    /**
     * Redraws when the adapter reports changed data, so the number of dots follows getCount. It is
     * registered only if the pager already has an adapter when bindViewPager runs.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public PointIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mNormalColor = ContextCompat.getColor(context, R.color.color_BCBCBC);
        mSelectColor = ContextCompat.getColor(context, R.color.color_5B925B);
        float density = getResources().getDisplayMetrics().density;
        // Radius and gap are fixed in dp. On a density-2 screen the radius is 6 px and the gap 16
        // px.
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().registerDataSetObserver(mDataObserver);
        }
        invalidate();
    }

    /**
     * 页数，未绑定或无 adapter 时为 0
     */
    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The row is one diameter per dot plus one gap between each pair. For example, 3 dots with
        // radius 6 and gap 16 give 3*12 + 2*16 = 68 px.
        float width = count * 2 * mRadius + (count - 1) * mSpace;
        // drawCircle takes a centre, so the first dot sits one radius past the row's left edge.
        // With a 200 px view and a 68 px row, the edge is at 66 and the first centre at 72.
        float cx = (getWidth() - width) / 2 + mRadius;
        float cy = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? mSelectColor : mNormalColor);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            // Moves on by one diameter plus the gap to reach the next dot's centre.
            cx += 2 * mRadius + mSpace;
        }
    }
}
