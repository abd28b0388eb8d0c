package com.ixvator.baselibrary.mvp;

/**
 *
 * Func:视图层基类
 *
 */
public interface MvpView {
}
