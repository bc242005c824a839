/*
 * Robolectric tests of the account service, run against an SdkServer that setUp starts before each
 * test and tearDown stops after it. Each test drives the login panel or a service call, waits with
 * waitFor for the asynchronous callback, then checks the callback's data, the service's login
 * flags and what the server recorded (accounts by token, request paths). The tests cover visitor
 * login, the agreement gate, automatic re-login, the protocol screen, the three outcomes of
 * releaseGuest, and the sizing and scroll clamping of SplitLayoutManager.
 */
package com.bytedance.ttgame.sdk.account;

import static com.bytedance.ttgame.TestSupport.historyIds;
import static com.bytedance.ttgame.TestSupport.login;
import static com.bytedance.ttgame.TestSupport.openPanel;
import static com.bytedance.ttgame.TestSupport.tapWay;
import static com.bytedance.ttgame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.TestSupport;
import com.bytedance.ttgame.TestSupport.Result;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.ProtocolFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SplitLayoutManager;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import g.base.PreferenceUtils;
import g.channel.account.KeyValueStore;
import g.channel.account.ProtocolInfo;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private SdkServer server;
    private ITTAccountService service;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        service = TestSupport.initAccount();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void visitorLoginThroughThePanel() {
        TTUserInfo user = login(null);
        // The returned id must equal the one the server keeps for the returned token, so the user
        // data comes from the server's answer.
        assertEquals(server.account(user.token).userId, user.userId);
        assertEquals(1, user.userType);
        assertTrue(service.isLogin());
        // A first login through the panel counts as first and not automatic; the re-login test
        // below expects both flags reversed.
        assertTrue(service.isFirstLogin());
        assertFalse(service.isAutoLogin());
    }

    @Test
    public void loginWayNeedsTheAgreement() throws Exception {
        Result<TTUserInfoResult> result = new Result<>();
        // Taps login way 0 with the flag false; the checks below expect no request with "login" in
        // its path and a callback that never completes.
        tapWay(openPanel(result), false, 0);
        // The sleep and the always-true wait give any request started by the tap time to arrive,
        // so the negative checks below are not passed too early.
        Thread.sleep(100);
        waitFor(() -> true);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("login")));
        assertFalse(result.done());
    }

    @Test
    public void panelLogsTheLastAccountInAgain() {
        TTUserInfo user = login(null);
        Result<TTUserInfoResult> again = new Result<>();
        // No way is tapped here: opening the panel after a login is expected to complete on its
        // own with the same user.
        openPanel(again);
        waitFor(again::done);
        assertEquals(user.userId, again.success.data.userId);
        assertTrue(service.isAutoLogin());
        assertFalse(service.isFirstLogin());
    }

    /**
     * Gives the fragment now shown by the nav host, which is the primary navigation fragment of
     * its child manager; the always-true wait first lets pending navigation run.
     */
    private static Fragment shown(LoginActivity panel) {
        waitFor(() -> true);
        NavHostFragment host = (NavHostFragment) panel.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Expects the web view to be the first child of webview_parent and reads its last loaded URL
     * through the Robolectric shadow.
     */
    private static String loadedUrl(View protocol) {
        FrameLayout parent = protocol.findViewById(R.id.webview_parent);
        return shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void protocolScreenShowsBothPagesAndKeepsTheChoice() {
        LoginActivity panel = openPanel(new Result<>());
        // The protocol screen opens on the user agreement; tapping rb_two switches the web view to
        // the privacy policy.
        panel.findViewById(R.id.tv_protocol).performClick();
        View page = shown(panel).requireView();
        assertTrue(loadedUrl(page).endsWith("user_agreement"));
        page.findViewById(R.id.rb_two).performClick();
        assertTrue(loadedUrl(page).endsWith("privacy_policy"));
        // Five rounds of both tabs make ten taps in a row, which the test expects to reveal the
        // did tip. The pattern wants a did of hex digits and hyphens and uid 0, since this test
        // logs no one in.
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.rb_one).performClick();
            page.findViewById(R.id.rb_two).performClick();
        }
        TextView tip = page.findViewById(R.id.tv_did_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertTrue(tip.getText().toString().matches("did:[-0-9a-f]+,uid:0,sdkVersion:.+"));

        // Accepting goes back to a screen whose cb_agree is checked and stores the string "true";
        // disagreeing unchecks it and stores "false".
        page.findViewById(R.id.btn_accept).performClick();
        assertTrue(((CheckBox) shown(panel).requireView().findViewById(R.id.cb_agree)).isChecked());
        assertEquals("true", KeyValueStore.get("Login", "key_cb_agree_protocol"));
        panel.findViewById(R.id.tv_protocol).performClick();
        shown(panel).requireView().findViewById(R.id.btn_disagree).performClick();
        assertFalse(((CheckBox) shown(panel).requireView().findViewById(R.id.cb_agree)).isChecked());
        assertEquals("false", KeyValueStore.get("Login", "key_cb_agree_protocol"));

        // Opens the protocol screen directly with a one-entry protocol_info list: the second tab
        // is then GONE and the single URL is loaded as given.
        Bundle one = new Bundle();
        one.putSerializable("protocol_info", new ArrayList<>(Collections.singletonList(new ProtocolInfo("Terms", "http://terms.invalid/"))));
        NavHostFragment.findNavController(shown(panel)).navigate(R.id.protocolFragment, one);
        Fragment single = shown(panel);
        assertTrue(single instanceof ProtocolFragment);
        assertEquals(View.GONE, single.requireView().findViewById(R.id.rb_two).getVisibility());
        assertEquals("http://terms.invalid/", loadedUrl(single.requireView()));
    }

    @Test
    public void releaseGuestLogsTheVisitorOut() {
        TTUserInfo user = login(null);
        // A one-element array lets the anonymous listener write a result that the test reads
        // afterwards.
        boolean[] loggedOut = new boolean[1];
        service.registerLoginCallback(new ILoginStatusListener() {
            @Override
            public void onLogin(TTUserInfo userInfo) {
            }

            @Override
            public void onLogout() {
                loggedOut[0] = true;
            }
        });
        Result<ReleaseGuestResult> result = new Result<>();
        service.releaseGuest(result);
        // Waits for both the callback and the user id to leave the history ids, so the checks
        // below see the finished logout.
        waitFor(() -> result.done() && !historyIds().contains(user.userId));
        assertTrue(result.success.data.is_visitor);
        assertFalse(service.isLogin());
        assertTrue(loggedOut[0]);
        assertNull(service.getUserInfo());
        assertFalse(PreferenceUtils.getBoolean("is_auto_login", true, RuntimeEnvironment.getApplication()));

        // With no one logged in any more, a second release fails with code 1001.
        Result<ReleaseGuestResult> again = new Result<>();
        service.releaseGuest(again);
        waitFor(again::done);
        assertEquals(1001, again.failed.code);

        // Appending "none/" to the static base URL sends the request to a path the server does not
        // answer, which gives code -1.
        ChannelConstants.BSDK_SERVER_URL += "none/";
        Result<ReleaseGuestResult> unanswered = new Result<>();
        service.releaseGuest(unanswered);
        waitFor(unanswered::done);
        assertEquals(-1, unanswered.failed.code);
    }

    @Test
    public void splitLayoutGivesEachSlotItsShareAndClampsScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The count lives in an array so the adapter reads the new value after the list is shrunk
        // below.
        int[] count = {10};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new SplitLayoutManager(SplitLayoutManager.HORIZONTAL, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // -1 is MATCH_PARENT for both sides.
                item.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Tags each item with its position so findViewWithTag can find it by position.
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        activity.setContentView(list, new android.view.ViewGroup.LayoutParams(900, 200));
        TestSupport.layout(list, 900, 200);
        // With span 3 on a 900 px wide list each slot gets 900 / 3 = 300 px.
        assertEquals(300, list.getChildAt(0).getWidth());
        // Scrolling 50 px before the start is clamped, so item 0 stays at left 0.
        list.scrollBy(-50, 0);
        assertEquals(0, list.findViewWithTag(0).getLeft());
        // Ten steps of 300 px ask for 3000 px, but ten 300 px items in a 900 px view allow only
        // 3000 - 900 = 2100, so item 9 ends flush with the right edge at 900.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(300, 0);
        }
        assertEquals(900, list.findViewWithTag(9).getRight());

        // Two items fill 600 of the 900 px, so there is nothing to scroll and the 300 px step
        // leaves item 0 at 0.
        count[0] = 2;
        list.getAdapter().notifyDataSetChanged();
        TestSupport.layout(list, 900, 200);
        list.scrollBy(300, 0);
        assertEquals(0, list.findViewWithTag(0).getLeft());
    }
}
