/*
 * Listener for page scrolls, scroll-state changes and page selection in an image pager.
 */
package com.prilevo.plantpro.widget;

/**
 * viewPage 大图页面滑动 监听
 */

public interface OnPageScrollListener {
    void onPageScroll(int position, int positionOffsetPixels, float v);

    void onPageScrollStateChanged(int position);

    void onPageSelected(int position);
}
