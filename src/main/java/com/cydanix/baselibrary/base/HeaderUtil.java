/*
 * Controls the shared header bar of a page, holding its root view and its left, title and right
 * text views, which are found by id at construction. Setters return this so calls can be chained;
 * the left view calls the activity's onBackPressed until setHeaderLeftListener replaces it, and
 * the right view is made visible by setHeaderRightText.
 */
package com.cydanix.baselibrary.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cydanix.baselibrary.R;

/**
 * 页面标题栏（布局 base_layout_header）：返回、标题、右侧文字，设置方法可链式调用
 */
public class HeaderUtil {

    private Activity mActivity;
    private View mHeaderView;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * @param headerView base_layout_header 的根布局（或 include 它的容器）
     */
    public HeaderUtil(Activity activity, View headerView) {
        mActivity = activity;
        mHeaderView = headerView;
        tvLeft = headerView.findViewById(R.id.base_header_left);
        tvTitle = headerView.findViewById(R.id.base_header_title);
        tvRight = headerView.findViewById(R.id.base_header_right);
        //默认返回上一页
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    public HeaderUtil setHeaderTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 隐藏标题栏（页面使用自己的标题布局）
     */
    public HeaderUtil setHeaderHint() {
        // Hides the whole header, including the left and right views, using GONE so it takes up no
        // space.
        mHeaderView.setVisibility(View.GONE);
        return this;
    }

    public HeaderUtil setHeaderRightText(String text, View.OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderUtil hintHeaderRightText() {
        tvRight.setVisibility(View.GONE);
        return this;
    }

    public HeaderUtil setHeaderLeftListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * @param colorRes 颜色资源
     */
    public HeaderUtil setHeaderBg(int colorRes) {
        // Takes a color resource id and resolves it against the activity before setting it as the
        // background.
        mHeaderView.setBackgroundColor(ContextCompat.getColor(mActivity, colorRes));
        return this;
    }
}
