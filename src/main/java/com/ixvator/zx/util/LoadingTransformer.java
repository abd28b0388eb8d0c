/*
 * Builds an Rx transformer that shows the shared loading dialog and hides it when the stream
 * errors, completes or is unsubscribed.
 */
package com.ixvator.zx.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import rx.Observable;

import java.lang.ref.WeakReference;

class LoadingTransformer {

    static <T> Observable.Transformer<T, T> withLoading(FragmentActivity activity) {
        return withLoadingMessage(activity, "加载中");
    }

    private static <T> Observable.Transformer<T, T> withLoadingMessage(FragmentActivity activity, String message) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The dialog appears when this transformer is created, that is when compose is applied,
        // not when the observable is subscribed.
        LoadingHelper.showLoadingMessage(activityWeakReference.get(), message);
        return observable -> observable.doOnError(throwable -> {
            Activity current = activityWeakReference.get();
            // The activity is held weakly; once it is collected or finishing, dismissal is
            // skipped.
            if (current == null || current.isFinishing()) return;
            LoadingHelper.dismissLoading();
        }).doOnCompleted(() -> {
            Activity current = activityWeakReference.get();
            if (current == null || current.isFinishing()) return;
            LoadingHelper.dismissLoading();
        }).doOnUnsubscribe(() -> {
            Activity current = activityWeakReference.get();
            if (current == null || current.isFinishing()) return;
            LoadingHelper.dismissLoading();
        });
    }

}
