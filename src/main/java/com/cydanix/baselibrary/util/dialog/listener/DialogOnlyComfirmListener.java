/*
 * No-argument callback for a dialog whose only action is confirm.
 */
package com.cydanix.baselibrary.util.dialog.listener;

public interface DialogOnlyComfirmListener {
    void comfirm();
}
