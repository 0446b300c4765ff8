/*
 * Stand-in for AppUpdate's button listener (com.azhon.appupdate, not served here), written from
 * this project's callers: told which button of the update dialog was pressed (0 update, 1 cancel).
 */
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {

    void onButtonClick(int id);
}
