/*
 * Sorts a Throwable from a failed request into one of the code constants and a short user message,
 * chosen once in the constructor and read back through the two getters.
 */
package com.cydanix.baselibrary.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class NetException {

    private  int errorCode=0;
    private String errorMessage="未知错误";
    /**
     * 网络错误码
     */
    public static final int NETWORK_ERROR = 100000;//网络错误
    public static final int UNKNOW_ERROR = 1004;//未知错误
    public static final int CONNECT_TIMEOUT = 1005;//连接超时错误
    public static final int CONNECT_ERROR = 1006;//连接错误
    public static final int BAD_NETWORK = 1007;//网络问题
    public static final int PARSE_ERROR = 1008;//数据格式化

    private Throwable throwable;

    public NetException(Throwable throwable) {
        this.throwable = throwable;
        // Checks run in order and the first matching type decides; an unknown host and a refused
        // connection both count as a network error.
        if (throwable instanceof ConnectException||throwable instanceof UnknownHostException) { // 连接网络错误
            this.errorCode = NETWORK_ERROR;
            this.errorMessage = "连接错误";
        } else if ( throwable instanceof InterruptedIOException) {
            this.errorCode = CONNECT_TIMEOUT;
            this.errorMessage = "连接超时";

        }else if(throwable instanceof JsonParseException||throwable instanceof JSONException||throwable instanceof ParseException){
            this.errorCode = PARSE_ERROR;
            this.errorMessage = "数据解析失败";
        }else {
            this.errorCode = UNKNOW_ERROR;
            this.errorMessage = "未知错误";
        }
    }

    public String getErrorMsg(){
        return errorMessage;
    }

    public int getErrorCode(){
        return errorCode;
    }



}
