/*
 * Handles navigation and load events for a WebView hosted by a WebContainer. Finished loads are
 * forwarded to the host and the view is made visible. A 404 error replaces the page body with a
 * message, and a certificate error cancels the load. A zoom jump of more than 7 is scaled back.
 * Links with a fixed set of app schemes, or tel:, are handed to other apps through intents, and
 * every other URL is loaded again in the same WebView.
 */
package com.ixvator.zx.webview;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvator.zx.util.AppContext;

/**
 * <p/>
 * 自定义 WebViewClient
 */
public class WebPageClient extends WebViewClient {

    private WebContainer host;

    public WebPageClient(WebContainer host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("WebView onPageFinished", url);
        host.onPageFinished(view, url);
        super.onPageFinished(view, url);
        // The view is shown only after the host has been notified of the finished page.
        view.setVisibility(WebView.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.e("WebView onReceivedError", "errorCode=" + errorCode + "--description=" + description + "--failingUrl="
                + failingUrl);
        // Only 404 changes the page; other error codes are just logged.
        if (errorCode == 404) {
            view.loadUrl("javascript:document.body.innerHTML=\"" + "Page NO FOUND！" + "\"");
        }
    }

    // 证书错误时取消加载
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Any certificate error stops the load; no path here calls proceed.
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);

        // When the scale rises by more than 7, the initial scale is set to oldScale/newScale as a
        // percent. For example, old 1 and new 10 give 0.1, which is passed as 10.
        if (newScale - oldScale > 7) { //异常放大，缩回去。
            float web_scale = oldScale / newScale;
            view.setInitialScale((int) (web_scale * 100));
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("WebView should before", url);
        try {
            // These schemes open in whichever app handles them, through ACTION_VIEW. Starting from
            // the application context rather than an activity needs FLAG_ACTIVITY_NEW_TASK.
            if (url.startsWith("weixin://") //微信
                    || url.startsWith("wxp://") //微信
                    || url.startsWith("alipays://") //支付宝
                    || url.startsWith("mailto:") //邮件
                    || url.startsWith("dianping://")//大众点评
                    || url.startsWith("tbopen://")//手机淘宝
                    || url.startsWith("taobao://")//手机淘宝
                    || url.startsWith("tmall://")//天猫
                    || url.startsWith("suning://")//苏宁易购
                    || url.startsWith("openapp.jdmobile://")//京东商城
                    || url.startsWith("tenvideo2://")//腾讯视频
                    ) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                return true;
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // If the URL can't be parsed or no app can start, the link is dropped. Returning true
            // stops WebView from loading it.
            return true;
        }
        Log.d("WebView should after", url);

        // Loading explicitly and returning true sends every other navigation through loadUrl on
        // this same view.
        view.loadUrl(url);

        return true;
    }
}
