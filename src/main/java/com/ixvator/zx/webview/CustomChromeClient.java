/*
 * Connects a WebView's Chrome callbacks to a WebContainer host for two jobs: fullscreen HTML5
 * video and file choosing. For video, onShowCustomView moves the page's view into the host's
 * fullscreen area in landscape, and onHideCustomView puts back portrait and the web view.
 * customView and customViewCallback are set and cleared together and form the fullscreen state.
 * For file choosing, onShowFileChooser opens an image picker through the host and keeps the page's
 * callback. The host must pass the activity result back to onMultiResult, which answers that
 * callback once.
 */
package com.ixvator.zx.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvator.zx.R;
import com.ixvator.zx.util.AppContext;

/**
 * <p/>
 * 自定义 WebChromeClient
 */
public class CustomChromeClient extends WebChromeClient {
    // 全屏时视频加载view
    private View loadingView;
    private WebContainer host;
    // 全屏时自定义的VIEW
    private View customView;
    // 全屏时自定义VIEW的回调，用于在退出全屏时注销
    private CustomViewCallback customViewCallback;
    //文件上传回调
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;
    public static int DEFAULT_REQUEST_CODE = 1;
    // 图片请求码
    public static int IMAGE_REQUEST_CODE = 2;

    public CustomChromeClient(WebContainer host) {
        this.host = host;
    }

    /**
     * 唤起图片选择
     */
    private void launchImagePicker(ValueCallback<Uri[]> filePathCallback) {
        // The callback is held until onMultiResult answers it. IMAGE_REQUEST_CODE lets the host
        // route the picker's result back here.
        this.uriArrayCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent intentChooser = new Intent(Intent.ACTION_CHOOSER);

        intentChooser.putExtra(Intent.EXTRA_INTENT, intent);
        intentChooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        host.launchActivityForResult(intentChooser, IMAGE_REQUEST_CODE);
    }

    /**
     * 是否存在全屏自定义VIEW
     */
    public boolean hasCustomView() {
        return customView != null;
    }

    public void onSingleResult(Intent intent, int resultCode) {
        if (uriCallback == null) return;
        Uri uri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        uriCallback.onReceiveValue(uri);
        uriCallback = null;
    }

    /**
     * A cancelled result or one with no data gives the page an empty array, never null. The field
     * is then cleared, so each chooser request is answered once and any later result is ignored.
     */
    public void onMultiResult(Intent intent, int resultCode) {
        if (uriArrayCallback == null) {
            return;
        }
        Uri uri = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            uri = intent.getData();
        }
        if (uri != null) {
            uriArrayCallback.onReceiveValue(new Uri[]{uri});
        } else {
            uriArrayCallback.onReceiveValue(new Uri[]{});
        }
        uriArrayCallback = null;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // WebChromeClient gives no default poster by default, so the launcher icon is decoded and
        // used instead.
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.ic_launcher);
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // The host's progress view is fetched once and reused on every later request.
        if (loadingView == null) {
            loadingView = host.getProgressView();
        }
        return loadingView;
    }

    @Override
    public void onHideCustomView() {
        // Without a fullscreen view there is nothing to undo, so orientation and layout are left
        // alone.
        if (customView == null) {
            return;
        }
        // 退出全屏
        host.setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 移除全屏区域
        customView.setVisibility(View.GONE);
        if (host.getFullView() != null) {
            host.getFullView().removeView(customView);
        }
        customView = null;
        // The view is removed and the state cleared before the page is told fullscreen ended, and
        // the web view is shown only after that.
        host.hideFullScreen();
        // 通知webpage 退出全屏
        customViewCallback.onCustomViewHidden();
        host.showWebView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 【全屏接入步骤】
     * 对于使用H5video的全屏播放，只需要在webchromeclient中通过重写 onShowCustomView和 onHideCustomView 即可实现全屏播放。
     * <p/>
     * onShowCustomView 中表现为隐藏h5的page，然后显示webview的视频控件
     * <p/>
     * onHideCustomView 中还原所有的样式
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // 切换横屏
        host.setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Orientation and web view visibility change before the check below. On a repeat request
        // the existing fullscreen view stays, and the new view is dismissed at once through its
        // own callback.
        host.hideWebView();
        if (this.customView != null) {
            // 已有全屏VIEW时直接通知结束
            callback.onCustomViewHidden();
            return;
        }
        host.fullViewAddView(view);
        this.customView = view;
        this.customViewCallback = callback;
        host.showFullScreen();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        launchImagePicker(filePathCallback);
        // Returning true tells WebView that the app will answer filePathCallback. Every request
        // opens an image picker, whatever the accept types in fileChooserParams.
        return true;
    }
}
