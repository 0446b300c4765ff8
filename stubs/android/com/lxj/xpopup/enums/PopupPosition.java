/*
 * Stand-in for XPopup's PopupPosition (not served here).
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * Only Left and Right exist here; XPopup also has Top and Bottom.
     */
    Left, Right
}
