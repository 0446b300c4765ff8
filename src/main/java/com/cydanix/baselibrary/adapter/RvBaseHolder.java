/*
 * Wraps each RecyclerView row in the same ViewHolder lookup helper used by dialogs, so getView and
 * the chainable setText resolve child views through it, while getRootView returns the row view
 * itself, for example to attach click listeners.
 */
package com.cydanix.baselibrary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydanix.baselibrary.util.dialog.ViewHolder;

/**
 * RecyclerView 通用 ViewHolder，控件查找与弹窗的 ViewHolder 相同
 */
public class RvBaseHolder extends RecyclerView.ViewHolder {

    private final ViewHolder mViewHolder;

    public RvBaseHolder(@NonNull View itemView) {
        super(itemView);
        mViewHolder = new ViewHolder(itemView);
    }

    public <V extends View> V getView(int id) {
        return mViewHolder.getView(id);
    }

    public RvBaseHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public View getRootView() {
        return itemView;
    }
}
