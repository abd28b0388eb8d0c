/*
 * Callbacks reporting that a mobile number was bound, or that sending the captcha or binding the
 * number failed.
 */
package com.ixvator.zx.personal.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;

public interface MobileView extends MvpView {

    void onMobileBound(String mobile);
    void onCaptchaSendError(ApiError error);
    void onBindMobileError(ApiError error);

}
