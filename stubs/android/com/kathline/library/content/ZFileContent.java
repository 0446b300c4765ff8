/*
 * Stand-in for ZFileManager's ZFileContent (com.kathline.library, not served here), written from
 * this project's callers: the shared helper and the configuration it holds.
 */
package com.kathline.library.content;

import com.kathline.library.common.ZFileManageHelp;

public class ZFileContent {

    public static ZFileManageHelp getZFileHelp() {
        return ZFileManageHelp.getInstance();
    }

    public static ZFileConfiguration getZFileConfig() {
        return getZFileHelp().getConfiguration();
    }
}
