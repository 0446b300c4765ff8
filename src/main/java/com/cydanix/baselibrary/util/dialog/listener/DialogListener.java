/*
 * Button callback that receives its popup, so it can dismiss it.
 */
package com.cydanix.baselibrary.util.dialog.listener;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogListener {
    void onClickListener(BasePopupView popupView);
}
