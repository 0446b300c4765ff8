/*
 * Callback that receives a picked date as a string.
 */
package com.cydanix.baselibrary.util.dialog.listener;

public interface DateListener {
    void select(String dateStr);
}
