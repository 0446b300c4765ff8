/*
 * Extends BaseObserver with constructors for a context and the dialog flag; the success payload is
 * the response's data element, which BaseObserver turns into T.
 */
package com.cydanix.baselibrary.http;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.google.gson.JsonElement;

public abstract class BaseDataObserver<T> extends BaseObserver<T> {

    private static final String TAG = "BaseDataObserver";

   public BaseDataObserver(){}
    public BaseDataObserver(Context context) {
        mContext = context;
    }
    public BaseDataObserver(Context context, boolean lastShow) {
        mContext = context;
        this.mLastShow = lastShow;
    }

    /**
     * Ignores the raw response and returns only the data field of the already parsed BaseResponse.
     */
    @Override
    protected JsonElement getData(JsonElement mResponse, BaseResponse baseResponse) {
        return baseResponse.getData();
    }

}
