/*
 * Adds nothing to BasePresenter; it only fixes its type parameters to MvpView and BaseModel.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.baselibrary.mvp.MvpView;

public class PlaceholderPresenter extends BasePresenter<MvpView, BaseModel> {
}
