/*
 * Callback that fills a custom dialog layout through a ViewHolder and its popup.
 */
package com.cydanix.baselibrary.util.dialog;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogConvert {

    public void convertView(ViewHolder holder, BasePopupView popupView);

}
