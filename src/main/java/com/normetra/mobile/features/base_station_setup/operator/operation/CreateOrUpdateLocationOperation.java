/*
 * Creates a location for the selected serial through CreateLocationManager, passing the existing
 * sid (null when none is known) along with the location name and type. Analytics record the
 * attempt, success and failure. On success the returned sid is stored in both the setup properties
 * and SidRepository, then user data is refreshed. The operation completes only if that refresh
 * returns data. A serial that is already active maps to NoAccess, and every other failure maps to
 * UnknownError.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.data.network.manager.create_location.CreateLocationManager;
import com.normetra.mobile.data.repositories.sid.SidRepository;
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase;
import com.normetra.mobile.features.base_station_setup.analytics.BaseStationSetupAnalytics;
import com.normetra.mobile.features.base_station_setup.operator.ConnectToBaseStationOperationResult;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;

import timber.log.Timber;

public class CreateOrUpdateLocationOperation implements Operation {

    private final CreateLocationManager mCreateLocationManager;
    final SidRepository mSidRepository;
    private final RefreshUserDataUseCase mRefreshUserDataUseCase;
    private final BaseStationSetupAnalytics mBaseStationSetupAnalytics;

    private SystemSetupProperties mSetupProperties;
    private Listener mListener;

    public CreateOrUpdateLocationOperation(CreateLocationManager createLocationManager,
                                           SidRepository sidRepository,
                                           RefreshUserDataUseCase refreshUserDataUseCase,
                                           BaseStationSetupAnalytics baseStationSetupAnalytics
    ) {
        this.mCreateLocationManager = createLocationManager;
        this.mSidRepository = sidRepository;
        this.mRefreshUserDataUseCase = refreshUserDataUseCase;
        this.mBaseStationSetupAnalytics = baseStationSetupAnalytics;
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        this.mSetupProperties = setupProperties;
        this.mListener = operationListener;

        Timber.d("Creating/Updating Location with serial %s", mSetupProperties.getSelectedSerial());

        // Computed once and captured as final, so the success and failure analytics report the
        // same value even after setSid changes the sid below.
        final boolean isNewLocation = (mSetupProperties.getSid() == null);
        mBaseStationSetupAnalytics.onCreateLocationAttempted(isNewLocation);
        mCreateLocationManager.createNewLocation(mSetupProperties.getSelectedSerial(), mSetupProperties.getSid(), mSetupProperties.getLocationName(), mSetupProperties.getLocationType(), new CreateLocationManager.Listener() {
            @Override
            public void onLocationCreated(String sid) {
                mBaseStationSetupAnalytics.onCreateLocationSuccess(isNewLocation);

                // The sid is stored before the refresh, so later steps such as CheckWiFiOperation
                // can look the system up by sid.
                mSetupProperties.setSid(sid);
                mSidRepository.updateSid(sid);

                Timber.d("Refreshing User Data");
                // whenComplete receives either a result or an error. A null result counts as
                // failure even if no error object is present.
                mRefreshUserDataUseCase.invokeFuture().whenComplete((data, error) -> {
                    if (data != null) {
                        mListener.onOperationCompleted();
                    } else {
                        Timber.e(error, "User failed to refresh");
                        mListener.onOperationFailure(new ConnectToBaseStationOperationResult.UnknownError(mSetupProperties.getState()));
                    }
                });
            }

            @Override
            public void onFailure(BackendErrorSS3 error) {
                // A null error, or any other error type, falls through to UnknownError.
                if (error != null && error.getErrorType() == BackendErrorSS3.ErrorType.BASE_SERIAL_ALREADY_ACTIVE) {
                    Timber.e("Create Location failed, serial %s already claimed", mSetupProperties.getSelectedSerial());
                    mListener.onOperationFailure(new ConnectToBaseStationOperationResult.NoAccess(mSetupProperties.getState()));
                } else {
                    Timber.e("Create Location failed, unknown error");
                    mListener.onOperationFailure(new ConnectToBaseStationOperationResult.UnknownError(mSetupProperties.getState()));
                }
                // Failure analytics run after the listener has been told, and receive the error as
                // given, which may be null.
                mBaseStationSetupAnalytics.onCreateLocationFailure(error, isNewLocation);
            }
        });
    }
}
