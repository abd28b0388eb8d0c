/*
 * Builds the network Observables for the face-verification flow, each against its own service
 * client. WebankApi serves the face id, GresApi the sign, ResApi the file upload, and UcApi the
 * user-info save. Each method creates its service on demand and returns the Observable without
 * subscribing to it.
 */
package com.ixvator.zx.repository;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GresApi;
import com.ixvator.network.ResApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.WebankApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.FaceApi;
import com.ixvator.zx.api.FileApi;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.FaceIdRequestBean;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.bean.UploadFaceInfoRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class FaceModel implements BaseModel {

    public Observable<FaceIdBean> getFaceId(FaceIdRequestBean requestBean) {
        // Only this call skips unwrapResponse, so the Observable is exactly what FaceApi.getFaceId
        // returns.
        return WebankApi.create(FaceApi.class).getFaceId(requestBean);
    }

    public Observable<FaceSignBean> getFaceSign(String token) {
        // The token is sent under the "userId" key of a body built by RequestBodies.fromMap.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", token);
        return GresApi.getInstance().unwrapResponse(
                GresApi.create(MainApi.class).getFaceRecognitionSign(
                        RequestBodies.fromMap(requestMap)));
    }

    public Observable<UploadBean> uploadFile(File file) {
        // The form carries two parts: a fixed "bucketName" field, and the file itself under
        // "file", named by file.getName(). The body is built only to extract its parts list, which
        // is what FileApi.uploadFile accepts.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // OkHttp reads the file when the request body is written, not here, so the file must still
        // exist when the request is sent.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBodyBuilder.addFormDataPart("bucketName", "ixvator");
        multipartBodyBuilder.addFormDataPart("file", file.getName(), requestFile);
        List<MultipartBody.Part> parts = multipartBodyBuilder.build().parts();
        return ResApi.getInstance()
                .unwrapResponse(ResApi.create(FileApi.class).uploadFile(parts));
    }

    public Observable<String> uploadFaceInfo(UploadFaceInfoRequest faceInfoRequest){
        return UcApi.getInstance().unwrapResponse(UcApi.create(UserApi.class).editUserBaseInfo(faceInfoRequest));
    }
}
