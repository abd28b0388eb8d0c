/*
 * Declares upload endpoints as Retrofit POSTs returning RxJava 1 Observables of BaseResponse: a
 * multipart file upload from caller-built parts, and two posts of caller-built bodies for log
 * data.
 */
package com.ixvator.zx.api;

import com.ixvator.network.BaseResponse;
import com.ixvator.zx.bean.UploadBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path.
 */
public interface FileApi {

    /**
     * 上传文件
     */
    @Multipart
    @POST("res/open/basic/upload")
    Observable<BaseResponse<UploadBean>> uploadFile(@Part List<MultipartBody.Part> part);


    //    上传本地日志文件
    @POST("res/log/doc")
    Observable<BaseResponse<String>> reportStudyRecord(@Body RequestBody body);

    //    上传请求日志文件
    @POST("res/log/session")
    Observable<BaseResponse<String>> createStudyTrace(@Body RequestBody body);
}
