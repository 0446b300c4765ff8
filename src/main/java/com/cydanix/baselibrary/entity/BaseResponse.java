/*
 * Common envelope for API responses: code and message describe the outcome, and data is kept as a
 * raw Gson JsonElement so callers can convert it to the type each endpoint returns.
 */
package com.cydanix.baselibrary.entity;

import com.google.gson.JsonElement;

/**
 * Description : 接口返回的统一外壳 {"code":200,"message":"…","data":…}
 */
public class BaseResponse extends BaseEntity {

    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
