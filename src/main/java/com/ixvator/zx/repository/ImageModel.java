/*
 * Builds Observables for uploading an image to ResApi and for face comparison on GresApi, both
 * passed through unwrapResponse.
 */
package com.ixvator.zx.repository;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.GresApi;
import com.ixvator.network.ResApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.FaceApi;
import com.ixvator.zx.api.FileApi;
import com.ixvator.zx.bean.ImageCompareBean;
import com.ixvator.zx.bean.UploadBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class ImageModel implements BaseModel {
    public Observable<ImageCompareBean> compareImage(String ossUrl) {
        Map<String, Object> requestMap = new HashMap<>();
        // The image URL is sent under the "photo" key, and no other field is included.
        requestMap.put("photo", ossUrl);
        return GresApi.getInstance().unwrapResponse(GresApi.create(FaceApi.class).compareFace(
                RequestBodies.fromMap(requestMap)));
    }

    public Observable<UploadBean> uploadImage(File file) {
        // Builds the same multipart form as FaceModel.uploadFile: a fixed "bucketName" field plus
        // the file under "file" with its own name. The form is reduced to the parts list that
        // FileApi.uploadFile takes.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        multipartBodyBuilder.addFormDataPart("bucketName", "ixvator");
        multipartBodyBuilder.addFormDataPart("file", file.getName(), requestFile);
        List<MultipartBody.Part> parts = multipartBodyBuilder.build().parts();
        return ResApi.getInstance()
                .unwrapResponse(ResApi.create(FileApi.class).uploadFile(parts));
    }
}
