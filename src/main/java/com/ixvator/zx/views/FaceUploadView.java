/*
 * View side of the face flow: each step, from face id to photo upload, reports through its own
 * success and failure methods.
 */
package com.ixvator.zx.views;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.UploadBean;

/**
 * Callbacks of FacePresenter: face id, sign, face-info edit and indexed photo uploads.
 */
public interface FaceUploadView extends MvpView {

    void showFaceId(FaceIdBean faceId);

    /**
     * Takes a plain Throwable, unlike the other failure methods, which take an ApiError.
     */
    void onFaceError(Throwable e);

    void showFaceSign(FaceSignBean sign);

    void showFaceSignError(ApiError error);

    void onFaceInfoUploaded();

    void showFaceIdError(ApiError error);

    /**
     * The index tells which of several photos this result belongs to, on success and on failure
     * alike.
     */
    void showUploadSuccess(int index, UploadBean upload);

    void showUploadError(int index, ApiError error);
}
