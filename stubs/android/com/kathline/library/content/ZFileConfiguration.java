/*
 * Stand-in for ZFileManager's ZFileConfiguration (com.kathline.library, not served here), written
 * from this project's callers. The stand-in hands on to the system's file picker, so only the
 * number of files and the kind of picker count: the list style, the starting folder and the
 * authority belong to the library's own file screen, which the stand-in does not have.
 */
package com.kathline.library.content;

public class ZFileConfiguration {

    private int maxLength = 1;
    private boolean useSAF = true;

    /** How many files may be picked; more than 1 lets the picker choose several. */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setAuthority(String authority) {
    }

    public void setBoxStyle(int boxStyle) {
    }

    public void setFilePath(String filePath) {
    }

    /** true: the document picker (ACTION_OPEN_DOCUMENT); false: ACTION_GET_CONTENT. */
    public void setUseSAF(boolean useSAF) {
        this.useSAF = useSAF;
    }

    public boolean isUseSAF() {
        return useSAF;
    }
}
