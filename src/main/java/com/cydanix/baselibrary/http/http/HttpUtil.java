/*
 * Wraps one shared Retrofit client, built on OkHttp and Gson, and offers request helpers for GET,
 * form POST, JSON POST, encrypted JSON POST, multipart upload and streamed download. Each helper
 * puts the stored host in front of the path, builds the parameters or body, calls the matching
 * ApiService method and subscribes the caller's observer through a transformer that runs the call
 * on the io scheduler. The form, single-file upload and download helpers first let every
 * registered ParamIntercepter add entries to the parameter map. The instance is created lazily,
 * once, and all callers share it.
 */
package com.cydanix.baselibrary.http.http;

import android.util.Log;

import com.cydanix.baselibrary.base.AesDataEntity;
import com.cydanix.baselibrary.http.BaseDownLoadObserver;
import com.cydanix.baselibrary.http.BaseObserver;
import com.cydanix.baselibrary.http.MyIntercepter;
import com.cydanix.baselibrary.http.ParamIntercepter;
import com.cydanix.baselibrary.util.AesUtils;
import com.cydanix.baselibrary.util.DataStorageUtils;
import com.cydanix.baselibrary.util.DataUtils;
import com.cydanix.baselibrary.util.LogUtil;
import com.cydanix.baselibrary.util.ProjectConstant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 作用描述 网络请求工具类
 */
public class HttpUtil {
    private static String TAG = HttpUtil.class.getSimpleName();
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    /**
     * Sent as the "apiKey" parameter by the single-file upload and the download helpers.
     */
    private static final String SIGN_KEY = "YOUR_API_KEY";
    private static volatile HttpUtil mHttpUtil;

    /**
     * Set once in retrofitBuild; every request helper goes through this proxy.
     */
    private ApiService mApiService;
    private Retrofit retrofit;

    /**
     * ApiService与retrofit初始化
     * 1.添加网络拦截器
     * 2.创建Retrofit实例
     */
    private HttpUtil() {
        // The client and proxy are built here, so the first getInstance call pays the setup cost.
        retrofitBuild();
    }

    /**
     * HttpUtil单例模式
     *
     * @return
     */
    public static HttpUtil getInstance() {
        // mHttpUtil is volatile, so a thread that sees it set also sees it fully built.
        if (mHttpUtil == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (HttpUtil.class) {
                if (mHttpUtil == null) {
                    mHttpUtil = new HttpUtil();
                }
            }
        }
        return mHttpUtil;
    }

