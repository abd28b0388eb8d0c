/*
 * Holds the view, the model and a set of Rx subscriptions for one screen. attachView stores the
 * view, opens a new CompositeSubscription, wraps the view in a dynamic proxy and builds the model
 * by reflection. detachView clears the view and cancels every subscription. getView hands out the
 * proxy rather than the view itself.
 */
package com.ixvator.baselibrary.mvp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import rx.subscriptions.CompositeSubscription;

/**
 *
 * Func: 业务层基础类
 *
 */
public class BasePresenter<V extends MvpView, M extends BaseModel> {
    private V view;
    private M model;
    private V viewProxy;
    /**
     * Replaced on each attachView; subclasses add their subscriptions here so that detachView can
     * cancel them together.
     */
    protected CompositeSubscription subscriptions;

    private void unsubscribe() {
        if (subscriptions != null && !subscriptions.isUnsubscribed())
            subscriptions.unsubscribe();
    }


    public void attachView(V view) {
        this.view = view;
        subscriptions = new CompositeSubscription();

        // 视图解绑后通过代理调用不会再触达视图
        this.viewProxy = (V)Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (BasePresenter.this.view == null){
                            return null;
                        }

                        return method.invoke(BasePresenter.this.view, args);
                    }
                });

        // Requires the concrete presenter to extend BasePresenter with both type arguments written
        // out, or this cast fails before the try. The second argument, M, must be a class with an
        // accessible no-argument constructor.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            this.model = (M)((Class) types[1]).newInstance();
        }
        catch (Exception e) {
            // If the model cannot be built, the error is only printed and the model field is left
            // as it was, which is null on a first attach.
            e.printStackTrace();
        }
    }

    public void detachView() {
        this.view = null;
        unsubscribe();
    }


    public M getModel() {
        return this.model;
    }

    public V getView() {
        return this.viewProxy;
    }
}
