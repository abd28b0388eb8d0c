/*
 * Drives the face-verification screen: fetching a face id, fetching a face sign for a token,
 * uploading files and saving face info. Each method subscribes to a FaceModel Observable and
 * routes the outcome to a FaceUploadView method. All requests are composed with
 * RxTransformers.ioToMainFor for the view and recorded in the inherited subscriptions collection.
 * The calls are independent of one another, and nothing in this class orders them.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.FaceIdRequestBean;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.UploadBean;
import com.ixvator.zx.bean.UploadFaceInfoRequest;
import com.ixvator.zx.repository.FaceModel;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.views.FaceUploadView;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;

public class FacePresenter extends BasePresenter<FaceUploadView, FaceModel> {

    /**
     * Unlike the other methods, this one subscribes a plain rx Subscriber. No
     * LoginRedirectCallback handling runs, and errors arrive as a raw Throwable rather than an
     * ApiError.
     */
    public void loadFaceId(FaceIdRequestBean requestBean) {
        Subscription request = getModel().getFaceId(requestBean)
                .compose(RxTransformers.<FaceIdBean>ioToMainFor(getView(), true))
                .subscribe(new Subscriber<FaceIdBean>() {
                    // Completion needs no action because the value was already delivered in
                    // onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any Throwable, whatever its kind, is forwarded unchanged to onFaceError.
                        getView().onFaceError(e);
                    }

                    @Override
                    public void onNext(FaceIdBean faceIdBean) {
                        getView().showFaceId(faceIdBean);
                    }
                });
        subscriptions.add(request);
    }

    /**
     * Same request and callback shape as FaceSignPresenter.loadFaceSign, but reporting to
     * FaceUploadView.
     */
    public void loadFaceSign(String token) {
        Subscription request = getModel().getFaceSign(token)
                .compose(RxTransformers.<FaceSignBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<FaceSignBean>() {
                    @Override
                    public void onSuccess(FaceSignBean result) {
                        super.onSuccess(result);
                        getView().showFaceSign(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showFaceSignError(error);
                    }
                });
        subscriptions.add(request);
    }

    public void uploadFaceInfo(UploadFaceInfoRequest faceInfoRequest){
        Subscription request = getModel().uploadFaceInfo(faceInfoRequest)
                .compose(RxTransformers.<String>ioToMainFor(getView(),true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // On success the result string is ignored; the view is only told that
                        // the info was saved.
                        getView().onFaceInfoUploaded();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showFaceIdError(error);
                    }
                });
        subscriptions.add(request);
    }

    /**
     * index is final so both callbacks can capture it and tell the view which upload finished. For
     * example, uploadFile(2, f) ends in showUploadSuccess(2, bean) or showUploadError(2, error).
     * Several uploads can be in flight at once and may complete in any order, so the index is the
     * only link between a result and its request.
     */
    public void uploadFile(final int index, File file) {
        Subscription request = getModel().uploadFile(file)
                .compose(RxTransformers.<UploadBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<UploadBean>() {
                    @Override
                    public void onSuccess(UploadBean result) {
                        super.onSuccess(result);
                        getView().showUploadSuccess(index, result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().showUploadError(index, error);
                    }
                });
        subscriptions.add(request);
    }
}
