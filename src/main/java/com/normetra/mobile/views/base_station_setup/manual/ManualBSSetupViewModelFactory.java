/*
 * Supplies ManualBSSetupViewModel with its collaborators, since ViewModelProvider cannot build it
 * without arguments. The factory keeps the eight dependencies passed to its constructor and hands
 * the same instances to every ViewModel it creates.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.models.repositories.UserRepository;
import com.normetra.mobile.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.network.manager.pin_unlock.PinUnlockManager;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.network.manager.system_wifi_check.SystemWifiCheckManager;
import com.normetra.mobile.utils.BluetoothPermissionManager;
import com.normetra.mobile.utils.basestation.BaseStationCommunicationUtility;

public class ManualBSSetupViewModelFactory implements ViewModelProvider.Factory {

    private final UserRepository mUserRepository;
    /**
     * The two SystemWifiCheckManager instances share a type and are passed to the ViewModel
     * long-poll first. Swapping them at construction would swap their roles with no compile error.
     */
    private final SystemWifiCheckManager mLongPollWifiCheckManager;
    private final SystemWifiCheckManager mShortPollWifiCheckManager;
    private final CreateLocationManager mCreateLocationManager;
    private final BluetoothPermissionManager mBluetoothPermissionManager;
    private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    private final PinUnlockManager mPinUnlockManager;
    private final SS3SettingsInterface mSS3SettingsInterface;

    public ManualBSSetupViewModelFactory(UserRepository userRepository, SystemWifiCheckManager longPollWifiCheckManager,
                                         SystemWifiCheckManager shortPollWifiCheckManager,
                                         CreateLocationManager createLocationManager,
                                         BluetoothPermissionManager bluetoothPermissionManager,
                                         BaseStationCommunicationUtility baseStationCommunicationUtility,
                                         PinUnlockManager pinUnlockManager,
                                         SS3SettingsInterface ss3SettingsInterface) {
        mUserRepository = userRepository;
        mLongPollWifiCheckManager = longPollWifiCheckManager;
        mShortPollWifiCheckManager = shortPollWifiCheckManager;
        mCreateLocationManager = createLocationManager;
        mBluetoothPermissionManager = bluetoothPermissionManager;
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
        mPinUnlockManager = pinUnlockManager;
        mSS3SettingsInterface = ss3SettingsInterface;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not consulted; each call builds a new ManualBSSetupViewModel from
        // the stored dependencies, and ViewModelProvider keeps that instance for its scope.
        return (T) new ManualBSSetupViewModel(mUserRepository, mLongPollWifiCheckManager, mShortPollWifiCheckManager,
                mCreateLocationManager, mBluetoothPermissionManager, mBaseStationCommunicationUtility,
                mPinUnlockManager, mSS3SettingsInterface);
    }
}
