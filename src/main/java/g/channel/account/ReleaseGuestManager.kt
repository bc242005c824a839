/*
 * Sends a guest-release request to the channel server and passes the outcome to a caller callback,
 * GuestResetTracker and GuestReleaseReporter. It then applies a successful result to local login
 * state in a separate step. startReleaseGuest records a tracker start, builds AccountApi on a new
 * Retrofit instance for the server URL, and enqueues the call with the current user's token. Every
 * callback path calls the caller once and records the code and message. processResult clears the
 * visitor flag, and for a visitor result it wipes the stored account and session on a background
 * pool before notifying the caller.
 */
package g.channel.account

import android.os.AsyncTask

import com.bytedance.ttgame.channel.R
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.account.api.ReleaseGuestResult
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import g.base.PreferenceUtils
import g.wrapper.baselib.ttnet.NetCall
import g.wrapper.baselib.ttnet.NetCallback
import g.wrapper.baselib.ttnet.NetResponse

import timber.log.Timber

/**
 * 游客转登录信息管理类
 */
object ReleaseGuestManager {

    /**
     * 发起游客转登录
     */
    fun startReleaseGuest(iCallback: ICallback<ReleaseGuestResult>) {
        GuestResetTracker.startResetCall()

        val newRetrofit = ModuleManager.getService(IRetrofitService::class.java)!!
            .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL)
        val accountService = newRetrofit.create(AccountApi::class.java)
        val params = mutableMapOf<String, String>()
        // With no current user or no token, an empty token string is sent and the key is still
        // present.
        params["token"] = AccountResponseManager.getInstance().ttUserInfo?.token ?: ""
        val resetApi = accountService.releaseGuest(true, params)
        resetApi.enqueue(object : NetCallback<ReleaseGuestResult>{
            override fun onFailure(call: NetCall<ReleaseGuestResult>?, throwable: Throwable?) {
                var result : ReleaseGuestResult = ReleaseGuestResult()
                // Transport failures use code -3000, which keeps them apart from the -1 no-body
                // case and from codes returned by the server.
                result.code = -3000
                // The exception's message is used when present; the localized network-error string
                // is used only when the throwable or its message is null.
                result.message = throwable?.message ?:
                        ModuleManager.getService(IMainInternalService::class.java)!!.appContext.resources.
                getString(R.string.gsdk_account_network_error)
                iCallback.onFailed(result)
                GuestResetTracker.resetResult(result.code, result.message, false, false)
                Timber.tag("gsdk").w("reset_guest fail, code:" + result.code +
                        ",msg:" + result.message)
                GuestReleaseReporter.releaseGuestFail(result.code, result.message)
            }

            override fun onResponse(call: NetCall<ReleaseGuestResult>?, res: NetResponse<ReleaseGuestResult>?) {
                var result: ReleaseGuestResult
                // Success needs a response, an HTTP success status, a body and a body code of 0.
                // For example, an HTTP 200 whose body has code 1001 goes to the failure branch
                // with that body's code and message.
                if (res != null && res.isSuccessful() && res.body() != null && res.body()!!.code == 0) {
                    result = res.body()!!
                    iCallback.onSuccess(result)
                    GuestReleaseReporter.releaseGuestSuccess()
                    GuestResetTracker.resetResult(0, "success",
                        true, result.data?.is_visitor ?: false)
                    Timber.tag("gsdk").w("reset_guest success, :" +
                            res.body()!!.data?.is_visitor)
                }else{
                    // A non-null body is passed on as it is, so a server error keeps the server's
                    // own code and message.
                    if (res?.body() != null) {
                        result = res.body()!!
                    }else{
                        // With no response or no body, a synthetic result with code -1 and message
                        // "fail" is reported.
                        result =  ReleaseGuestResult()
                        result.code = -1
                        result.message =  "fail"
                    }
                    Timber.tag("gsdk").w("reset_guest fail, code:" +
                            result.code + ",msg:" + result.message)
                    iCallback.onFailed(result)
                    GuestResetTracker.resetResult(
                        result.code, result.message, false, false)
                    GuestReleaseReporter.releaseGuestFail(result.code, result.message)
                }
            }
        })
    }

    /**
     * onSuccess is the only callback method this invokes, whatever the result contains.
     */
    fun processResult(result : ReleaseGuestResult, iCallback: ICallback<ReleaseGuestResult>) {
        //游客态标记为false
        VisitorStateManager.changeVisitorState(false)

        // Only data marked as a visitor triggers the logout path; null data is treated as not a
        // visitor.
        if (result.data != null && result.data!!.is_visitor) {
            //是游客
            AsyncTask.THREAD_POOL_EXECUTOR.execute{
                val userInfoDao =
                    ModuleManager.getService(IDatabaseService::class.java)!!.userInfoDao
                var ttUserInfo = AccountResponseManager.getInstance().ttUserInfo
                var oldUserInfo = UserInfoConverter.invertTTUserInfoToUserInfoData(ttUserInfo)
                // 删除旧游客 userinfo
                if (userInfoDao != null) {
                    // The row is deleted only when a DAO is available; the login state below is
                    // cleared either way.
                    val deleteAccount = userInfoDao.deleteAccount(oldUserInfo)
                    Timber.tag("gsdk")
                        .w("releaseGuest delete account result:$deleteAccount")
                }

                AccountLoginState.setGsdkAccountIsLogin(false)

                PreferenceUtils.putBoolean(
                    "is_auto_login", false,
                    ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                )
                AccountResponseManager.getInstance().setTTUserInfo(null)

                // This onSuccess runs on the pool thread, not the caller's thread, and before the
                // config service's create time and user info are reset.
                iCallback.onSuccess(result)

                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .setUserCreateTime("")

                ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .resetUserInfo()

                Timber.tag("gsdk")
                    .w("releaseGuest in ttaccountservice onSuccess need logout")
            }

        } else {
            // Non-visitor results are confirmed synchronously on the calling thread, and only the
            // visitor flag is changed.
            iCallback.onSuccess(result)
            Timber.tag("gsdk").w("releaseGuest in ttaccountservice onSuccess no logout")
        }
    }
}
