/*
 * Hooks that add shared parameters to a map and headers to a request builder.
 */
package com.cydanix.baselibrary.http;

import java.util.HashMap;

import okhttp3.Request;

public interface ParamIntercepter {
    void addParams(HashMap<String, Object> params);
    void addHeder(Request request, Request.Builder requestBuilder);
}
