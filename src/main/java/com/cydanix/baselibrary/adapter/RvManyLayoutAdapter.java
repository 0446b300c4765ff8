/*
 * Base adapter that keeps the items in mDatas and lets each item choose its layout resource, which
 * also serves as the RecyclerView view type. onCreateViewHolder inflates that id, or creates an
 * empty Space for type 0, and onBindViewHolder skips convert for those hidden rows. The data
 * methods change mDatas and then send the matching change notification.
 */
package com.cydanix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局适配器：viewType 就是 getViewResId 返回的布局 id（0 表示不显示）
 */
public abstract class RvManyLayoutAdapter<T> extends RecyclerView.Adapter<RvBaseHolder> {

    /**
     * Owned by the adapter; getDatas returns this same list, so outside changes must be followed
     * by a notify call.
     */
    protected List<T> mDatas = new ArrayList<>();

    public abstract int getViewResId(T item);

    public abstract void convert(RvBaseHolder holder, T item, int viewType, int position);

    @Override
    public int getItemViewType(int position) {
        return getViewResId(mDatas.get(position));
    }

    @NonNull
    @Override
    public RvBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RvBaseHolder(new Space(parent.getContext()));
        }
        return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RvBaseHolder holder, int position) {
        // Uses the holder's type rather than calling getViewResId again, so binding follows the
        // layout the holder was created with.
        int viewType = holder.getItemViewType();
        if (viewType != 0) {
            convert(holder, mDatas.get(position), viewType, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 替换数据（刷新）
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据（加载更多）
     */
    public void addDatas(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void clearDatas() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }
}
