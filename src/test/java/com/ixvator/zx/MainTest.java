/*
 * Starts MainActivity under Robolectric against StubServer and checks the start, the tabs, back
 * handling, MainActivity's EventBus messages, the upgrade dialog and ApkDownloadService. The
 * static helpers let real time pass with the main looper running, so background replies get
 * delivered; each test starts a fresh server, and tearDown ends any activity the test started.
 */
package com.ixvator.zx;

import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvator.baselibrary.dialog.Dialogs;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.bean.DownProgressMessage;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.fragment.CourseFragment;
import com.ixvator.zx.fragment.HomeFragment;
import com.ixvator.zx.fragment.SplashFragment;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.login.model.LoginModel;
import com.ixvator.zx.mine.AboutUsActivity;
import com.ixvator.zx.mine.MineFragment;
import com.ixvator.zx.service.ApkDownloadService;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.ixvator.zx.ScreenTestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (App, MainActivity, splash, tabs, back, MainActivity's messages), the update dialog and
 * the APK download service, against the backend replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    StubServer server;
    /**
     * Set by start; tearDown destroys whichever activity the last start created.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle so the activity and its EventBus subscriptions do not
        // carry over into the next test.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    // ------------------------------------------------------------------ helpers (TabsTest uses them)

    void start() {
        controller = launch();
        main = controller.get();
    }

    /** Starts MainActivity as the launcher does; the splash is up once this returns. */
    static ActivityController<MainActivity> launch() {
        // setup runs create, start, resume and visible in one go.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("SplashFragment") != null);
        return c;
    }

    /** Lets the main looper's clock run with real time until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // At most 200 steps of 50 ms, about 10 s; each step sleeps and then moves the looper on by
        // the same amount, so posted network replies run and delayed messages fall due.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle(50);
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Lets ms of real time pass with the main looper running (for replies no view state shows). */
    static void settle(long ms) {
        // Steps of 50 ms rounded up: settle(1000) runs 20 steps.
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle(50);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(View v) {
        v.performClick();
        idle(100); // butterknife's debouncing listener re-enables clicks on the next loop
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first fragment of that class, or null when none is added.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /** The texts of the visible views under v. */
    static String screen(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text add an empty line, unlike the AppRunner walk.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The class of the last activity started since the previous call, or null. */
    static String started() {
        Intent last = lastStarted();
        // Implicit intents have no component, so their action is returned instead. Tests call this
        // once just to clear the record before the action they check.
        return last == null ? null : last.getComponent() != null ? last.getComponent().getClassName() : last.getAction();
    }

    /** Clicks the row at position (on its view with clickId when the row has one). */
    static void clickRow(RecyclerView rv, int position, int clickId) {
        // The row exists only after layout, so wait for its holder first; clickId 0 clicks the
        // whole row.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(clickId != 0 && row.findViewById(clickId) != null ? row.findViewById(clickId) : row);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField finds only fields declared on the object's own class, not inherited
            // ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** Logs the demo user in through the app's login model, as the login screens do. */
    static LoginBean login() {
        // Blocks on the model's first emission, then saves the bean and posts the message the
        // login screens post; idle lets main-thread subscribers react.
        LoginBean bean = new LoginModel().login("13800000001", "demo123456").toBlocking().first();
        CacheManager.getInstance().saveObject(bean);
        EventBus.getDefault().post(new LoginSuccessMessage());
        idle(50);
        return bean;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void startShowsSplashThenHome() {
        start();
        // App.instance is set to the application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), App.instance);
        SplashFragment splash = fragment(main, SplashFragment.class);
        assertTrue(splash.isVisible());
        // Right after the start the splash shows its countdown with 3 left.
        assertTrue(screen(main.getWindow().getDecorView()).contains("跳过 3"));
        // Home is already added and visible under the splash; the course fragment is added only
        // when its tab is first chosen.
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertNull(fragment(main, CourseFragment.class));
        waitFor(() -> fragment(main, SplashFragment.class) == null);
        // The reference taken before removal shows the splash finished rather than being removed
        // early.
        assertTrue(splash.isFinished());
        assertTrue(main.mRbIndexHome.isChecked());
    }

    @Test
    public void tabsAndLoginGate() {
        start();
        click(main.mRbIndexCourse);
        assertTrue(fragment(main, CourseFragment.class).isVisible());
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        // Clears the start record so the next call sees only what the Mine click starts.
        started();
        click(main.mRbIndexMine);
        assertEquals(LoginActivity.class.getName(), started());
        // Logged out, the Mine tab opens login, the check stays on the course tab and no Mine
        // fragment is added.
        assertTrue(main.mRbIndexCourse.isChecked());
        assertNull(fragment(main, MineFragment.class));

        login();
        assertTrue(AppContext.isLoggedIn());
        click(main.mRbIndexMine);
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertTrue(fragment(main, CourseFragment.class).isHidden());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        waitFor(() -> fragment(main, SplashFragment.class) == null);
        main.onBackPressed();
        // No time passes between the two presses, so the second one falls inside the two-second
        // window.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainInfoMessages() {
        start();
        EventBus bus = EventBus.getDefault();
        bus.post(new MainInfoMessage(1004));
        // As these asserts show, 1004 raises the foreground alpha and 1003 sets it back to 0; 1006
        // and 1019 switch to the course tab and the home tab.
        assertTrue(main.mIndexBg.getForeground().getAlpha() > 0);
        bus.post(new MainInfoMessage(1003));
        assertEquals(0, main.mIndexBg.getForeground().getAlpha());
        bus.post(new MainInfoMessage(1006));
        idle(50);
        assertTrue(main.mRbIndexCourse.isChecked());
        assertTrue(fragment(main, CourseFragment.class).isVisible());
        bus.post(new MainInfoMessage(1019));
        idle(50);
        assertTrue(fragment(main, HomeFragment.class).isVisible());

        login();
        bus.post(new MainInfoMessage(1008));
        HomeFragment home = fragment(main, HomeFragment.class);
        // After login, 1008 makes home load and show the my-courses section.
        waitFor(() -> screen(home.getView()).contains("我的课程"));
        // 1017 closes every other screen and returns to home
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        bus.post(new MainInfoMessage(1017));
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
        // 1007 (logout) drops the login: the Mine tab asks for it again
        click(main.mRbIndexCourse);
        bus.post(new MainInfoMessage(1007));
        idle(50);
        assertFalse(AppContext.isLoggedIn());
        assertTrue(main.mRbIndexHome.isChecked());
        started();
        click(main.mRbIndexMine);
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void updatePromptFollowsTheServersRelease() {
        start();
        waitFor(() -> fragment(main, SplashFragment.class) == null);
        settle(1000);
        assertNull(fragment(main, Dialogs.class)); // the server has the installed version
        // The first activity is ended before the second start; start then puts the new controller
        // in place for tearDown.
        controller.pause().stop().destroy();

        // With a newer release on the server, the next start shows the upgrade dialog, here
        // without a cancel button.
        server.release(2, "2.0.1", "1.新增课程筛选", true, new byte[1024]);
        start();
        waitFor(() -> fragment(main, Dialogs.class) != null);
        View view = fragment(main, Dialogs.class).getView();
        assertEquals("发现新版本：2.0.1", ((TextView) view.findViewById(R.id.upgrade_content)).getText().toString());
        assertEquals("1.新增课程筛选", ((TextView) view.findViewById(R.id.upgrade_notes)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cancel_upgrade).getVisibility());
        click(view.findViewById(R.id.confirm_upgrade));

        // Confirming starts the download service with the APK URL and shows MainActivity's
        // progress dialog.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://media.example/apk/zx-2.0.1.apk", service.getStringExtra("client_url"));
        ProgressDialog progress = field(main, "progressDialog");
        assertTrue(progress.isShowing());
        EventBus.getDefault().post(new DownProgressMessage(42));
        // Progress messages set the bar, and 100 closes the dialog.
        assertEquals(42, progress.getProgress());
        EventBus.getDefault().post(new DownProgressMessage(100));
        assertFalse(progress.isShowing());
    }

    @Test
    public void apkServiceRestartedWithoutIntentStops() {
        ApkDownloadService service = Robolectric.buildService(ApkDownloadService.class).create().get();
        // A null intent is what the service gets when it is restarted with no pending start; it
        // stops itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    public static class ProgressProbe {
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(DownProgressMessage m) {
            // Locked because EventBus calls @Subscribe methods on the posting thread by default,
            // which here is the download's thread, not the test's.
            synchronized (seen) {
                seen.add(m.getProgress());
            }
        }
    }

    @Test
    public void apkServiceDownloadsAndHandsToInstaller() {
        // External storage is marked as mounted before the service picks its APK folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.release(2, "2.0.1", "", false, new byte[200 * 1024]);
        ProgressProbe probe = new ProgressProbe();
        EventBus.getDefault().register(probe);
        try {
            // FileDownloader runs its download service in another process; the host binds it here
            Application app = RuntimeEnvironment.getApplication();
            IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                    .onBind(new Intent());
            // bindService calls for that component get this binder, so FileDownloader runs inside
            // the test process.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
            Intent intent = new Intent(app, ApkDownloadService.class)
                    .putExtra("client_url", "http://media.example/apk/zx-2.0.1.apk")
                    .putExtra("versionName", "2.0.1");
            Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
            File apk = new File(StorageUtils.getApkDir(), "2.0.1.apk");
            // The download is done once an ACTION_VIEW intent, the hand-off to the installer, has
            // been started.
            waitFor(() -> {
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            });
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The whole 200 KiB body was written to the APK file named after the version.
            assertEquals(200 * 1024, apk.length());
            synchronized (probe.seen) {
                assertTrue(probe.seen.contains(100));
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The service has posted its notification under id 11.
            assertNotNull(shadowOf(nm).getNotification(11));
        } finally {
            // Unregistered in finally so the probe stays off the default bus even when an assert
            // fails.
            EventBus.getDefault().unregister(probe);
        }
    }
}
