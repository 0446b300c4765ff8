/*
 * Date picker modes, each carrying the SimpleDateFormat pattern that getDatetype returns for
 * formatting the chosen time.
 */
package com.cydanix.baselibrary.base;

/**
 * 时间选择器的类型，datetype 为选中时间的格式
 */
public enum DateType {
    yyyyMMdd("yyyy-MM-dd"),
    yyyyMMddHHmm("yyyy-MM-dd HH:mm"),
    yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss"),
    HHmm("HH:mm"),
    HHmmss("HH:mm:ss");

    private final String datetype;

    DateType(String datetype) {
        this.datetype = datetype;
    }

    public String getDatetype() {
        return datetype;
    }
}
