package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;

/**
 * A presenter with no view or model types, for screens that only need the base presenter.
 */
public class ObjectPresenter extends BasePresenter<Object, Object> {
}
