/*
 * Callbacks reporting whether a password change succeeded or failed with an ApiError.
 */
package com.ixvator.zx.personal.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;

public interface PasswordView extends MvpView {

    void onPasswordChanged();

    void onPasswordError(ApiError error);
}
