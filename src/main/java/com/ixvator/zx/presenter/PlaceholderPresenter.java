package com.ixvator.zx.presenter;

import com.ixvator.baselibrary.mvp.BasePresenter;

/**
 * An empty presenter with untyped view and model, for screens that need a presenter instance but
 * no behaviour.
 */
public class PlaceholderPresenter extends BasePresenter<Object, Object> {
}
