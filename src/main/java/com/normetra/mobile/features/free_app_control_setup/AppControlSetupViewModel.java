/*
 * Works out how much remote control the current location's subscription allows, and checks whether
 * its base station is on Wi-Fi, for the setup fragments that share this view model.
 * loadAppControlState refreshes user data, reads the current location and publishes FULL_CONTROL,
 * LIMITED_CONTROL or UNKNOWN to one LiveData that fragments observe.
 * checkBaseStationConnectedToWifi returns a new LiveData for each call, fed by a
 * SystemWifiCheckManager listener. stopBaseStationConnectedToWifiCheck stops the manager's check
 * and is paired with each started check by the fragments.
 */
package com.normetra.mobile.features.free_app_control_setup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason;
import com.normetra.mobile.network.yodaservice.enums.RemoteControl;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

public class AppControlSetupViewModel extends ViewModel {

    private final LocationDetailsRepository locationDetailsRepository;
    private final SystemWifiCheckManager systemWifiCheckManager;
    private final RefreshUserDataUseCase refreshUserDataUseCase;
    private final CrashlyticsRepository crashlyticsRepository;
    /**
     * Holds no value until the first load completes, so getValue() returns null before then.
     */
    private final MutableLiveData<AppControlState> appControlStateLiveData = new MutableLiveData<>();

    public AppControlSetupViewModel(
            LocationDetailsRepository locationDetailsRepository,
            RefreshUserDataUseCase refreshUserDataUseCase,
            SystemWifiCheckManager systemWifiCheckManager,
            CrashlyticsRepository crashlyticsRepository
    ) {
        this.locationDetailsRepository = locationDetailsRepository;
        this.systemWifiCheckManager = systemWifiCheckManager;
        this.refreshUserDataUseCase = refreshUserDataUseCase;
        this.crashlyticsRepository = crashlyticsRepository;
    }

    public LiveData<AppControlState> getAppControlStateLiveData() {
        return appControlStateLiveData;
    }

    public void loadAppControlState() {
        // whenComplete runs on both success and failure, so a state is always published. setValue
        // must run on the main thread, so the future has to complete there.
        refreshUserDataUseCase.invokeFuture().whenComplete((refreshedUserData, error) -> {
            // Starts as UNKNOWN, so a failed refresh or missing subscription data publishes
            // UNKNOWN.
            AppControlState appControlState = AppControlState.UNKNOWN;
            if (error == null) {
                LocationDetails locationDetails = locationDetailsRepository.getCurrentLocation();
                // A null location, null features, or a null or empty remote-control list all count
                // as missing data.
                if (locationDetails != null && locationDetails.getLocation().getSubscriptionFeatures() != null
                        && locationDetails.getLocation().getSubscriptionFeatures().getRemoteControl() != null
                        && !locationDetails.getLocation().getSubscriptionFeatures().getRemoteControl().isEmpty()) {
                    // A list containing ARM_DISARM gives FULL_CONTROL. A non-empty list without it
                    // gives LIMITED_CONTROL.
                    if (locationDetails.getLocation().getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM))
                        appControlState = AppControlState.FULL_CONTROL;
                    else
                        appControlState = AppControlState.LIMITED_CONTROL;
                } else {
                    crashlyticsRepository.log("Can't loadAppControlState because locationDetails, SubscriptionFeatures, or RemoteControl is null");
                }
            } else {
                crashlyticsRepository.log(error);
            }
            appControlStateLiveData.setValue(appControlState);
        });
    }

    public LiveData<Boolean> checkBaseStationConnectedToWifi() {
        // A fresh LiveData for each call, so each caller sees only the outcome of its own check.
        final MutableLiveData<Boolean> checkLiveData = new MutableLiveData<>();
        final LocationDetails locationDetails = locationDetailsRepository.getCurrentLocation();

        // Each callback reduces the outcome to one boolean; the failure reason is dropped.
        SystemWifiCheckManager.Listener listener = new SystemWifiCheckManager.Listener() {
            @Override
            public void onSystemConnectedToWifi() {
                checkLiveData.setValue(true);
            }

            @Override
            public void onSystemFailedToConnect(SystemWifiCheckFailReason reason) {
                checkLiveData.setValue(false);
            }
        };

        if (locationDetails != null) {
            // The location id is passed as the sid to check.
            systemWifiCheckManager.checkSystemWifiBySid(locationDetails.getLocation().getLocationId(), listener);
        } else {
            // With no current location, false is reported at once, and callers treat that like a
            // failed check.
            checkLiveData.setValue(false);
            crashlyticsRepository.log(new IllegalStateException("checkBaseStationConnectedToWifi - can't get currentLocationDetails"));
        }
        return checkLiveData;
    }

    public void stopBaseStationConnectedToWifiCheck() {
        systemWifiCheckManager.stopCheck();
    }

}
