/*
 * Bottom sheet popup whose layout id and view-filling callback both come from a DialogBuilder.
 */
package com.cydanix.baselibrary.util.dialog.custom;

import com.cydanix.baselibrary.util.dialog.DialogBuilder;
import com.cydanix.baselibrary.util.dialog.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 自定义布局的底部弹窗，布局由DialogConvert填充
 */
public class CustomBottomPopup extends BottomPopupView {

    private final DialogBuilder mBuilder;

    public CustomBottomPopup(DialogBuilder builder) {
        super(builder.getContext());
        mBuilder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return mBuilder.getLayoutId();
    }

    @Override
    protected void onCreate() {
        if (mBuilder.getConvert() != null) {
            // The holder wraps the popup itself, so lookups search the whole inflated layout; the
            // popup is passed too so the callback can dismiss it.
            mBuilder.getConvert().convertView(new ViewHolder(this), this);
        }
    }
}
