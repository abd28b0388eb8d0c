/*
 * Callbacks a presenter uses to report the results of a file upload and a photo update, with a
 * separate error callback for each step.
 */
package com.ixvator.zx.personal.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.UploadBean;

public interface AvatarView extends MvpView {

    void onPhotoUpdated();
    void onUploadSuccess(UploadBean bean);
    void onUploadError(ApiError error);
    void onUpdatePhotoError(ApiError error);
}
