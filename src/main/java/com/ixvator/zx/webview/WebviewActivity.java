/*
 * Hosts a WebView page like EasyWebActivity but builds its address from intent extras. It appends
 * the status bar height in dp and type=1, and, when asked and the user is logged in, also a login
 * token and siteId=2. The page can call into the app through JsInterface under the name
 * "isAndroid". Between initData and onDestroy the activity listens on EventBus: a login event
 * restarts the screen with the token, and an authentication event passes a saved path to a page
 * JavaScript function.
 */
package com.ixvator.zx.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.network.UcApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.zx.R;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.auth.ImageAuthActivity;
import com.ixvator.zx.auth.OCRActivity;
import com.ixvator.zx.bean.AuthSuccessMessage;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.UserFaceInfoBean;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.js.JsInterface;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebviewActivity extends BaseActivity implements WebContainer {

    /**
     * Public, assigned in initView from the layout, and null again after onDestroy.
     */
    public WebView webView;
    private int statusBarHeight;
    private FrameLayout contentContainer;
    private ProgressBar progressBar;
    /**
     * Holds the final address after initData appends query parameters; loginOk rereads the raw
     * extra instead.
     */
    private String url = "";
    /**
     * Whether to append the login token; read from the "login" extra.
     */
    private boolean login = false;
    /**
     * True when the incoming address already has a query string, so appended parameters start with
     * '&' rather than '?'.
     */
    private boolean hadParam = false;

    private CustomChromeClient chromeClient;

    private void checkNetwork() {
        boolean isConnect = ViewUtils.isNetworkAvailable(this);
        if (!isConnect) {
            Toast.makeText(this, getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        }
    }

    private void exitCustomView() {
        //退出全屏
        chromeClient.onHideCustomView();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void loadPage(final String url) {
        // Masks the token value up to the next '&' before logging, e.g. "a?token=abc&siteId=2"
        // logs as "a?token=***&siteId=2".
        LogUtils2.debug("LoadUrl", this.url.replaceAll("token=[^&]*", "token=***"));
        webView.loadUrl(url);
        webView.loadUrl("javascript:window.location.reload()");
    }

    public static void start(Activity activity, String url) {
        startWithParams(activity, url, false, false);
    }

    /**
     * Puts the three extras initData reads; start passes false for both flags, so no token is
     * added and '?' is the separator.
     */
    public static void startWithParams(Activity activity, String url, boolean login, boolean hadParams) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("login", login);
        intent.putExtra("hadParam", hadParams);
        activity.startActivity(intent);
    }

    @Override
    public View getProgressView() {
        return progressBar;
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_webview;
    }

    @Override
    protected void initData() {
        super.initData();
        // Matched by unregister in onDestroy; loginOk and authenticateSuccess get events on the
        // main thread only while registered.
        EventBus.getDefault().register(this);
        ActivityStack.push(this);
        // Height in pixels; it is converted with pxToDp before it goes into the address.
        statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        checkNetwork();
        url = getIntent().getStringExtra("url");
        login = getIntent().getBooleanExtra("login", false);
        hadParam = getIntent().getBooleanExtra("hadParam", false);
        // Four cases come from login and hadParam. With no login, no existing query and a height
        // of 24 dp, "page" becomes "page?statusBarHeight=24&type=1". With login and hadParam,
        // "page?x=1" becomes "page?x=1&token=T&siteId=2&statusBarHeight=24&type=1". The token is
        // added only when the user is also logged in.
        if (login && AppContext.isLoggedIn()) {
            // Shadows the boolean field within this block; the token comes from the cached login
            // bean.
            LoginBean login = CacheManager.getInstance().getObject(LoginBean.class);
            if (hadParam) {
                url = url + "&token=" + login.getToken() + "&siteId=2" + "&statusBarHeight=" + ViewUtils.pxToDp(statusBarHeight) + "&type=1";
            } else {
                url = url + "?token=" + login.getToken() + "&siteId=2" + "&statusBarHeight=" + ViewUtils.pxToDp(statusBarHeight) + "&type=1";
            }
        } else {
            if (hadParam) {
                url = url + "&statusBarHeight=" + ViewUtils.pxToDp(statusBarHeight) + "&type=1";
            } else {
                url = url + "?statusBarHeight=" + ViewUtils.pxToDp(statusBarHeight) + "&type=1";
            }
        }
        LogUtils2.info(url.replaceAll("token=[^&]*", "token=***"));
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fetches the user's face verification info. A failed request or a faceVerification of 0 opens
     * OCRActivity, any other value opens ImageAuthActivity, and a null body opens nothing.
     */
    public void checkFaceAuth() {
        UcApi.getInstance()
                .request(UcApi.create(UserApi.class).getUserFaceInfo())
                .compose(RxTransformers.ioToMain())
                .subscribe(new LoginRedirectCallback<UserFaceInfoBean>() {

                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        LogUtils2.error("获取用户人脸识别信息失败：" + error.message);
                        startActivity(new Intent(WebviewActivity.this, OCRActivity.class));
                    }

                    @Override
                    public void onSuccess(UserFaceInfoBean userFaceInfoBean) {
                        super.onSuccess(userFaceInfoBean);
                        if (userFaceInfoBean != null) {
                            if (userFaceInfoBean.getFaceVerification() == 0) {
                                startActivity(new Intent(WebviewActivity.this, OCRActivity.class));
                            } else {
                                Intent intent = new Intent(WebviewActivity.this, ImageAuthActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authenticateSuccess(AuthSuccessMessage authSuccessMessage) {
        // A null save path becomes an empty string. The value is placed in single quotes as the
        // only argument of the page's authenticateSuccess function, e.g.
        // "javascript:authenticateSuccess('p')" for path p.
        String savePath = authSuccessMessage.getSavePath();
        String url = "";
        if (savePath == null) {
            url = "";
        } else {
            url = savePath;
        }

        webView.loadUrl("javascript:authenticateSuccess('" + url + "')");
    }

    @Override
    public void fullViewAddView(View view) {
        // Full-screen content goes into the layout's fl_content_container, found in initView.
        contentContainer.addView(view);
    }

    @Override
    public void showFullScreen() {
        contentContainer.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public FrameLayout getFullView() {
        return contentContainer;
    }

    @Override
    protected void initView() {

        // Dark status bar icons; keyboardEnable lets the layout react to the soft keyboard.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();

        contentContainer = findViewById(R.id.fl_content_container);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.pb_progress);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // API 21+ only; blocks HTTP sub-resources inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Always fetches from the network, not the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebPageClient(this));
        chromeClient = new CustomChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        //JavaScript 与 Android交互, 参数1 是 JavaScript里面访问的对象, 参数2是一个对象名称
        webView.addJavascriptInterface(new JsInterface(this), "isAndroid");
        // Loads the address built in initData, with the JavaScript bridge already attached so the
        // first page can reach it.
        loadPage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOk(LoginSuccessMessage loginSuccessMessage) {
        // Marks the app logged in and rereads the raw address from the intent, without the
        // appended parameters. It then finishes and starts a new instance with login=true and the
        // same hadParam, so the new instance's initData appends the token exactly once.
        AppContext.setLoggedIn(true);
        url = getIntent().getStringExtra("url");
        finish();
        startWithParams(this, url, true, hadParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // DEFAULT_REQUEST_CODE goes to the single-result handler and IMAGE_REQUEST_CODE to the
        // multi-result one; any other code is ignored here.
        if (requestCode == CustomChromeClient.DEFAULT_REQUEST_CODE) {
            chromeClient.onSingleResult(data, resultCode);
        } else if (requestCode == CustomChromeClient.IMAGE_REQUEST_CODE) {
            chromeClient.onMultiResult(data, resultCode);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // Teardown detaches, clears, blanks, stops, drops both clients and destroys the WebView,
        // then nulls the field.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        if (webView != null) {
            final ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // Stops event delivery to this instance, matching the register call in initData.
        EventBus.getDefault().unregister(this);
        ActivityStack.activities.remove(this);

        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: exit full screen first, then web history, then finish with the transition;
        // false is returned when finishing and for every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.hasCustomView()) {
                //退出全屏
                exitCustomView();
                return true;
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    supportFinishAfterTransition();
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Keeps landscape from full-screen playback across a pause; any other requested
        // orientation becomes portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public void hideFullScreen() {
        contentContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides the progress bar once a page finishes.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Empty override; status bar setup happens in initView instead.
     */
    @Override
    protected void initWidget() {

    }
}
