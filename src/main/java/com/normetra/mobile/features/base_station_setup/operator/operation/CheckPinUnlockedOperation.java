/*
 * Records whether the current location is PIN unlocked, reading the location synchronously from
 * the repository, then completes immediately without any failure path.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation;

import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

import timber.log.Timber;

public class CheckPinUnlockedOperation implements Operation {

    private final LocationDetailsRepository mLocationDetailsRepository;

    public CheckPinUnlockedOperation(LocationDetailsRepository locationDetailsRepository) {
        mLocationDetailsRepository = locationDetailsRepository;
    }

    @Override
    public void execute(SystemSetupProperties setupProperties, Listener operationListener) {
        LocationDetails location = mLocationDetailsRepository.getCurrentLocation();
        // A missing location counts as not unlocked. CheckMasterPinSetOperation and
        // ConnectViaBleOperation both branch on this flag.
        setupProperties.setPinUnlocked(location != null && LocationDetailsExtKt.isPinUnlocked(location));
        Timber.d("System %s Pin Unlocked", setupProperties.isPinUnlocked() ? "is" : "is not");
        operationListener.onOperationCompleted();
    }
}
