package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.personal.api.AuthApi;
import com.ixvator.zx.personal.view.OrgView;
import com.ixvator.zx.util.RxTransformers;

import h.i;

public class OrgRequest extends BasePresenter<OrgView, AuthApi> {

    public void loadOrgInfo(String orgId){
        i subscription = getModel().getOrgInfo(orgId)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<OrgInfoBean>() {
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
        compositeSubscription.a(subscription);
    }


    public void saveOrgInfo(String name, String code, String buscode, int type, String idcard){
        i subscription = getModel().saveOrgInfo(name, code, buscode, type, idcard)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<String>() {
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
        compositeSubscription.a(subscription);
    }

    public void submitOrgInfo(String token, String certNo){
        i subscription = getModel().submitOrgInfo(token, certNo)
                .a(RxTransformers.ioToMainFor(getView(), true))
                .r(new LoginRedirectCallback<String>() {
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
        compositeSubscription.a(subscription);
    }
}
