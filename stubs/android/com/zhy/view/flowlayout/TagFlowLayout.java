/*
 * Stand-in for FlowLayout's TagFlowLayout (com.zhy.view.flowlayout, not served here): a small
 * replacement written from this project's callers. Shows an adapter's tags in rows; tapping a tag
 * selects or unselects it, at most getMaxSelectCount at a time (1 unless set, the single choice the
 * callers rely on; with 1 a tap on another tag moves the choice), and tells the adapter.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private int mSelectedMax = 1;
    private final TreeSet<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /** The selected positions, in ascending order. */
    public Set<Integer> getSelectedList() {
        return new TreeSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        removeAllViews();
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final int position = i;
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> doSelect(position));
            addView(tagView);
            if (preChecked.contains(i) && mSelectedView.size() < mSelectedMax) {
                setChildChecked(i, true);
            }
        }
    }

    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            setChildChecked(position, false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            setChildChecked(mSelectedView.first(), false);
            setChildChecked(position, true);
        } else if (mSelectedView.size() < mSelectedMax) {
            setChildChecked(position, true);
        }
    }

    @SuppressWarnings("unchecked")
    private void setChildChecked(int position, boolean checked) {
        View view = getChildAt(position);
        if (checked) {
            mSelectedView.add(position);
        } else {
            mSelectedView.remove(position);
        }
        view.setSelected(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        if (checked) {
            mTagAdapter.onSelected(position, view);
        } else {
            mTagAdapter.unSelected(position, view);
        }
    }
}
