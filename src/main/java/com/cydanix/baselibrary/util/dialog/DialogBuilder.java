/*
 * Collects the settings for one dialog through chained setters, then hands itself to DialogUtils,
 * whose show methods read these fields when they build each popup. The builder is passed by
 * reference, not copied, so setters called after bulid still change later dialogs shown from the
 * same DialogUtils. A layoutId of 0 means there is no custom layout, and then showCenterDialog
 * uses the default center popup.
 */
package com.cydanix.baselibrary.util.dialog;

import android.content.Context;

import com.cydanix.baselibrary.util.dialog.listener.DialogListener;
import com.lxj.xpopup.enums.PopupAnimation;

public class DialogBuilder {

    private Context context;
    private String title,content;
    private DialogListener mComfirmListener,mCancleListener;
    private String comfirmText,cancleText;
    /**
     * By default a dialog closes on an outside touch and on back, and it does not open the
     * keyboard.
     */
    private boolean isCanDismiss = true,isBackPressedDismiss = true,autoOpenSoftInput = false;
    /**
     * Stays null unless it is set; the center dialogs then fall back to ScaleAlphaFromCenter.
     */
    private PopupAnimation popupAnimation;

    private int layoutId;
    private DialogConvert convert;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public String getComfirmText() {
        return comfirmText;
    }

    public String getCancleText() {
        return cancleText;
    }

    public boolean isCanDismiss() {
        return isCanDismiss;
    }

    public DialogBuilder setCanDismiss(boolean canDismiss) {
        isCanDismiss = canDismiss;
        return this;
    }

    public boolean isBackPressedDismiss() {
        return isBackPressedDismiss;
    }

    public DialogBuilder setBackPressedDismiss(boolean backPressedDismiss) {
        isBackPressedDismiss = backPressedDismiss;
        return this;
    }

    public DialogListener getComfirmListener() {
        return mComfirmListener;
    }

    /**
     * The button text and its listener are stored together, so one call sets both.
     */
    public DialogBuilder setComfirmListener(String comfirm, DialogListener mComfirmListener) {
        this.comfirmText = comfirm;
        this.mComfirmListener = mComfirmListener;
        return this;
    }

    public DialogListener getCancleListener() {
        return mCancleListener;
    }

    public DialogBuilder setCancleListener(String cancle,DialogListener mCancleListener) {
        this.cancleText = cancle;
        this.mCancleListener = mCancleListener;
        return this;
    }

    public PopupAnimation getPopupAnimation() {
        return popupAnimation;
    }

    /**
     * Returns nothing, so it cannot sit inside a setter chain.
     */
    public void setPopupAnimation(PopupAnimation popupAnimation) {
        this.popupAnimation = popupAnimation;
    }

    public boolean isAutoOpenSoftInput() {
        return autoOpenSoftInput;
    }

    public DialogBuilder setAutoOpenSoftInput(boolean autoOpenSoftInput) {
        this.autoOpenSoftInput = autoOpenSoftInput;
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * A non-zero id with its convert switches the center dialog to the custom popup, and the
     * convert fills that layout.
     */
    public DialogBuilder setLayoutId(int layoutId,DialogConvert convert) {
        this.layoutId = layoutId;
        this.convert = convert;
        return this;
    }

    public DialogConvert getConvert() {
        return convert;
    }

    public DialogUtils bulid(){
        return new DialogUtils(this);
    }
}
