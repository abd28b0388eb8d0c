package com.ixvator.baselibrary.mvp;

/**
 *
 * Func:数据层基类
 *
 */
public interface BaseModel {
}
