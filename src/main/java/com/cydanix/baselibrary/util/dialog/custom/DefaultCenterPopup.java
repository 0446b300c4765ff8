/*
 * Fills a fixed centered dialog layout with the title, content and button texts of a DialogBuilder
 * and wires the confirm and cancel buttons to the builder's listeners.
 */
package com.cydanix.baselibrary.util.dialog.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cydanix.baselibrary.R;
import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 默认居中弹窗：标题、内容、确定与取消；按钮不自动关闭弹窗，由监听决定
 */
public class DefaultCenterPopup extends CenterPopupView {

    private final DialogBuilder mBuilder;

    public DefaultCenterPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_center_default;
    }

    @Override
    protected void onCreate() {
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);
        TextView comfirm = findViewById(R.id.tv_comfirm);
        TextView cancle = findViewById(R.id.tv_cancle);
        // An empty or null title hides the title view entirely instead of leaving a blank line.
        title.setVisibility(TextUtils.isEmpty(mBuilder.getTitle()) ? GONE : VISIBLE);
        title.setText(mBuilder.getTitle());
        content.setText(mBuilder.getContent());
        // Only a non-empty text replaces the label, so otherwise the layout's own confirm label
        // stays.
        if (!TextUtils.isEmpty(mBuilder.getComfirmText())) {
            comfirm.setText(mBuilder.getComfirmText());
        }
        // With no confirm listener the button just dismisses; with one, closing the dialog is left
        // to that listener.
        comfirm.setOnClickListener(v -> {
            if (mBuilder.getComfirmListener() != null) {
                mBuilder.getComfirmListener().onClickListener(this);
            } else {
                dismiss();
            }
        });
        // Without a cancel listener the cancel button is hidden, leaving one button; cancel itself
        // never dismisses, its listener must.
        if (mBuilder.getCancleListener() == null) {
            cancle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mBuilder.getCancleText())) {
                cancle.setText(mBuilder.getCancleText());
            }
            cancle.setOnClickListener(v -> mBuilder.getCancleListener().onClickListener(this));
        }
    }
}
