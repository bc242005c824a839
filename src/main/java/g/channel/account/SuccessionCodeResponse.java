/*
 * Succession-code response type that adds nothing to BaseResponse.
 */
package g.channel.account;

import com.bytedance.ttgame.base.BaseResponse;

public class SuccessionCodeResponse extends BaseResponse {
}
