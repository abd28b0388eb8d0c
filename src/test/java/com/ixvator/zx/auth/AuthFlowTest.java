package com.ixvator.zx.auth;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.awaitStarted;
import static com.ixvator.zx.ScreenTestSupport.click;
import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixvator.network.UcApi;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.AuthSuccessMessage;
import com.ixvator.zx.bean.FaceIdBean;
import com.ixvator.zx.bean.UserFaceInfoBean;
import com.ixvator.zx.login.LoginActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** ID card OCR, the face step and the photo check, with the Webank stand-ins and the backend replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<AuthSuccessMessage> passed = Collections.synchronizedList(new ArrayList<>());
    private String[] savedHttpsProxy;

    @Subscribe
    public void on(AuthSuccessMessage m) {
        passed.add(m);
    }

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
        // Webank's cloud (https) can't be had here: its calls go to the local server and fail there
        savedHttpsProxy = new String[]{System.getProperty("https.proxyHost"), System.getProperty("https.proxyPort")};
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        WbCloudOcrSDK.loginErrorCode = null;
        WbCloudOcrSDK.scanResult = null;
        WbCloudOcrSDK.scanErrorMsg = "OCR service unavailable";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        destroy(controllers);
        restore("https.proxyHost", savedHttpsProxy[0]);
        restore("https.proxyPort", savedHttpsProxy[1]);
        server.stop();
    }

    @Test
    public void ocrResultAndFaceStepSaveTheIdentity() throws Exception {
        login("demo123456");
        EXIDCardResult card = new EXIDCardResult();
        card.name = "张三";
        card.sex = "男";
        card.nation = "汉";
        card.birth = "1990-03-07";
        card.address = "北京市东城区示范路1号";
        card.cardNum = "11010119900307109x";
        card.frontFullImageSrc = image("card").getPath();
        WbCloudOcrSDK.scanResult = card;

        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        Intent result = awaitStarted(ocr);
        assertEquals(OCRResultActivity.class.getName(), result.getComponent().getClassName());
        OCRResultActivity form = start(controllers, OCRResultActivity.class, result);
        assertEquals("张三", form.mUserName.getText().toString());
        assertEquals("北京市东城区示范路1号", form.mUserAddress.getText().toString());

        click(form, R.id.submit);
        Intent face = shadowOf(form).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("11010119900307109X", face.getStringExtra("face_auth_idno"));
        assertEquals(0, face.getIntExtra("face_auth_sex", -1));
        assertEquals(card.frontFullImageSrc, face.getStringExtra("face_auth_image"));

        FaceAuthActivity f = start(controllers, FaceAuthActivity.class, face);
        f.findViewById(R.id.btn_face_start).performClick();
        await(() -> "人脸识别失败".equals(ShadowToast.getTextOfLatestToast())); // no Webank cloud here
        // Webank's answer when the cloud is there
        FaceIdBean faceId = new FaceIdBean();
        faceId.setCode("0");
        faceId.setResult(new FaceIdBean.ResultBean());
        faceId.getResult().setFaceId("face-0001");
        f.showFaceId(faceId);
        await(f::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ocr.isFinishing() && form.isFinishing());
        UserFaceInfoBean info = UcApi.getInstance().request(UcApi.create(UserApi.class).getUserFaceInfo()).toBlocking().first();
        assertEquals(1, info.getFaceVerification());
        assertEquals("11010119900307109X", info.getIdcard());
    }

    @Test
    public void invalidIdNumberIsRefused() {
        EXIDCardResult card = new EXIDCardResult();
        card.name = "张三";
        card.sex = "男";
        card.nation = "汉";
        card.birth = "1990-01-01";
        card.address = "北京市";
        card.cardNum = "110101199001011234"; // wrong check digit
        WbCloudOcrSDK.scanResult = card;
        WbCloudOcrSDK.getInstance().startActivityForOcr(RuntimeEnvironment.getApplication(), (code, msg) -> { },
                WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
        OCRResultActivity form = start(controllers, OCRResultActivity.class, null);
        click(form, R.id.submit);
        assertEquals("用户证件号错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void ocrSignRefusedWithoutLogin() {
        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        await(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), awaitStarted(ocr).getComponent().getClassName());
    }

    @Test
    public void ocrScanFailureOffersRetry() {
        login("demo123456");
        WbCloudOcrSDK.scanErrorMsg = "未识别到身份证";
        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        await(() -> dialogText(ocr, R.id.tv_tip) != null);
        assertEquals("未识别到身份证", dialogText(ocr, R.id.tv_tip));
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }

    @Test
    public void photoCheckRefusedThenPassed() throws Exception {
        ImageAuthActivity a = start(controllers, ImageAuthActivity.class, null);
        click(a, R.id.iv_image);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertNotNull("PictureSelector camera started", camera);
        LocalMedia media = new LocalMedia();
        media.setPath(image("photo").getPath());
        media.setCompressPath(media.getPath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(a.mTvConfirm.isEnabled());

        // not logged in: the upload passes, the compare is refused
        click(a, R.id.tv_confirm);
        await(() -> dialogText(a, R.id.tv_face_failed) != null);
        assertEquals("请按要求重新拍照验证", dialogText(a, R.id.tv_tip));
        assertTrue(passed.isEmpty());

        login("demo123456");
        click(a, R.id.tv_confirm);
        await(() -> !passed.isEmpty());
        assertTrue(passed.get(0).getSavePath(), passed.get(0).getSavePath().startsWith("/ixvator/"));
        assertTrue(a.isFinishing());
        assertEquals("刷脸成功", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------------------

    private static File image(String name) throws Exception {
        File f = File.createTempFile(name, ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    private static String dialogText(androidx.fragment.app.FragmentActivity a, int id) {
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            if (fr instanceof DialogFragment && ((DialogFragment) fr).getDialog() != null) {
                TextView t = ((DialogFragment) fr).getDialog().findViewById(id);
                if (t != null) return t.getText().toString();
            }
        }
        return null;
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }
}
