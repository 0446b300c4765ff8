/*
 * Stand-in for AppUpdate's UpdateConfiguration (com.azhon.appupdate, not served here), written from
 * this project's callers: the settings DownloadManager reads. The install page and the notification
 * are never shown by the stand-in (it installs nothing; every caller turns notifications off).
 */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;

public class UpdateConfiguration {

    private int dialogButtonTextColor = -1;
    private boolean breakpointDownload;
    private boolean forcedUpgrade;
    private OnButtonClickListener buttonClickListener;

    /** The stand-in never opens the install page. */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    /** The stand-in shows the progress in its dialog only. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public OnButtonClickListener getButtonClickListener() {
        return buttonClickListener;
    }
}
