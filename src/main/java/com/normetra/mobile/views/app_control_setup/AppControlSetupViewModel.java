/*
 * Activity-scoped state for the setup flow. It holds the sid and the Wi-Fi check manager that the
 * activity supplies, and derives the app-control level from the user's subscription for that sid.
 * It also wraps the asynchronous base-station Wi-Fi check in LiveData. setData must be called
 * first, since the other methods use the fields it sets.
 */
package com.normetra.mobile.views.app_control_setup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckFailReason;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckManager;

public class AppControlSetupViewModel extends ViewModel {

    private String sid;
    private SystemWifiCheckManager systemWifiCheckManager;

    public void setData(@NonNull String sid, @NonNull SystemWifiCheckManager systemWifiCheckManager) {
        this.sid = sid;
        this.systemWifiCheckManager = systemWifiCheckManager;
    }

    /**
     * A missing subscription, feature set or remote-control set yields UNKNOWN. A set that
     * contains ARM_DISARM yields FULL_CONTROL. Any other set, including an empty one, yields
     * LIMITED_CONTROL.
     */
    public AppControlState getAppControlStateForSid(@NonNull SsUser user) {
        SsSubscription subscription = user.getSubscriptionForSid(sid);

        AppControlState state;
        if (subscription == null ||
                subscription.getSubscriptionFeatures() == null ||
                subscription.getSubscriptionFeatures().getRemoteControl() == null) {
            state = AppControlState.UNKNOWN;
        } else if (subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM)) {
            state = AppControlState.FULL_CONTROL;
        } else {
            state = AppControlState.LIMITED_CONTROL;
        }

        return state;
    }

    public LiveData<Boolean> checkBaseStationConnectedToWifi() {
        // A new LiveData is made on each call, so every caller observes only the result of its own
        // check.
        MutableLiveData<Boolean> checkLiveData = new MutableLiveData<>();
        SystemWifiCheckManager.Listener listener = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                // setValue must run on the main thread, so the manager has to call the listener
                // there.
                checkLiveData.setValue(true);
            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason reason) {
                // The failure reason is dropped, so observers see only false.
                checkLiveData.setValue(false);
            }
        };
        systemWifiCheckManager.checkSystemWifiBySid(sid, listener);
        return checkLiveData;
    }

    public void stopBaseStationConnectedToWifiCheck() {
        // Stops whatever check the manager is running for this view model.
        this.systemWifiCheckManager.stopCheck();
    }

}
