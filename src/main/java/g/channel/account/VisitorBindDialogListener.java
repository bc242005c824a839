/*
 * Reacts to the user's choice in the guest-bind dialog. Both choices show the loading state first;
 * binding then calls the account binder with a timed VisitorBindCallback, while cancelling
 * finishes the login at once.
 */
package g.channel.account;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.TipsAuthBindVisitorDialog;

class VisitorBindDialogListener implements TipsAuthBindVisitorDialog.OnBindListener {
    final UserInfoData userInfo;
    final LoginResponse response;
    final PassportLoginCallback loginCallback;

    VisitorBindDialogListener(PassportLoginCallback loginCallback, UserInfoData userInfo, LoginResponse loginResponse) {
        this.loginCallback = loginCallback;
        this.userInfo = userInfo;
        this.response = loginResponse;
    }

    @Override
    public void onBind() {
        loginCallback.manager.activity.showLoading();
        // Start time handed to the callback so bind success can report its duration.
        long startTime = System.currentTimeMillis();
        loginCallback.accountBinder.bindVisitorAccount(new VisitorBindCallback(this,startTime));
    }

    @Override
    public void onCancel() {
        loginCallback.manager.activity.showLoading();
        loginCallback.manager.finishLogin(loginCallback.manager.activity, loginCallback.platform, loginCallback.callback, loginCallback.needBind, response, userInfo, loginCallback.extraInfo);
    }
}
