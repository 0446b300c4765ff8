/*
 * OkHttp interceptor that copies each outgoing request into a builder, lets every ParamIntercepter
 * registered in ProjectConstant add headers to it, and sends the rebuilt request on.
 */
package com.cydanix.baselibrary.http;

import com.cydanix.baselibrary.util.ProjectConstant;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络拦截器：让注册的参数拦截器添加请求头
 */
public class MyIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
            intercepter.addHeder(request, builder);
        }
        return chain.proceed(builder.build());
    }
}
