package com.ixvator.zx;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.login.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the demo user's login, activities started through controllers the
 * test destroys in tearDown, clicks, the texts a screen shows and waiting on the main looper.
 */
public class ScreenTestSupport {

    /** Logs the demo user in with this password and caches the login. */
    public static LoginBean login(String password) {
        // Blocks until the first login response arrives, so the caller sees the login and the
        // cache already filled.
        LoginBean bean = new LoginModel().login("13800000001", password).toBlocking().first();
        CacheManager.getInstance().saveObject(bean);
        return bean;
    }

    /** Starts cls (with a copy of intent addressed to it, if there is one); destroy(controllers) ends it. */
    public static <T extends Activity> T start(List<ActivityController<?>> controllers, Class<T> cls, Intent intent) {
        // The caller's intent is copied before setClass, so it is never re-addressed; a null
        // intent starts cls with the default one.
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls)
                : Robolectric.buildActivity(cls, new Intent(intent).setClass(RuntimeEnvironment.getApplication(), cls));
        // Added before setup(), so an activity whose setup throws is still destroyed by
        // destroy(controllers).
        controllers.add(c);
        T a = c.setup().get();
        idle();
        return a;
    }

    public static void destroy(List<ActivityController<?>> controllers) {
        for (ActivityController<?> c : controllers) {
            // A failing destroy is swallowed so the remaining controllers are still destroyed.
            try { c.destroy(); } catch (RuntimeException ignored) { }
        }
    }

    /** Clicks go through the debouncing listeners, which re-enable on the next main-loop turn. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The last activity started in the app since the previous call, or null. */
    public static Intent lastStarted() {
        Intent last = null;
        // Drains the whole queue of started activities, so the next call only sees activities
        // started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** The next activity a starts, once it has started one. */
    public static Intent awaitStarted(Activity a) {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only read
        // effectively final locals.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void layout(View root) {
        // A fixed 1080 x 1920 window, measured EXACTLY, so layouts that depend on size behave the
        // same in every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Texts of the visible views under view, after a layout pass of the whole window. */
    public static List<String> texts(View view) {
        layout(view.getRootView());
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, including visible children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (about 10 s at most). */
    public static void await(Callable<Boolean> condition) {
        try {
            // 200 rounds with a 50 ms sleep give the 10 s limit, plus the time spent idling.
            for (int i = 0; i < 200; i++) {
                idle();
                // A null result counts as false.
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(50);
            }
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
