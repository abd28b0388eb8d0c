/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface. The page can finish
 * the top activity, start face authentication on a WebviewActivity, open the login screen, open
 * the PDF viewer with three extras, and switch screen orientation. WebView calls these methods on
 * its own background thread, not on the main thread.
 */
package com.ixvator.zx.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;

import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.webview.PdfViewActivity;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.webview.ActivityStack;

public class JsInterface {

    private Activity mActivity;

    public JsInterface(Activity activity) {
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void goBack() {
        // Uses the static list in the webview package, not the baselibrary ActivityStack that
        // openLogin uses.
        ActivityStack.finishTop();
    }

    @JavascriptInterface
    public void openAuthenticate() {
        //js调用打开人脸识别界面
        if (mActivity instanceof WebviewActivity) {
            ((WebviewActivity) mActivity).checkFaceAuth();
        }
    }

    @JavascriptInterface
    public void openLogin() {
        //js调用打开登录界面
        com.ixvator.baselibrary.util.ActivityStack.getInstance().startNewActivity(LoginActivity.class);
    }

    @JavascriptInterface
    public void openPdf(String resourceUrl, String courseId, String videoId) {
        LogUtils2.log("resourceUrl = " + resourceUrl + ", courseId = " + courseId + ",videoId = " + videoId);
        //js调用打开原生pdf界面
        Intent intent = new Intent(mActivity, PdfViewActivity.class);
        // The three values go through exactly as the page passed them, including null.
        intent.putExtra("pdf_url", resourceUrl);
        intent.putExtra("pdf_course_id", courseId);
        intent.putExtra("pdf_video_id", videoId);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public void changeScreen(boolean fullScreen) {
        //更改屏幕方向
        if (fullScreen) {
            // true requests landscape and false requests portrait; no other mode is set.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
