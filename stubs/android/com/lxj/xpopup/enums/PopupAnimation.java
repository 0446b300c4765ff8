/*
 * Stand-in for XPopup's PopupAnimation (not served here); the stand-in shows popups without animation.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
