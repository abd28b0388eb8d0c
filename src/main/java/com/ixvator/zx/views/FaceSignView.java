package com.ixvator.zx.views;

import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.bean.FaceSignBean;

/**
 * Callbacks of FaceSignPresenter: the sign for the face check, or its failure.
 */
public interface FaceSignView extends MvpView {

    /**
     * The sign needed before the face check; a failed request reaches showFaceSignError instead.
     */
    void showFaceSign(FaceSignBean sign);

    void showFaceSignError(ApiError error);
}
