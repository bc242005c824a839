package g.channel.account;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The cloud settings: each key with its value.
 */
public class SettingsResponse extends BaseResponse {
    @SerializedName("data")
    public Map<String, Object> data;
}
