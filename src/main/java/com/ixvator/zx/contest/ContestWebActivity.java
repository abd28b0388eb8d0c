/*
 * Shows a contest's web page in a WebView with learn and apply buttons under it, and acts as the
 * WebContainer that WebPageClient and CustomChromeClient call back into for progress, full-screen
 * video, orientation and file-chooser results. start packs the arguments into intent extras;
 * initData reads them back and appends the contest id to the url. initView reads the fields
 * initData fills, so it relies on running after it; it sets the button labels and widths,
 * configures the WebView and loads the page. EventBus messages keep the state current: an apply
 * success for this contest marks it applied, and a login restarts the screen with the same extras.
 * onDestroy detaches and destroys the WebView, then unregisters from EventBus and the activity
 * stack.
 */
package com.ixvator.zx.contest;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.contest.bean.ApplySuccessMessage;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.webview.WebContainer;
import com.ixvator.zx.webview.CustomChromeClient;
import com.ixvator.zx.webview.WebPageClient;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContestWebActivity extends BaseActivity implements WebContainer {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.html_progress)
    ProgressBar htmlProgress;
    /**
     * initData overwrites this with the "url" extra; string concatenation turns a missing extra
     * into the text null before the id is appended.
     */
    private String url = "";

    /**
     * Created in initView; exitCustomView, onActivityResult and onKeyDown use it without a null
     * check, so they rely on initView having run.
     */
    private CustomChromeClient chromeClient;
    private String courseId;
    /**
     * 0 hides the learn button and widens the apply button; 1 together with a non-empty courseId
     * makes the learn button open the course page directly, while any other case opens
     * ContestCourseActivity.
     */
    private int courseNum;
    @BindView(R.id.mFullView)
    FrameLayout mFullView;
    @BindView(R.id.mBtnLearn)
    TextView mBtnLearn;
    @BindView(R.id.mBtnApply)
    TextView mBtnApply;
    @BindView(R.id.mLayoutBtn)
    LinearLayout mLayoutBtn;
    private String contestId = "";
    /**
     * True when the applyState extra is 1 or after applySuccess matches this contest; it picks
     * both the apply button's label and what a click on it opens.
     */
    private boolean applied;
    /**
     * Case by case in the click handler: 1 opens ContestApplyActivity and 2 shows a toast. In
     * initView, 0 selects a different label, and any other value shows the normal apply label, but
     * a click on it does nothing.
     */
    private int competitionState;
    private String pic;

    /**
     * Only warns the user; initData and the page load carry on even when there is no network.
     */
    private void checkNetwork() {
        if (!ViewUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.msg_network_hint), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the back key to leave full-screen video: the chrome client hides its custom view and
     * the screen is forced back to portrait.
     */
    private void exitCustomView() {
        chromeClient.onHideCustomView();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Loads the given url, then asks the loaded page through JavaScript to reload itself.
     */
    private void loadUrlAndReload(String url) {
        LogUtils2.logWithTag("LoadUrl", this.url);
        webView.loadUrl(url);
        webView.loadUrl("javascript:window.location.reload()");
    }

    /**
     * The extra keys must match those read in initData and in loginOk, since loginOk rebuilds the
     * screen by calling this method again with values read back under the same keys.
     */
    public static void start(Activity activity, String url, String contestId, int courseNum, String courseId, int applyState, int competitionState, String pic) {
        Intent intent = new Intent(activity, ContestWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", contestId);
        intent.putExtra("courseNum", courseNum);
        intent.putExtra("courseId", courseId);
        intent.putExtra("applyState", applyState);
        intent.putExtra("competitionState", competitionState);//1以开始，可以报名
        intent.putExtra("pic", pic);
        activity.startActivity(intent);
    }

    @Override
    public void showWebView() {
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }

    @Override
    public View getProgressView() {
        return htmlProgress;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        htmlProgress.setVisibility(View.GONE);
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // Registers with the webview package's ActivityStack, not the baselibrary one used for
        // login; onDestroy removes the entry.
        com.ixvator.zx.webview.ActivityStack.push(this);
        checkNetwork();
        url = getIntent().getStringExtra("url");
        contestId = getIntent().getStringExtra("id");
        courseId = getIntent().getStringExtra("courseId");
        courseNum = getIntent().getIntExtra("courseNum", 0);
        // Only the value 1 counts as applied; any other value, including a missing extra that
        // defaults to 0, leaves it false.
        applied = getIntent().getIntExtra("applyState", 0) == 1;
        competitionState = getIntent().getIntExtra("competitionState", 0);
        pic = getIntent().getStringExtra("pic");
        // Example: a url of page and an id of 42 give page?id=42; a url that already holds a query
        // string would get a second question mark.
        url = url + "?id=" + contestId;
        LogUtils2.log(url + ",id=" + contestId);
    }

    @Override
    public void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applySuccess(ApplySuccessMessage message) {
        // Ignores a null message, an empty id and any id other than this contest's, so apply
        // successes on other screens leave this one unchanged.
        if (null != message && !TextUtils.isEmpty(message.getId())) {
            if (message.getId().equals(contestId)) {
                applied = true;
                mBtnApply.setText("已报名");
            }
        }
    }

    @Override
    public void showFullScreen() {
        mFullView.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void hideFullScreen() {
        mFullView.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void fullViewAddView(View view) {
        mFullView.addView(view);
    }

    @Override
    public FrameLayout getFullView() {
        return mFullView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contest_web;
    }

    @Override
    protected void initView() {
        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.back_arrow);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        builder.setTitle(getResources().getString(R.string.title_contest));
        builder.setBackClickListener(view -> finish());
        builder.build();

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.id_navi))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        // Example: applied false and competitionState 0 give the label for a closed contest, while
        // applied true shows the applied label whatever the state.
        if (applied) {
            mBtnApply.setText("已报名");
        } else {
            if (competitionState == 0) {
                mBtnApply.setText("报名已结束");
            } else {
                mBtnApply.setText(getResources().getString(R.string.apply_contest));
            }
        }
        // Without a learn button the apply button takes 215dp on its own; with one it is 130dp,
        // leaving room for both in the row.
        ViewGroup.LayoutParams params = mBtnApply.getLayoutParams();
        if (courseNum == 0) {
            mBtnLearn.setVisibility(View.GONE);
            mBtnApply.setBackground(getResources().getDrawable(R.drawable.contest_apply_btn2));
            params.width = ViewUtils.dpToPx(215.0F);
        } else {
            mBtnLearn.setVisibility(View.VISIBLE);
            mBtnApply.setBackground(getResources().getDrawable(R.drawable.contest_apply_btn));
            params.width = ViewUtils.dpToPx(130.0F);
        }
        mBtnApply.setLayoutParams(params);
        // JavaScript and DOM storage are switched on for the page scripts; LOAD_NO_CACHE makes
        // every load go to the network, even though the app cache is enabled.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients take this activity as their WebContainer and report progress,
        // page-finished, full-screen and orientation changes back through it.
        WebPageClient client = new WebPageClient(this);
        webView.setWebViewClient(client);
        chromeClient = new CustomChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        loadUrlAndReload(url);
    }

    /**
     * Re-reads every extra from the original intent, then finishes and restarts this screen, so it
     * is rebuilt with the same arguments after login. The extras have to be read before finish()
     * is called. setLoggedIn(true) sets the flag the apply click checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOk(LoginSuccessMessage message) {
        AppContext.setLoggedIn(true);
        String url = getIntent().getStringExtra("url");
        String contestId = getIntent().getStringExtra("id");
        String courseId = getIntent().getStringExtra("courseId");
        int courseNum = getIntent().getIntExtra("courseNum", 0);
        int applyState = getIntent().getIntExtra("applyState", 0);
        int competitionState = getIntent().getIntExtra("competitionState", 0);
        String pic = getIntent().getStringExtra("pic");
        finish();
        start(this, url, contestId, courseNum, courseId, applyState, competitionState, pic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chrome client starts file choosers with one of two request codes; each result is
        // sent back to the matching single or multi handler, and other codes are ignored.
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
        // Empties the full-screen container first so no video view stays attached after the
        // WebView is destroyed.
        if (mFullView != null) {
            mFullView.removeAllViews();
        }

        if (webView != null) {
            // The WebView is detached from its parent and given a blank page before destroy;
            // clearing both clients stops late callbacks into this finishing activity.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            // Cleared so the later null check skips a second destroy.
            webView = null;
        }
        // Pairs with the register in initData; without it EventBus would keep delivering messages
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
        // Drops this activity's own entry from the stack it pushed itself onto in initData; a
        // copy started before this one is destroyed (loginOk) may have pushed after it.
        List<Activity> activities = com.ixvator.zx.webview.ActivityStack.activities;
        activities.remove(this);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through three steps in order: close full-screen video, then step back in the
        // page history, and only when neither applies, finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.hasCustomView()) {
                exitCustomView();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                supportFinishAfterTransition();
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
        // Forces portrait on return unless landscape was requested, so a full-screen video that
        // turned the screen keeps its orientation.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick({R.id.mBtnLearn, R.id.mBtnApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnLearn:
                // courseNum 1 with a course id links straight to that course's page; more courses,
                // or no id, go to the contest's course list with its picture and id.
                if (courseNum == 1 && !TextUtils.isEmpty(courseId)) {
                    WebviewActivity.startWithParams(this, "http://courses.example/onlinelearn/app/#/courseInfo?courseId=" + courseId, true, true);
                } else {
                    Intent intent = new Intent(this, ContestCourseActivity.class);
                    intent.putExtra("contest_pic",pic);
                    intent.putExtra("contest_id",contestId);
                    startActivity(intent);
                }
                break;
            case R.id.mBtnApply:
                // A logged-out user is sent to LoginActivity; loginOk then sets the flag and
                // restarts this screen.
                if (AppContext.isLoggedIn()) {
                    if (applied) {
                        startActivity(new Intent(this, MyContestActivity.class));
                    } else {
                        // Only state 1 opens the apply form, passing the course number and id
                        // along with the contest id and picture.
                        if (competitionState == 1) {
                            Intent intent = new Intent(this, ContestApplyActivity.class);
                            intent.putExtra("contest_id", contestId);
                            intent.putExtra("contest_pic", pic);
                            intent.putExtra("contest_course_num", courseNum);
                            intent.putExtra("contest_course_id", courseId);
                            startActivity(intent);
                        } else if (competitionState == 2) {
                            ToastUtils.show(ContestWebActivity.this, "未到报名时间");
                        }
                    }
                } else {
                    ActivityStack.getInstance().startNewActivity(LoginActivity.class);
                }
                break;
        }
    }
}
