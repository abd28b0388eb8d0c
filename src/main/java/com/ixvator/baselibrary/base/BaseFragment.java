package com.ixvator.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId and binds the views through the fragment's _ViewBinding class. Once the
 * view exists the hooks run in this order: initWidget (arguments), initData (adapters, first
 * load), initListener (uses what initData made).
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity. Any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view rather than the activity, because the fragment's view is
        // not attached to any window yet.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound fields are already set when the hooks
        // use them.
        initWidget();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void initWidget() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // The fragment can outlive its view, for example on the back stack. Unbinding here
            // drops the old views, and the next onCreateView binds again.
            unbinder.unbind();
        }
    }
}
