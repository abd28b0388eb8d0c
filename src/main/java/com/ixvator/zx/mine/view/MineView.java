/*
 * Callbacks MinePresenter uses to report a logout's success or its ApiError.
 */
package com.ixvator.zx.mine.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;

public interface MineView extends MvpView {
    void onSuccess();
    void onError(ApiError error);
}
