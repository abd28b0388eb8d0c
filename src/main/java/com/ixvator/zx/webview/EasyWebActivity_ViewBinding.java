/*
 * Fills the three view fields of an EasyWebActivity by id from a given root view, using Butter
 * Knife's findRequiredViewAsType, which fails if a view is missing or of the wrong type. unbind
 * clears those fields and the target, and a second call throws IllegalStateException.
 */
package com.ixvator.zx.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvator.zx.R;

public class EasyWebActivity_ViewBinding implements Unbinder {
    private EasyWebActivity target;

    @UiThread
    public EasyWebActivity_ViewBinding(EasyWebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.htmlProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'htmlProgress'", ProgressBar.class);
        target.mFullView = Utils.findRequiredViewAsType(source, R.id.fullscreen_custom_content, "field 'mFullView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasyWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the throw above.
        this.target = null;

        target.webView = null;
        target.htmlProgress = null;
        target.mFullView = null;
    }
}
