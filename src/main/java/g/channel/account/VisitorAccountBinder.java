/*
 * Asks the server to bind the current visitor account and reports the outcome through ApiCallback.
 */
package g.channel.account;

import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.network.Resource;
import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.sdk.module.account.api.MobileBindVisitorApi;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.Collections;

public class VisitorAccountBinder {
    public void bindVisitorAccount(ApiCallback callback) {
        // A new Retrofit client for BSDK_SERVER_URL is built on every call. The request's resource
        // is handed to AccountResponseManager.observeOnce along with the handler below.
        AccountResponseManager.observeOnce(ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL).create(MobileBindVisitorApi.class)
                .bindVisitor(true, Collections.singletonMap("bind_visitor", 1)), resource -> {
            // Only SUCCESS maps to onSuccess with error 0. Any other status goes to onError with
            // the resource's code, which is passed both inside ApiResult and as responseCode.
            if (resource.status == Resource.Status.SUCCESS) {
                callback.onSuccess(new ApiResult(0, resource.message));
            } else {
                callback.onError(new ApiResult(resource.code, resource.message), resource.code);
            }
        });
    }
}
