/*
 * DialogFragment base that inflates a subclass's layout and lets the subclass fill it through
 * convertView with a DialogViewHolder. In onStart it sizes the window from the dp values set by
 * the chained setters and applies outCancel. The setters must run before show for onStart to use
 * their values. show tags each fragment with the current time in milliseconds.
 */
package com.ixvator.baselibrary.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixvator.zx.R;

/**
 * Dialog fragment built from a layout resource. Width and height are in dp; 0 means the default
 * (screen width less the margins, wrap-content height).
 */
public abstract class ADialogs extends DialogFragment {

    private int width;
    private int height;
    /**
     * Margin in dp on each side when width is 0: a 1080 px screen at density 3 gives 1080 - 2 * 90
     * = 900 px.
     */
    private int margin = 30;
    /**
     * Applied through setCancelable in onStart; false stops the back key and outside touches from
     * dismissing the dialog.
     */
    private boolean outCancel = true;

    public abstract int getLayoutId();

    public abstract void convertView(DialogViewHolder holder, ADialogs dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and the library
        // style to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        convertView(new DialogViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist only while it is being shown; without them, size and
        // cancelable are left unchanged.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // setWidth(300) at density 2 gives 600 px; a width of 0 or less falls back to screen width
        // less both margins.
        params.width = width > 0 ? dp2px(width) : metrics.widthPixels - 2 * dp2px(margin);
        params.height = height > 0 ? dp2px(height) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(outCancel);
    }

    private int dp2px(int dp) {
        // Converts using the current display density and truncates: 15 dp at density 2.75 is
        // 41.25, so 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public ADialogs setWidth(int width) {
        this.width = width;
        return this;
    }

    public ADialogs setHeight(int height) {
        this.height = height;
        return this;
    }

    public ADialogs setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public ADialogs show(FragmentManager manager) {
        // Two dialogs shown in the same millisecond get the same tag.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public ADialogs showDialog(FragmentManager manager) {
        return show(manager);
    }
}
