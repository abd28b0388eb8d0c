/*
 * Offers WeChat quick login, account login and registration. Quick login asks WechatHelper to
 * authorize. LoginEventListener reacts to a success result by sending the stored union id to
 * loginByUnionId. A successful login caches the LoginBean and rebuilds BaseApi. It then fetches
 * the default site, copies its tenant, id and name into the cached bean, and posts
 * LoginSuccessMessage. Backing out while the logged-in flag is set first resets the session and
 * posts MainInfoMessage(1017).
 */
package com.ixvator.zx.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.ixvator.baselibrary.base.BaseActivity;
import com.ixvator.baselibrary.ui.TitleBar;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.baselibrary.util.ToastUtils;
import com.ixvator.network.GjzxApi;
import com.ixvator.network.UcApi;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.exception.ApiError;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.zx.App;
import com.ixvator.zx.R;
import com.ixvator.zx.api.LoginRedirectCallback;
import com.ixvator.zx.api.MainApi;
import com.ixvator.zx.api.AppNetworkConfig;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSiteBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.RxTransformers;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.util.WechatPrefs;
import com.ixvator.zx.wechat.ResultObserver;
import com.ixvator.zx.wechat.WechatHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements CustomAdapt {

    /**
     * A single instance is kept so that removeObserver is given the same object that addObserver
     * registered.
     */
    private LoginEventListener eventListener = new LoginEventListener();

    /**
     * This holds the bean between the union-id login success and the site success. The site step
     * amends it and saves it a second time.
     */
    private LoginBean loginBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleBar.Builder builder = new TitleBar.Builder(this);
        builder.setBackgroundColor(Color.WHITE);
        builder.setLeftIcon(R.drawable.icon_back_grey);
        builder.setLeftMargin(ViewUtils.dpToPx(12.0F));
        // Leaving while logged in turns the logged-in flag off, clears the cache, rebuilds BaseApi and
        // posts MainInfoMessage(1017) before finishing. The back key does the same.
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.isLoggedIn()) {
                    AppContext.setLoggedIn(false);
                    CacheManager.getInstance().clear();
                    //需要重建单例
                    BaseApi.init(new AppNetworkConfig(App.instance));
                    EventBus.getDefault().post(new MainInfoMessage(1017));
                }
                finish();
            }
        });
        builder.build();

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.title_bar_common))
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();

        WechatHelper.getInstance().addObserver(eventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WechatHelper.getInstance().removeObserver(eventListener);
    }

    /**
     * After the reset and finish, super.onKeyDown still runs, so the default back handling also
     * applies to this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppContext.isLoggedIn()) {
                AppContext.setLoggedIn(false);
                CacheManager.getInstance().clear();
                //需要重建单例
                BaseApi.init(new AppNetworkConfig(App.instance));
                EventBus.getDefault().post(new MainInfoMessage(1017));
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The observer is registered again because opening account login removes it. Coming back here
     * restores WeChat result handling.
     */
    @Override
    protected void onResume() {
        super.onResume();

        WechatHelper.getInstance().addObserver(eventListener);
    }

    @OnClick({R.id.btn_quick_login, R.id.btn_account_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 微信快捷登录
            case R.id.btn_quick_login:
                WechatHelper.getInstance().authorizeByWechat();
                break;
            // 用户名密码登录
            case R.id.btn_account_login:
                // Removing the observer first means a WeChat result that arrives while account
                // login is open does not start loginWithUnionId from this screen.
                WechatHelper.getInstance().removeObserver(eventListener);
                startActivity(new Intent(this, AccountLoginActivity.class));
                break;
            // 用户注册
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only WechatHelper.RESULT_SUCCESS starts a login; every other result is ignored without any
     * message.
     */
    private class LoginEventListener extends ResultObserver {

        @Override
        public void onResult(int result) {
            if (WechatHelper.RESULT_SUCCESS == result) {
                loginWithUnionId();
            }
        }
    }

    /**
     * Sends {"unionId": value from WechatPrefs} as a JSON body. Each callback calls super first,
     * so LoginRedirectCallback's own handling runs before the code here.
     */
    private void loginWithUnionId() {
        Map<String, String> param = new HashMap<>();
        param.put("unionId", WechatPrefs.getUnionId());
        UcApi.getInstance()
                .request(UcApi.create(UserApi.class).loginByUnionId(RequestBodies.toJsonRequestBody(param)))
                .compose(RxTransformers.ioToMain())
                .subscribe(new LoginRedirectCallback<LoginBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        if (error != null) {
                            // Code 48001 opens phone binding with no toast. Other codes show the
                            // server message. Code 100100 also turns the logged-in flag off, clears the
                            // cache, rebuilds BaseApi, posts 1019 and finishes, whatever the mode
                            // was. A null error shows a fixed message.
                            if (48001 == error.code) {
                                startActivity(new Intent(LoginActivity.this, PhoneBindActivity.class));
                            } else {
                                if (!TextUtils.isEmpty(error.message)) {
                                    ToastUtils.showToast(LoginActivity.this, error.message);
                                }
                                if (error.code == 100100) {
                                    AppContext.setLoggedIn(false);
                                    CacheManager.getInstance().clear();
                                    //需要重建单例
                                    BaseApi.init(new AppNetworkConfig(App.instance));
                                    EventBus.getDefault().post(new MainInfoMessage(1019));
                                    finish();
                                }
                            }
                        } else {
                            ToastUtils.showToast(LoginActivity.this, "登录失败");
                        }

                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        // Order here: keep the bean for loadSiteInfo, save it to the cache,
                        // rebuild BaseApi, then request the site.
                        super.onSuccess(bean);
                        loginBean = bean;
                        CacheManager.getInstance().saveObject(bean);
                        //需要重建单例
                        BaseApi.init(new AppNetworkConfig(App.instance));
                        //登录成功后加载默认站点信息
                        loadSiteInfo();
                    }
                });
    }

    /**
     * Site failures show the server message. Site success fills tenantId, siteId and siteName into
     * the kept bean and saves it only when loginBean, its data and the site bean are all non-null.
     * Example: a null site bean saves nothing, yet LoginSuccessMessage is still posted.
     */
    private void loadSiteInfo() {
        GjzxApi.getInstance()
                .request(GjzxApi.create(MainApi.class).getSiteInfo())
                .compose(RxTransformers.ioToMain())
                .subscribe(new LoginRedirectCallback<LoginSiteBean>() {
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        if (!TextUtils.isEmpty(error.message)) {
                            ToastUtils.showToast(LoginActivity.this, error.message);
                        }
                        // Unlike loginWithUnionId, the reset here happens only when logged in, but
                        // any 100100 still finishes the screen.
                        if (error.code == 100100) {
                            if (AppContext.isLoggedIn()) {
                                AppContext.setLoggedIn(false);
                                CacheManager.getInstance().clear();
                                //需要重建单例
                                BaseApi.init(new AppNetworkConfig(App.instance));
                                EventBus.getDefault().post(new MainInfoMessage(1019));
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(LoginSiteBean bean) {
                        super.onSuccess(bean);
                        if (loginBean != null) {
                            LoginBean.DataBean dataBean = loginBean.getData();
                            if (dataBean != null && bean != null) {
                                dataBean.setTenantId(bean.getTenantId());
                                dataBean.setSiteId(bean.getId());
                                dataBean.setSiteName(bean.getSiteName());
                                CacheManager.getInstance().saveObject(loginBean);
                            }
                        }
                        EventBus.getDefault().post(new LoginSuccessMessage());
                    }
                });
    }

    /**
     * With isBaseOnWidth false, AutoSize scales this screen by height, using 667 dp as the design
     * height.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 667;
    }
}
