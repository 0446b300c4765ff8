/*
 * Scales each page by its distance from the centred page as it scrolls. The centred page is at
 * full size, and neighbours shrink to MIN_SCALE.
 */
package com.prilevo.plantpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 画廊样式的 ViewPager：两边露出相邻页（左右 padding），相邻页缩小显示
 */
public class GalleryViewPager extends ViewPager {

    //相邻页的缩放比例
    private static final float MIN_SCALE = 0.85f;

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, pages drawn inside the left and right padding would be clipped, and the
        // neighbours would not show.
        setClipToPadding(false);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                //position 从左 padding 处算起，减去后当前页为 0
                int clientWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                if (clientWidth > 0) {
                    position -= (float) getPaddingLeft() / clientWidth;
                }
                // The distance is capped at 1, so scale runs from 1 at position 0 to 0.85 at one
                // page away or more. For example, position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
                // With width 1000 and paddings of 100, the offset removed above is 100 / 800 =
                // 0.125.
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
