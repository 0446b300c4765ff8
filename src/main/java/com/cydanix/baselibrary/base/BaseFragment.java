/*
 * Base fragment that inflates getLayoutId, binds views to it and runs initializeData once per
 * created view, at the first onStart after onCreateView. isDataInit is reset in onCreateView, so a
 * view rebuilt after returning from the back stack is filled again, while later onStart calls on
 * the same view do nothing.
 */
package com.cydanix.baselibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 getLayoutId() 并绑定控件；initializeData 在 onActivityCreated 之后（首次 onStart）调用，
 * 子类可在 onActivityCreated 里先做准备（如地图的 onCreate）
 */
public abstract class BaseFragment extends Fragment {

    private boolean isDataInit;

    public abstract int getLayoutId();

    public abstract void initializeData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        //视图重建后需要重新填充数据
        isDataInit = false;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isDataInit) {
            isDataInit = true;
            initializeData();
        }
    }
}
