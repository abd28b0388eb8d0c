/*
 * Fetches the face sign for a token through FaceSignModel and reports the resulting bean or
 * ApiError to FaceSignView.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.repository.FaceSignModel;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.views.FaceSignView;

import rx.Subscription;

public class FaceSignPresenter extends BasePresenter<FaceSignView, FaceSignModel> {

    /**
     * The token goes to the model unchanged. Success and failure each call the base
     * LoginRedirectCallback handler before updating the view, and the Subscription is kept in the
     * inherited subscriptions collection.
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
}
