/*
 * Drives MainActivity's Home, Course and Mine tabs under Robolectric, with a StubServer answering
 * the app's requests, and checks what each tab shows, which activity a tap starts and how popups,
 * refresh, login and logout change the screen. Each test launches the activity itself through
 * start(), and tearDown runs it down through the lifecycle before stopping the server. Started
 * activities are read with lastStarted, which drains the application's queue and returns the
 * newest entry, so a bare call before a click discards earlier starts. Waiting is done by polling
 * until a condition holds, because the tabs load their data asynchronously.
 */
package com.ixvator.zx;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvator.baselibrary.util.AppDataPrefs;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.adapter.CourseAdapter;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.contest.ContestListActivity;
import com.ixvator.zx.contest.ContestWebActivity;
import com.ixvator.zx.contest.MyContestActivity;
import com.ixvator.zx.credential.CredentialActivity;
import com.ixvator.zx.fragment.CourseFragment;
import com.ixvator.zx.fragment.HomeFragment;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.message.MessageActivity;
import com.ixvator.zx.mine.AboutUsActivity;
import com.ixvator.zx.mine.MineFragment;
import com.ixvator.zx.mine.model.MineModel;
import com.ixvator.zx.mycourses.MyCourseActivity;
import com.ixvator.zx.personal.PersonalActivity;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.webview.WebviewActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixvator.zx.MainTest.click;
import static com.ixvator.zx.MainTest.clickRow;
import static com.ixvator.zx.MainTest.field;
import static com.ixvator.zx.MainTest.fragment;
import static com.ixvator.zx.MainTest.login;
import static com.ixvator.zx.MainTest.screen;
import static com.ixvator.zx.MainTest.settle;
import static com.ixvator.zx.MainTest.waitFor;
import static com.ixvator.zx.ScreenTestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home, Course and Mine tabs as MainActivity shows them, with data from the backend
 * replacement server (MainTest's set-up and helpers).
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Started fresh for every test in setUp, before any activity exists, so the first requests a
     * tab makes already reach it.
     */
    StubServer server;
    /**
     * Stays null until start() assigns it; tearDown checks for null so that it has nothing to end
     * when a test never launched the activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        // The server must be in place before start(), because the tabs begin loading as soon as
        // MainActivity is set up.
        server = StubServer.start().useAsProxy();
    }

    @After
    public void tearDown() {
        // Runs the lifecycle down in order (pause, stop, destroy) so the fragments release their
        // work before the server goes away.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    void start() {
        // MainActivity is reached through the controller, so tearDown can later end the same
        // instance that the tests inspect.
        controller = MainTest.launch();
        main = controller.get();
    }

    /**
     * Only the newest start since the previous drain is checked; if nothing was started,
     * lastStarted returns null and getComponent throws, which fails the test.
     */
    private static void assertStarted(Class<?> cls) {
        Intent i = lastStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /** A pull on the refresh layout, as the user's gesture ends it. */
    private static void pull(SwipeRefreshLayout layout) {
        // setRefreshing only shows the spinner and does not call the listener, so the private
        // listener is read reflectively and called by hand, as a completed gesture would call it.
        layout.setRefreshing(true);
        SwipeRefreshLayout.OnRefreshListener listener = field(layout, "mListener");
        listener.onRefresh();
        // The fragment clears the spinner when its reload ends, so once this returns the refreshed
        // data is on screen.
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void homeSections() {
        start();
        View home = fragment(main, HomeFragment.class).getView();
        // Both the course section title and the contest name come from the server, so this waits
        // until both requests have answered.
        waitFor(() -> screen(home).contains("精品课程") && screen(home).contains("职业技能大赛（软件开发赛项）"));
        // While nobody is logged in, the my-courses block stays hidden; login() further down makes
        // it visible.
        assertEquals(View.GONE, home.findViewById(R.id.layoutMineCourse).getVisibility());
        assertTrue(screen(home).contains("Java程序设计基础"));

        // banners: a tap opens the banner's page
        Banner banner = home.findViewById(R.id.banner);
        // The server sends three banners; getRealCount counts them without the extra items that
        // the looping adapter adds.
        waitFor(() -> banner.getRealCount() == 3);
        banner.stop(); // no auto-play from here on; item 1 is the first banner of the loop
        banner.setCurrentItem(1, false);
        // The first child of a ViewPager2 is its internal RecyclerView, so a page view can be
        // looked up by its adapter position.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()) != null);
        // Drains earlier starts so that the next lastStarted returns only what the banner tap
        // opened.
        lastStarted();
        click(pages.getLayoutManager().findViewByPosition(banner.getCurrentItem()));
        Intent page = lastStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The first banner links to course 101, the same course that the first card opens below.
        assertTrue(page.getStringExtra("url").endsWith("courseId=101"));

        // 换一批: page 2 of 2, then back to page 1
        click(home.findViewById(R.id.lGoodMore));
        // The second page shows the PLC course in place of the Java one; a second tap wraps back
        // to the first page.
        waitFor(() -> screen(home).contains("PLC编程从入门到实践") && !screen(home).contains("Java程序设计基础"));
        click(home.findViewById(R.id.lGoodMore));
        waitFor(() -> screen(home).contains("Java程序设计基础"));

        // cards and "more" links
        clickRow(home.findViewById(R.id.rvGood), 0, R.id.cl_course);
        assertTrue(lastStarted().getStringExtra("url").endsWith("courseId=101"));
        clickRow(home.findViewById(R.id.rvContest), 0, 0);
        Intent contest = lastStarted();
        assertEquals(ContestWebActivity.class.getName(), contest.getComponent().getClassName());
        // The contest id travels as a String extra, not as an int.
        assertEquals("1", contest.getStringExtra("id"));
        click(home.findViewById(R.id.tvContestMore));
        assertStarted(ContestListActivity.class);

        // logged in: my courses, and pull to refresh
        login();
        waitFor(() -> home.findViewById(R.id.layoutMineCourse).getVisibility() == View.VISIBLE);
        RecyclerView mine = home.findViewById(R.id.rvMine);
        // The signed-in user has two courses, and waiting on the text as well makes sure the rows
        // are bound, not only counted.
        waitFor(() -> mine.getAdapter().getItemCount() == 2 && screen(mine).contains("PLC编程从入门到实践"));
        click(home.findViewById(R.id.tvMyMore));
        assertStarted(MyCourseActivity.class);
        pull(home.findViewById(R.id.swipe_refresh_layout));
        // After a refresh the sections are reloaded rather than left empty.
        assertTrue(screen(home).contains("精品课程"));
    }

    @Test
    public void homeShowsCachedJsonWhenServerIsDown() {
        // Preference keys that hold the home screen's last JSON answers; they are filled before
        // launch and the server is stopped, so only this cache can supply what the screen shows.
        String[] keys = {"pref_key_good_2_", "pref_key_banner_2_", "pref_key_my_contest_2_"};
        AppDataPrefs prefs = AppDataPrefs.getInstance();
        prefs.putValue(keys[0], "{\"name\":\"缓存精品\",\"pages\":1,\"courseList\":[{\"courseId\":\"9\",\"courseName\":\"缓存课程\",\"freeFlag\":0}]}");
        // A single cached banner, which is why getRealCount is expected to be 1 further down.
        prefs.putValue(keys[1], "[{\"bannerName\":\"缓存横幅\",\"bannerPath\":\"/banner/c.png\"}]");
        prefs.putValue(keys[2], "[{\"id\":\"7\",\"name\":\"缓存竞赛\",\"competitionState\":1}]");
        server.stop();
        try {
            start();
            View home = fragment(main, HomeFragment.class).getView();
            waitFor(() -> screen(home).contains("缓存精品") && screen(home).contains("缓存课程")
                    && screen(home).contains("缓存竞赛"));
            SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh_layout);
            waitFor(() -> !refresh.isRefreshing()); // the contest request failed
            assertEquals(1, ((Banner) home.findViewById(R.id.banner)).getRealCount());
            click(home.findViewById(R.id.lGoodMore)); // fails too; the cached page stays
            // Gives the failed page request time to come back before checking that the cached
            // course is still listed.
            settle(1000);
            assertTrue(screen(home).contains("缓存课程"));
        } finally {
            // Runs even when an assertion fails, and blanks the keys so that later tests do not
            // find cached data.
            for (String key : keys) prefs.putValue(key, "");
        }
    }

    @Test
    public void courseCentre() {
        start();
        click(main.mRbIndexCourse);
        CourseFragment course = fragment(main, CourseFragment.class);
        View root = course.getView();
        // The adapter is read reflectively because the rows are checked through its data rather
        // than through the views.
        CourseAdapter rows = field(course, "courseAdapter");
        RecyclerView list = root.findViewById(R.id.rl_layout);
        // The first page of the unfiltered list holds 8 courses.
        waitFor(() -> rows.getItemCount() == 8);
        course.loadCourses(false); // load-more: page 2 is empty, the 8 rows stay
        settle(1000);
        assertEquals(8, rows.getItemCount());
        pull(root.findViewById(R.id.swipe_refresh_layout));
        // A refresh reloads page 1, so the count stays at 8 and does not grow to 16.
        assertEquals(8, rows.getItemCount());

        // search by name, then close the search box
        click(root.findViewById(R.id.iv_search));
        EditText search = root.findViewById(R.id.et_search);
        search.setText("Java");
        // Sends the keyboard's search action, which runs the search in the same way as the key on
        // a soft keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getItemCount() == 1 && rows.getData().get(0).getCourseName().equals("Java程序设计基础"));
        click(root.findViewById(R.id.iv_back));
        // Closing the search box drops the name filter and brings back all 8 rows.
        waitFor(() -> rows.getItemCount() == 8);

        // category: 信息技术 > 软件开发 > 全部; the popup dims the content and the tab bar
        click(root.findViewById(R.id.action_category));
        PopupWindow category = field(course, "categoryPopup");
        assertTrue(category.isShowing());
        // A foreground with non-zero alpha is the dimming layer; it covers both the tab bar and
        // the content.
        assertTrue(main.mIndexBg.getForeground().getAlpha() > 0);
        assertTrue(((ViewGroup) root.findViewById(R.id.fl_content)).getForeground().getAlpha() > 0);
        clickRow(category.getContentView().findViewById(R.id.rl_first), 1, 0);
        clickRow(category.getContentView().findViewById(R.id.rl_second), 1, 0);
        clickRow(category.getContentView().findViewById(R.id.rl_third), 0, 0);
        // Picking the third level closes the popup and sets the tab bar's dim alpha back to 0.
        assertFalse(category.isShowing());
        assertEquals(0, main.mIndexBg.getForeground().getAlpha());
        // The label shows the second-level name, since the third-level pick was the catch-all
        // entry.
        assertEquals("软件开发", ((TextView) root.findViewById(R.id.tv_action_category)).getText().toString());
        waitFor(() -> rows.getItemCount() == 2);

        // sort: 价格最高
        click(root.findViewById(R.id.action_sort));
        PopupWindow sort = field(course, "sortPopup");
        // Row 4 of the sort list is 价格最高; after sorting, the Android course comes first.
        clickRow(sort.getContentView().findViewById(R.id.rl_sort), 4, 0);
        assertEquals("价格最高", ((TextView) root.findViewById(R.id.tv_action_sort)).getText().toString());
        waitFor(() -> rows.getItemCount() == 2 && rows.getData().get(0).getCourseName().equals("Android应用开发实战"));

        // filter: 付费 only, confirm
        click(root.findViewById(R.id.action_filter));
        PopupWindow filter = field(course, "filterPopup");
        RecyclerView groups = filter.getContentView().findViewById(R.id.rl_filter);
        // Filter groups are bound lazily, so the test waits for group 2 to exist before it touches
        // the tag inside it.
        waitFor(() -> groups.findViewHolderForAdapterPosition(2) != null);
        ViewGroup fee = groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tag_flow_layout);
        click(fee.getChildAt(0));
        // Confirming applies the picked tags and closes the popup; the list then reloads with only
        // one course.
        click(filter.getContentView().findViewById(R.id.btn_filter_confirm));
        assertFalse(filter.isShowing());
        waitFor(() -> rows.getItemCount() == 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("付费", ((TextView) row.findViewById(R.id.tv_free_price)).getText().toString());

        // a row opens its course page
        lastStarted();
        click(row.findViewById(R.id.cl_course));
        Intent page = lastStarted();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The only paid course is 102, which differs from the free course 101 that the home screen
        // opened.
        assertTrue(page.getStringExtra("url").endsWith("courseId=102"));
    }

    @Test
    public void courseFilterLeftUnconfirmedAndLoadMoreAfterAFailedOne() {
        start();
        click(main.mRbIndexCourse);
        CourseFragment course = fragment(main, CourseFragment.class);
        View root = course.getView();
        CourseAdapter rows = field(course, "courseAdapter");
        waitFor(() -> rows.getItemCount() == 8);

        // 付费 picked, the popup closed unconfirmed, then reopened and confirmed: no fee filter
        click(root.findViewById(R.id.action_filter));
        PopupWindow filter = field(course, "filterPopup");
        RecyclerView groups = filter.getContentView().findViewById(R.id.rl_filter);
        waitFor(() -> groups.findViewHolderForAdapterPosition(2) != null);
        click(((ViewGroup) groups.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tag_flow_layout)).getChildAt(0));
        // Dismissing without confirming should drop the pick, and the 8 rows after the later
        // confirm show that it did.
        filter.dismiss();
        click(root.findViewById(R.id.action_filter));
        click(filter.getContentView().findViewById(R.id.btn_filter_confirm));
        settle(1000);
        assertEquals(8, rows.getItemCount());

        // a load-more fails (no server); the next one asks for page 2 again
        System.setProperty("https.proxyPort", "1");
        course.loadCourses(false);
        // A failed load-more brings pageNum back to 1, so the page number is not skipped.
        waitFor(() -> (int) field(course, "pageNum") == 1);
        server.useAsProxy();
        course.loadCourses(false);
        // Read right after the call without waiting, so the page number is raised from 1 to 2 as
        // soon as the load starts.
        assertEquals(2, (int) field(course, "pageNum"));
    }

    @Test
    public void mineTabWithACachedLoginWithoutData() {
        start();
        // A login that has a token but no user data, stored directly in the cache together with
        // the logged-in flag.
        LoginBean bare = new LoginBean();
        bare.setToken("token-only");
        CacheManager.getInstance().saveObject(bare);
        AppContext.setLoggedIn(true);
        click(main.mRbIndexMine);
        // With no user data, the Mine tab must still open and be visible.
        assertTrue(fragment(main, MineFragment.class).isVisible());
    }

    @Test
    public void mineTab() {
        start();
        // The bean is kept so that its token can be compared after the cached login has been
        // rewritten.
        LoginBean bean = login();
        click(main.mRbIndexMine);
        View mine = fragment(main, MineFragment.class).getView();
        assertEquals("demo", ((TextView) mine.findViewById(R.id.tv_account)).getText().toString());
        ImageView head = mine.findViewById(R.id.iv_headpic);
        // With the demo user's data the default head picture is the girl resource; the 1016
        // message with value "20" switches it to the boy resource.
        assertEquals(R.mipmap.img_headpic_gril, shadowOf(head.getDrawable()).getCreatedFromResId());
        EventBus.getDefault().post(new ModifyInfoMessage(1016, "20"));
        assertEquals(R.mipmap.img_headpic_boy, shadowOf(head.getDrawable()).getCreatedFromResId());
        EventBus.getDefault().post(new ModifyInfoMessage(1009, "/photo/me.png"));
        assertEquals("/photo/me.png", CacheManager.getInstance().getObject(LoginBean.class).getData().getPhoto());
        // Writing the new photo into the cache keeps the rest of the login, including the token.
        assertEquals(bean.getToken(), CacheManager.getInstance().getObject(LoginBean.class).getToken());

        lastStarted();
        click(mine.findViewById(R.id.btn_person));
        assertStarted(PersonalActivity.class);
        click(mine.findViewById(R.id.iv_message));
        assertStarted(MessageActivity.class);
        click(mine.findViewById(R.id.btn_contest));
        assertStarted(MyContestActivity.class);
        click(mine.findViewById(R.id.btn_credential));
        assertStarted(CredentialActivity.class);
        click(mine.findViewById(R.id.btn_about_us));
        assertStarted(AboutUsActivity.class);
        // Robolectric records started activities but does not launch them, so AboutUsActivity is
        // built separately here to check its screen and its back button.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(screen(about.getWindow().getDecorView()).contains("关于我们"));
        click(about.findViewById(R.id.iv_back));
        assertTrue(about.isFinishing());
        click(mine.findViewById(R.id.btn_coming_soon));
        assertEquals("功能尚未开发,敬请期待!", ShadowToast.getTextOfLatestToast());

        // call service: confirm, permission, dial
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(mine.findViewById(R.id.btn_call_service));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(screen(call.getWindow().getDecorView()).contains("拨打客服电话4000000000"));
        click(call.findViewById(R.id.tv_positive));
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // logout: the server logs out, then 1007 returns to home logged out
        click(mine.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(() -> !AppContext.isLoggedIn());
        // Logging out sends the user back to the home tab.
        assertTrue(main.mRbIndexHome.isChecked());
    }

    @Test
    public void mineLogoutRefusedShowsMessageAndLogin() {
        start();
        login();
        click(main.mRbIndexMine);
        View mine = fragment(main, MineFragment.class).getView();
        // Ends the session on the server directly, so the app's own logout request is refused
        // afterwards.
        new MineModel().logout().toBlocking().first(); // the session ends on the server
        lastStarted();
        click(mine.findViewById(R.id.btn_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive));
        waitFor(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertStarted(LoginActivity.class);
        // A refused logout does not clear the local logged-in flag; the app instead shows the
        // expiry message and starts LoginActivity.
        assertTrue(AppContext.isLoggedIn());
    }
}
