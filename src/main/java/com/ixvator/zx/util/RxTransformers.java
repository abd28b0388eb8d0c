/*
 * Supplies transformers that subscribe on the IO scheduler and deliver on the Android main thread,
 * optionally wrapping the stream in LoadingTransformer when an activity is available. ioToMainFor
 * dispatches on the owner's type. Each owner-taking variant falls back to plain ioToMain for a
 * null or unsupported owner.
 */
package com.ixvator.zx.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxTransformers {

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return upstream -> upstream
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> ioToMainForFragment(Fragment fragment, boolean isLoading) {
        // The check runs when the transformer is built; a fragment not yet attached gets no
        // loading dialog.
        if (fragment == null || fragment.getActivity() == null) {
            return ioToMain();
        }
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (isLoading) {
                // Composing here shows the dialog at compose time, on the thread that calls
                // compose.
                return observable.compose(LoadingTransformer.withLoading(fragment.getActivity()));
            }
            return observable;
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMainForActivity(FragmentActivity activity, boolean isLoading) {
        if (activity == null) {
            return ioToMain();
        }
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (isLoading) {
                return observable.compose(LoadingTransformer.withLoading(activity));
            }
            return observable;
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMainFor(Object u, boolean isLoading) {
        if (u == null) {
            return ioToMain();
        }
        if (u instanceof FragmentActivity) {
            return ioToMainForActivity((FragmentActivity) u, isLoading);
        } else if (u instanceof Fragment) {
            return ioToMainForFragment((Fragment) u, isLoading);
        }
        // Any other owner type, such as a plain Context, gets threading only.
        return ioToMain();
    }

}
