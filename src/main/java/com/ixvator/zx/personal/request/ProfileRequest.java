/*
 * Presenter for the user's avatar over UserApi. uploadAvatar sends a File through uploadFile and
 * returns the UploadBean to the view, while updateInfo separately stores a photo string against a
 * userId via updatePhoto. Neither method calls the other. Both compose with
 * RxTransformers.ioToMainFor, let LoginRedirectCallback's handlers run before the view callbacks,
 * and add their Subscription to the inherited subscriptions collection.
 */
package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.personal.api.UserApi;
import com.ixvator.zx.personal.view.AvatarView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

import java.io.File;

public class ProfileRequest extends BasePresenter<AvatarView, UserApi> {

    public void updateInfo(String photo, String userId) {
        Subscription subscription = getModel().updatePhoto(photo, userId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onUpdatePhotoError(error);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        super.onSuccess(bean);
                        getView().onPhotoUpdated();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * The whole UploadBean is handed to onUploadSuccess rather than any single field, so the view
     * receives everything the upload returned.
     */
    public void uploadAvatar(File file) {
        Subscription subscription = getModel().uploadFile(file)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<UploadBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onUploadError(error);
                    }

                    @Override
                    public void onSuccess(UploadBean uploadBean) {
                        super.onSuccess(uploadBean);
                        getView().onUploadSuccess(uploadBean);
                    }
                });
        subscriptions.add(subscription);
    }
}
