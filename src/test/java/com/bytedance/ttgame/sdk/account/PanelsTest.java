/*
 * Robolectric tests of the account panels that the service opens from a plain host activity: the
 * user center's bind list, the switch-account list, and the form panel used for visitor binding
 * and real-name checks. Each test logs in through TestSupport, opens a panel on the host, takes
 * the started panel with next, acts on its views and then compares the shown texts or callback
 * data with what the server recorded. Some tests change static state (SdkConfigHolder.config
 * flags, AccountLoginState) that the panels read when they are opened.
 */
package com.bytedance.ttgame.sdk.account;

import static com.bytedance.ttgame.TestSupport.login;
import static com.bytedance.ttgame.TestSupport.next;
import static com.bytedance.ttgame.TestSupport.string;
import static com.bytedance.ttgame.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.TestSupport;
import com.bytedance.ttgame.TestSupport.Result;
import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.api.ILoginStatusListener;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.panel.AccountFormActivity;
import com.bytedance.ttgame.sdk.module.account.panel.SwitchAccountActivity;
import com.bytedance.ttgame.sdk.module.account.panel.UserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import g.channel.account.AccountLoginState;
import g.channel.account.SdkConfigHolder;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    private SdkServer server;
    private ITTAccountService service;
    /**
     * Host activity that every panel is started from.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        service = TestSupport.initAccount();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView userCenter() {
        // Opening is expected to return 1 while someone is logged in; the bind test expects 0 once
        // the login state is cleared.
        assertEquals(1, service.openUserCenter(game, new Result<>()));
        return next(game, UserCenterActivity.class).findViewById(R.id.rv_bind_list);
    }

    /** The bind state text of row i, after a layout pass. */
    private static String state(RecyclerView list, int i) {
        // Laying out at 900 x 900 creates the row views, so with no scrolling child i is row i.
        TestSupport.layout(list, 900, 900);
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_bind_state)).getText().toString();
    }

    @Test
    public void userCenterBindsAndUnbindsByTheBindersRules() {
        TTUserInfo user = login("g-1");
        RecyclerView list = userCenter();
        // Row 0 is bound already and row 1 offers a change of binding.
        assertEquals(string(R.string.gsdk_account_has_bind), state(list, 0));
        assertEquals(string(R.string.gsdk_account_change_bind), state(list, 1));
        list.getChildAt(1).performClick();
        // Answers the sign-in started by the row tap with OK and token "f-1"; the server account
        // is then expected to hold bind type 6.
        TestSupport.answerSignIn((Activity) list.getContext(), Activity.RESULT_OK, "f-1");
        waitFor(() -> string(R.string.gsdk_account_has_bind).equals(state(list, 1)));
        assertTrue(server.account(user.token).bindTypes.contains(6));
        // With multiBindStatus off, tapping the bound row must send no unbind request.
        list.getChildAt(0).performClick();
        waitFor(() -> true);
        assertNull(server.last("unbind"));

        // With multiBindStatus on, a newly opened user center offers unbinding on row 0;
        // afterwards row 0 offers binding again and bind type 6 is the first type left on the
        // server.
        SdkConfigHolder.config.multiBindStatus = true;
        RecyclerView multi = userCenter();
        assertEquals(string(R.string.gsdk_account_unbind), state(multi, 0));
        multi.getChildAt(0).performClick();
        waitFor(() -> string(R.string.gsdk_account_go_bind).equals(state(multi, 0)));
        assertEquals(6, (int) server.account(user.token).bindTypes.get(0));

        AccountLoginState.setGsdkAccountIsLogin(false);
        assertEquals(0, service.openUserCenter(game, new Result<>()));
    }

    @Test
    public void switchingMakesTheOtherAccountCurrent() {
        TTUserInfo first = login(null);
        // cleanApp is set before the second login, and the switch list then shows two accounts.
        SdkConfigHolder.config.cleanApp = true;
        login("g-2");
        TTUserInfo[] heard = new TTUserInfo[1];
        service.registerLoginCallback(new ILoginStatusListener() {
            @Override
            public void onLogin(TTUserInfo userInfo) {
                heard[0] = userInfo;
            }

            @Override
            public void onLogout() {
            }
        });
        Result<TTUserInfoResult> result = new Result<>();
        service.openSwitchAccountPanel(game, result);
        ListView accounts = next(game, SwitchAccountActivity.class).findViewById(R.id.lv_accounts);
        waitFor(() -> accounts.getAdapter().getCount() == 2);
        // Position 1 holds the first account, as the checks below show; the view argument is null
        // and the id is 1.
        accounts.performItemClick(null, 1, 1);
        waitFor(result::done);
        assertEquals(first.userId, result.success.data.userId);
        assertEquals(first.userId, service.getUserInfo().userId);
        // The registered login listener hears the switched-to user as well.
        assertEquals(first.userId, heard[0].userId);
    }

    /** Fills the form panel's fields and submits it. */
    private static void submit(AccountFormActivity form, String first, String second) {
        ((TextView) form.findViewById(R.id.et_first)).setText(first);
        ((TextView) form.findViewById(R.id.et_second)).setText(second);
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void visitorBindsAMobileNumberOnce() {
        login(null);
        Result<TTUserInfoResult> result = new Result<>();
        service.openVisitorBindPanel(game, result);
        // Submits a mobile number and code; the finished callback reports user type 3.
        submit(next(game, AccountFormActivity.class), "13800000000", "1234");
        waitFor(result::done);
        assertEquals(3, result.success.data.userType);
        Result<TTUserInfoResult> again = new Result<>();
        service.openVisitorBindPanel(game, again);
        // No waitFor here: the failure must already be reported when the second open returns.
        assertTrue(again.failed != null);
    }

    @Test
    public void realNameNeedsBothFields() throws Exception {
        login(null);
        Result<TTUserInfoResult> result = new Result<>();
        service.realNameVerify(game, 0, result);
        AccountFormActivity form = next(game, AccountFormActivity.class);
        submit(form, "Li Lei", "");
        // With the second field empty, no real_name request is sent, even after 100 ms.
        Thread.sleep(100);
        assertNull(server.last("real_name"));
        submit(form, "Li Lei", "11010119900307123X");
        waitFor(result::done);
        assertTrue(result.success.data.verified);
    }
}
