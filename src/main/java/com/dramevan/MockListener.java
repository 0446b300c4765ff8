/*
 * Simulates an HTTP call by reading a JSON file from assets named after the request URL and
 * passing the parsed result to subclass callbacks. postFormHttpRequest stores the name, reads the
 * text, parses it as BaseResponse, then converts its data into the listener's type argument.
 */
package com.dramevan;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class MockListener<T> {
    private Gson gson = new Gson();
    private Context mContext;
    /**
     * Set by postFormHttpRequest before getAssetsJson reads it. If getAssetsJson is called first,
     * string concatenation turns the null into "null.json".
     */
    private String mJsonName;

    public MockListener(Context context) {
        mContext = context;
    }

    public abstract void success(T t);

    public abstract void fail(String msg);

    public String getAssetsJson() {
        String res = "";

        try {
            JsonFromAssetsUtilImpl impl = JsonFromAssetsUtilImpl.initialize();
            // A url of "user/login" reads the asset "user/login.json".
            res = impl.getStringAssets(mContext, mJsonName + ".json");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return res;
    }

    public void postFormHttpRequest(String url) {
        mJsonName = url;
        try {
            String jsonData = getAssetsJson();
            // An empty string from a missing asset makes Gson return null, which fails the request.
            BaseResponse baseResponse = gson.fromJson(jsonData, BaseResponse.class);
            if (baseResponse == null) {
                fail("");
                return;
            }
            //获取泛型参数，实现Gson自动解析 bean
            Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (type != null)
                success(gson.fromJson(baseResponse.getData(), type));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            fail("");
        }
    }
}
