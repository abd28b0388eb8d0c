/*
 * Presenter for organisation authentication over AuthApi, with three independent requests:
 * loadOrgInfo looks up an organisation by name, saveOrgInfo submits identity and organisation
 * details, and submitOrgInfo sends a job number through updateCertNo. Each follows the same shape:
 * a model call, composition with RxTransformers.ioToMainFor, and a LoginRedirectCallback whose
 * super method runs first, followed by one view callback per outcome. Every Subscription is added
 * to the inherited subscriptions collection, and nothing here enforces an order between the three
 * calls.
 */
package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.personal.api.AuthApi;
import com.ixvator.zx.personal.view.OrgView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class OrgRequest extends BasePresenter<OrgView, AuthApi> {

    public void loadOrgInfo(String orgName){
        Subscription subscription = getModel().getOrgInfo(orgName)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<OrgInfoBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onOrgInfoLoadError(error);
                    }

                    @Override
                    public void onSuccess(OrgInfoBean orgInfoBean) {
                        super.onSuccess(orgInfoBean);
                        // The queried orgName is returned alongside the bean, pairing each result
                        // with the name that was asked for.
                        getView().onOrgInfoLoaded(orgInfoBean, orgName);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * type and userId go to the server but are not returned; on success only idCardNo, username
     * and orgName are passed to submitAuthInfo.
     */
    public void saveOrgInfo(String idCardNo, String username, String orgName, int type, String userId){
        Subscription subscription = getModel().submitAuth(idCardNo, username, orgName, type, userId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onOrgInfoError(error);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        getView().submitAuthInfo(idCardNo, username, orgName);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * jobNum is sent as the new value to updateCertNo and, on success, the same value is reported
     * back through onAuthSuccess.
     */
    public void submitOrgInfo(String jobNum, String userId){
        Subscription subscription = getModel().updateCertNo(jobNum, userId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onSubmitError(error);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        getView().onAuthSuccess(jobNum);
                    }
                });
        subscriptions.add(subscription);
    }
}
