/*
 * Completes a user's profile by chaining two requests: an organization lookup by name, then a bind
 * of the user's real name to that organization's id. The lookup result feeds the bind through
 * flatMap, so a missing organization ends the chain before any bind is sent. A single
 * LoginRedirectCallback then sees the outcome of whichever step ended the chain.
 */
package com.ixvator.zx.login.presenter;

import com.ixvator.zx.bean.OrgInfoBean;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.login.model.OrgModel;
import com.ixvator.zx.login.view.OrgSelectView;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.network.exception.ApiError;
import com.ixvator.baselibrary.mvp.BasePresenter;

import rx.Subscription;

public class OrgPresenter extends BasePresenter<OrgSelectView, OrgModel> {

    /**
     * realName is final so that the inner classes can read it after the lookup returns.
     */
    public void bindOrg(final String realName, String orgName) {
        // Look up the organization first, then submit the user's info with its id
        Subscription subscription = getModel().getOrgInfo(orgName)
                .compose(RxTransformers.ioToMainFor(getView(), true))
                .flatMap(new rx.functions.Func1<OrgInfoBean, rx.Observable<String>>() {

                    @Override
                    public rx.Observable<String> call(OrgInfoBean data) {
                        // A null result, or one whose isExist is false, becomes an error
                        // Observable, so the bind is skipped and onFailure receives a
                        // ServerException whose message says the organization does not exist.
                        if (data == null || !data.isExist()) {
                            return rx.Observable.error(new ApiError.ServerException(200, "该组织不存在，请确认后重试"));
                        }
                        // The view receives the found organization before the bind request starts.
                        getView().onOrgInfoLoaded(data);
                        // The bind request gets the same ioToMainFor transformer as the lookup
                        // before its result flows into the callback.
                        return getModel().bindOrg(realName, data.getOrganizationId())
                                .compose(RxTransformers.ioToMainFor(getView(), true));
                    }

                })
                .subscribe(new LoginRedirectCallback<String>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        // Errors from either the lookup or the bind end up in onInfoCompleteError.
                        getView().onInfoCompleteError(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Success reports the real name captured by the method, not the bind
                        // response.
                        getView().onInfoCompleted(realName);
                    }

                });
        // The one Subscription covers both chained requests.
        subscriptions.add(subscription);
    }

}
