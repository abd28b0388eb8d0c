package com.ixvator.zx.message.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.MsgDetailBean;

public interface MsgDetailView extends MvpView {

    /**
     * Receives one message in full or the request error.
     */
    void showMsgDetail(MsgDetailBean bean);
    /**
     * Called instead of showMsgDetail when the request fails.
     */
    void showError(ApiError error);
}
