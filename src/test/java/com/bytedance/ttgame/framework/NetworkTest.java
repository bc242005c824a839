/*
 * Exercises the SDK's networking against a local fake server. It covers the success, error and
 * refused-connection paths of the pay HTTP client, and the rule that a LiveData request is sent
 * only when observed with its execute flag true. It also checks that query maps and header lists
 * reach a URL given at call time. setUp starts a fresh server for each test and tearDown stops it.
 */
package com.bytedance.ttgame.framework;

import static com.bytedance.ttgame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bytedance.ttgame.TestSupport;
import com.bytedance.ttgame.framework.module.network.ApiResponse;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.module.pay.PayHttpClient;
import com.bytedance.ttgame.module.pay.network.IPayNetwork;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.AuthorizeApi;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import g.channel.account.PayCallback;
import g.channel.account.PayError;
import g.wrapper.baselib.ttnet.Header;
import g.wrapper.baselib.ttnet.Retrofit;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Retrofit retrofit() {
        // Built for each test, so the base URL is this test's server.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(server.url());
    }

    /** Runs one PayHttpClient call and returns the body or the error. */
    private Object pay(boolean get, String url) {
        // AtomicReference because the callback may run on a different thread from the one polling;
        // waitFor ends once either outcome is stored.
        AtomicReference<Object> outcome = new AtomicReference<>();
        PayCallback callback = new PayCallback() {
            @Override
            public void onResponse(String body) {
                outcome.set(body);
            }

            @Override
            public void onFailed(PayError error) {
                outcome.set(error);
            }
        };
        if (get) {
            new PayHttpClient().get(url, callback);
        } else {
            // The POST sends one form field, which is later checked against what the server
            // received.
            new PayHttpClient().post(url, Collections.singletonMap("product_id", "gem"), callback);
        }
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void payHttpClientHandsOnBodiesAndErrors() throws Exception {
        assertTrue(((String) pay(true, server.url() + "service/settings/v3/")).contains("is_can_unbind"));
        assertTrue(((String) pay(false, server.url() + "sdk/pay/create_order")).contains("order_id"));
        // The server received the field form-encoded, not as JSON.
        assertEquals("product_id=gem", server.last("create_order").body);

        PayError notFound = (PayError) pay(false, server.url() + "sdk/pay/nothing");
        assertEquals(404, notFound.code);
        // A 404 is reported in both code and detailCode.
        assertEquals(404, notFound.detailCode);

        int closedPort;
        // Binding port 0 takes a free port, and closing the socket frees it, so nothing listens
        // there and the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        PayError refused = (PayError) pay(true, "http://127.0.0.1:" + closedPort + "/x");
        // A refused connection has no HTTP status, so both codes come back as -1.
        assertEquals(-1, refused.code);
        assertEquals(-1, refused.detailCode);
    }

    @Test
    public void liveDataRequestStartsWhenObservedWithTheFlag() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", "device-1");
        AccountApi api = retrofit().create(AccountApi.class);
        // Creating the two LiveData objects sends nothing; the sleep gives a wrongly started
        // request time to reach the server.
        LiveData<ApiResponse<UserInfoResponse>> idle = api.visitorLogin(false, params);
        LiveData<ApiResponse<UserInfoResponse>> request = api.visitorLogin(true, params);
        Thread.sleep(100);
        assertNull(server.last("visitor_login"));

        Observer<ApiResponse<UserInfoResponse>> observer = response -> {
        };
        // Observing the LiveData whose execute flag is false still sends nothing.
        idle.observeForever(observer);
        Thread.sleep(100);
        assertNull(server.last("visitor_login"));

        request.observeForever(observer);
        waitFor(() -> request.getValue() != null);
        // Exactly one request reached the server, so the idle LiveData never sent its request.
        assertEquals(1, server.requests().size());
        UserInfoResponse body = request.getValue().body;
        assertEquals(0, body.code);
        assertEquals(1, body.data.userType);
        assertFalse(body.data.token.isEmpty());
    }

    @Test
    public void queryMapsAndHeadersGoToTheUrlGivenAtCallTime() throws Exception {
        // The space in "7 8" is encoded into the URL and decoded again by the server.
        retrofit().create(IPayNetwork.class).doGet(server.url() + "sdk/pay/query", Collections.singletonMap("order_id", "7 8")).execute();
        SdkServer.Request get = server.last("sdk/pay/query");
        assertEquals("GET", get.method);
        assertEquals("7 8", get.params.get("order_id"));

        // The base URL uses the reserved .invalid domain, so the request can reach the server only
        // because the Url argument overrides it.
        ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit("http://unused.invalid/")
                .create(AuthorizeApi.class)
                .ttAccountWithPassportGet(true, server.url() + "passport/check", Collections.singletonMap("a", "b"),
                        Collections.singletonList(new Header("X-Token", "t1")), null)
                .execute();
        SdkServer.Request passport = server.last("passport/check");
        // The server keys header names in lower case, so X-Token is read back as x-token.
        assertEquals("t1", passport.headers.get("x-token"));
        assertEquals("b", passport.params.get("a"));
    }
}
