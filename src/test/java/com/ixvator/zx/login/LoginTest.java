/*
 * Runs registration, logout, password login, SMS-code login, password reset and WeChat login
 * through the real screens, with MainActivity started first in setUp and StubServer answering
 * every request. Logins are counted from the LoginSuccessMessage events the Recorder collects, so
 * each step reads logins() before acting and waits until the count grows. SMS codes are read back
 * from the server with lastCode. started and startedNow drain the application's queue of started
 * intents, and waitUntil polls with short sleeps while idling the main looper. Static prefs
 * singletons are cleared first so each test reads prefs bound to its own Application.
 */
package com.ixvator.zx.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.stubwechat.WeChatStandIn;
import com.ixvator.zx.MainActivity;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.WechatPrefs;
import com.ixvator.zx.webview.WebviewActivity;
import com.ixvator.zx.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;


import static com.ixvator.zx.ScreenTestSupport.idle;
import static com.ixvator.zx.ScreenTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screens as the app opens them, with MainActivity running (it closes the login screens
 * on LoginSuccessMessage), against the backend replacement server, which also answers WeChat's
 * sign-in API (the app part of WeChat is its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    /**
     * The same list as recorder.events, kept here so the tests can read it without going through
     * the recorder.
     */
    private final List<Object> events = recorder.events;

    /** What the screens post: LoginSuccessMessage, and MainInfoMessage codes. */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginSuccessMessage message) {
            events.add(message);
        }

        @Subscribe
        public void onMain(MainInfoMessage message) {
            // Only the code is stored, so tests check it with events.contains(code).
            events.add(message.getMessage());
        }
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric makes a new Application per test while static singletons live on: start
        // the prefs singletons afresh on this test's Application.
        for (Class<?> c : new Class<?>[]{CacheManager.class, AppDataPrefs.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final fields typed as the class itself or as a
                // SharedPreferences are nulled; constants and other statics are left alone.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == c || f.getType().getName().endsWith("SharedPreferences"))) {
                    // Needed because such singleton fields are usually private.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        server = StubServer.start().useAsProxy();
        EventBus.getDefault().register(recorder);
        start(controllers, MainActivity.class, null);
    }

    @After
    public void tearDown() {
        // Destroyed newest first; a RuntimeException from a screen a test already destroyed is
        // swallowed so the rest still close.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        // The server stops last, after the screens and the subscriber are gone.
        EventBus.getDefault().unregister(recorder);
        server.stop();
    }

    @Test
    public void registerLogOutThenLogInByPasswordAndByCode() throws Exception {
        // A fresh random number keeps this registration from colliding with accounts already on
        // the server.
        String mobile = newMobile();
        register(mobile, "secret123");
        assertEquals(mobile, cachedLogin().getData().getMobile());
        assertTrue(AppContext.isLoggedIn());

        // Back on the login screen while logged in logs out (1017); the phone number stays.
        LoginActivity login = start(controllers, LoginActivity.class, null);
        // Calls onKeyDown directly with a back key-down event rather than going through the
        // window.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(events.contains(1017));
        assertNull(CacheManager.getInstance().getObject(LoginBean.class));
        assertFalse(AppContext.isLoggedIn());

        // Password: the number is filled in; a wrong password shows the server's message.
        login = start(controllers, LoginActivity.class, null);
        click(login, R.id.btn_account_login);
        // started drains the queue and returns the last AccountLoginActivity intent.
        AccountLoginActivity account = start(controllers, AccountLoginActivity.class, started(AccountLoginActivity.class));
        // Fragment 0 holds the password form.
        View form = account.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(mobile, text(form, R.id.et_account));
        setText(form, R.id.et_psw, "wrong123");
        click(form, R.id.tv_login);
        waitUntil("server refusal shown", () -> text(form, R.id.tv_psw_error).equals("账号或密码错误"));
        // Counted right before the click so the wait reacts only to a login caused by this
        // attempt.
        int before = logins();
        setText(form, R.id.et_psw, "secret123");
        click(form, R.id.tv_login);
        waitUntil("logged in by password", () -> logins() > before);
        assertNotNull(cachedLogin().getData().getSiteId());
        // MainActivity closes both login screens once the login event arrives.
        assertTrue(account.isFinishing() && login.isFinishing());

        // SMS code, on the second tab of the account screen.
        account = start(controllers, AccountLoginActivity.class, null);
        click(account, R.id.tv_tab_code);
        // Fragment 1 holds the code form; its phone field shows spaces, which are stripped before
        // comparing.
        View codeForm = account.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(mobile, text(codeForm, R.id.et_phone).replace(" ", ""));
        // The code is taken from the server after the get-code click, so it is the one this
        // request produced.
        String code = requestCode(mobile, () -> click(codeForm, R.id.btn_get));
        setText(codeForm, R.id.et_code, code);
        int before2 = logins();
        click(codeForm, R.id.tv_login);
        waitUntil("logged in by code", () -> logins() > before2);
        assertEquals(mobile, cachedLogin().getData().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetThenUsedToLogIn() throws Exception {
        String mobile = newMobile();
        register(mobile, "secret123");
        // Started with no intent, so the phone number has to be typed.
        ForgetPasswordActivity forget = start(controllers, ForgetPasswordActivity.class, null);
        setText(forget, R.id.et_phone, mobile);
        String code = requestCode(mobile, () -> click(forget, R.id.btn_get_code));
        setText(forget, R.id.et_code, code);
        setText(forget, R.id.et_psw, "newpass456");
        int before = logins();
        click(forget, R.id.tv_login);
        waitUntil("reset and logged in", () -> logins() > before);
        assertEquals(mobile, cachedLogin().getData().getMobile());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void weChatLoginOfUnboundAccountBindsAPhone() throws Exception {
        // newAccount returns the union id that the entry activity's login will use.
        String unionId = WeChatStandIn.newAccount("tester");
        LoginActivity login = start(controllers, LoginActivity.class, null);
        click(login, R.id.btn_quick_login);
        // WeChat answers the entry activity; the union id login gets 48001: bind a phone.
        start(controllers, WXEntryActivity.class, started(WXEntryActivity.class));
        // Polls the started-intent queue, since the union-id login that leads to phone binding
        // answers asynchronously.
        waitUntil("phone binding opened", () -> startedNow(PhoneBindActivity.class));
        // The union id is saved in prefs before binding starts.
        assertEquals(unionId, WechatPrefs.getUnionId());
        PhoneBindActivity bind = start(controllers, PhoneBindActivity.class, null);
        String mobile = newMobile();
        setText(bind, R.id.et_phone, mobile);
        String code = requestCode(mobile, () -> click(bind, R.id.btn_get_code));
        setText(bind, R.id.et_code, code);
        setText(bind, R.id.et_psw, "secret123");
        int before = logins();
        click(bind, R.id.tv_bind);
        waitUntil("bound and logged in", () -> logins() > before);
        assertEquals(mobile, cachedLogin().getData().getMobile());

        // Now bound, from the account screen's WeChat icon: it closes, LoginActivity comes
        // back on top and its union id login logs straight in.
        CacheManager.getInstance().clear();
        // Built with its own controller so it can be paused and resumed later; it is still added
        // for tearDown.
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
        controllers.add(again);
        click(again.get(), R.id.btn_account_login);
        AccountLoginActivity account = start(controllers, AccountLoginActivity.class, started(AccountLoginActivity.class));
        // The WeChat icon on the password form.
        click(account.getSupportFragmentManager().getFragments().get(0).getView(), R.id.iv_wechat);
        assertTrue(account.isFinishing());
        // Pause then resume makes LoginActivity come back to the foreground, as after the account
        // screen closes.
        again.pause().resume();
        int before2 = logins();
        start(controllers, WXEntryActivity.class, started(WXEntryActivity.class));
        waitUntil("logged in by WeChat", () -> logins() > before2);
        assertEquals(mobile, cachedLogin().getData().getMobile());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Registers through RegisterActivity: agreement first refused, links, SMS code; completing info
     * then opens, refuses an unknown organisation, saves the name and organisation, and its closing
     * logs in and closes the registration.
     */
    private void register(String mobile, String password) throws Exception {
        RegisterActivity register = start(controllers, RegisterActivity.class, null);
        TextView notice = register.findViewById(R.id.tv_notice);
        Spanned spanned = (Spanned) notice.getText();
        // Clicks the first link in the agreement notice, which must open a web page.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(notice);
        assertTrue(startedNow(WebviewActivity.class));

        setText(register, R.id.ev_phone, mobile);
        String code = requestCode(mobile, () -> click(register, R.id.bt_get_code));
        setText(register, R.id.et_code, code);
        setText(register, R.id.et_psw, password);
        click(register, R.id.tv_register);
        // Registering with the agreement unchecked only shows this toast.
        assertEquals(register.getString(R.string.agree_user_agreement_tips), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_user_agreement)).setChecked(true);
        int before = logins();
        click(register, R.id.tv_register);
        waitUntil("completing info opened", () -> startedNow(InfoCompleteActivity.class));
        // The phone number is kept in prefs under "phone_num".
        assertEquals(mobile, AppDataPrefs.getInstance().getValue("phone_num", ""));
        InfoCompleteActivity info = start(controllers, InfoCompleteActivity.class, null);
        // The info screen's controller is the last one added by start.
        ActivityController<?> infoScreen = controllers.get(controllers.size() - 1);
        setText(info, R.id.et_name, "张三");
        // An organisation code the server does not know is refused with an error text while the
        // screen stays open.
        setText(info, R.id.et_org, "NOPE99");
        click(info, R.id.tv_commit);
        waitUntil("unknown organisation refused", () -> text(info, R.id.tv_org_error).length() > 0);
        assertFalse(info.isFinishing());
        setText(info, R.id.et_org, "DEMO01");
        click(info, R.id.tv_commit);
        waitUntil("info saved", info::isFinishing);
        // Saving the info alone posts no login; the count rises only after the screen is
        // destroyed.
        assertEquals(before, logins());
        // Destroying the info screen brings on the login; its controller is removed so tearDown
        // does not destroy it again.
        infoScreen.pause().stop().destroy();
        controllers.remove(infoScreen);
        assertEquals(before + 1, logins());
        assertTrue(register.isFinishing());
        assertEquals("张三", cachedLogin().getData().getRealName());
        assertEquals("6", cachedLogin().getData().getTenantId());
    }

    private String requestCode(String mobile, Runnable send) throws Exception {
        // The previous code for this number is remembered so the wait ends only when a new one has
        // been issued.
        String old = server.lastCode(mobile);
        send.run();
        waitUntil("SMS code sent", () -> server.lastCode(mobile) != null && !server.lastCode(mobile).equals(old));
        return server.lastCode(mobile);
    }

    /** The last intent that started an activity of this class, if any was started since. */
    private static Intent started(Class<?> cls) {
        // Drains every pending start and keeps the last match, so intents for other classes are
        // discarded; fails when none matched.
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertNotNull(cls.getSimpleName() + " started", found);
        return found;
    }

    /**
     * Stops at the first match and leaves later starts queued; starts before the match are
     * discarded.
     */
    private static boolean startedNow(Class<?> cls) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only login events; the MainInfoMessage codes in the same list are skipped.
     */
    private int logins() {
        int n = 0;
        for (Object e : events) {
            if (e instanceof LoginSuccessMessage) n++;
        }
        return n;
    }

    private static LoginBean cachedLogin() {
        LoginBean bean = CacheManager.getInstance().getObject(LoginBean.class);
        assertNotNull("cached login", bean);
        return bean;
    }

    private static String newMobile() {
        // 139 followed by eight zero-padded digits gives eleven digits, e.g. nextInt 42 gives
        // 13900000042.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static void setText(Object root, int id, String value) {
        ((TextView) find(root, id)).setText(value);
    }

    private static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void click(Object root, int id) {
        // Idling after the click runs the tasks the click posted to the main thread.
        find(root, id).performClick();
        idle();
    }

    private static View find(Object root, int id) {
        // A FragmentActivity root is searched as an activity; any other root must be a View, or
        // the cast fails.
        View view = root instanceof FragmentActivity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull("view " + id, view);
        return view;
    }

    private static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms sleep (10 s) plus idling; the final assert reports the step
        // that never finished.
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            idle();
        }
        assertTrue(what, done.getAsBoolean());
    }
}
