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

    public void loadOrgInfo(String orgId){
        Subscription subscription = getModel().getOrgInfo(orgId)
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
                        getView().onOrgInfoLoaded(orgInfoBean, orgId);
                    }
                });
        subscriptions.add(subscription);
    }


    public void saveOrgInfo(String name, String code, String buscode, int type, String idcard){
        Subscription subscription = getModel().submitAuth(name, code, buscode, type, idcard)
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
                        getView().submitAuthInfo(name, code, buscode);
                    }
                });
        subscriptions.add(subscription);
    }

    public void submitOrgInfo(String token, String certNo){
        Subscription subscription = getModel().updateCertNo(token, certNo)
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
                        getView().onAuthSuccess(token);
                    }
                });
        subscriptions.add(subscription);
    }
}
