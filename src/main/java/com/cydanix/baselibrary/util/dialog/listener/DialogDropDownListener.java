/*
 * Drop-down callback: names each item for display and reports the chosen one.
 */
package com.cydanix.baselibrary.util.dialog.listener;

public interface DialogDropDownListener<T> {
    String getShowName(T item);

    void onSelect(T item);
}
