package com.prilevo.plantpro.util;

import android.app.Activity;
import android.view.View;

import com.cydanix.baselibrary.base.HeaderUtil;

/**
 * 页面自己布局里的标题栏（include base_layout_header，id rl_header_container），
 * 用于隐藏了 BaseActivity 标题栏（getHeaderUtil().setHeaderHint()）的页面
 */
public class CustomHeaderUtils extends HeaderUtil {

    /**
     * @param headerContainer include 进来的标题栏
     */
    public CustomHeaderUtils(Activity activity, View headerContainer) {
        // Only forwards. All behaviour is HeaderUtil's, applied to the given headerContainer.
        super(activity, headerContainer);
    }
}