    /**
     * 网络请求配置类初始化
     */
    private void retrofitBuild() {
        // Connect attempts fail after 15 seconds and socket reads after 30 seconds; the
        // interceptor is added at network level, so it runs for each network exchange, redirects
        // included.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).addNetworkInterceptor(new MyIntercepter()).build();
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Only String fields get the custom adapter; returning null for any other type
                // lets Gson fall back to its default adapters.
                Class<T> rawType = (Class<T>) type.getRawType();
                if (rawType != String.class) {
                    return null;
                }
                return (TypeAdapter<T>) new StringNullAdapter();
            }
        }).create());//创建一个GSON
        // In the constructor this field is still null, so the Retrofit instance and proxy are
        // built on this call.
        if (mApiService == null) {
            retrofit = new Retrofit.Builder().client(mOkHttpClient)
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//配置支持RxJava2
                    .baseUrl("https://baidu.com/")
                    .build();
            mApiService = retrofit.create(ApiService.class);
        }
    }

    /**
     * get方法
     *
     * @param url
     * @param paramMaps
     * @param subscriber
     */
    public void getReq(String url, HashMap<String, String> paramMaps, Observer subscriber) {
        // The results arrive on the Android main thread, while the network call itself runs on an
        // io thread.
        mApiService.getReq(getApiHost() + url, paramMaps).compose(new RxTransformer<JsonElement>()).subscribe(subscriber);
    }

    /**
     * post方法,表单(form-urlencoded)类型
     *
     * @param url
     * @param paramMaps
     * @param observer
     */
    public void postReq(String url, HashMap<String, Object> paramMaps, BaseObserver observer) {
        //请求加密 参数拦截器
        if (ProjectConstant.intercepters.size() > 0) {
            // Interceptors change the caller's map in place, so the logged parameters and the sent
            // form already include whatever they added.
            for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
                intercepter.addParams(paramMaps);
            }
        }
        LogUtil.d("请求地址：", getApiHost() + url);
        LogUtil.d("请求参数：", DataUtils.mapToJson(paramMaps));
        mApiService.postReq(getApiHost() + url, paramMaps).compose(new RxTransformer<JsonElement>()).subscribe(observer);
    }

    /**
     * post json请求
     *
     * @param url json请求地址
     * @param
     */
    public void postJsonReq(String url, HashMap<String, Object> paramMaps, BaseObserver observer) {
        // OkHttp sends the body with this content type, so the server reads the map's JSON as
        // UTF-8.
        MediaType json = MediaType.parse("application/json;charset=utf-8");
        String jsonData = DataUtils.mapToJson(paramMaps);
        RequestBody body = RequestBody.create(jsonData, json);
        mApiService.postJsonReq(getApiHost() + url, body).compose(new RxTransformer<JsonElement>()).subscribe(observer);
    }

    /**
     * post json请求做了数据加密处理
     *
     * @param url json请求地址
     * @param
     */
    public void postJsonAesReq(String url, HashMap<String, Object> paramMaps, BaseObserver observer) {
        // The server receives a JSON object whose only field, "data", holds the encrypted JSON of
        // the parameter map.
        MediaType json = MediaType.parse("application/json;charset=utf-8");
        AesDataEntity entity = new AesDataEntity();
        entity.data = AesUtils.getEncryptData(DataUtils.mapToJson(paramMaps));
        String jsonData = "{\"data\":\"" + AesUtils.getEncryptData(DataUtils.mapToJson(paramMaps)) + "\"}";
        RequestBody body = RequestBody.create(jsonData, json);
        mApiService.postJsonReq(getApiHost() + url, body).compose(new RxTransformer<JsonElement>()).subscribe(observer);
    }

    /**
     * 多文件上传接口
     *
     * @param url
     * @param files
     * @param paramMaps
     * @param observer
     */
    public void uploadFileReq(String url, List<File> files, HashMap<String, String> paramMaps, BaseObserver observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A null list logs and returns without any request, so the observer gets no callback at
        // all.
        if (files == null) {
            Log.d(TAG, "必须添加一个文件");
            return;
        }
        for (int i = 0; i < files.size(); ++i) {
            // The form field names come from the list positions: three files are sent as "pic0",
            // "pic1" and "pic2".
            addFile(builder, files.get(i), "pic" + i);
        }

        // map里面是请求中所需要的  key 和 value
        if (paramMaps != null) {
            for (Map.Entry<String, String> entry : paramMaps.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // Only the parts are passed on, and Retrofit puts them in a new multipart body.
        List<MultipartBody.Part> parts = builder.build().parts();
        mApiService.uploadFileReq(getApiHost() + url, parts).compose(new RxTransformer<JsonElement>()).subscribe(observer);
    }

    /**
     * 单文件上传接口
     *
     * @param url       请求地址
     * @param file      文件类型
     * @param paramMaps 参数
     * @param observer  回调
     */
    public void uploadFileReq(String url, File file, HashMap<String, Object> paramMaps, BaseObserver observer) {
        // map里面是请求中所需要的  key 和 value
        if (paramMaps == null) paramMaps = new HashMap<>();
        // The key is added before the null-file check, so the caller's map is already changed even
        // when the method returns early.
        paramMaps.put("apiKey", SIGN_KEY);
        if (ProjectConstant.intercepters.size() > 0) {
            for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
                intercepter.addParams(paramMaps);
            }
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (file == null) {
            Log.d(TAG, "必须添加一个文件");
            return;
        }
        // The file always goes under the field name "file" with type image/jpeg, whatever its real
        // format.
        addImage(builder, file, "file");
        if (paramMaps != null) {
            for (Map.Entry<String, Object> entry : paramMaps.entrySet()) {
                // Values are turned into text with String.valueOf, so a null value is sent as the
                // text "null".
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        mApiService.uploadFileReq(getApiHost() + url, parts).compose(new RxTransformer<JsonElement>()).subscribe(observer);
    }

    /**
     * 下载文件请求
     *
     * @param url       下载地址
     * @param paramMaps 下载参数
     * @param observer  回调
     */
    public void downLoadFileReq(String url, HashMap<String, Object> paramMaps, BaseDownLoadObserver observer) {
        // map里面是请求中所需要的  key 和 value
        paramMaps.put("apiKey", SIGN_KEY);
        if (ProjectConstant.intercepters.size() > 0) {
            for (ParamIntercepter intercepter : ProjectConstant.intercepters) {
                intercepter.addParams(paramMaps);
            }
        }
        // The dialog and start callbacks run before the request, on the calling thread.
        observer.showWaitingDialog();
        observer.onStartDownload();
        // Only the text after the last dot is passed: "files/report.pdf" gives "pdf"; with no dot,
        // lastIndexOf returns -1, so the whole url is passed.
        observer.setFileName(url.substring(url.lastIndexOf(".") + 1));
        mApiService.downLoadFilePostReq(getApiHost() + url, paramMaps).compose(new RxDownTransformer<ResponseBody>())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // After RxDownTransformer this runs on a computation thread, so the
                        // response stream is written to disk away from the main thread.
                        return observer.saveFile(responseBody);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private MultipartBody.Builder addFile(MultipartBody.Builder builder, File file, String imgName) {
        return addFile(builder, file, imgName, MediaType.parse("multipart/form-data"));
    }

    private MultipartBody.Builder addImage(MultipartBody.Builder builder, File file, String imgName) {
        return addFile(builder, file, imgName, MediaType.parse("image/jpeg"));
    }

    private MultipartBody.Builder addFile(MultipartBody.Builder builder, File file, String imgName, MediaType type) {
        RequestBody fileBody = RequestBody.create(file, type);
        // Setting the FORM type here makes the built body multipart/form-data; the file name sent
        // is the local file's own name.
        builder.setType(MultipartBody.FORM).addFormDataPart(imgName, file.getName(), fileBody);
        return builder;
    }

    /**
     * 基础请求统一线程切换
     *
     * @param observable
     * @param subscriber
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> observable, Observer<T> subscriber) {
        // Same threading as RxTransformer, for Observables built outside this class.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * As an inner class it needs an HttpUtil instance, which the helpers above supply when they
     * create it.
     */
    public class RxTransformer<T> implements ObservableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class RxDownTransformer<T> implements ObservableTransformer<T, T> {
        @Override
        public ObservableSource<T> apply(Observable<T> observable) {
            // The last observeOn decides the thread, so the work downstream, such as saving the
            // file, runs on a computation thread.
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());
        }
    }

    /**
     * 获取API请求
     *
     * @return
     */
    private String getApiHost() {
        // The host is read from storage on every call, so changing the stored "Host" affects the
        // next request without rebuilding Retrofit.
        return DataStorageUtils.getStringValue("Host");
    }
}
