/*
 * Presenter for the current user's profile over UserInfoApi: loadUserInfo fetches a UserInfoBean,
 * and updateUserField changes the sex field for a userId. Each composes its observable with
 * RxTransformers.ioToMainFor and subscribes a LoginRedirectCallback that runs its super handler
 * before calling the view. The resulting Subscription is kept in the inherited subscriptions
 * collection.
 */
package com.ixvator.zx.personal.request;

import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.UserInfoBean;
import com.ixvator.zx.personal.api.UserInfoApi;
import com.ixvator.zx.personal.view.UserInfoView;
import com.ixvator.zx.util.RxTransformers;

import rx.Subscription;

public class UserInfoRequest extends BasePresenter<UserInfoView, UserInfoApi> {


    /**
     * Takes no user id, so which profile comes back is decided entirely by the model call.
     */
    public void loadUserInfo(){
        Subscription subscription = getModel().getUserInfo()
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<UserInfoBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onUserInfoError(error);
                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        super.onSuccess(userInfoBean);
                        getView().onUserInfoLoaded(userInfoBean);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * Only the sex value is sent, via updateSex, and on success that same value is passed to
     * onSexUpdated rather than a refreshed UserInfoBean.
     */
    public void updateUserField(String sex, String userId){
        Subscription subscription = getModel().updateSex(sex, userId)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .subscribe(new LoginRedirectCallback<String>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        getView().onSexUpdateError(error);
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        getView().onSexUpdated(sex);
                    }
                });
        subscriptions.add(subscription);
    }
}
