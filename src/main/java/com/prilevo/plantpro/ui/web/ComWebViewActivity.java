/*
 * Shows one web page with a title. startWebView packs the title, TYPE_URL and the address into the
 * intent's extras. initializeData reads them back, sets the header title and loads the address in
 * wv_content, which must already be bound when it runs.
 */
package com.prilevo.plantpro.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.cydanix.baselibrary.base.BaseActivity;
import com.prilevo.plantpro.R;
import com.prilevo.plantpro.util.WebViewUtils;

/**
 * 通用网页页面：标题取 "title"，"type" 为 TYPE_URL 时加载 "path" 地址
 */
public class ComWebViewActivity extends BaseActivity {

    /**
     * path 是网页地址
     */
    public static final int TYPE_URL = 0;

    @BindView(R.id.wv_content)
    WebView wv_content;

    /**
     * The extra keys title, type and path written here must match the ones read in initializeData.
     */
    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ComWebViewActivity.class);
        // 推送等非 Activity 的 context 需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("title", title);
        intent.putExtra("type", TYPE_URL);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        String title = getIntent().getStringExtra("title");
        // An intent without a type extra is treated as TYPE_URL.
        int type = getIntent().getIntExtra("type", TYPE_URL);
        String path = getIntent().getStringExtra("path");
        getHeaderUtil().setHeaderTitle(title);
        WebViewUtils webViewUtils = new WebViewUtils(wv_content);
        // Only TYPE_URL loads a page. Any other type leaves the WebView empty with only the title
        // set.
        if (type == TYPE_URL) {
            webViewUtils.loadUrl(path);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_com_web_view;
    }
}
