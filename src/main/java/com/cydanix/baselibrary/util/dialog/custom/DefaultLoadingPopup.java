/*
 * Centered loading popup that inflates a fixed layout and shows the builder's title as its
 * message.
 */
package com.cydanix.baselibrary.util.dialog.custom;

import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 加载中弹窗：转圈加标题
 */
public class DefaultLoadingPopup extends CenterPopupView {

    private final DialogBuilder mBuilder;

    public DefaultLoadingPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loading_default;
    }

    @Override
    protected void onCreate() {
        TextView title = findViewById(R.id.tv_title);
        // TextView.setText shows a null title as empty text; the view stays visible either way.
        title.setText(mBuilder.getTitle());
    }
}
