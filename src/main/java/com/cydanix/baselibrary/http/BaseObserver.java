/*
 * Turns a JSON reply delivered by RxJava into a typed success(T) call or a fail(String) call.
 * onSubscribe keeps the Disposable, then cancels at once when the network is down or else opens a
 * loading dialog. onNext keeps the latest element. onComplete checks for code 200 in the
 * BaseResponse envelope and deserialises getData's element into the subclass's type argument.
 * Errors go through NetException into fail(int, String), and every error path ends in showError,
 * which then calls fail(String).
 */
package com.cydanix.baselibrary.http;

import android.content.Context;

import com.cydanix.baselibrary.entity.BaseResponse;
import com.cydanix.baselibrary.http.http.StringNullAdapter;
import com.cydanix.baselibrary.util.NetWorkUtils;
import com.cydanix.baselibrary.util.dialog.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.lxj.xpopup.core.BasePopupView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseObserver<T> implements Observer<JsonElement> {

    private static final String TAG = "BaseObserver";
    /**
     * Strings are read through StringNullAdapter, and this instance parses both the envelope and
     * the payload.
     */
    protected Gson gson = new GsonBuilder()
            .registerTypeAdapter(String.class, new StringNullAdapter())
            .create();
    protected Context mContext;
    protected Disposable mDisposable;
    protected BasePopupView myDialog;

    protected boolean mLastShow = true;
    protected JsonElement mResponse;

    public BaseObserver() {

    }

    public BaseObserver(Context context) {

        mContext = context;
    }

    public BaseObserver(Context context, boolean lastShow) {

        mContext = context;
        this.mLastShow = lastShow;

    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // Without a Context the network check is skipped and the request goes ahead.
        if (mContext != null && !NetWorkUtils.isNetworkConnected(mContext)) {
            showError("网络不可用");
            cancle();

            return;
        }
        showWaitingDialog();
    }

    @Override
    public void onNext(JsonElement mResponse) {
        // Each element replaces the previous one, so after several emissions only the last reaches
        // onComplete.
        this.mResponse=mResponse;
    }

    @Override
    public void onError(Throwable throwable) {
        hintWaitingDialog();
        NetException exception=new NetException(throwable);
        fail(exception.getErrorCode(),exception.getErrorMsg());
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        // A stream that completes with no element reports a data error instead of calling success.
        if(mResponse==null){
            showError("请求数据错误");
            return;
        }
        BaseResponse baseResponse = gson.fromJson(mResponse, BaseResponse.class);
        // Any code other than 200 uses the server's message as the error text.
        if (200 != baseResponse.getCode()) {
            showError(baseResponse.getMessage());
            return;
        }
        try {
            // The runtime class must directly extend a parameterised type, for example an
            // anonymous new BaseDataObserver<User>(){...}, where this yields User. A subclass that
            // drops the type argument makes this cast throw, and only JsonSyntaxException is
            // caught below.
            Type type = ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0];
            if (type != null)
                success(gson.fromJson(getData(mResponse,baseResponse), type));
            else
                success(null);
        }catch (JsonSyntaxException e){
            e.printStackTrace();
            showError("解析数据错误！");
        }

    }



    private void showError(String msg) {
        if (mContext != null && mLastShow) {
            DialogUtils.getInstance(mContext)
                    .setTitle("温馨提示")
                    .setContent(msg)
                    .setComfirmListener("确定", (dialog) -> {dialog.dismiss();})
                    .bulid()
                    .showCenterDialog();
        }
        fail(msg);
    }

    /**
     * 取消异步请求
     */
    public void cancle() {
        mDisposable.dispose();
    }

    /**
     * 展示加载弹窗
     */
    private void showWaitingDialog() {
        if (mContext == null) return;
        myDialog = DialogUtils.getInstance(mContext).setTitle("加载中").setCanDismiss(false).bulid().showLoadingDialog();

    }

    /**
     * 去除加载弹窗
     */
    private void hintWaitingDialog() {
        if (myDialog != null)
            myDialog.dismiss();
    }

    /**
     * 获取泛型的class类型
     */
    public Class<T> getEntityClass() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            // Returns null when the superclass carries no type arguments, as with a raw subclass.
            return (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        }
        return null;
    }

    /**
     * 请求成功后，获取data的json数据（继承的类可根据自己的需求重写）
     */
    protected JsonElement getData(JsonElement mResponse, BaseResponse baseResponse) {
        return baseResponse.getData();
    }

    /**
     * 失败或者错误方法 ，主动调用，更加灵活
     *
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    public void fail(int errorCode, String errorMsg) {
        // The code is dropped; only the message reaches showError and, from there, fail(String).
        showError(errorMsg);
    }

    /**
     * 失败或者错误方法 ，主动调用，更加灵活
     *
     * @param errorMsg  错误消息
     */
    public abstract void fail(String errorMsg);

    /**
     * 成功
     *
     * @param t 数据
     */
    public abstract void success(T t);
}
