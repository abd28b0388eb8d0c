package com.ixvator.zx.message.view;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.TotalMsgBean;

public interface TotalMsgView extends MvpView {

    /**
     * Receives the message counts (total and unread, per kind) or the request error.
     */
    void showTotalMsg(TotalMsgBean bean);
    /**
     * Called instead of showTotalMsg when the request fails.
     */
    void showError(ApiError error);
}
