package com.ixvator.zx.message.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.MsgBean;

public interface PlatformMsgView extends MvpView {

    /**
     * Receives one page of platform messages or the request error.
     */
    void showMsgs(MsgBean bean);
    /**
     * Called instead of showMsgs when the request fails.
     */
    void showError(ApiError error);
}
