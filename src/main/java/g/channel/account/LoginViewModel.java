/*
 * Holds the user's policy acceptance as LiveData kept across configuration changes. It starts with
 * no value, so getValue returns null until something sets it.
 */
package g.channel.account;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {
    private final MutableLiveData<Boolean> acceptPolicyLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAcceptPolicyLiveData() {
        return acceptPolicyLiveData;
    }
}
