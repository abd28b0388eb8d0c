/*
 * Runs UcApi.request from end to end. A MockWebServer acts as the HTTPS proxy: it answers the
 * CONNECT by starting TLS with StubServer's certificate and then serves queued JSON envelopes. A
 * Probe subscriber records whether each envelope reaches onSuccess or onFailure, and with which
 * code. BaseApi.init in setUp has to run before UcApi is used.
 */
package com.ixvator.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvator.network.core.ApiSubscriber;
import com.ixvator.network.core.BaseApi;
import com.ixvator.network.core.NetworkConfig;
import com.ixvator.network.exception.ApiError;
import com.ixvator.stubserver.StubServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Real Retrofit calls through UcApi (production environment, https://admin.example/apiuc/) reach a
 * MockWebServer that stands as the JVM's HTTPS proxy, speaking TLS with the replacement server's key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /**
     * Request used only by these tests: a POST whose body is a JSON map and whose reply is wrapped
     * in BaseResponse.
     */
    public interface ProbeApi {
        @POST("user/profile")
        Observable<BaseResponse<Profile>> profile(@Body Map<String, Object> body);
    }

    public static class Profile {
        String name;
    }

    /** Records what reached the subscriber. */
    static class Probe extends ApiSubscriber<Profile> {
        /**
         * Kept as lists so a test can check both how many times each callback ran and with what.
         */
        final List<Object> successes = new ArrayList<>();
        final List<ApiError> failures = new ArrayList<>();

        @Override
        public void onSuccess(Profile profile) {
            successes.add(profile);
        }

        @Override
        public void onFailure(ApiError error) {
            failures.add(error);
        }
    }

    private MockWebServer server;
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        // StubServer supplies the TLS material the mock server presents.
        stub = StubServer.start().useAsProxy();
        server = new MockWebServer();
        // true makes the server act as a tunnel proxy that expects a CONNECT before the HTTPS
        // request.
        server.useHttps(StubServer.tls().getSocketFactory(), true);
        server.setDispatcher(new QueueDispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Answers the tunnel request by switching that socket to TLS; every other request
                // takes the next queued reply.
                return "CONNECT".equals(request.getMethod())
                        ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
                        : super.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // In tunnel mode the server checks peek's policy to decide when the tunnel is
                // done; always reporting the upgrade ends it after the CONNECT, while dispatch
                // still hands out the queued bodies.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();
        // Set after useAsProxy, so this server's port is the one in force for HTTPS.
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        BaseApi.init(new NetworkConfig() {
            public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            public String getToken() { return "tok-1"; }
            public String getAppId() { return "app-1"; }
            public String getSiteId() { return "2"; }
            // Environment 2 selects the base URL whose host appears in the CONNECT line and whose
            // path starts with /apiuc/.
            public int getEnvironment() { return 2; }
            public boolean isDebug() { return true; }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        stub.stop();
    }

    /**
     * Queues the reply before subscribing. The tests read the probe straight after this returns,
     * so they rely on the result being delivered before subscribe returns.
     */
    private Probe call(String json) {
        server.enqueue(new MockResponse().setBody(json));
        Probe probe = new Probe();
        UcApi.getInstance().request(UcApi.create(ProbeApi.class)
                .profile(Collections.<String, Object>singletonMap("name", "张三"))).subscribe(probe);
        return probe;
    }

    @Test
    public void envelopeCodesReachSubscriber() throws Exception {
        // 200 with data: the data, and the request carried the JSON body and the config's headers
        Probe ok = call("{\"returnCode\":200,\"returnMsg\":\"ok\",\"data\":{\"name\":\"Li\"}}");
        // The first recorded request is the CONNECT, whose request-line target is the tunnel's
        // host:port.
        assertEquals("admin.example:443", server.takeRequest(10, TimeUnit.SECONDS).getRequestLine().split(" ")[1]);
        // The second request is the real POST, carried inside the tunnel.
        RecordedRequest request = server.takeRequest();
        assertEquals("/apiuc/user/profile", request.getPath());
        assertEquals("tok-1", request.getHeader("token"));
        assertEquals("app-1", request.getHeader("appId"));
        // The map is sent as JSON in UTF-8, non-Latin characters included.
        assertEquals("{\"name\":\"张三\"}", request.getBody().readUtf8());
        assertEquals(1, ok.successes.size());
        assertEquals("Li", ((Profile) ok.successes.get(0)).name);
        assertTrue(ok.failures.isEmpty());

        // login codes -> 401
        Probe expired = call("{\"returnCode\":110011,\"returnMsg\":\"token失效\",\"data\":null}");
        // A login-status code is turned into 401 with a fixed message, in place of the server's
        // returnMsg.
        assertEquals(401, expired.failures.get(0).code);
        assertEquals("您的登录状态已过期，请重新登录", expired.failures.get(0).message);
        assertTrue(expired.successes.isEmpty());

        // any other code -> the server's code and message
        Probe refused = call("{\"returnCode\":500301,\"returnMsg\":\"手机号已注册\"}");
        assertEquals(500301, refused.failures.get(0).code);
        assertEquals("手机号已注册", refused.failures.get(0).message);
        // The cause marks the failure as reported by the server rather than by the transport.
        assertTrue(refused.failures.get(0).getCause() instanceof ApiError.ServerException);

        // 200 without data -> success with null
        Probe empty = call("{\"returnCode\":200,\"returnMsg\":\"ok\"}");
        assertEquals(1, empty.successes.size());
        // A 200 envelope without data still counts as success and passes null, so subscribers have
        // to accept null.
        assertNull(empty.successes.get(0));
        assertTrue(empty.failures.isEmpty());

        // unparsable body -> parse error
        Probe garbled = call("<html>gateway</html>");
        // A body that is not JSON fails with 1001.
        assertEquals(1001, garbled.failures.get(0).code);

    }

    @Test
    public void connectionFailureMapsTo1002() throws Exception {
        int closedPort;
        // Port 0 takes a free port; once the socket is closed nothing listens there, so the proxy
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        Probe probe = new Probe();
        UcApi.getInstance().request(UcApi.create(ProbeApi.class)
                .profile(Collections.<String, Object>emptyMap())).subscribe(probe);
        // A refused connection gives 1002 with a fixed message.
        assertEquals(1002, probe.failures.get(0).code);
        assertEquals("网络连接失败，请检查您的网络!", probe.failures.get(0).message);
    }
}
