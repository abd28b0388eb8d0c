/*
 * Drives the profile screens and ConfirmDialog under Robolectric against a StubServer used as the
 * proxy, logged in as the demo user in setUp. Editors are started, where possible, from the
 * intents that PersonalActivity itself starts. Changes are confirmed through the EventBus message
 * caught by Events, the screen text, and a fresh blocking getUserInfo call. Events is registered
 * before each test and unregistered in tearDown. It collects ModifyInfoMessage and MainInfoMessage
 * posts, and info(type) searches them by type code.
 */
package com.ixvator.zx.personal;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.click;
import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ixvator.baselibrary.util.CacheManager;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.MainInfoMessage;
import com.ixvator.zx.bean.ModifyInfoMessage;
import com.ixvator.zx.bean.UserInfoBean;
import com.ixvator.zx.personal.api.UserInfoApi;
import com.ixvator.zx.personal.dialog.ConfirmDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The profile screens, started as the app starts them, against the backend replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list of
     * posts.
     */
    private final Events events = new Events();

    public static class Events {
        /**
         * The list is synchronized so that posts delivered on another thread don't race with reads
         * from the test thread.
         */
        final List<Object> posted = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(ModifyInfoMessage m) { posted.add(m); }

        @Subscribe
        public void on(MainInfoMessage m) { posted.add(m); }

        /**
         * Returns the first posted ModifyInfoMessage with that type code, or null. Later messages
         * of the same type are not looked at.
         */
        ModifyInfoMessage info(int type) {
            for (Object o : posted) {
                if (o instanceof ModifyInfoMessage && ((ModifyInfoMessage) o).getModifyInfoType() == type) return (ModifyInfoMessage) o;
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
        // Registered before any screen starts, so posts from the first screen are caught.
        EventBus.getDefault().register(events);
        login("demo123456");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        destroy(controllers);
        server.stop();
    }

    @Test
    public void personalPageShowsProfileAndChangesGender() {
        PersonalActivity a = start(controllers, PersonalActivity.class, null);
        // Waits on the account text, then checks the other profile fields without waiting.
        await(() -> "demo".equals(a.mTvAccount.getText().toString()));
        assertEquals("张三", a.mTvUsername.getText().toString());
        // The id number is shown masked: only its first two and last four characters are visible.
        assertEquals("11************1234", a.mTvIdCardNo.getText().toString());
        assertEquals("男", a.mTvGender.getText().toString());
        assertEquals("示范职业技术学院", a.mTvOrgName.getText().toString());

        // job number and organisation are set already: their editors stay closed
        click(a, R.id.editJobNumLayout);
        click(a, R.id.editOrgNameLayout);
        // A null here shows that neither click started an editor.
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a, R.id.genderLayout);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Picks row 1 of the dialog list. The update posts type 1016 with the code that was sent,
        // and the refreshed profile holds the same code.
        list.performItemClick(null, 1, 1);
        await(() -> events.info(1016) != null);
        assertEquals("20", events.info(1016).getParam());
        assertEquals("女", a.mTvGender.getText().toString());
        assertEquals("20", userInfo().getSex());
    }

    @Test
    public void genderChosenAgainAfterFailedUpdateIsSaved() {
        PersonalActivity a = start(controllers, PersonalActivity.class, null);
        await(() -> "demo".equals(a.mTvAccount.getText().toString()));
        // The cached token is replaced only after the profile has loaded, so only the gender
        // update gets refused.
        LoginBean stale = CacheManager.getInstance().getObject(LoginBean.class);
        stale.setToken("expired");
        CacheManager.getInstance().saveObject(stale);

        click(a, R.id.genderLayout);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        list.performItemClick(null, 1, 1);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("过期"));
        // A refused update leaves the shown gender unchanged.
        assertEquals("男", a.mTvGender.getText().toString());

        // logged in again, the same choice is sent
        login("demo123456");
        click(a, R.id.genderLayout);
        list.performItemClick(null, 1, 1);
        await(() -> events.info(1016) != null);
        // The saved value confirms that the retry reached the server with the new token.
        assertEquals("20", userInfo().getSex());
    }

    @Test
    public void editPhotoUploadsCameraPictureAndSavesIt() throws Exception {
        PersonalActivity personal = start(controllers, PersonalActivity.class, null);
        await(() -> "demo".equals(personal.mTvAccount.getText().toString()));
        // EditPhotoActivity is started from the intent the camera icon produced, so it receives
        // the extras PersonalActivity passes.
        click(personal, R.id.iv_camera);
        Intent open = shadowOf(personal).getNextStartedActivity();
        EditPhotoActivity a = start(controllers, EditPhotoActivity.class, open);

        click(a, R.id.tv_select_photo);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        // Row 1 of the photo dialog starts the PictureSelector camera. The test then answers that
        // request itself.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertNotNull("PictureSelector camera started", camera);

        // The picked image is a temp file. Both path and compressPath point at it, so whichever
        // one the activity reads leads to this file.
        File photo = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // receiveResult delivers RESULT_OK and the PictureSelector result intent to the camera
        // request.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        await(() -> events.info(1009) != null);
        String url = events.info(1009).getParam();
        // The upload yields a path under the bucket, carried by type 1009. The activity then
        // finishes, and the profile photo equals that path.
        assertTrue(url, url.startsWith("/sample-bucket/"));
        assertTrue(a.isFinishing());
        assertEquals(url, userInfo().getPhoto());
    }

    @Test
    public void modifyInfoSavesNameAndOrganisation() {
        PersonalActivity personal = start(controllers, PersonalActivity.class, null);
        await(() -> "demo".equals(personal.mTvAccount.getText().toString()));
        click(personal, R.id.editUsernameLayout);
        Intent open = shadowOf(personal).getNextStartedActivity();
        // The username editor is opened with type 1011.
        assertEquals(1011, open.getIntExtra("type", 0));

        ModifyInfoActivity name = start(controllers, ModifyInfoActivity.class, open);
        name.mEtInfo.setText("李四");
        click(name, R.id.rl_finish);
        await(() -> events.info(1011) != null);
        assertEquals("李四", userInfo().getRealName());
        await(() -> "李四".equals(personal.mTvUsername.getText().toString()));

        // organisation: looked up first, unknown names refused
        Intent org = new Intent(open).putExtra("type", 1015).putExtra("org_name", "");
        ModifyInfoActivity a = start(controllers, ModifyInfoActivity.class, org);
        a.mEtInfo.setText("没有这个学校");
        click(a, R.id.rl_finish);
        // An organisation name the server doesn't find is refused with a toast, and no 1015 event
        // is posted.
        await(() -> "组织不存在!".equals(ShadowToast.getTextOfLatestToast()));
        a.mEtInfo.setText("城市技工学校");
        click(a, R.id.rl_finish);
        await(() -> events.info(1015) != null);
        // An organisation change also posts a MainInfoMessage. The loop only checks that one was
        // posted.
        boolean main1008 = false;
        for (Object o : events.posted) main1008 |= o instanceof MainInfoMessage;
        assertTrue(main1008);
        // The cached login's siteId follows the chosen organisation, not just the server's
        // profile.
        assertEquals("3", CacheManager.getInstance().getObject(LoginBean.class).getData().getSiteId());
        assertEquals("城市技工学校", userInfo().getTenantName());
    }

    @Test
    public void modifyPhoneRefusesWrongCodeThenBinds() {
        Intent open = new Intent().putExtra("phone_num", "13800000001");
        ModifyPhoneNumActivity a = start(controllers, ModifyPhoneNumActivity.class, open);
        a.mEtNewPhone.setText("13900000009");
        click(a, R.id.btn_security_code_get);
        await(() -> server.lastCode("13900000009") != null);
        String code = server.lastCode("13900000009");

        // Picks whichever of the two codes differs from the real one, so the first commit is
        // certain to be wrong.
        a.mEtSecurityCode.setText("000000".equals(code) ? "111111" : "000000");
        click(a, R.id.tv_commit);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the activity open for another try.
        assertFalse(a.isFinishing());

        a.mEtSecurityCode.setText(code);
        click(a, R.id.tv_commit);
        await(() -> events.info(1013) != null);
        // The new number is written to the phone_num cache key as well as to the server.
        assertEquals("13900000009", CacheManager.getInstance().getCachedValue("phone_num", ""));
        assertEquals("13900000009", userInfo().getMobile());
    }

    @Test
    public void modifyPasswordChecksInputAndNewPasswordLogsIn() {
        ModifyPwdActivity a = start(controllers, ModifyPwdActivity.class, null);
        click(a, R.id.rl_finish);
        // With every field empty, the first check fails on the old password's format. The message
        // appears in mTvError rather than a toast.
        assertEquals("旧密码输入6-16位数字和字母组合!", a.mTvError.getText().toString());

        a.mEtOldPwd.setText("demo123456");
        a.mEtNewPwd.setText("abc123456");
        a.mEtConfirmPwd.setText("abc123457");
        click(a, R.id.rl_finish);
        assertEquals("确认密码与新密码不一致,请重新输入!", a.mTvError.getText().toString());

        // The mismatch is fixed but the old password is wrong, so the local checks pass and the
        // server refuses it.
        a.mEtOldPwd.setText("wrong12345");
        a.mEtConfirmPwd.setText("abc123456");
        click(a, R.id.rl_finish);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        a.mEtOldPwd.setText("demo123456");
        click(a, R.id.rl_finish);
        // The activity finishing marks success, and logging in with the new password then yields a
        // token.
        await(a::isFinishing);
        assertNotNull(login("abc123456").getToken());
    }

    @Test
    public void confirmDialogCallsListenerOnlyOnPositive() {
        PersonalActivity a = start(controllers, PersonalActivity.class, null);
        // A one-element array lets the lambda count calls.
        int[] confirmed = {0};
        ConfirmDialog dialog = new ConfirmDialog(a, "确定要退出系统?", () -> confirmed[0]++);
        dialog.show();
        // Negative dismisses without calling the listener. Positive calls it once and also
        // dismisses.
        dialog.findViewById(R.id.tv_negative).performClick();
        assertEquals(0, confirmed[0]);
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_positive).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    // ---------------------------------------------------------------------------------------------

    private UserInfoBean userInfo() {
        // Blocks on a fresh profile request, so the assertions check what the server saved rather
        // than the screen.
        return new UserInfoApi().getUserInfo().toBlocking().first();
    }
}
