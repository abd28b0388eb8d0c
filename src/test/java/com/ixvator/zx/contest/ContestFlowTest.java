package com.ixvator.zx.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.contest.bean.ImageInfo;
import com.ixvator.zx.contest.fragment.MyContestListFragment;
import com.ixvator.zx.login.model.LoginModel;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.webview.WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Contest screens against the replacement server, logged in as the seed user. */
@RunWith(RobolectricTestRunner.class)
public class ContestFlowTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
        CacheManager.getInstance().saveObject(new LoginModel().login("13800000001", "demo123456").toBlocking().first());
        AppContext.setDebugMode(true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            try { c.destroy(); } catch (RuntimeException ignored) { }
        }
        server.stop();
    }

    /** List, contest page, apply, my contests, audit rejected, re-apply, under review, passed, result. */
    @Test
    public void applySeeItAuditedReapplyAndSeeTheResult() {
        ContestListActivity list = start(ContestListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.srv_contest_list);
        await(() -> texts(rows).contains("数控技能挑战赛"));
        rows.getChildAt(1).performClick();
        ContestWebActivity web = start(ContestWebActivity.class, next(list, ContestWebActivity.class));
        assertEquals("立即报名", text(web, R.id.mBtnApply));
        click(web.findViewById(R.id.mBtnApply));
        ContestApplyActivity apply = start(ContestApplyActivity.class, next(web, ContestApplyActivity.class));
        assertEquals("张三", text(apply, R.id.et_name));
        click(apply.findViewById(R.id.btn_woman));
        click(apply.findViewById(R.id.tv_birthday));
        apply.findViewById(R.id.tv_confirm).performClick();
        click(apply.findViewById(R.id.tv_grade));
        apply.findViewById(R.id.tv_confirm).performClick();
        ((EditText) apply.findViewById(R.id.et_school)).setText("示范学院");
        assertTrue(text(apply, R.id.tv_birthday).matches("\\d{4}/\\d{2}/\\d{2}"));
        click(apply.findViewById(R.id.tv_submit));
        Intent done = awaitNext(apply, ContestApplyResultActivity.class);
        assertTrue(done.getBooleanExtra("contest_result", false));
        assertEquals("已报名", text(web, R.id.mBtnApply)); // ApplySuccessMessage reached the contest page
        ContestApplyResultActivity result = start(ContestApplyResultActivity.class, done);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_bottom).getVisibility());

        MyContestActivity my = start(MyContestActivity.class, null);
        TabLayout tabs = my.findViewById(R.id.tabLayout);
        await(() -> { layout(my); return "已报名(1)".equals(String.valueOf(tabs.getTabAt(0).getText())); });
        RecyclerView mine = myList(my, "10");
        await(() -> texts(mine).contains("数控技能挑战赛"));
        mine.getChildAt(0).performClick();
        Intent check = next(my, ContestCheckActivity.class);
        ContestCheckActivity rejected = start(ContestCheckActivity.class, check);
        await(() -> "未通过".equals(text(rejected, R.id.tv_result)));
        assertEquals("报名资料不完整，请补充后重新提交", text(rejected, R.id.tv_suggest));
        click(rejected.findViewById(R.id.tv_bottom));
        Intent reapply = next(rejected, ContestApplyActivity.class);
        assertTrue(reapply.getBooleanExtra("contest_reapply", false));
        ContestApplyActivity again = start(ContestApplyActivity.class, reapply);
        await(() -> "示范学院".equals(text(again, R.id.et_school)));
        assertTrue(((RadioButton) again.findViewById(R.id.btn_woman)).isChecked());
        assertEquals(text(apply, R.id.tv_grade), text(again, R.id.tv_grade));
        click(again.findViewById(R.id.tv_submit));
        awaitNext(again, ContestApplyResultActivity.class);

        ContestCheckActivity review = start(ContestCheckActivity.class, check);
        await(() -> "审核中".equals(text(review, R.id.tv_result)));
        server.audit("2", "13800000001", "20", "资料齐全");
        ContestCheckActivity passed = start(ContestCheckActivity.class, check);
        await(() -> "通过".equals(text(passed, R.id.tv_result)));
        ContestResultActivity award = start(ContestResultActivity.class, new Intent().putExtra("contest_id", "2"));
        await(() -> "很遗憾，您本次未获奖".equals(text(award, R.id.tv_contest_title)));
    }

    /** Group popup, award with its certificate and preview, and the contest's course list. */
    @Test
    public void groupSignupAwardCertificateAndCourses() {
        Intent open = new Intent().putExtra("contest_id", "1").putExtra("contest_pic", "/contest/1.png")
                .putExtra("contest_course_num", 2).putExtra("contest_course_id", "101");
        ContestApplyActivity apply = start(ContestApplyActivity.class, open);
        ((TextView) apply.findViewById(R.id.tv_birthday)).setText("2005/01/01");
        ((EditText) apply.findViewById(R.id.et_school)).setText("示范学院");
        click(apply.findViewById(R.id.tv_grade));
        apply.findViewById(R.id.tv_confirm).performClick();
        await(() -> ReflectionHelpers.getField(apply, "groupList") != null);
        click(apply.findViewById(R.id.tv_group));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView groups = pop.findViewById(R.id.rv_groups);
        texts(pop);
        groups.getChildAt(1).performClick();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("高职组", text(apply, R.id.tv_group));
        click(apply.findViewById(R.id.tv_submit));
        awaitNext(apply, ContestApplyResultActivity.class);

        ContestResultActivity award = start(ContestResultActivity.class, new Intent().putExtra("contest_id", "1"));
        await(() -> "一等奖".equals(text(award, R.id.tv_rank)));
        assertEquals("恭喜您获奖", text(award, R.id.tv_contest_title));
        assertTrue(text(award, R.id.tv_notice).contains("高职组"));
        click(award.findViewById(R.id.iv_certificate));
        ImageInfo info = (ImageInfo) next(award, ImagePreviewActivity.class).getSerializableExtra("image_info");
        assertEquals("http://media.example/certificate/contest1.png", info.getBigImageUrl());

        ContestCourseActivity courses = start(ContestCourseActivity.class, open);
        RecyclerView rows = courses.findViewById(R.id.ct_recycler_view);
        await(() -> texts(rows).contains("Android应用开发实战"));
        assertTrue(texts(rows).contains("Java程序设计基础"));
        rows.getChildAt(1).performClick(); // row 0 is the header picture
        assertEquals("http://portal.example/onlinelearn/app/#/courseInfo?courseId=101",
                next(courses, WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void formRefusesEmptyNameAndBadPhone() {
        ContestApplyActivity apply = start(ContestApplyActivity.class, new Intent().putExtra("contest_id", "2"));
        ((EditText) apply.findViewById(R.id.et_name)).setText("");
        click(apply.findViewById(R.id.tv_submit));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_name)).setText("李四");
        ((TextView) apply.findViewById(R.id.tv_birthday)).setText("2005/01/01");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("2380000000");
        click(apply.findViewById(R.id.tv_submit));
        assertEquals("请确认手机号是否正确", ShadowToast.getTextOfLatestToast());
        idle();
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        T a = c.setup().get();
        idle();
        return a;
    }

    private static RecyclerView myList(MyContestActivity a, String status) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyContestListFragment
                    && status.equals(f.getArguments().getString("bundle_key_param_competition_status"))) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no list of status " + status);
    }

    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent awaitNext(Activity a, Class<?> expected) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        idle(); // butterknife drops a second bound click until the main looper has run
    }

    private static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Texts of the shown rows, after a layout pass of the whole window. */
    private static List<String> texts(View view) {
        layout(view.getRootView());
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) {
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
