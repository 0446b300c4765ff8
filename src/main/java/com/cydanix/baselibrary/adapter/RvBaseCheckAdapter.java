/*
 * Adds click-to-select to the single-layout adapter, with selection state kept in a SelectUtils
 * object addressed by adapter position. Each bind installs a click listener on the row root that
 * toggles that position, and the SelectUtils callback refreshes the affected rows so they rebind
 * with their new checked flag. Replacing the data creates a fresh SelectUtils, which drops all
 * earlier selections; getChecked and getCheckList map stored positions back to items.
 */
package com.cydanix.baselibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.util.SelectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的列表适配器：点击条目切换选中状态（SelectUtils.SINGLE_SELECT 单选 / MUL_SELECT 多选）
 */
public abstract class RvBaseCheckAdapter<T> extends RvBaseAdapter<T> {

    private final int mMode;
    private SelectUtils mSelectUtils;

    /**
     * Turns selection changes into row refreshes; in single mode the previous row is refreshed
     * only when lastPos is non-negative, so a negative value means nothing was selected before.
     */
    private final SelectUtils.SelectListener mSelectListener = new SelectUtils.SelectListener() {
        @Override
        public void singleCheckChanged(int lastPos, int currentPos) {
            if (lastPos >= 0) {
                notifyItemChanged(lastPos);
            }
            notifyItemChanged(currentPos);
        }

        @Override
        public void mulCheckChanged(int position) {
            notifyItemChanged(position);
        }
    };

    /**
     * 单选
     */
    public RvBaseCheckAdapter(int layoutId) {
        this(SelectUtils.SINGLE_SELECT, layoutId);
    }

    public RvBaseCheckAdapter(int mode, int layoutId) {
        super(layoutId);
        mMode = mode;
        mSelectUtils = new SelectUtils(mode, mSelectListener);
    }

    public abstract void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, T item, int position, boolean isChecked);

    /**
     * 单选模式下选中了某一条
     */
    public void singleCheck(T item) {
    }

    @Override
    public void convert(RvBaseAdapter adapter, final RvBaseHolder holder, T item, int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of using the bound position, because
                // rows can move after binding; NO_POSITION means the holder is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectUtils.setCheck(pos);
                if (mMode == SelectUtils.SINGLE_SELECT) {
                    singleCheck(mDatas.get(pos));
                }
            }
        });
        convert(this, holder, item, position, mSelectUtils.getCheckStatus(position));
    }

    /**
     * 刷新数据时清空选中状态
     */
    @Override
    public void setDatas(List<T> datas) {
        mSelectUtils = new SelectUtils(mMode, mSelectListener);
        super.setDatas(datas);
    }

    /**
     * 单选的选中项，未选中时为 null
     */
    public T getChecked() {
        int position = mSelectUtils.getChecked();
        // A stored position outside the current list is treated like no selection.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * 多选的选中项（按选中顺序）
     */
    public ArrayList<T> getCheckList() {
        ArrayList<T> checkList = new ArrayList<>();
        for (Integer position : mSelectUtils.getCheckList()) {
            if (position < mDatas.size()) {
                checkList.add(mDatas.get(position));
            }
        }
        return checkList;
    }
}
