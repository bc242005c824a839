/*
 * Robolectric tests of third-party sign-in. The panel starts a platform sign-in screen for result,
 * and answerSignIn answers it with a result code and a token. Checks cover a successful Google
 * login and its request header, a cancelled sign-in, an empty token, a platform that starts no
 * sign-in, the bind prompt shown to a visitor, and the simple callback that forwards to
 * SimpleAuthDispatcher.
 */
package com.bytedance.ttgame.sdk.account;

import static com.bytedance.ttgame.TestSupport.answerSignIn;
import static com.bytedance.ttgame.TestSupport.login;
import static com.bytedance.ttgame.TestSupport.openPanel;
import static com.bytedance.ttgame.TestSupport.tapWay;
import static com.bytedance.ttgame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.bytedance.ttgame.TestSupport;
import com.bytedance.ttgame.TestSupport.Result;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import g.channel.account.AccountResponseManager;
import g.channel.account.AuthError;
import g.channel.account.ChannelAuthorizer;
import g.channel.account.Platform;
import g.channel.account.SimpleAuthDispatcher;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.initAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void googleSignInLogsTheTokensUserIn() {
        TTUserInfo user = login("token-a");
        assertEquals(server.account(user.token).userId, user.userId);
        assertEquals(2, user.userType);
        assertEquals(5, user.loginWay);
        // The passport login request must carry "google-id" in x-platform-id.
        assertEquals("google-id", server.last("passport/auth/login/").headers.get("x-platform-id"));
        // Signing in again with the same token returns the same user.
        assertEquals(user.userId, login("token-a").userId);
    }

    /**
     * Opens the panel, taps way 1 with the flag true, answers the sign-in and waits for the
     * callback.
     */
    private Result<TTUserInfoResult> signIn(int resultCode, String token) {
        Result<TTUserInfoResult> result = new Result<>();
        LoginActivity panel = openPanel(result);
        tapWay(panel, true, 1);
        answerSignIn(panel, resultCode, token);
        waitFor(result::done);
        return result;
    }

    @Test
    public void cancelledSignInFailsWithoutARequest() {
        assertTrue(signIn(Activity.RESULT_CANCELED, "token-a").failed != null);
        // A cancelled sign-in fails before any passport request is sent.
        assertNull(server.last("passport/auth/login/"));
    }

    @Test
    public void passportErrorGivesTheAuthorizationFailure() {
        // An empty token gives code -100001 and the authorization_failed text.
        Result<TTUserInfoResult> result = signIn(Activity.RESULT_OK, "");
        assertEquals(-100001, result.failed.code);
        assertEquals(TestSupport.string(R.string.gsdk_account_authorization_failed), result.failed.message);
    }

    @Test
    public void platformWithoutAnIdStartsNoSignIn() {
        LoginActivity panel = openPanel(new Result<>());
        // Authorizing Vk directly must start no activity and shows the authorization_failure
        // toast, a different string resource from authorization_failed.
        AccountResponseManager.getInstance().authorizer.authorize(panel, Platform.Vk, panel.authCallback, null);
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertEquals(TestSupport.string(R.string.gsdk_account_authorization_failure), ShadowToast.getTextOfLatestToast());
    }

    /** A visitor of this device signs in with Google and answers the bind prompt. */
    private Result<TTUserInfoResult> answerBindPrompt(int button) {
        // Logs a visitor in first, so the later Google sign-in with token-b raises the prompt.
        login(null);
        Result<TTUserInfoResult> result = new Result<>();
        TestSupport.startLogin("token-b", result);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor(result::done);
        return result;
    }

    @Test
    public void bindPromptBindsTheVisitorThenFinishes() {
        Result<TTUserInfoResult> result = answerBindPrompt(AlertDialog.BUTTON_POSITIVE);
        // Accepting sends visitor_bind, and the server account for the returned token gains bind
        // type 1.
        assertTrue(server.last("visitor_bind") != null);
        assertTrue(server.account(result.success.data.token).bindTypes.contains(1));
    }

    @Test
    public void cancelledBindPromptFinishesWithoutBinding() {
        Result<TTUserInfoResult> result = answerBindPrompt(AlertDialog.BUTTON_NEGATIVE);
        // Declining still finishes the login with user type 2 and sends no visitor_bind.
        assertEquals(2, result.success.data.userType);
        assertNull(server.last("visitor_bind"));
    }

    @Test
    public void simpleCallbackReachesTheRegisteredListener() {
        // One-element arrays let the listener hand its arguments back to the test.
        Bundle[] success = new Bundle[1];
        String[] error = new String[1];
        SimpleAuthDispatcher.register(new SimpleAuthDispatcher.Listener() {
            @Override
            public void onSuccess(Bundle data) {
                success[0] = data;
            }

            @Override
            public void onError(String text) {
                error[0] = text;
            }
        });
        Bundle data = new Bundle();
        ChannelAuthorizer.simpleCallback().onSuccess(data);
        ChannelAuthorizer.simpleCallback().onError(new AuthError(3, "denied"));
        // The success Bundle must arrive as the same instance, and the error is written as
        // "error", the code and the message: AuthError(3, "denied") gives "error 3 denied".
        assertTrue(success[0] == data);
        assertEquals("error 3 denied", error[0]);
    }
}
