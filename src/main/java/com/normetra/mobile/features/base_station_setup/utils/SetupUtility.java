/*
 * Answers yes/no questions that base station setup asks about the signed-in account, the current
 * location and a serial, using the two repositories passed in. Each check reads repository state
 * at call time and keeps no state of its own.
 */
package com.normetra.mobile.features.base_station_setup.utils;

import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.enums.SerialVersion;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.utils.ValidationUtils;

public class SetupUtility {
    private final UserAccountRepository mUserAccountRepository;
    private final LocationDetailsRepository mLocationDetailsRepository;

    public SetupUtility(UserAccountRepository userAccountRepository, LocationDetailsRepository locationDetailsRepository) {
        mUserAccountRepository = userAccountRepository;
        mLocationDetailsRepository = locationDetailsRepository;
    }

    /**
     * Returns false when there is no account, when sid is null, or when the account has no
     * location with that sid. It returns true only if that location reports a base station.
     */
    public boolean currentSidAlreadyHasBaseStation(String sid) {
        UserAccount userAccount = mUserAccountRepository.getUserAccount();
        LocationSummary locationSummary = null;

        if (userAccount != null && sid != null) {
            locationSummary = UserAccountExtKt.getLocationBySid(userAccount, sid);
        }

        return locationSummary != null && locationSummary.getHasBaseStation();
    }

    /**
     * Exact inverse of the check above, so a missing account or a null sid means a location must
     * be created.
     */
    public boolean isCreateLocationNeeded(String sid) {
        return ! currentSidAlreadyHasBaseStation(sid);
    }

    /**
     * A null serial yields false without calling the validator, and a serial that validates to any
     * other version also yields false.
     */
    public boolean isSelectedSerialSS3(String selectedSerial) {
        return selectedSerial != null && ValidationUtils.validateBaseStationSerial(selectedSerial) == SerialVersion.SS3;
    }

    /**
     * Only the repository's current location is examined, so a sid for any other location gives
     * false even if that location is SS3.
     */
    public boolean isSidSS3(String sid) {
        LocationDetails locationDetails = mLocationDetailsRepository.getCurrentLocation();

        return (locationDetails != null &&
                locationDetails.getLocation().getLocationId().equals(sid) &&
                locationDetails.getSystem() != null &&
                LocationDetailsExtKt.isSS3(locationDetails));
    }

    /**
     * True for exactly one of the eight combinations, (false, true, false): no master PIN, on
     * Wi-Fi, not yet unlocked.
     */
    public boolean canPinUnlockWithExtSerial(boolean isMasterPinSet, boolean isConnectedToWiFi, boolean isPinUnlocked) {
        return !isMasterPinSet && isConnectedToWiFi && !isPinUnlocked;
    }
}
