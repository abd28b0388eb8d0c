/*
 * Declares the face endpoints as Retrofit POSTs returning RxJava 1 Observables: fetching a face id
 * from a typed bean, and comparing images from a caller-built body.
 */
package com.ixvator.zx.api;

import com.ixvator.network.BaseResponse;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.FaceIdRequestBean;
import com.ixvator.zx.bean.ImageCompareBean;

import okhttp3.RequestBody;

import rx.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FaceApi
{
    /**
     * The result is the bare FaceIdBean, not wrapped in BaseResponse.
     */
    @POST("api/server/getfaceid")
    Observable<FaceIdBean> getFaceId(@Body FaceIdRequestBean faceIdRequestBean);


    /**
     * 人像比对
     */
    @POST("api/TencentCommon/getCompareFace")
    Observable<BaseResponse<ImageCompareBean>> compareFace(@Body RequestBody body);

}
