/*
 * Stand-in for ZFileManager's ProxyListener (com.kathline.library, not served here), written from
 * this project's callers: receives the result of the file picker that ZFileManageHelp started.
 */
package com.kathline.library.ui;

import android.content.Intent;

public interface ProxyListener {

    void onResult(int requestCode, int resultCode, Intent data);
}
