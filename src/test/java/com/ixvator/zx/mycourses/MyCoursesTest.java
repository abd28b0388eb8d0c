package com.ixvator.zx.mycourses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.credential.CredentialActivity;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.login.model.LoginModel;
import com.ixvator.zx.mycourses.fragment.HaveLearnedFragment;
import com.ixvator.zx.mycourses.fragment.LearningFragment;
import com.ixvator.zx.webview.WebviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** My courses (learning / learned tabs) and the certificate screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try { c.destroy(); } catch (RuntimeException ignored) { }
        }
        server.stop();
    }

    @Test
    public void tabsCountCoursesAndRowsOpenTheCoursePage() {
        saveLogin(new LoginModel().login("13800000001", "demo123456").toBlocking().first());
        MyCourseActivity a = start(MyCourseActivity.class);
        SlidingTabLayout tabs = a.findViewById(R.id.tl_msg);
        await(() -> "已学完(1)".equals(tabs.getTitleView(1).getText().toString()));
        assertEquals("正在学(2)", tabs.getTitleView(0).getText().toString());

        SwipeRecyclerView learning = list(a, LearningFragment.class);
        await(() -> texts(learning).contains("(5/12)"));
        List<String> rows = texts(learning);
        assertTrue(rows.toString(), rows.contains("Java程序设计基础") && rows.contains("PLC编程从入门到实践"));
        assertTrue(rows.toString(), rows.contains("2024-05-20") && rows.contains("2024-05-18"));
        assertTrue(texts(list(a, HaveLearnedFragment.class)).contains("计算机网络基础"));

        // pull to refresh loads page 1 again: same rows, date headers still on them
        ((LearningFragment) fragment(a, LearningFragment.class)).refreshData(true);
        await(() -> texts(learning).contains("(5/12)"));
        assertTrue(texts(learning).contains("2024-05-18"));

        learning.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://courses.example/onlinelearn/app/#/courseInfo?courseId=101", open.getStringExtra("url"));
    }

    @Test
    public void newUserSeesEmptyListsAndNoCertificate() {
        saveLogin(registerNewUser());
        MyCourseActivity a = start(MyCourseActivity.class);
        await(() -> fragment(a, LearningFragment.class).getView().findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE
                && fragment(a, HaveLearnedFragment.class).getView().findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        SlidingTabLayout tabs = a.findViewById(R.id.tl_msg);
        assertEquals("正在学(0)", tabs.getTitleView(0).getText().toString());
        assertEquals("已学完(0)", tabs.getTitleView(1).getText().toString());

        CredentialActivity c = start(CredentialActivity.class);
        await(() -> c.findViewById(R.id.rl_credential_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.rl_credential_info).getVisibility());
    }

    @Test
    public void certificateShowsItsTextHoursNumberSchoolAndDate() {
        saveLogin(new LoginModel().login("13800000001", "demo123456").toBlocking().first());
        CredentialActivity c = start(CredentialActivity.class);
        await(() -> c.findViewById(R.id.rl_credential_info).getVisibility() == View.VISIBLE);
        assertEquals("信息技术 结业证书", text(c, R.id.tv_credential_type));
        assertTrue(text(c, R.id.tv_credential_info), text(c, R.id.tv_credential_info).startsWith("张三，男，身份证号 110101199001011234"));
        assertTrue(text(c, R.id.tv_credential_info).contains("于 2024 年 04 月 30 日完成 信息技术"));
        assertEquals("技能理论：48.5 学时", text(c, R.id.tv_skill_time));
        assertEquals("NO.ZX2024000123", text(c, R.id.tv_credential_num));
        assertEquals("示范职业技术学院", text(c, R.id.tv_school_name));
        assertEquals("2024 年 05 月 06 日", text(c, R.id.tv_time));
    }

    @Test
    public void refusedTokenShowsTheMessageAndOpensLogin() {
        LoginBean stale = new LoginBean();
        stale.setToken("expired-token");
        saveLogin(stale);
        MyCourseActivity a = start(MyCourseActivity.class);
        await(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("正在学(0)", ((SlidingTabLayout) a.findViewById(R.id.tl_msg)).getTitleView(0).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    private LoginBean registerNewUser() {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("operationFlag", 1);
        UcApi.getInstance().request(UcApi.create(UserApi.class).sendMobileCode(RequestBodies.create(body))).toBlocking().first();
        body.put("password", "secret123");
        body.put("captcha", server.lastCode(mobile));
        return UcApi.getInstance().request(UcApi.create(UserApi.class).registerByMobile(RequestBodies.create(body))).toBlocking().first();
    }

    private static void saveLogin(LoginBean bean) {
        CacheManager.getInstance().saveObject(bean);
    }

    private <T extends Activity> T start(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls);
        controllers.add(c);
        T a = c.setup().get();
        idle();
        return a;
    }

    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static SwipeRecyclerView list(FragmentActivity a, Class<? extends Fragment> cls) {
        return fragment(a, cls).getView().findViewById(R.id.swipe_recycler_view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of the visible rows, after a layout pass of the whole screen. */
    static List<String> texts(View list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(list, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                idle();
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
