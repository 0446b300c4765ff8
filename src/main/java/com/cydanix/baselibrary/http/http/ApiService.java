package com.cydanix.baselibrary.http.http;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 作用描述 Api接口类
 */
public interface ApiService {

    /**
     * get方法
     * @param url
     * @param paramMaps
     * @return
     */
    @GET
    Observable<JsonElement> getReq(@Url String url, @QueryMap HashMap<String, String> paramMaps);

    /**
     * post方法类型为表单(form-urlencoded)的请求
     * @param url
     * @param paramMaps
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> postReq(@Url String url, @FieldMap(encoded = true) HashMap<String, Object> paramMaps);

    /**
     * post方法类型为json的请求
     * @param url
     * @param body json体
     * @return
     */
    @POST
    Observable<JsonElement> postJsonReq(@Url String url, @Body RequestBody body);

    /**
     * 上传文件请求,请求方式为post
     * @param url
     * @param files
     * @return
     */
    @Multipart
    @POST
    Observable<JsonElement> uploadFileReq(@Url String url, @Part List<MultipartBody.Part> files);

    /**
     * 上传文件请求,请求方式为post
     * @param url
     * @param paramMaps
     * @param files
     * @return
     */
    @Multipart
    @POST
    Observable<JsonElement> uploadFileReq(@Url String url, @QueryMap HashMap<String, Object> paramMaps, @Part List<MultipartBody.Part> files);

    /**
     * 下载文件请求,请求方式为post
     * @param url
     * @param paramMaps
     * @return
     */
    @POST
    @Streaming
    Observable<ResponseBody> downLoadFilePostReq(@Url String url, @QueryMap HashMap<String, Object> paramMaps);

    /**
     * 下载文件请求，请求方式为get
     * @param url
     * @param paramMaps
     * @return
     */
    @GET
    @Streaming
    Observable<ResponseBody> downLoadFileGetReq(@Url String url, @QueryMap HashMap<String, Object> paramMaps);
}
