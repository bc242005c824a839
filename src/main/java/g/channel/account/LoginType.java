/*
 * Describes each sign-in option as a login way number, drawable and string resource ids, and, for
 * third-party options, the Platform it uses. VISITOR has way 1 and no platform. The third-party
 * entries take their way numbers from Platform, which are 5 to 10. configuredPlatforms filters
 * those entries by the platform id currently set on each enum constant.
 */
package g.channel.account;

import com.bytedance.ttgame.channel.R;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class LoginType {
    public static final int WAY_VISITOR = 1;
    /**
     * VISITOR is not in THIRD_PARTY, so configuredPlatforms never returns it and never touches its
     * null platform.
     */
    public static final LoginType VISITOR = new LoginType(WAY_VISITOR, R.drawable.icon_visitor, R.string.gsdk_account_visitor, null);
    /**
     * The order of this array is the order configuredPlatforms keeps in its result.
     */
    private static final LoginType[] THIRD_PARTY = {
            new LoginType(Platform.Google.getLoginWay(), R.drawable.icon_google, R.string.gsdk_account_google, Platform.Google),
            new LoginType(Platform.Facebook.getLoginWay(), R.drawable.icon_facebook, R.string.gsdk_account_facebook, Platform.Facebook),
            new LoginType(Platform.Twitter.getLoginWay(), R.drawable.icon_twitter, R.string.gsdk_account_twitter, Platform.Twitter),
            new LoginType(Platform.Line.getLoginWay(), R.drawable.icon_line, R.string.gsdk_account_line, Platform.Line),
            new LoginType(Platform.Kakao.getLoginWay(), R.drawable.icon_kakao, R.string.gsdk_account_kakao, Platform.Kakao),
            new LoginType(Platform.Vk.getLoginWay(), R.drawable.icon_vk, R.string.gsdk_account_vk, Platform.Vk),
    };

    private final int loginWay;
    /**
     * icon and name hold Android resource ids, not the drawable or the text itself.
     */
    private final int icon;
    private final int name;
    private final Platform platform;

    LoginType(int loginWay, int icon, int name, Platform platform) {
        this.loginWay = loginWay;
        this.icon = icon;
        this.name = name;
        this.platform = platform;
    }

    /**
     * The third-party ways whose platform id the config sets.
     */
    public static List<LoginType> configuredPlatforms() {
        List<LoginType> types = new ArrayList<>();
        for (LoginType type : THIRD_PARTY) {
            // Platform ids are mutable enum state set through setPlatformId, so the result depends
            // on when this runs. A null id and an empty id both exclude the entry.
            if (type.platform.getPlatformId() != null && !type.platform.getPlatformId().isEmpty()) {
                types.add(type);
            }
        }
        return types;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * Sign-in result: user info on success, or a code, a message and the origin-codes text on
     * failure.
     */
    public interface AuthCallback {
        void onSuccess(UserInfoResponse response);

        void onFailed(int code, String message, String originCodes);
    }

    /**
     * Marker sub-interface that adds no methods to AuthCallback.
     */
    public interface ThirdPartyAuthCallback extends AuthCallback {
    }
}
