/*
 * Hosts a single WebView page whose address arrives in the "url" intent extra, under a white title
 * bar whose back icon closes the screen. The WebView gets a WebPageClient and a
 * CustomChromeClient, and both receive this activity as their WebContainer. Through that interface
 * they call back to show progress, toggle the full-screen container, change orientation and start
 * pickers for a result. Picker results come back through onActivityResult to the chrome client.
 * The back key first leaves full screen, then walks web history, then finishes.
 */
package com.ixvator.zx.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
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

import butterknife.BindView;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;

public class EasyWebActivity extends BaseActivity implements WebContainer {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.progress)
    ProgressBar htmlProgress;

    @BindView(R.id.fullscreen_custom_content)
    FrameLayout mFullView; //全屏播放时的布局
    /**
     * Set from the "url" extra in initData and passed unchanged to loadPage in initView.
     */
    private String url = "";

    /**
     * Created in initView; onKeyDown, exitCustomView and onActivityResult dereference it, so they
     * rely on initView having run.
     */
    private CustomChromeClient chromeClient;

    /**
     * Only warns with a short toast; the page load still goes ahead when offline.
     */
    private void checkNetwork() {
        boolean isConnect = ViewUtils.isNetworkAvailable(this);
        if (!isConnect) {
            Toast.makeText(this, getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the custom full-screen view through the chrome client, then locks the screen back to
     * portrait.
     */
    private void exitCustomView() {
        //退出全屏
        chromeClient.onHideCustomView();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Loads the address, then queues a JavaScript call that reloads the page's current location.
     */
    private void loadPage(final String url) {
        LogUtils2.debug("LoadUrl", this.url);
        webView.loadUrl(url);
        webView.loadUrl("javascript:window.location.reload()");
    }

    @Override
    public View getProgressView() {
        return htmlProgress;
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
        return R.layout.easy_activity_webview;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this screen with ActivityStack; onDestroy removes it from
        // ActivityStack.activities again.
        ActivityStack.push(this);
        checkNetwork();
        // Null if the extra is absent; used as is, with no query parameters appended.
        url = getIntent().getStringExtra("url");
        LogUtils2.info(url);
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void fullViewAddView(View view) {
        mFullView.addView(view);
    }

    @Override
    public void showFullScreen() {
        mFullView.setVisibility(View.VISIBLE);
        // The screen stays awake while the full-screen container shows; hideFullScreen clears the
        // same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public FrameLayout getFullView() {
        return mFullView;
    }

    @Override
    protected void initView() {

        // The back click finishes the activity, the same exit as the back arrow of a plain screen.
        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.back_black);
        builder.setLeftMargin(ViewUtils.dpToPx(12));
        builder.setTitle(getResources().getString(R.string.common_title_more));
        builder.setBackClickListener(view -> finish());
        builder.build();

        // Ties the immersive status bar to the title bar view: white status bar with dark icons so
        // they stay visible on white.
        ImmersionBar.with(this).titleBar(findViewById(R.id.title_bar)).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices skip it; from there on,
        // HTTPS pages may not load HTTP sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Every load goes to the network instead of the cache, even though app cache storage is
        // enabled above.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Both clients get this activity as their WebContainer, which is how they reach the
        // progress bar and full-screen layout.
        webView.setWebViewClient(new WebPageClient(this));
        chromeClient = new CustomChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        loadPage(url);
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
        // Teardown order: the full-screen children are dropped, then the WebView is detached from
        // its parent, emptied, blanked with an empty document, stopped, stripped of both clients
        // and destroyed before the reference is nulled.
        if (mFullView != null) {
            mFullView.removeAllViews();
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
        // Undoes the push made in initData.
        ActivityStack.activities.remove(this);

        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key priority: leave full screen, else go back in web history, else finish with the
        // exit transition; when finishing, and for every other key, the method returns false.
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
        // Any requested orientation other than landscape is reset to portrait on resume, so
        // landscape chosen for full-screen playback survives a pause.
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
        mFullView.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hides the progress bar once a page finishes; nothing here shows it again.
        htmlProgress.setVisibility(View.GONE);
    }
}
