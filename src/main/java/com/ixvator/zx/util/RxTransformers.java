package com.ixvator.zx.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import h.b;
import h.j.b.a;

public class RxTransformers {

    /**
     * Subscribes on an IO-type scheduler and delivers results on the main thread.
     */
    public static <T> b.c_2<T, T> ioToMain() {
        return upstream -> upstream
                .u(h.p.a.b())
                .n(a.b());
    }

    public static <T> b.c_2<T, T> ioToMainForFragment(Fragment fragment, boolean isLoading) {
        // A detached fragment gets thread switching only, without loading.
        if (fragment == null || fragment.getActivity() == null) {
            return ioToMain();
        }
        return upstream -> {
            b<T> observable = upstream.u(h.p.a.b())
                    .n(a.b());
            if (isLoading) {
                return observable.a(LoadingTransformer.withLoading(fragment.getActivity()));
            }
            return observable;
        };
    }

    public static <T> b.c_2<T, T> ioToMainForActivity(FragmentActivity activity, boolean isLoading) {
        if (activity == null) {
            return ioToMain();
        }
        return upstream -> {
            b<T> observable = upstream.u(h.p.a.b())
                    .n(a.b());
            if (isLoading) {
                return observable.a(LoadingTransformer.withLoading(activity));
            }
            return observable;
        };
    }

    /**
     * Only FragmentActivity and Fragment get loading; any other type just switches threads.
     */
    public static <T, U> b.c_2<T, T> ioToMainFor(U u, boolean isLoading) {
        if (u == null) {
            return ioToMain();
        }
        if (u instanceof FragmentActivity) {
            return ioToMainForActivity((FragmentActivity) u, isLoading);
        } else if (u instanceof Fragment) {
            return ioToMainForFragment((Fragment) u, isLoading);
        }
        return ioToMain();
    }

}
