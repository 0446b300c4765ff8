/*
 * Narrows the multi-layout adapter to one layout: every item reports the same layout id as its
 * view type, and binding is forwarded to a four-argument convert that subclasses implement.
 */
package com.cydanix.baselibrary.adapter;

/**
 * 单一布局的列表适配器
 */
public abstract class RvBaseAdapter<T> extends RvManyLayoutAdapter<T> {

    private final int mLayoutId;

    public RvBaseAdapter(int itemLayoutId) {
        mLayoutId = itemLayoutId;
    }

    public abstract void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, int position);

    @Override
    public int getViewResId(T item) {
        return mLayoutId;
    }

    @Override
    public void convert(RvBaseHolder holder, T item, int viewType, int position) {
        convert(this, holder, item, position);
    }
}
