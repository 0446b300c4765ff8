/*
 * Finds views inside one root view and caches each by id, so repeated getView calls for the same
 * id search the tree only once.
 */
package com.cydanix.baselibrary.util.dialog;

import android.util.SparseArray;
import android.view.View;

/**
 * 自定义弹窗布局的控件查找
 */
public class ViewHolder {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns it.
        return (V) view;
    }
}
