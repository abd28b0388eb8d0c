/*
 * Hosts three tab fragments in one container and shows one at a time, with a splash fragment
 * placed in its own container until it reports that it has finished. The radio group drives tab
 * switches, and the mine tab is gated by a login check that puts the previous selection back when
 * the user isn't logged in. EventBus messages from other screens switch tabs, toggle a foreground
 * mask, refresh every existing tab, react to login, end the splash and report download progress.
 * Once the splash is removed, an update check may show an upgrade dialog whose confirm button
 * starts the APK download service and, for a forced update, a progress dialog fed by those
 * progress messages.
 */
package com.ixvator.zx;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ixvator.baselibrary.dialog.ADialogs;
import com.ixvator.baselibrary.dialog.ADialogsConvertListener;
import com.ixvator.baselibrary.dialog.DialogViewHolder;
import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.util.ActivityStack;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.baselibrary.mvp.BaseMvpActivity;
import com.ixvator.baselibrary.mvp.MvpView;
import com.ixvator.network.core.BaseApi;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.bean.AppVersionBean;
import com.ixvator.zx.bean.DownProgressMessage;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.bean.SplashFinishMessage;
import com.ixvator.zx.fragment.CourseFragment;
import com.ixvator.zx.fragment.HomeFragment;
import com.ixvator.zx.fragment.SplashFragment;
import com.ixvator.zx.presenter.ObjectPresenter;
import com.ixvator.zx.repository.HomeModel;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.LogUtils2;
import com.ixvator.zx.util.PermissionHelper;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.login.AccountLoginActivity;
import com.ixvator.zx.login.ForgetPasswordActivity;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.login.PhoneBindActivity;
import com.ixvator.zx.login.RegisterActivity;
import com.ixvator.zx.mine.MineFragment;
import com.ixvator.zx.service.ApkDownloadService;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity<ObjectPresenter> implements MvpView {

    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private MineFragment mineFragment;
    /**
     * Holds every tab fragment that has been added or restored. showOnlyFragment hides every entry
     * except the chosen one, so a fragment missing from this list would stay visible.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index into tabButtons of the visible tab: 0 home, 1 course, 2 mine. It is used both to skip
     * re-selecting the current tab and to re-check the right button after a refused login.
     */
    private int currentTabIndex = 0;
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast. It starts at 0,
     * so the first press always falls outside the two-second window.
     */
    private long lastBackPressTime;
    /**
     * Container height in pixels, captured once after the first layout.
     */
    private int containerHeight;
    private ProgressDialog progressDialog;

    @BindView(R.id.rgMainIndex)
    RadioGroup mRgMainIndex;
    @BindView(R.id.rbIndexHome)
    RadioButton mRbIndexHome;
    @BindView(R.id.rbIndexCourse)
    RadioButton mRbIndexCourse;
    @BindView(R.id.rbIndexMine)
    RadioButton mRbIndexMine;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.indexBg)
    FrameLayout mIndexBg;

    /**
     * Radio buttons in tab-index order, filled in initData and indexed by currentTabIndex in
     * ensureLoggedIn.
     */
    private ArrayList<RadioButton> tabButtons = new ArrayList<>();
    private SplashFragment splashFragment;
    /**
     * Package-private so UpdateDialogConvertListener can read them. They are set from the
     * newest-version response before the dialog is shown.
     */
    String versionName;
    String updateNotes;
    private String apkDownloadUrl;

    /**
     * Adds the fragment to the container only once and records it in fragmentList. A fragment that
     * is already added, such as one restored from saved state, is neither re-added nor recorded a
     * second time.
     */
    private void addFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).commitAllowingStateLoss();
            fragmentList.add(fragment);
        }
    }

    /**
     * Records a fragment restored from saved state and skips null for tabs that were never opened.
     */
    private void trackFragment(Fragment fragment) {
        if (fragment != null)
            fragmentList.add(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        tabButtons.add(mRbIndexHome);
        tabButtons.add(mRbIndexCourse);
        tabButtons.add(mRbIndexMine);
        // Pairs with the unregister in onDestroy. The subscriber methods below receive nothing
        // until this call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must run before any view is inflated, so it comes before super.onCreate.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRgMainIndex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbIndexCourse: {
                        // The early return stops a programmatic re-check of the current tab, such
                        // as the one ensureLoggedIn makes, from redoing the switch.
                        if (currentTabIndex == 1)
                            return;
                        showCourseTab();
                        currentTabIndex = 1;
                    }
                    break;
                    case R.id.rbIndexHome: {
                        if (currentTabIndex == 0)
                            return;
                        showHomeTab();
                        currentTabIndex = 0;
                    }
                    break;
                    case R.id.rbIndexMine: {
                        if (currentTabIndex == 2)
                            return;
                        // When not logged in, currentTabIndex stays as it was and ensureLoggedIn
                        // re-checks the old tab's button. That re-enters this listener and ends at
                        // that tab's early return.
                        if (ensureLoggedIn()) {
                            showMineTab();
                            currentTabIndex = 2;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the height is read only once, after the first
                // layout has given the container a real size instead of 0.
                mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                containerHeight = mContainer.getHeight();
            }
        });

    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
        // A null bundle means a fresh start. Fragments are then created on demand by the show
        // methods.
        if (bundle != null) {
            // These keys match the ones written in onSaveInstanceState. A tab that was never
            // created comes back as null.
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(bundle, "home_fragment_key");
            courseFragment = (CourseFragment) getSupportFragmentManager().getFragment(bundle, "course_fragment_key");
            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(bundle, "mine_fragment_key");
            trackFragment(homeFragment);
            trackFragment(courseFragment);
            trackFragment(mineFragment);
        }
    }

    @Override
    protected void initWidget() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    // Tab switches and refresh requests posted by other screens
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTab(MainInfoMessage message) {
        // Case 1007 clears the logged-in flag, clears the cache and rebuilds the network config before
        // refreshing. Cases 1017 and 1019 return to home and refresh, and 1017 also closes every
        // other activity first.
        switch (message.getMessage()) {
            // Checking a button fires the radio listener, which performs the actual switch. Case
            // 1006 therefore reaches the course tab through that listener.
            case 1003:
                clearIndexMask();
                break;
            case 1004:
                showIndexMask();
                break;
            case 1006:
                mRbIndexCourse.setChecked(true);
                break;
            case 1019:
                mRbIndexHome.setChecked(true);
                refreshFragments();
                break;
            case 1007:
                mRbIndexHome.setChecked(true);
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                // BaseApi is re-initialised after the flag and the cache are cleared, the same
                // call loginOk makes after setting the flag.
                BaseApi.init(new AppNetworkConfig(App.instance));
                refreshFragments();
                break;
            case 1008:
                refreshFragments();
                break;
            case 1017:
                ActivityStack.getInstance().finishOthers(MainActivity.class);
                mRbIndexHome.setChecked(true);
                refreshFragments();
                break;
            default:
                break;
        }
    }

    /**
     * Asks each tab fragment that exists to reload, and skips tabs that have never been created.
     */
    private void refreshFragments() {
        if (homeFragment != null) {
            homeFragment.refreshData();
        }
        if (courseFragment != null) {
            courseFragment.loadCourses(true);
        }
        if (mineFragment != null) {
            mineFragment.refreshUserInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The splash goes into splashContainer first, then the home tab is added and shown;
        // currentTabIndex already starts at 0 to match.
        showSplashFragment();
        clearIndexMask();
        showHomeTab();
    }

    @Override
    protected ObjectPresenter createPresenter() {
        return new ObjectPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOk(LoginSuccessMessage message) {
        LogUtils2.print("MainActivity", "login success");
        AppContext.setLoggedIn(true);
        BaseApi.init(new AppNetworkConfig(App.instance));
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        ActivityStack.getInstance().finishActivity(AccountLoginActivity.class);
        ActivityStack.getInstance().finishActivity(RegisterActivity.class);
        ActivityStack.getInstance().finishActivity(ForgetPasswordActivity.class);
        ActivityStack.getInstance().finishActivity(PhoneBindActivity.class);
        refreshFragments();
    }

    private void showCourseTab() {
        if (courseFragment == null) {
            courseFragment = new CourseFragment();
        }
        addFragment(courseFragment);
        showOnlyFragment(courseFragment);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void showHomeTab() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        addFragment(homeFragment);
        showOnlyFragment(homeFragment);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    private void showMineTab() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        addFragment(mineFragment);
        showOnlyFragment(mineFragment);
        // Unlike the home and course tabs, the mine tab uses light status bar text.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    private void clearIndexMask() {
        // If indexBg has no foreground drawable, both mask calls do nothing. Alpha 0 makes the
        // mask fully transparent.
        if (mIndexBg.getForeground() != null)
            mIndexBg.getForeground().setAlpha(0);
    }

    private void showIndexMask() {
        // Alpha is on the 0–255 scale, so 153 leaves the mask partly transparent.
        if (mIndexBg.getForeground() != null)
            mIndexBg.getForeground().setAlpha(153);
    }

    /**
     * Each hide is committed as its own transaction, followed by one more for the show.
     * commitAllowingStateLoss lets this run even after state has been saved, but such a change is
     * lost if the activity is then restored.
     */
    private void showOnlyFragment(Fragment fragment) {

        for (Fragment f : fragmentList) {
            if (f != fragment)
                getSupportFragmentManager().beginTransaction()
                        .hide(f).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(fragment)
                .commitAllowingStateLoss();
    }

    private void showSplashFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looks up by tag so a splash fragment that survived recreation is reused instead of a
        // second one being stacked.
        splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag(SplashFragment.class.getSimpleName());
        if (splashFragment != null) {
            if (splashFragment.isAdded()) {
                transaction.show(splashFragment).commitAllowingStateLoss();
            } else {
                // The remove and the add share one transaction, committed once.
                transaction.remove(splashFragment);
                splashFragment = SplashFragment.newInstance();
                transaction.add(R.id.splashContainer, splashFragment, SplashFragment.class.getSimpleName()).commitAllowingStateLoss();
            }
        } else {
            splashFragment = SplashFragment.newInstance();
            transaction.add(R.id.splashContainer, splashFragment, SplashFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    // Opens the login screen and restores the previous tab when not logged in
    private boolean ensureLoggedIn() {
        if (!AppContext.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            tabButtons.get(currentTabIndex).setChecked(true);
        }
        // Reads the flag again rather than caching it, so the result reflects the current
        // logged-in state.
        return AppContext.isLoggedIn();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashFragmentFinish(SplashFinishMessage message) {
        if (message != null) {
            if (message.getFinish()) {
                // Only a message with finish set to true removes the splash. checkUpdate is called
                // only here, so the update check starts only once the splash is gone.
                getSupportFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
                checkUpdate();
            }
        }
    }

    /**
     * Asks once per start for the newest release and offers it when its versionCode is greater than
     * the installed one. A failed call shows nothing.
     */
    private void checkUpdate() {
        new HomeModel().getNewestVersion()
                .compose(RxTransformers.<AppVersionBean>ioToMain())
                .subscribe(new LoginRedirectCallback<AppVersionBean>() {
                    @Override
                    public void onSuccess(AppVersionBean bean) {
                        try {
                            // With an installed versionCode of 12, a response of 13 shows the
                            // dialog, while 12 or lower returns. isFinishing stops a late response
                            // from showing a dialog on a closing activity.
                            if (bean == null || isFinishing() || bean.getVersionCode()
                                    <= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode)
                                return;
                        } catch (PackageManager.NameNotFoundException e) {
                            return;
                        }
                        // Stored on the activity because the dialog listener reads versionName and
                        // updateNotes, and startApkDownload reads the URL and the version name.
                        versionName = bean.getVersionName();
                        updateNotes = bean.getUpdateNotes();
                        apkDownloadUrl = bean.getDownloadUrl();
                        // For a forced update the dialog can't be dismissed from outside and the
                        // listener hides the cancel button, so confirm is the only way to close
                        // it.
                        Dialogs.newInstance().setLayoutRes(R.layout.dialog_upgrade)
                                .setConvertListener(new UpdateDialogConvertListener(MainActivity.this, bean.isForceUpdate()))
                                .setOutCancel(!bean.isForceUpdate())
                                .show(getSupportFragmentManager());
                    }
                });
    }

    /**
     * Reads apkDownloadUrl and versionName as set by checkUpdate, and is called from the upgrade
     * dialog's confirm button.
     */
    final void startApkDownload(boolean showProgress) {
        Intent intent = new Intent(this, ApkDownloadService.class);
        intent.putExtra("client_url", apkDownloadUrl);
        intent.putExtra("versionName", versionName);
        // From Android 8.0, a service started while the app may be in the background must be
        // started this way and must then call startForeground within a few seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
            LogUtils2.log("startForegroundService");
        } else {
            startService(intent);
            LogUtils2.log("startService");
        }
        ToastUtils.show(getApplicationContext(), "下载中...可在通知栏查看进度");
        if (showProgress) {
            // The dialog cannot be cancelled. Its bar is driven by updateLoadingProgress, which
            // dismisses it when the download is complete.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(MainActivity.this);
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.dialog_down_loading));
            progressDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the splash is not finished, back goes straight to the default behaviour without
        // the double-press guard.
        if (splashFragment != null) {
            if (splashFragment.isFinished()) {
                handleBackPress();
            } else {
                super.onBackPressed();
            }
        } else {
            handleBackPress();
        }
    }

    // Exits only when back is pressed twice within two seconds
    private void handleBackPress() {
        // Example: a first press at t=10000 shows the toast and stores 10000. A second press at
        // t=11500 gives 1500 < 2000 and exits, while a press at t=12500 gives 2500 and only shows
        // the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the callback held by the PermissionHelper singleton when this activity is
        // destroyed.
        PermissionHelper.getInstance().clearCallback();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity
        // if the download is not yet complete.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only created fragments are saved, under the keys initArgs reads back.
        if (homeFragment != null) {
            getSupportFragmentManager().putFragment(outState, "home_fragment_key", homeFragment);
        }
        if (courseFragment != null) {
            getSupportFragmentManager().putFragment(outState, "course_fragment_key", courseFragment);
        }
        if (mineFragment != null) {
            getSupportFragmentManager().putFragment(outState, "mine_fragment_key", mineFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLoadingProgress(DownProgressMessage message) {
        // Progress messages are ignored unless a progress dialog exists, which happens only after
        // startApkDownload(true). ProgressDialog's default maximum is 100, so 100 or more means
        // done and dismisses it.
        if (progressDialog != null) {
            progressDialog.setProgress(message.getProgress());
            if (message.getProgress() >= 100) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Fills the upgrade dialog layout from the version fields stored on the activity and wires its
     * confirm and cancel buttons.
     */
    static class UpdateDialogConvertListener extends ADialogsConvertListener {

        /**
         * When true, the cancel button is hidden and confirming shows the blocking progress
         * dialog.
         */
        boolean forceUpdate;
        MainActivity activity;

        UpdateDialogConvertListener(MainActivity activity, boolean forceUpdate) {
            this.activity = activity;
            this.forceUpdate = forceUpdate;
        }

        @Override
        protected void convert(DialogViewHolder holder, ADialogs dialogs) {
            TextView tvUpgradeVersion = holder.getView(R.id.upgrade_content);
            TextView tvUpgradeContent = holder.getView(R.id.upgrade_notes);
            TextView tvConfirm = holder.getView(R.id.confirm_upgrade);
            TextView tvCancel = holder.getView(R.id.cancel_upgrade);

            // An empty version name hides the version line instead of formatting an empty value
            // into the string.
            if (TextUtils.isEmpty(activity.versionName)) {
                tvUpgradeVersion.setVisibility(View.GONE);
            } else {
                tvUpgradeVersion.setVisibility(View.VISIBLE);
                tvUpgradeVersion.setText(String.format(activity.getString(R.string.upgrade_content), activity.versionName));
            }

            if (TextUtils.isEmpty(activity.updateNotes)) {
                // Without update notes, a fixed default note is shown.
                tvUpgradeContent.setText("1.修复已知bug");
            } else {
                tvUpgradeContent.setText(activity.updateNotes);
            }

            if (forceUpdate) {
                tvCancel.setVisibility(View.GONE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(v -> {
                    dialogs.dismiss();
                    dialogs.onDestroy();
                });
            }

            // Passed to startApkDownload as showProgress, so only a forced update shows the
            // progress dialog.
            boolean force = forceUpdate;

            tvConfirm.setOnClickListener(v -> {

                dialogs.dismiss();
                dialogs.onDestroy();

                // The download starts after the dialog has been dismissed.
                activity.startApkDownload(force);
            });
        }
    }
}
