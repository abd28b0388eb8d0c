/*
 * Callbacks the web view clients use to drive their host screen: progress view, web view
 * visibility, the full-screen container with keep-awake, orientation, activity results and page
 * completion.
 */
package com.ixvator.zx.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 页面容器接口
 */
public interface WebContainer {

    View getProgressView();

    void showWebView();

    FrameLayout getFullView();

    void setOrientation(int orientatie);

    void launchActivityForResult(Intent intent, int requestCode);

    void fullViewAddView(View view);

    void showFullScreen();

    void hideFullScreen();

    void onPageFinished(WebView view, String url);

    void hideWebView();

}
