/*
 * Drives MessageActivity under Robolectric against a StubServer set up as the proxy.
 * ScreenTestSupport helpers log in, start activities into the shared controllers list, and poll
 * the UI with await, because results arrive asynchronously. The tests check unread counts in the
 * tab titles, the rows of both fragment lists, and load-more hitting an empty second page. They
 * also check that a refused token opens the login screen, and that a load-more after a failed one
 * asks for the page that failed.
 */
package com.ixvator.zx.message;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.fragment;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static com.ixvator.zx.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.message.fragment.PlatformMsgFragment;
import com.ixvator.zx.message.fragment.SystemMsgFragment;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** MessageActivity (Mine's message icon): system and platform tabs against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    /**
     * A new server is started for each test. pageAfterFailure calls useAsProxy on it again to undo
     * the broken proxy port.
     */
    private StubServer server;
    /**
     * Every activity started through start is added here so that tearDown can destroy them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the server stops, so the server outlives the screens
        // that used it.
        destroy(controllers);
        server.stop();
    }

    @Test
    public void tabsShowUnreadCountsListsPageAndRowsOpenTheMessage() {
        login("demo123456");
        MessageActivity a = start(controllers, MessageActivity.class, null);
        SlidingTabLayout tabs = a.findViewById(R.id.tl_msg);
        // The counts arrive asynchronously, so the first title is polled. Once it shows its count,
        // the second title is asserted without waiting.
        await(() -> "系统消息(2)".equals(tabs.getTitleView(0).getText().toString()));
        assertEquals("平台消息(2)", tabs.getTitleView(1).getText().toString());

        SwipeRecyclerView system = list(a, SystemMsgFragment.class);
        await(() -> texts(system).contains("账号安全提醒"));
        assertTrue(texts(system).contains("系统维护通知"));
        SwipeRecyclerView platform = list(a, PlatformMsgFragment.class);
        await(() -> texts(platform).contains("欢迎加入学习平台"));
        assertTrue(texts(platform).contains("职业技能大赛开始报名"));

        // load more: page 2 is empty, the two rows stay and the no-data view stays hidden
        assertTrue(texts(system).contains(a.getString(com.yanzhenjie.recyclerview.x.R.string.x_recycler_more_not)));
        ((SystemMsgFragment) fragment(a, SystemMsgFragment.class)).loadData(false);
        await(() -> texts(system).contains(a.getString(com.yanzhenjie.recyclerview.x.R.string.x_recycler_data_empty)));
        assertTrue(texts(system).contains("账号安全提醒"));
        // A load-more that returns nothing must not count as an empty list, so the no-data layout
        // stays GONE while the page-1 rows remain.
        assertEquals(View.GONE, fragment(a, SystemMsgFragment.class).getView().findViewById(R.id.rl_no_data).getVisibility());

        // Clicking the first row starts WebviewActivity with a detail url. The regex accepts any
        // numeric msgId rather than one fixed id.
        system.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("url"), open.getStringExtra("url").matches(
                "http://msg\\.example/onlinelearn/app/#/msgDetail\\?msgId=\\d+"));
    }

    @Test
    public void refusedTokenShowsTheMessageAndOpensLogin() {
        // The cached login holds a token the server refuses, so no count request succeeds.
        LoginBean stale = new LoginBean();
        stale.setToken("expired-token");
        CacheManager.getInstance().saveObject(stale);
        MessageActivity a = start(controllers, MessageActivity.class, null);
        await(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the refusal, the first tab title has no count appended.
        assertEquals("系统消息", ((SlidingTabLayout) a.findViewById(R.id.tl_msg)).getTitleView(0).getText().toString());
    }

    @Test
    public void loadMoreAfterAFailedOneAsksForTheSamePage() throws Exception {
        // Both fragments go through the same sequence. The first and second strings give each
        // list's row order when pages hold one row.
        login("demo123456");
        MessageActivity a = start(controllers, MessageActivity.class, null);
        pageAfterFailure(a, SystemMsgFragment.class, "账号安全提醒", "系统维护通知");
        pageAfterFailure(a, PlatformMsgFragment.class, "职业技能大赛开始报名", "欢迎加入学习平台");
    }

    // ---------------------------------------------------------------------------------------------

    /** Pages of one row: page 1 shows first; a load-more fails (no server), the next one shows second. */
    private void pageAfterFailure(MessageActivity a, Class<? extends Fragment> cls, String first, String second) throws Exception {
        Fragment f = fragment(a, cls);
        SwipeRecyclerView list = list(a, cls);
        await(() -> texts(list).contains(first));
        // setAccessible lets the test change pageSize whatever its access. With size 1, page 1
        // holds the first row and page 2 holds the second.
        Field size = cls.getDeclaredField("pageSize");
        size.setAccessible(true);
        size.setInt(f, 1);
        Method load = cls.getMethod("loadData", boolean.class);
        // loadData(true) reloads page 1 at the new size, so the list shrinks to the first row
        // only.
        load.invoke(f, true);
        await(() -> texts(list).contains(first) && !texts(list).contains(second));
        // The toast is cleared so that the next wait sees only the toast from the failed load.
        ShadowToast.reset();
        // Pointing the https proxy at port 1 makes the next load-more fail.
        System.setProperty("https.proxyPort", "1");
        load.invoke(f, false);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // useAsProxy routes requests back to the server. The next load-more must ask for page 2
        // again; if the failed attempt had advanced the page, the second row would never appear.
        server.useAsProxy();
        load.invoke(f, false);
        await(() -> texts(list).contains(second));
    }


    /**
     * Looks up the recycler view inside the fragment's view, so the fragment must already have
     * created its view.
     */
    private static SwipeRecyclerView list(MessageActivity a, Class<? extends Fragment> cls) {
        return fragment(a, cls).getView().findViewById(R.id.recycler_view);
    }
}
