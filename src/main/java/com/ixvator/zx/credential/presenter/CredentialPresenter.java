/*
 * Fetches the logged-in user's certificate through CredentialModel and passes the outcome to
 * CredentialView. Each outcome, a certificate, null or an ApiError, ends in exactly one of the
 * view's two methods. The subscription is kept with the presenter's others.
 */
package com.ixvator.zx.credential.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.CredentialBean;
import com.ixvator.zx.credential.model.CredentialModel;
import com.ixvator.zx.credential.view.CredentialView;
import com.ixvator.zx.util.RxTransformers;

public class CredentialPresenter extends BasePresenter<CredentialView, CredentialModel> {

    /**
     * Loads the certificate; an answer without one arrives as null, which the view shows as its
     * no-data state.
     */
    public void loadCredential() {
        // The chain is composed with RxTransformers.ioToMainFor, which is given the view and true.
        // The resulting subscription is then stored so it can be released together with the
        // presenter's other subscriptions.
        rx.Subscription subscription = getModel()
                .getCredential()
                .compose(RxTransformers.<CredentialBean>ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<CredentialBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        // The super call runs LoginRedirectCallback's own failure handling before
                        // the view is told of the error.
                        super.onFailure(error);
                        getView().showError(error);
                    }

                    @Override
                    public void onSuccess(CredentialBean response) {
                        // A null response still reaches showCredential, which shows its no-data
                        // state.
                        super.onSuccess(response);
                        getView().showCredential(response);
                    }
                });
        subscriptions.add(subscription);
    }
}
