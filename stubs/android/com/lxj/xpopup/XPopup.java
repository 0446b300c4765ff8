/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: a small replacement written
 * from this project's callers, with only the members they use. Popups are shown as real dialogs
 * over the activity.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private int maxHeight;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The animation is ignored here and popups show without one, whereas XPopup plays the
         * chosen animation.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder autoOpenSoftInput(Boolean open) {
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            gravity = position == PopupPosition.Right ? Gravity.END : Gravity.START;
            return this;
        }

        public Builder hasStatusBarShadow(Boolean shadow) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setOptions(dismissOnTouchOutside, dismissOnBackPressed, maxHeight);
            if (gravity != Gravity.CENTER) {
                popupView.setGravity(gravity);
            }
            return popupView;
        }

        public ListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            return (ListPopupView) asCustom(new ListPopupView(context, title, data, listener, Gravity.BOTTOM));
        }

        public ListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener listener) {
            return (ListPopupView) asCustom(new ListPopupView(context, title, data, listener, Gravity.CENTER));
        }

        /**
         * The icons are ignored and the list shows along the top of the screen, whereas XPopup
         * puts each icon beside its item and places the list by the view given to atView.
         */
        public ListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return (ListPopupView) asCustom(new ListPopupView(context, null, data, listener, Gravity.TOP));
        }
    }
}
