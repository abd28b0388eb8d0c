/*
 * Uploads an image file, and requests a face comparison against an image URL, through ImageModel,
 * forwarding each outcome to UploadView. Both requests use the same compose, LoginRedirectCallback
 * and subscriptions pattern as the other presenters. The base handler runs before the view is
 * updated.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.ImageCompareBean;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.repository.ImageModel;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.views.UploadView;

import rx.Subscription;

import java.io.File;

public class ImagePresenter extends BasePresenter<UploadView, ImageModel> {
    /**
     * 上传图片
     *
     * @param file
     */
    public void uploadImage(File file) {
        Subscription request = getModel().uploadImage(file)
                .compose(RxTransformers.<UploadBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<UploadBean>() {
                    @Override
                    public void onSuccess(UploadBean result) {
                        super.onSuccess(result);
                        getView().showUploadResult(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showUploadError(error);
                    }

                });
        subscriptions.add(request);
    }

    /**
     * 人脸识别
     *
     * @param ossUrl
     */
    public void loadImageCompare(final String ossUrl) {
        // ossUrl is final so onSuccess can capture it. On success the view receives the URL that
        // was compared, not the ImageCompareBean, whose contents go unused here.
        Subscription request = getModel().compareImage(ossUrl)
                .compose(RxTransformers.<ImageCompareBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<ImageCompareBean>() {
                    @Override
                    public void onSuccess(ImageCompareBean result) {
                        super.onSuccess(result);
                        getView().showCompareSuccess(ossUrl);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // Failures arrive as an ApiError after the base handler has run. The view
                        // is not told which URL the failure belongs to.
                        getView().showCompareFailure(error);
                    }

                });
        subscriptions.add(request);
    }
}
