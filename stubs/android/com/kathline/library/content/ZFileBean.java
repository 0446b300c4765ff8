/*
 * Stand-in for ZFileManager's ZFileBean (com.kathline.library, not served here), written from this
 * project's callers: one picked file, as a readable local path.
 */
package com.kathline.library.content;

public class ZFileBean {

    private final String filePath;

    public ZFileBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
