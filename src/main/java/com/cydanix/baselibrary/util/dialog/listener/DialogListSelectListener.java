/*
 * List-selection callback: names each item for display and reports the chosen one.
 */
package com.cydanix.baselibrary.util.dialog.listener;

public interface DialogListSelectListener<T> {
    String getShowName(T item);

    void onSelect(T item);
}
