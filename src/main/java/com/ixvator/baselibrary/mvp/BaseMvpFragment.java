/*
 * Gives a fragment a presenter of type P, created and attached when initData runs and detached in
 * onDestroy. Subclasses put their own data loading in initData2.
 */
package com.ixvator.baselibrary.mvp;

import com.ixvator.baselibrary.base.BaseFragment;

/**
 *
 * Func:mvp基类
 *
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView {

    private P presenter;

    private void bindPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        bindPresenter();
        // initData2 runs only after the presenter is attached, so it can use getPresenter.
        initData2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    protected abstract P createPresenter();

    protected abstract void initData2();
}
