/*
 * Robolectric tests that drive the web page screen, the simple web screen and the PDF viewer while
 * a StubServer answers as proxy, with a demo user logged in by setUp. Most tests launch screens
 * through start(...), which records each controller in the shared controllers list so that
 * tearDown can destroy them. The tests then call the screens' JS bridge, WebViewClient and
 * WebChromeClient directly, post EventBus messages, and check the intents, URLs and views that
 * result. The PDF test captures standard output to count the server's report lines, and await
 * polls by idling the main looper and sleeping so that callbacks from background threads can
 * arrive.
 */
package com.ixvator.zx.webview;

import static com.ixvator.zx.ScreenTestSupport.destroy;
import static com.ixvator.zx.ScreenTestSupport.login;
import static com.ixvator.zx.ScreenTestSupport.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.ixvator.stubserver.StubServer;
import com.ixvator.zx.R;
import com.ixvator.zx.auth.OCRActivity;
import com.ixvator.zx.bean.AuthSuccessMessage;
import com.ixvator.zx.bean.HomeMyCourseBean;
import com.ixvator.zx.bean.LoginBean;
import com.ixvator.zx.bean.LoginSuccessMessage;
import com.ixvator.zx.login.LoginActivity;
import com.ixvator.zx.repository.HomeModel;
import com.ixvator.zx.repository.ImageModel;
import com.ixvator.zx.util.AppContext;
import com.ixvator.zx.util.StorageUtils;
import com.ixvator.zx.util.ViewUtils;
import com.ixvator.zx.webview.js.JsInterface;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The web page screen with its JS bridge, and the PDF viewer, against the backend replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * PAGE already has a query string, so the login parameters are appended with "&";
     * loginOnAPageWithoutParamsStartsTheQuery covers a URL that needs "?" instead.
     */
    private static final String PAGE = "http://courses.example/onlinelearn/app/#/courseInfo?courseId=101";

    private StubServer server;
    private LoginBean login;
    /**
     * Every screen a test starts through start(...) or adds by hand ends up here, so that tearDown
     * destroys it and it leaves ActivityStack before the next test runs.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // The server is set up before login(...), so the login step already runs with the server
        // in place.
        server = StubServer.start().useAsProxy();
        // The returned bean is kept so that the tests can check the token the screens append to
        // page URLs.
        login = login("demo123456");
        AppContext.setLoggedIn(true); // the app's "logged in" flag, set on LoginSuccessMessage
    }

    @After
    public void tearDown() {
        // Screens are destroyed first, so that none of them is still running while the logged-in
        // flag is cleared and the server stops.
        destroy(controllers);
        AppContext.setLoggedIn(false);
        server.stop();
    }

    @Test
    public void webPageGetsLoginParamsAndAnswersTheBridge() {
        // A plain host activity is needed because startWithParams starts the screen from a
        // context; its intent is then read from the host's shadow and launched through start(...).
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.startWithParams(host, PAGE, true, true);
        WebviewActivity a = start(controllers, WebviewActivity.class, shadowOf(host).getNextStartedActivity());
        ShadowWebView web = shadowOf(a.webView);
        // The expected statusBarHeight is the status bar height in pixels converted to dp, the
        // same figure the screen adds to the URL.
        int bar = ViewUtils.pxToDp(ImmersionBar.getStatusBarHeight(a));
        // For the demo login the expected value is PAGE followed by "&token=" plus the token,
        // "&siteId=2", "&statusBarHeight=" plus the dp height, and "&type=1". The field is read by
        // reflection.
        assertEquals(PAGE + "&token=" + login.getToken() + "&siteId=2&statusBarHeight=" + bar + "&type=1",
                ReflectionHelpers.getField(a, "url"));
        // The last URL loaded is the reload script, not the page address itself.
        assertEquals("javascript:window.location.reload()", web.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());

        // The bridge is registered under the name "isAndroid"; the test calls its methods
        // directly, as script in the page would.
        JsInterface js = (JsInterface) web.getJavascriptInterface("isAndroid");
        // The URL and the video id reach PdfViewActivity as the pdf_url and pdf_video_id extras.
        js.openPdf("http://image.example/a.pdf", "101", "101-1");
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://image.example/a.pdf", pdf.getStringExtra("pdf_url"));
        assertEquals("101-1", pdf.getStringExtra("pdf_video_id"));
        js.changeScreen(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        js.changeScreen(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        js.openLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        js.openAuthenticate(); // the demo user has no face verification yet: ID card OCR first
        Intent[] auth = new Intent[1];
        // The authentication step starts its screen asynchronously, so the test polls; the
        // one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        await(() -> (auth[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(OCRActivity.class.getName(), auth[0].getComponent().getClassName());

        // The face image path from the event is passed to the page as the quoted argument of
        // authenticateSuccess.
        EventBus.getDefault().post(new AuthSuccessMessage("/ixvator/face.jpg"));
        assertEquals("javascript:authenticateSuccess('/ixvator/face.jpg')", web.getLastLoadedUrl());

        // links: app schemes go to the system, pages stay in this view
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "tel:10086"));
        // The dial intent is started from the application context, so it is read from the
        // application's shadow and not from the activity's.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "weixin://dl/business"));
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        // An http link is loaded in the same WebView rather than handed to the system.
        web.getWebViewClient().shouldOverrideUrlLoading(a.webView, "http://courses.example/next");
        assertEquals("http://courses.example/next", web.getLastLoadedUrl());

        // back goes through the page history first
        web.setCanGoBack(true);
        // Because canGoBack is true, the back key calls goBack on the WebView, and onKeyDown
        // returns true to mark the key as handled, instead of finishing the screen.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());

        // logging in elsewhere reopens the page with the login parameters
        EventBus.getDefault().post(new LoginSuccessMessage());
        // A login finishes this screen and starts a fresh one with the bare PAGE address and both
        // flags set, so the new screen builds the parameters again from the new login.
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(PAGE, again.getStringExtra("url"));
        assertTrue(again.getBooleanExtra("login", false) && again.getBooleanExtra("hadParam", false));
        WebviewActivity b = start(controllers, WebviewActivity.class, again);
        // Index 0 is a's controller, because the host was built directly and never added to the
        // list.
        controllers.get(0).destroy(); // a leaves the stack, b stays
        // ActivityStack follows each screen's lifetime: destroying a removes it, while b stays
        // registered.
        assertFalse(ActivityStack.activities.contains(a));
        assertTrue(ActivityStack.activities.contains(b));
        ((JsInterface) shadowOf(b.webView).getJavascriptInterface("isAndroid")).goBack();
        assertTrue(b.isFinishing());
    }

    @Test
    public void loginOnAPageWithoutParamsStartsTheQuery() {
        // The screen is started with only a url extra, with no login or hadParam flags.
        WebviewActivity a = start(controllers, WebviewActivity.class, new Intent().putExtra("url", "http://portal.example/help"));
        EventBus.getDefault().post(new LoginSuccessMessage());
        WebviewActivity b = start(controllers, WebviewActivity.class, shadowOf(a).getNextStartedActivity());
        // The address had no query, so the parameters open one with "?token="; only the prefix is
        // checked because the rest depends on the status bar height.
        assertTrue(((String) ReflectionHelpers.getField(b, "url")).startsWith("http://portal.example/help?token=" + login.getToken() + "&"));
    }

    @Test
    public void settingsDialogActsOnTheScreenThatAsked() {
        Intent open = new Intent().putExtra("pdf_url", "http://image.example/a.pdf");
        // The first viewer is denied storage and then destroyed, and a second viewer is denied
        // too. The negative button of the latest dialog must finish the second viewer, not act on
        // the destroyed first one.
        denyStorage(start(controllers, PdfViewActivity.class, open));
        controllers.get(0).pause().stop().destroy();
        PdfViewActivity second = start(controllers, PdfViewActivity.class, open);
        denyStorage(second);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs whatever the click posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    private static void denyStorage(PdfViewActivity a) {
        // The denial of both storage permissions goes straight to the RxPermissions fragment that
        // the screen added, as the system would deliver it after the prompt.
        a.getSupportFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling lets the permission result reach its subscribers, which show the settings dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sizesFormatInACommaLocale() {
        // The default locale is saved and restored in finally, so later tests keep it even when
        // the assertion fails.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 1536 bytes at two decimals gives 1536 / 1024 = 1.5. Under Locale.GERMANY the decimal
            // separator is a comma, and the result must still come back as the number 1.5.
            assertEquals(1.5, StorageUtils.formatSize(1536, 2), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void fileChooserAndFullScreenVideoGoThroughTheScreen() {
        WebviewActivity a = start(controllers, WebviewActivity.class, new Intent().putExtra("url", PAGE));
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        Uri[][] picked = new Uri[1][];
        // Returning true means the screen handles the chooser itself; the chosen Uris come back
        // through the callback as an array.
        assertTrue(chrome.onShowFileChooser(a.webView, uris -> picked[0] = uris, null));
        // The chooser is started for a result with IMAGE_REQUEST_CODE; receiveResult delivers the
        // picked data Uri, which reaches the callback as a one-element array.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CustomChromeClient.IMAGE_REQUEST_CODE, chooser.requestCode);
        Uri photo = Uri.parse("content://media/external/images/1");
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);

        View video = new View(a);
        boolean[] hidden = {false};
        // Full-screen video moves the view into fl_content_container, hides the WebView and
        // switches to landscape; the lambda records when the screen asks to hide it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        FrameLayout full = a.findViewById(R.id.fl_content_container);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertSame(video, full.getChildAt(0));
        assertEquals(View.GONE, a.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Here the back key is used up by leaving full screen, which restores the WebView,
        // portrait and the hidden container.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden[0]);
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void easyWebPageLoadsAndLeavesTheStack() {
        // This screen is built directly and kept out of controllers, so the test destroys it
        // itself.
        ActivityController<EasyWebActivity> c = Robolectric.buildActivity(EasyWebActivity.class,
                new Intent().putExtra("url", "http://portal.example/help"));
        EasyWebActivity a = c.setup().get();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.webView.getSettings().getMixedContentMode());
        assertTrue(ActivityStack.activities.contains(a));
        assertNotNull(a.findViewById(R.id.base_toolbar));
        c.destroy();
        assertFalse(ActivityStack.activities.contains(a));
    }

    @Test
    public void pdfIsDownloadedShownAndItsStudyTraced() throws Exception {
        // The file is a minimal PDF with one 200 x 300 page, so the viewer should report exactly
        // one page.
        File file = File.createTempFile("lesson", ".pdf");
        Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        // The file is uploaded through ImageModel and the call blocks for the reply; the returned
        // path, put after the image host, becomes the download address.
        String url = "http://image.example" + new ImageModel().uploadImage(file).toBlocking().first().getUrl();
        // FileDownloader's download service, bound in this process as the system would
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        // The permissions are granted up front so that the screen's permission request passes
        // without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Standard output is captured because each successful report shows up there as a line that
        // reports() counts.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Intent open = new Intent().putExtra("pdf_url", url).putExtra("pdf_course_id", "104").putExtra("pdf_video_id", "104-3");
            ActivityController<PdfViewActivity> c = Robolectric.buildActivity(PdfViewActivity.class, open);
            controllers.add(c);
            PdfViewActivity a = c.setup().get();
            // The test waits until the progress layout is gone and the document shows its one
            // page.
            await(() -> a.mProgressLayout.getVisibility() == View.GONE && a.mPdfView.getPageCount() == 1);
            // The download is saved under getPdfPath, named after the last path segment of the
            // URL, and must match the uploaded bytes.
            File saved = new File(StorageUtils.getPdfPath(), Uri.parse(url).getLastPathSegment());
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));

            // Opening the document sends one report, after which the course list shows course 104
            // with 104-3 as its latest resource.
            await(() -> reports(log) == 1);
            HomeMyCourseBean course = new HomeModel().getMyCourses().toBlocking().first().get(0);
            assertEquals(104, course.getCourseId());
            assertEquals("104-3", course.getLatestResourceId());
            // Advancing the main looper clock by 60 seconds makes the screen send a second report.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            await(() -> reports(log) == 2);
            // leaving closes the document and its file
            c.pause().stop().destroy();
            controllers.remove(c);

            // leaving while the file downloads drops the download: no study trace follows
            assertTrue(saved.delete());
            // The open intent now carries 104-4, so any report sent by this viewer would change
            // the latest resource away from 104-3.
            ActivityController<PdfViewActivity> left = Robolectric.buildActivity(PdfViewActivity.class, open.putExtra("pdf_video_id", "104-4"));
            left.setup().pause().stop().destroy();
            // This loop gives late callbacks about 2 seconds (40 times 50 ms) of both looper time
            // and real time before the check that nothing changed.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals("104-3", new HomeModel().getMyCourses().toBlocking().first().get(0).getLatestResourceId());
        } finally {
            System.setOut(out);
            // The captured output is printed afterwards, so it still appears in the test log.
            System.out.print(log);
        }
    }

    @Test
    public void pdfWithoutAddressSaysSo() {
        ActivityController<PdfViewActivity> c = Robolectric.buildActivity(PdfViewActivity.class, new Intent());
        controllers.add(c);
        // With no pdf_url extra, the viewer shows this message in mDownPercent instead of
        // downloading.
        assertEquals("文件地址不存在", c.setup().get().mDownPercent.getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    private static int reports(ByteArrayOutputStream log) {
        // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts; n matches give n + 1 pieces. For example, "aXbX" split on "X" gives ["a", "b",
        // ""], which is 3 pieces, so 2 matches.
        return log.toString().split("apires/res/log/doc -> 200", -1).length - 1;
    }

    /**
     * The condition is checked up to 200 times, each round idling 50 ms of looper time and
     * sleeping 50 ms, so it times out after at least 10 seconds of real time.
     */
    private static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                // FileDownloader hands its callbacks over to the main thread with a short delay
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                // Boolean.TRUE.equals treats a null result as false.
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(50);
            }
            throw new AssertionError("timed out");
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
