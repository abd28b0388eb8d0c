/*
 * Drives MyCourseActivity and CredentialActivity under Robolectric, with a StubServer set up as
 * the proxy before each test and every started activity destroyed after it. Tests either log in
 * through ScreenTestSupport or put a LoginBean straight into CacheManager, then poll the UI with
 * await. They cover course counts in the tab titles, progress and date texts in the learning list,
 * and refresh and paged load-more after a failure. They also cover empty lists and an empty
 * certificate for a newly registered user, a filled certificate, and an expired token.
 * registerNewUser goes through UcApi and reads the sent code back from the server.
 */
package com.ixvator.zx.mycourses;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.fragment;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static com.ixvator.zx.ScreenTestSupport.text;
import static com.ixvator.zx.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.network.UcApi;
import com.ixvator.network.log.RequestBodies;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.CredentialBean;
import com.ixvator.zx.bean.LearningBean;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.credential.CredentialActivity;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.mycourses.fragment.HaveLearnedFragment;
import com.ixvator.zx.mycourses.fragment.LearningFragment;
import com.ixvator.zx.webview.WebviewActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My courses (learning / learned tabs) and the certificate screen against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    /**
     * A new server is started for each test. registerNewUser also reads sent codes from it with
     * lastCode.
     */
    private StubServer server;
    /**
     * Every activity started through start is kept here so that tearDown can destroy it before the
     * server stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
    }

    @After
    public void tearDown() {
        destroy(controllers);
        server.stop();
    }

    @Test
    public void tabsCountCoursesAndRowsOpenTheCoursePage() {
        login("demo123456");
        MyCourseActivity a = start(controllers, MyCourseActivity.class, null);
        SlidingTabLayout tabs = a.findViewById(R.id.tl_msg);
        // The learned tab's title is polled until it shows its count; the learning tab's title is
        // then asserted without waiting.
        await(() -> "已学完(1)".equals(tabs.getTitleView(1).getText().toString()));
        assertEquals("正在学(2)", tabs.getTitleView(0).getText().toString());

        SwipeRecyclerView learning = list(a, LearningFragment.class);
        // Waiting for this progress text means the learning rows have been bound.
        await(() -> texts(learning).contains("(5/12)"));
        List<String> rows = texts(learning);
        assertTrue(rows.toString(), rows.contains("Java程序设计基础") && rows.contains("PLC编程从入门到实践"));
        // The dates appear as texts in the list beside the rows, so the two learning courses show
        // two different dates.
        assertTrue(rows.toString(), rows.contains("2024-05-20") && rows.contains("2024-05-18"));
        // The learned list is not awaited here. It is checked once the learning list has loaded.
        assertTrue(texts(list(a, HaveLearnedFragment.class)).contains("计算机网络基础"));

        // pull to refresh loads page 1 again: same rows, date headers still on them
        ((LearningFragment) fragment(a, LearningFragment.class)).refreshData(true);
        // Waiting for the progress text again and then finding the second date shows that the
        // refresh kept the date texts.
        await(() -> texts(learning).contains("(5/12)"));
        assertTrue(texts(learning).contains("2024-05-18"));

        // The first row is course 101, and its click opens that course's page by exact url.
        learning.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://courses.example/onlinelearn/app/#/courseInfo?courseId=101", open.getStringExtra("url"));
    }

    @Test
    public void courseNotStartedAndLoadMoreAfterAFailedOne() throws Exception {
        login("demo123456");
        MyCourseActivity a = start(controllers, MyCourseActivity.class, null);
        LearningFragment f = (LearningFragment) fragment(a, LearningFragment.class);
        SwipeRecyclerView learning = list(a, LearningFragment.class);
        await(() -> texts(learning).contains("(5/12)"));

        // a course not started yet comes with no learning date
        LearningBean.ContentBean waiting = new LearningBean.ContentBean();
        // showLearning is called directly with a one-record page, so no request is involved.
        waiting.setCourseName("数控车床操作");
        LearningBean page = new LearningBean();
        // A mutable ArrayList is passed rather than the immutable singleton list itself.
        page.setRecords(new ArrayList<>(Collections.singletonList(waiting)));
        f.showLearning(page);
        assertTrue(texts(learning).contains("待学习"));

        // pages of one course: a load-more fails (no server), the next one brings page 2
        Field size = LearningFragment.class.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(f, 1);
        // refreshData(true) reloads page 1 at one row per page, replacing the waiting row with the
        // first course.
        f.refreshData(true);
        await(() -> texts(learning).contains("Java程序设计基础"));
        ShadowToast.reset();
        // Pointing the https proxy at port 1 makes the next load-more fail. The toast was reset
        // first, so the wait sees only this failure.
        System.setProperty("https.proxyPort", "1");
        f.refreshData(false);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // With the proxy back on the server, the next load-more has to ask for page 2 again, whose
        // only row is the second course.
        server.useAsProxy();
        f.refreshData(false);
        await(() -> texts(learning).contains("PLC编程从入门到实践"));
    }

    @Test
    public void newUserSeesEmptyListsAndNoCertificate() {
        // A just-registered account has no courses or certificate, which is what this test relies
        // on.
        saveLogin(registerNewUser());
        MyCourseActivity a = start(controllers, MyCourseActivity.class, null);
        // Both no-data layouts are polled in one condition, because the two lists load
        // independently.
        await(() -> fragment(a, LearningFragment.class).getView().findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE
                && fragment(a, HaveLearnedFragment.class).getView().findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
        SlidingTabLayout tabs = a.findViewById(R.id.tl_msg);
        assertEquals("正在学(0)", tabs.getTitleView(0).getText().toString());
        assertEquals("已学完(0)", tabs.getTitleView(1).getText().toString());

        // A second screen is started in the same test. With no certificate, only the no-data
        // layout is visible.
        CredentialActivity c = start(controllers, CredentialActivity.class, null);
        await(() -> c.findViewById(R.id.rl_credential_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.findViewById(R.id.rl_credential_info).getVisibility());

        CredentialBean unfinished = new CredentialBean();
        unfinished.setRealName("李四");
        unfinished.setMajorClassName("机电一体化");
        // This certificate has a name and a major but no completion date, so the year, month and
        // day labels appear with blanks between them.
        c.showCredential(unfinished);
        assertTrue(text(c, R.id.tv_credential_info), text(c, R.id.tv_credential_info).contains("于  年  月  日完成 机电一体化"));
    }

    @Test
    public void certificateShowsItsTextHoursNumberSchoolAndDate() {
        login("demo123456");
        CredentialActivity c = start(controllers, CredentialActivity.class, null);
        // The info layout becomes visible once the certificate arrives. Every field is then
        // checked against the server's data.
        await(() -> c.findViewById(R.id.rl_credential_info).getVisibility() == View.VISIBLE);
        assertEquals("信息技术 结业证书", text(c, R.id.tv_credential_type));
        // The id number appears in full here, unlike the masked one on the profile screen.
        assertTrue(text(c, R.id.tv_credential_info), text(c, R.id.tv_credential_info).startsWith("张三，男，身份证号 110101199001011234"));
        assertTrue(text(c, R.id.tv_credential_info).contains("于 2024 年 04 月 30 日完成 信息技术"));
        assertEquals("技能理论：48.5 学时", text(c, R.id.tv_skill_time));
        assertEquals("NO.ZX2024000123", text(c, R.id.tv_credential_num));
        assertEquals("示范职业技术学院", text(c, R.id.tv_school_name));
        assertEquals("2024 年 05 月 06 日", text(c, R.id.tv_time));
    }

    @Test
    public void refusedTokenShowsTheMessageAndOpensLogin() {
        // The bean is saved directly instead of through login, so the server refuses its token.
        LoginBean stale = new LoginBean();
        stale.setToken("expired-token");
        saveLogin(stale);
        MyCourseActivity a = start(controllers, MyCourseActivity.class, null);
        await(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // With the request refused, the learning tab's title still shows a count of zero.
        assertEquals("正在学(0)", ((SlidingTabLayout) a.findViewById(R.id.tl_msg)).getTitleView(0).getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    private LoginBean registerNewUser() {
        // Gives a random 11-digit number starting with 139. The suffix runs from 10000000 to
        // 10000000+89999998=99999998, always 8 digits, so repeated runs rarely reuse a mobile.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        Map<String, Object> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("operationFlag", 1);
        // toBlocking().first() waits for the send, so the server has a code for this mobile before
        // lastCode reads it.
        UcApi.getInstance().request(UcApi.create(UserApi.class).sendMobileCode(RequestBodies.create(body))).toBlocking().first();
        body.put("password", "secret123");
        // The same body map, now with a password and the code the server recorded for this mobile,
        // registers the account. The returned LoginBean is what the test caches.
        body.put("captcha", server.lastCode(mobile));
        return UcApi.getInstance().request(UcApi.create(UserApi.class).registerByMobile(RequestBodies.create(body))).toBlocking().first();
    }

    private static void saveLogin(LoginBean bean) {
        // Caches the bean as the current login, so screens started afterwards send its token.
        CacheManager.getInstance().saveObject(bean);
    }

    private static SwipeRecyclerView list(FragmentActivity a, Class<? extends Fragment> cls) {
        // The id here is swipe_recycler_view, not the recycler_view id that the message screens
        // use.
        return fragment(a, cls).getView().findViewById(R.id.swipe_recycler_view);
    }
}
