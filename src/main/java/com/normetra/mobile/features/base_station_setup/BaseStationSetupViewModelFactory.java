/*
 * Builds BaseStationSetupViewModel instances for a ViewModelProvider and passes the thirteen
 * dependencies given to its constructor into each one. The factory keeps these references and
 * hands the same instances to every view model it creates, so view models from one factory share
 * repositories, managers and use cases.
 */
package com.normetra.mobile.features.base_station_setup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.analytics.ssotel.SsOtelRepository;
import com.normetra.mobile.bluetooth.basestation.BaseStationCommunicationUtility;
import com.normetra.mobile.bluetooth.permission.BsBluetoothPermissionManager;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.data.repositories.MonitoringStatusRepository;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperator;
import com.normetra.mobile.features.base_station_setup.use_case.pin_unlock.PinUnlockAfterWiFiSetup;

import org.jetbrains.annotations.NotNull;

public class BaseStationSetupViewModelFactory implements ViewModelProvider.Factory {


    /*
     * Injectable Repositories and Managers
     */

    private final UserAccountRepository mUserAccountRepository;
    private final LocationDetailsRepository mLocationDetailsRepository;
    private final MonitoringStatusRepository mMonitoringStatusRepository;
    @NonNull private final RefreshUserDataUseCase mRefreshUserDataUseCase;
    @NonNull private final BsBluetoothPermissionManager mBluetoothPermissionManager;
    @NonNull private final PinUnlockAfterWiFiSetup mPinUnlockAfterWiFiSetupUseCase;
    @NonNull private final BaseStationCommunicationUtility mBaseStationCommunicationUtility;
    @NonNull private final ConnectToBaseStationOperator mConnectToBaseStationOperator;
    @NonNull private final SidRepository mSidRepository;
    @NonNull private final SsOtelRepository mSsOtelRepository;
    @NonNull private final RemoteConfigRepository mRemoteConfigRepository;
    @NonNull private final CreateLocationManager mCreateLocationManager;
    @NonNull private final AmplitudeManager mAmplitudeManager;


    /**
     * Parameter order matters: the communication utility comes before the PIN unlock use case here
     * and in create, though the fields are declared the other way round, and create passes
     * arguments by position to the view model constructor.
     */
    public BaseStationSetupViewModelFactory(UserAccountRepository userAccountRepository,
                                            LocationDetailsRepository locationDetailsRepository,
                                            MonitoringStatusRepository monitoringStatusRepository,
                                            @NonNull RefreshUserDataUseCase refreshUserDataUseCase,
                                            @NonNull BsBluetoothPermissionManager bluetoothPermissionManager,
                                            @NonNull BaseStationCommunicationUtility baseStationCommunicationUtility,
                                            @NonNull PinUnlockAfterWiFiSetup pinUnlockAfterWiFiSetup,
                                            @NonNull ConnectToBaseStationOperator connectToBaseStationOperator,
                                            @NonNull SidRepository sidRepository,
                                            @NonNull SsOtelRepository ssOtelRepository,
                                            @NonNull RemoteConfigRepository remoteConfigRepository,
                                            @NonNull CreateLocationManager createLocationManager,
                                            @NonNull AmplitudeManager amplitudeManager) {
        // Plain assignments; no argument is checked, since @NonNull is an annotation for static
        // analysis, not a runtime check.
        mUserAccountRepository = userAccountRepository;
        mLocationDetailsRepository = locationDetailsRepository;
        mMonitoringStatusRepository = monitoringStatusRepository;
        mRefreshUserDataUseCase = refreshUserDataUseCase;
        mBluetoothPermissionManager = bluetoothPermissionManager;
        mPinUnlockAfterWiFiSetupUseCase = pinUnlockAfterWiFiSetup;
        mBaseStationCommunicationUtility = baseStationCommunicationUtility;
        mConnectToBaseStationOperator = connectToBaseStationOperator;
        mSidRepository = sidRepository;
        mSsOtelRepository = ssOtelRepository;
        mRemoteConfigRepository = remoteConfigRepository;
        mCreateLocationManager = createLocationManager;
        mAmplitudeManager = amplitudeManager;
    }

    /**
     * modelClass is not read: every call returns a new BaseStationSetupViewModel through an
     * unchecked cast to T, so this factory fits only requests for that class.
     */
    @SuppressWarnings("unchecked")
    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // A new view model on each call; whether one is reused depends on the ViewModelProvider's
        // store, not on this factory.
        return (T) new BaseStationSetupViewModel(mUserAccountRepository,
                mLocationDetailsRepository,
                mMonitoringStatusRepository,
                mRefreshUserDataUseCase,
                mBluetoothPermissionManager,
                mBaseStationCommunicationUtility,
                mPinUnlockAfterWiFiSetupUseCase,
                mConnectToBaseStationOperator,
                mSidRepository,
                mSsOtelRepository,
                mRemoteConfigRepository,
                mCreateLocationManager,
                mAmplitudeManager);
    }

}
