/*
 * Holds the view weakly, so a presenter that outlives its screen does not keep it alive; getView
 * can then return null, and mContext is set only when the view is a Context.
 */
package com.cydanix.baselibrary.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter基类，弱引用持有view；view是Context时用作弹窗的上下文
 */
public class MvpPresenter<V> {

    private WeakReference<V> mView;
    protected Context mContext;

    public MvpPresenter(V view) {
        mView = new WeakReference<>(view);
        if (view instanceof Context) {
            mContext = (Context) view;
        }
    }

    protected V getView() {
        return mView.get();
    }
}
