/*
 * Updates the user's photo field through UcApi and uploads a local file as a multipart form
 * through ResApi; each returns an rx Observable of the response.
 */
package com.ixvator.zx.personal.api;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.network.ResApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.api.FileApi;
import com.ixvator.zx.bean.UploadBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserApi implements BaseModel {

    public rx.Observable<String> updatePhoto(String photo, String userId){
        Map<String, Object> map = new HashMap<>();
        map.put("photo", photo);
        map.put("userId", userId);

        // The fully qualified name is needed because this class shares the simple name UserApi
        // with the service interface.
        com.ixvator.zx.api.UserApi userService = UcApi.create(com.ixvator.zx.api.UserApi.class);
        return UcApi.getInstance().request(userService.editUserInfo(RequestBodies.create(map)));
    }

    /**
     * 上传文件
     */
    public rx.Observable<UploadBean> uploadFile(File file){
        // The form carries two parts in order: a fixed bucketName field, then the file itself
        // under its own name. build().parts() turns them into the part list that the upload call
        // takes.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("bucketName", "sample-bucket");
        builder.addFormDataPart("file", file.getName(), requestBody);

        FileApi fileService = ResApi.create(FileApi.class);
        List<MultipartBody.Part> parts = builder.build().parts();
        return ResApi.getInstance().request(fileService.uploadFile(parts));
    }
}
