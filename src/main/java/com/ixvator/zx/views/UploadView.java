package com.ixvator.zx.views;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.UploadBean;

/**
 * Callbacks of ImagePresenter: the photo upload, then the face compare of the uploaded URL.
 */
public interface UploadView extends MvpView {

    void showUploadResult(UploadBean upload);

    void showUploadError(ApiError error);

    /**
     * Gets the URL of the uploaded photo that passed the compare; a failed compare reaches
     * showCompareFailure as a Throwable.
     */
    void showCompareSuccess(String url);

    void showCompareFailure(Throwable throwable);
}
