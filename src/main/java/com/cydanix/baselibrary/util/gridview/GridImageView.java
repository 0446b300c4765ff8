/*
 * RecyclerView showing a three-column grid of items plus, when adding is allowed and the list is
 * under the maximum, one trailing add cell. A GridImageBuild sets the maximum, add permission,
 * divider and BaseGridListener, and its build() installs layout manager, divider and adapter. The
 * listener inflates and binds every cell. The data list lives in this view and the adapter reads
 * it directly, so every change must be followed by notifyDataSetChanged.
 */
package com.cydanix.baselibrary.util.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.adapter.RvBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：图片格子 + 未满时的“添加”格子。getDatas() 返回的就是显示用的列表，直接修改后调用 notifyDataSetChanged
 */
public class GridImageView extends RecyclerView {

    private static final int SPAN_COUNT = 3;

    private ArrayList mDatas = new ArrayList();
    /**
     * Affects only the add cell: at this count or above no add cell is shown.
     */
    private int mMaxCount = 9;
    private boolean isCanAdd;
    private BaseGridListener mListener;
    /** The divider the last build() added; a list row that builds again replaces it. */
    private ItemDecoration mShownDivider;
    private final GridAdapter mAdapter = new GridAdapter();

    public GridImageView(@NonNull Context context) {
        super(context);
    }

    public GridImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridImageBuild getGridImageBuild() {
        return new GridImageBuild();
    }

    /**
     * Returns the live list, not a copy; callers that edit it must call notifyDataSetChanged
     * afterwards.
     */
    public ArrayList getDatas() {
        return mDatas;
    }

    public void setDatas(List datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(Object data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        //点击空白处
        if (e.getAction() == MotionEvent.ACTION_UP && mListener != null && findChildViewUnder(e.getX(), e.getY()) == null) {
            // Fires when the finger lifts over a gap with no cell under it, judged only by where
            // the lift happens.
            mListener.clickSpace();
        }
        // The event still reaches RecyclerView so scrolling keeps working.
        return super.onTouchEvent(e);
    }

    /**
     * Builder bound to this view: the setters write straight into the view's fields, while the
     * divider is only applied by build().
     */
    public class GridImageBuild {
        private ItemDecoration mDivider;

        public GridImageBuild setMaxCount(int maxCount) {
            mMaxCount = maxCount;
            return this;
        }

        public GridImageBuild setCanAdd(boolean canAdd) {
            isCanAdd = canAdd;
            return this;
        }

        public GridImageBuild setGridDivider(ItemDecoration divider) {
            mDivider = divider;
            return this;
        }

        public GridImageBuild setImageListener(BaseGridListener listener) {
            mListener = listener;
            return this;
        }

        public void build() {
            // Each build sets a fresh three-column GridLayoutManager.
            setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
            if (mShownDivider != null) {
                removeItemDecoration(mShownDivider);
            }
            mShownDivider = mDivider;
            if (mDivider != null) {
                addItemDecoration(mDivider);
            }
            setNestedScrollingEnabled(false);
            // The adapter is set last so the first bind already sees the listener, limits and
            // divider set above.
            setAdapter(mAdapter);
        }
    }

    private class GridAdapter extends Adapter<RvBaseHolder> {

        /**
         * Positions at or past the data size are the add cell; with 4 items the add cell is
         * position 4.
         */
        private boolean isAddPosition(int position) {
            return position >= mDatas.size();
        }

        @NonNull
        @Override
        public RvBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell, the add cell included, uses the listener's single layout; there are no
            // view types.
            return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(mListener.getItemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RvBaseHolder holder, int position) {
            boolean isAddView = isAddPosition(position);
            mListener.convert(holder, isAddView ? null : mDatas.get(position), position, isAddView);
        }

        @Override
        public int getItemCount() {
            if (mListener == null) {
                return 0;
            }
            // Example: max 9 with adding allowed gives 5 cells for 4 items and 9 cells for 9
            // items; with adding off it is just the items. No listener gives 0, so
            // onCreateViewHolder never runs without one.
            return mDatas.size() + (isCanAdd && mDatas.size() < mMaxCount ? 1 : 0);
        }
    }
}
