/*
 * Drives the identity checks end to end under Robolectric. Each test starts a StubServer, sets the
 * static fields of WbCloudOcrSDK to choose what a scan returns or fails with, then starts screens
 * through ScreenTestSupport, clicks their views and waits for toasts, dialogs or started intents.
 * A screen's intent is handed on to the next screen it starts, so card data travel the same way
 * they do in the app. A passed photo check is seen through AuthSuccessMessage events that the
 * test's own EventBus subscriber collects. Every launched screen is kept in a list so tearDown can
 * destroy them before the server stops.
 */
package com.ixvator.zx.auth;

import static com.ixvator.zx.ScreenTestSupport.await;
import static com.ixvator.zx.ScreenTestSupport.awaitStarted;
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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixvator.network.UcApi;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.api.UserApi;
import com.ixvator.zx.bean.AuthSuccessMessage;
import com.ixvator.zx.bean.FaceSignBean;
import com.ixvator.zx.bean.UploadFaceInfoRequest;
import com.ixvator.zx.bean.UserFaceInfoBean;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.repository.FaceModel;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** ID card OCR, the face step and the photo check, with the OCR SDK stand-in and the backend replacement server (which also answers Webank's face id). */
@RunWith(RobolectricTestRunner.class)
public class AuthFlowTest {

    /**
     * Created in setUp and stopped last in tearDown, after the screens that talk to it are
     * destroyed.
     */
    private StubServer server;
    /**
     * ScreenTestSupport.start adds each screen it launches here, so destroy(controllers) can close
     * all of them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Synchronized because the event can be added from whatever thread posts it while the test
     * thread reads the list in an await loop.
     */
    private final List<AuthSuccessMessage> passed = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void on(AuthSuccessMessage m) {
        passed.add(m);
    }

    @Before
    public void setUp() {
        server = StubServer.start().useAsProxy();
        // These static fields outlive a test, so each one is reset: no login error code, no card,
        // and a default scan failure message that a test overrides when it needs another.
        WbCloudOcrSDK.loginErrorCode = null;
        WbCloudOcrSDK.scanResult = null;
        WbCloudOcrSDK.scanErrorMsg = "OCR service unavailable";
        // Paired with the unregister in tearDown, because EventBus throws when the same object is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered first so that events posted while screens are destroyed no longer reach
        // this instance.
        EventBus.getDefault().unregister(this);
        destroy(controllers);
        server.stop();
    }

    @Test
    public void ocrResultAndFaceStepSaveTheIdentity() throws Exception {
        // The OCR sign request needs a session; ocrSignRefusedWithoutLogin shows what happens
        // without one.
        login("demo123456");
        EXIDCardResult card = new EXIDCardResult();
        card.name = "张三";
        card.sex = "男";
        card.nation = "汉";
        card.birth = "1990-03-07";
        card.address = "北京市东城区示范路1号";
        // The check digit is a lower-case x here, and the face intent is expected to carry it
        // upper-cased.
        card.cardNum = "11010119900307109x";
        // A real JPEG path, so the same path can be compared with the extra that reaches the face
        // screen.
        card.frontFullImageSrc = image("card", true).getPath();
        WbCloudOcrSDK.scanResult = card;

        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        // The scan answers asynchronously, so this waits until OCRActivity starts its next screen.
        Intent result = awaitStarted(ocr);
        assertEquals(OCRResultActivity.class.getName(), result.getComponent().getClassName());
        // The result form is started with the exact intent OCRActivity produced, so it reads the
        // card from extras.
        OCRResultActivity form = start(controllers, OCRResultActivity.class, result);
        assertEquals("张三", form.mUserName.getText().toString());
        assertEquals("北京市东城区示范路1号", form.mUserAddress.getText().toString());

        click(form, R.id.submit);
        Intent face = shadowOf(form).getNextStartedActivity();
        assertEquals(FaceAuthActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("11010119900307109X", face.getStringExtra("face_auth_idno"));
        // The card's sex text arrives at the face step as an int extra, 0 for this card; -1 marks
        // a missing extra.
        assertEquals(0, face.getIntExtra("face_auth_sex", -1));
        assertEquals(card.frontFullImageSrc, face.getStringExtra("face_auth_image"));

        FaceAuthActivity f = start(controllers, FaceAuthActivity.class, face);
        // Webank gives no face id for a sign that the server did not issue
        FaceSignBean forged = new FaceSignBean();
        forged.setSign("0123456789abcdef0123456789abcdef01234567");
        forged.setNonceStr("0123456789abcdef0123456789abcdef");
        forged.setOrderNo("order000000000000");
        // showFaceSign is called directly with made-up values; the screen must show the failure
        // toast and stay open.
        f.showFaceSign(forged);
        await(() -> "签名校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());

        // This start uses the sign the server really issued, so it runs through to success.
        click(f, R.id.btn_face_start);
        await(f::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // Success closes the whole chain, including the OCR and form screens started earlier.
        assertTrue(ocr.isFinishing() && form.isFinishing());
        // Reads the stored face info back with a blocking call to confirm the server kept the
        // verification and the upper-cased number.
        UserFaceInfoBean info = UcApi.getInstance().request(UcApi.create(UserApi.class).getUserFaceInfo()).toBlocking().first();
        assertEquals(1, info.getFaceVerification());
        assertEquals("11010119900307109X", info.getIdcard());
    }

    @Test
    public void invalidIdNumberIsRefused() {
        // No login here: the number is refused on the device before any request would be made.
        EXIDCardResult card = new EXIDCardResult();
        card.name = "张三";
        card.sex = "男";
        card.nation = "汉";
        card.birth = "1990-01-01";
        card.address = "北京市";
        card.cardNum = "110101199001011234"; // wrong check digit
        WbCloudOcrSDK.scanResult = card;
        // The form below gets no intent, so what it shows comes from this SDK call with its no-op
        // listener.
        WbCloudOcrSDK.getInstance().startActivityForOcr(RuntimeEnvironment.getApplication(), (code, msg) -> { },
                WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide);
        OCRResultActivity form = start(controllers, OCRResultActivity.class, null);
        click(form, R.id.submit);
        assertEquals("用户证件号错误", ShadowToast.getTextOfLatestToast());
        // A refused number must start nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void ocrSignRefusedWithoutLogin() {
        // Without a login, the OCR click ends in the expired-login toast and a LoginActivity
        // start.
        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        await(() -> "您的登录状态已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), awaitStarted(ocr).getComponent().getClassName());
    }

    @Test
    public void ocrScanFailureOffersRetry() {
        login("demo123456");
        // The custom message must appear word for word in the retry dialog.
        WbCloudOcrSDK.scanErrorMsg = "未识别到身份证";
        OCRActivity ocr = start(controllers, OCRActivity.class, null);
        click(ocr, R.id.btn_ocr);
        // The dialog is a DialogFragment shown asynchronously, so this polls until its tip view
        // exists.
        await(() -> dialogView(ocr, R.id.tv_tip) != null);
        assertEquals("未识别到身份证", ((TextView) dialogView(ocr, R.id.tv_tip)).getText().toString());
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }

    @Test
    public void photoCheckPassesOnlyTheIdentityPhoto() throws Exception {
        login("demo123456");
        // One file reused for the three shots that are expected to match.
        File identity = image("identity", true);
        ImageAuthActivity a = start(controllers, ImageAuthActivity.class, null);
        // Confirm stays disabled until a photo has been taken.
        assertFalse(a.mTvConfirm.isEnabled());
        // The image click starts the PictureSelector camera; takePhoto answers it.
        click(a, R.id.iv_image);
        takePhoto(a, identity);
        assertTrue(a.mTvConfirm.isEnabled());

        // no identity photo yet: refused, with a retake offered
        click(a, R.id.tv_confirm);
        await(() -> dialogView(a, R.id.btn_ok) != null);
        assertEquals("请按要求重新拍照验证", ((TextView) dialogView(a, R.id.tv_tip)).getText().toString());

        // the face step saves the identity photo
        FaceModel face = new FaceModel();
        UploadFaceInfoRequest info = new UploadFaceInfoRequest();
        // The upload returns a URL, which is saved on the server as the identity photo.
        info.setIdcardPhoto(face.uploadFile(identity).toBlocking().first().getUrl());
        face.uploadFaceInfo(info).toBlocking().first();

        // another picture is refused
        retake(a);
        // Tapping retake dismisses the dialog before the camera opens again.
        assertNull(dialogView(a, R.id.btn_ok));
        // whiteLeft false gives a top-white picture, so its content differs from the identity
        // photo.
        takePhoto(a, image("other", false));
        click(a, R.id.tv_confirm);
        await(() -> dialogView(a, R.id.btn_ok) != null);
        // A refused picture posts no AuthSuccessMessage.
        assertTrue(passed.isEmpty());

        // the identity photo passes
        retake(a);
        takePhoto(a, identity);
        click(a, R.id.tv_confirm);
        await(() -> !passed.isEmpty());
        // The save path is also the assertion message, so a failure shows the actual path.
        assertTrue(passed.get(0).getSavePath(), passed.get(0).getSavePath().startsWith("/ixvator/"));
        assertTrue(a.isFinishing());
        assertEquals("刷脸成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoCheckBackTextClosesTheScreen() {
        // Needs no login: the back text closes the screen without any request.
        ImageAuthActivity a = start(controllers, ImageAuthActivity.class, null);
        click(a, R.id.tv_back);
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------

    /** A 64×64 JPEG, white on its left or its top half and black on the other. */
    private static File image(String name, boolean whiteLeft) throws Exception {
        // A new temp file per call, so names passed in only set its prefix.
        File f = File.createTempFile(name, ".jpg");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            // whiteLeft chooses the axis: pixel (10, 50) is white when whiteLeft is true (x 10 <
            // 32), black when false (y 50 >= 32).
            for (int x = 0; x < 64; x++) if ((whiteLeft ? x : y) < 32) img.setRGB(x, y, 0xFFFFFF);
        }
        // Even after lossy JPEG compression the two layouts differ across half the picture.
        javax.imageio.ImageIO.write(img, "jpg", f);
        return f;
    }

    /** The failure dialog's retake, a while after the last camera (PictureSelector drops a start within 800 ms of the last, by the wall clock). */
    private static void retake(ImageAuthActivity a) throws InterruptedException {
        // A real sleep rather than Robolectric's clock, since the limit is counted on the wall
        // clock; 850 ms leaves 50 ms of margin.
        Thread.sleep(850);
        click(dialogView(a, R.id.btn_ok));
    }

    /** Answers the camera that the screen started with this picture. */
    private static void takePhoto(ImageAuthActivity a, File picture) {
        // The next started intent is consumed, so each call answers exactly one camera start.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertNotNull("PictureSelector camera started", camera);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Path and compress path both point at the picture, so whichever the screen reads gets the
        // same file.
        media.setCompressPath(picture.getPath());
        // putIntentResult packs the list the way PictureSelector reads it back, and receiveResult
        // delivers it to the screen's onActivityResult for that request.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Returns the first view with the id in any showing dialog fragment, or null; the tests use it
     * both as a wait condition and to check that no dialog is open.
     */
    private static View dialogView(androidx.fragment.app.FragmentActivity a, int id) {
        for (Fragment fr : a.getSupportFragmentManager().getFragments()) {
            // getDialog is null for a fragment without a dialog, such as one not yet created or
            // already torn down, so those are skipped.
            if (fr instanceof DialogFragment && ((DialogFragment) fr).getDialog() != null) {
                View v = ((DialogFragment) fr).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
    }
}
