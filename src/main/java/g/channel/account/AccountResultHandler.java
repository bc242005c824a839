/*
 * Declares the callbacks that turn account results into follow-up work: handling a switch-account
 * result, building a per-platform authorization result callback, and handling an auto-login
 * result. Implementations receive the raw Resource wrappers plus the context, listener or last
 * login id they need to report back.
 */
package g.channel.account;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.List;

public interface AccountResultHandler {
    void switchAccountResult(Activity context, Resource<TTSwitchAccountResponse> res, SwitchAccountListener listener, UserInfoData curInfo);

    AuthResultCallback authorizeCallback(final Context context, Platform platform, final LoginType.AuthCallback callback, String lastLoginId);

    /**
     * Same as the four-argument form, with an extra flag that asks for a bind flow.
     */
    AuthResultCallback authorizeCallback(final Context context, Platform platform, final LoginType.AuthCallback callback, String lastLoginId,boolean needBind);

    void autoLoginResult(Fragment context, Resource<UserInfoResponse> resource, List<Object> autoLoginInfo, int loginWay, String lastLoginId);
}
