/*
 * Gives an activity a presenter of type P. The presenter is created and attached in initView, and
 * detached again in onDestroy.
 */
package com.ixvator.baselibrary.mvp;

import com.ixvator.baselibrary.base.BaseActivity;

/**
 *
 * Func mvp基类
 *
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    private P presenter;

    private void bindPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
    }

    public P getPresenter() {
        return presenter;
    }


    @Override
    protected void initView() {
        // Binding before the parent's initView means anything that setup runs can already reach
        // getPresenter.
        bindPresenter();

        super.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    protected abstract P createPresenter();

}
