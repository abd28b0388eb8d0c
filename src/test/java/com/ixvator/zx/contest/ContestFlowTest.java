/*
 * Exercises the contest screens against StubServer as the logged-in seed user. Tests start
 * activities, fill forms and click, then pass each intent a screen started to the next screen
 * through next or awaitNext, which also check the target class. Server state such as applications
 * and audits builds up within a test, and server.audit changes a stored audit in the middle of
 * one. Some tests reach into Robolectric (paused frames, popup windows), RxJava scheduler hooks or
 * private fields to look at states the UI shows only briefly or only after data arrive.
 */
package com.ixvator.zx.contest;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.awaitStarted;
import static com.ixvator.zx.ScreenTestSupport.click;
import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.idle;
import static com.ixvator.zx.ScreenTestSupport.layout;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static com.ixvator.zx.ScreenTestSupport.text;
import static com.ixvator.zx.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.contest.adapter.MyContestFragmentAdapter;
import com.ixvator.zx.contest.bean.ImageInfo;
import com.ixvator.zx.contest.fragment.MyContestListFragment;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.webview.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

/** Contest screens against the replacement server, logged in as the seed user. */
@RunWith(RobolectricTestRunner.class)
public class ContestFlowTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Logs in before every test and also sets the app-wide logged-in flag directly.
        server = StubServer.start().useAsProxy();
        login("demo123456");
        AppContext.setLoggedIn(true);
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops, so their pending requests still have a
        // server to reach.
        destroy(controllers);
        server.stop();
    }

    /** List, contest page, apply, my contests, audit rejected, re-apply, under review, passed, result. */
    @Test
    public void applySeeItAuditedReapplyAndSeeTheResult() {
        ContestListActivity list = start(controllers, ContestListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.srv_contest_list);
        await(() -> texts(rows).contains("数控技能挑战赛"));
        rows.getChildAt(1).performClick();
        // next consumes the list's started intent and checks it targets the contest page before
        // that page is started with it.
        ContestWebActivity web = start(controllers, ContestWebActivity.class, next(list, ContestWebActivity.class));
        assertEquals("立即报名", text(web, R.id.mBtnApply));
        click(web.findViewById(R.id.mBtnApply));
        ContestApplyActivity apply = start(controllers, ContestApplyActivity.class, next(web, ContestApplyActivity.class));
        assertEquals("张三", text(apply, R.id.et_name));
        assertEquals(View.GONE, apply.findViewById(R.id.layout_group).getVisibility()); // a contest without groups
        click(apply.findViewById(R.id.btn_woman));
        // Opens the date picker and confirms its preselected value; the grade picker below is
        // handled the same way.
        click(apply.findViewById(R.id.tv_birthday));
        apply.findViewById(R.id.tv_confirm).performClick();
        click(apply.findViewById(R.id.tv_grade));
        apply.findViewById(R.id.tv_confirm).performClick();
        ((EditText) apply.findViewById(R.id.et_school)).setText("示范学院");
        // The confirmed date is written as yyyy/MM/dd.
        assertTrue(text(apply, R.id.tv_birthday).matches("\\d{4}/\\d{2}/\\d{2}"));
        click(apply.findViewById(R.id.tv_submit));
        // Submitting is asynchronous, so this waits for the result screen to be started.
        Intent done = awaitNext(apply, ContestApplyResultActivity.class);
        assertTrue(done.getBooleanExtra("contest_result", false));
        assertEquals("已报名", text(web, R.id.mBtnApply)); // ApplySuccessMessage reached the contest page
        ContestApplyResultActivity result = start(controllers, ContestApplyResultActivity.class, done);
        // The bottom area is shown on the result screen for a successful application.
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_bottom).getVisibility());

        MyContestActivity my = start(controllers, MyContestActivity.class, null);
        TabLayout tabs = my.findViewById(R.id.tabLayout);
        // The decor view is laid out on every poll so the tab title set after the counts arrive is
        // read; the wait ends when the first tab shows one application.
        await(() -> { layout(my.getWindow().getDecorView()); return "已报名(1)".equals(String.valueOf(tabs.getTabAt(0).getText())); });
        // Picks the list fragment whose status argument is "10".
        RecyclerView mine = myList(my, "10");
        await(() -> texts(mine).contains("数控技能挑战赛"));
        mine.getChildAt(0).performClick();
        // This one intent is reused three times to open the same application's check screen as its
        // status changes.
        Intent check = next(my, ContestCheckActivity.class);
        ContestCheckActivity rejected = start(controllers, ContestCheckActivity.class, check);
        // The first audit seen on the server is a rejection with a suggestion text.
        await(() -> "未通过".equals(text(rejected, R.id.tv_result)));
        assertEquals("报名资料不完整，请补充后重新提交", text(rejected, R.id.tv_suggest));
        click(rejected.findViewById(R.id.tv_bottom));
        Intent reapply = next(rejected, ContestApplyActivity.class);
        // The re-apply intent carries a flag that makes the form load the earlier application.
        assertTrue(reapply.getBooleanExtra("contest_reapply", false));
        ContestApplyActivity again = start(controllers, ContestApplyActivity.class, reapply);
        // The form is refilled asynchronously, so this waits for the school text before checking
        // the other fields.
        await(() -> "示范学院".equals(text(again, R.id.et_school)));
        assertTrue(((RadioButton) again.findViewById(R.id.btn_woman)).isChecked());
        assertEquals(text(apply, R.id.tv_grade), text(again, R.id.tv_grade));
        click(again.findViewById(R.id.tv_submit));
        awaitNext(again, ContestApplyResultActivity.class);

        // After resubmission the same check intent shows the application as under review.
        ContestCheckActivity review = start(controllers, ContestCheckActivity.class, check);
        await(() -> "审核中".equals(text(review, R.id.tv_result)));
        // Changes the stored audit for contest "2" on the server, so the next check screen shows
        // it as passed.
        server.audit("2", "13800000001", "20", "资料齐全");
        ContestCheckActivity passed = start(controllers, ContestCheckActivity.class, check);
        await(() -> "通过".equals(text(passed, R.id.tv_result)));
        ContestResultActivity award = start(controllers, ContestResultActivity.class, new Intent().putExtra("contest_id", "2"));
        await(() -> "很遗憾，您本次未获奖".equals(text(award, R.id.tv_contest_title)));
    }

    /** Group popup, award with its certificate and preview, and the contest's course list. */
    @Test
    public void groupSignupAwardCertificateAndCourses() {
        // Contest "1" has groups; the same intent later opens the course list, which uses the
        // course count and id extras.
        Intent open = new Intent().putExtra("contest_id", "1").putExtra("contest_pic", "/contest/1.png")
                .putExtra("contest_course_num", 2).putExtra("contest_course_id", "101");
        ContestApplyActivity apply = start(controllers, ContestApplyActivity.class, open);
        ((TextView) apply.findViewById(R.id.tv_birthday)).setText("2005/01/01");
        ((EditText) apply.findViewById(R.id.et_school)).setText("示范学院");
        click(apply.findViewById(R.id.tv_grade));
        apply.findViewById(R.id.tv_confirm).performClick();
        // groupList is a private field filled when the groups arrive; waiting on it by reflection
        // makes sure the picker has rows to show.
        await(() -> ReflectionHelpers.getField(apply, "groupList") != null);
        click(apply.findViewById(R.id.tv_group));
        // The picker is a popup window, found through the application's shadow as the latest one
        // shown.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groups = pop.findViewById(R.id.rv_groups);
        texts(pop);
        // Picks the second group row, then confirm writes its name into the form.
        groups.getChildAt(1).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("高职组", text(apply, R.id.tv_group));
        click(apply.findViewById(R.id.tv_submit));
        awaitNext(apply, ContestApplyResultActivity.class);

        ContestResultActivity award = start(controllers, ContestResultActivity.class, new Intent().putExtra("contest_id", "1"));
        // The award page for contest "1" loads asynchronously; the rank text is the first thing
        // awaited.
        await(() -> "一等奖".equals(text(award, R.id.tv_rank)));
        assertEquals("恭喜您获奖", text(award, R.id.tv_contest_title));
        assertTrue(text(award, R.id.tv_notice).contains("高职组"));
        click(award.findViewById(R.id.iv_certificate));
        // Tapping the certificate starts ImagePreviewActivity with a serializable ImageInfo extra.
        ImageInfo info = (ImageInfo) next(award, ImagePreviewActivity.class).getSerializableExtra("image_info");
        assertEquals("http://media.example/certificate/contest1.png", info.getBigImageUrl());

        ContestCourseActivity courses = start(controllers, ContestCourseActivity.class, open);
        RecyclerView rows = courses.findViewById(R.id.ct_recycler_view);
        await(() -> texts(rows).contains("Android应用开发实战"));
        assertTrue(texts(rows).contains("Java程序设计基础"));
        rows.getChildAt(1).performClick(); // row 0 is the header picture
        // The course id extra "101" ends up in the course page URL.
        assertEquals("http://portal.example/onlinelearn/app/#/courseInfo?courseId=101",
                next(courses, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void formRefusesEmptyNameAndBadPhone() {
        ContestApplyActivity apply = start(controllers, ContestApplyActivity.class, new Intent().putExtra("contest_id", "2"));
        ((EditText) apply.findViewById(R.id.et_name)).setText("");
        click(apply.findViewById(R.id.tv_submit));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_name)).setText("李四");
        ((TextView) apply.findViewById(R.id.tv_birthday)).setText("2005/01/01");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("2380000000");
        click(apply.findViewById(R.id.tv_submit));
        assertEquals("请确认手机号是否正确", ShadowToast.getTextOfLatestToast());
        // Running pending main-thread tasks first means an asynchronous start would already be
        // recorded.
        idle();
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    /** The group picker opened before the contest's groups arrive lists them once they do. */
    @Test
    public void groupPickerOpenedBeforeTheGroupsArriveListsThem() {
        // Replacing the io scheduler holds the group request back until triggerActions, so the
        // picker opens before the groups exist.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            ContestApplyActivity apply = start(controllers, ContestApplyActivity.class, new Intent().putExtra("contest_id", "1"));
            click(apply.findViewById(R.id.tv_group));
            // Releases the held request; the groups then arrive while the picker is already open.
            io.triggerActions();
            await(() -> ReflectionHelpers.getField(apply, "groupList") != null);
        } finally {
            // Reset in finally so later tests get the normal schedulers even when this one fails.
            RxJavaHooks.reset();
        }
        // The popup opened before the data must now list the groups that came in afterwards.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(pop).contains("高职组"));
    }

    /** Login restarts the contest page; when the old copy is destroyed only it leaves the page stack. */
    @Test
    public void contestPageRestartedByLoginKeepsTheNewCopyOnTheStack() {
        Intent open = new Intent().putExtra("url", "http://portal.example/competition/#/mobilePage/contest").putExtra("id", "2");
        ContestWebActivity old = start(controllers, ContestWebActivity.class, open);
        // After a login event the contest page starts a fresh copy of itself.
        EventBus.getDefault().post(new LoginSuccessMessage());
        ContestWebActivity fresh = start(controllers, ContestWebActivity.class, next(old, ContestWebActivity.class));
        // Index 0 is the old copy, the first screen this test started; destroying it must not
        // remove the fresh copy from ActivityStack.
        controllers.remove(0).destroy();
        assertTrue(com.ixvator.zx.webview.ActivityStack.activities.contains(fresh));
        assertFalse(com.ixvator.zx.webview.ActivityStack.activities.contains(old));
    }

    /** The certificate preview opens with its zoom from the thumbnail: its first frame shows a see-through picture. */
    @Test
    public void certificatePreviewPlaysItsEntryZoom() {
        ShadowChoreographer.setPaused(true); // frames wait, so the first one can be looked at
        String url = "http://media.example/certificate/contest1.png";
        ImagePreviewActivity preview = start(controllers, ImagePreviewActivity.class,
                new Intent().putExtra("image_info", new ImageInfo(100, 300, 200, 300, url, url)));
        // Dispatching pre-draw by hand runs the screen's pre-draw work while frames are paused, so
        // the entry animation stays at its start with alpha 0.
        preview.findViewById(R.id.root_view).getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0f, preview.findViewById(R.id.pv).getAlpha(), 0f);
    }

    /** A tab page the pager makes again (scrolled out and back) gets a fragment of its own, not the one already added. */
    @Test
    public void myContestTabPageMadeAgainGetsItsOwnFragment() {
        MyContestActivity my = start(controllers, MyContestActivity.class, null);
        // Asks the pager's adapter directly for the first tab's page, as the pager would when it
        // makes the page again.
        MyContestFragmentAdapter pages = (MyContestFragmentAdapter) ((ViewPager2) my.findViewById(R.id.viewpager)).getAdapter();
        assertFalse(pages.createFragment(0).isAdded());
    }

    // ---------------------------------------------------------------------------------------------

    private static RecyclerView myList(MyContestActivity a, String status) {
        // Finds the list fragment by its status argument and fails with a message naming the
        // status when none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyContestListFragment
                    && status.equals(f.getArguments().getString("bundle_key_param_competition_status"))) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no list of status " + status);
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls walk through the starts in
     * order; with none pending, getComponent fails on null.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Like next, but waits for a start that happens asynchronously.
     */
    private static Intent awaitNext(Activity a, Class<?> expected) {
        Intent intent = awaitStarted(a);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
