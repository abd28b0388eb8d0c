/*
 * Declares a presenter with no methods of its own, bound to the generic MvpView and BaseModel
 * types.
 */
package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BaseModel;
import com.ixvator.baselibrary.mvp.BasePresenter;
import com.ixvator.baselibrary.mvp.MvpView;

public class ObjectPresenter extends BasePresenter<MvpView, BaseModel> {
}
