/*
 * Configures a WebView once, in the constructor, and then loads addresses into it. The settings
 * stay on the view itself, so later loads use them.
 */
package com.prilevo.plantpro.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView 设置：开启 js 和本地存储，页面内的链接在当前 WebView 中打开
 */
public class WebViewUtils {

    private WebView mWebView;

    public WebViewUtils(WebView webView) {
        mWebView = webView;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The wide viewport and overview mode set above lay out the page at its own viewport
        // width, then zoom it out to fit the view.
        mWebView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
