/*
 * Answers yes-or-no questions and reads a few values about one subscription of the user held in a
 * UserRepository. Most methods fetch the user, look up the subscription for the given SID through
 * getSubscriptionForSid, then walk the location, system, status or feature objects. They check
 * each link for null and return a default when one is missing. Most defaults are false; isSidSS3
 * defaults to true and getBaseStationSerialForSid to null. setCopsOptIn is the only method that
 * writes, changing the subscription object held by the user in place.
 */
package com.normetra.mobile.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.data.repositories.UserRepository;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility;

/**
 * Util for getting details about a SID of the user currently set in the UserRepository.
 */
public class UserRepositoryUtils {

    /**
     * Reports true only when the user and the subscription exist and its preactivated flag is set;
     * a null SID is passed on to getSubscriptionForSid as is.
     */
    public static boolean isSubscriptionPreactivated(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean isPreactivated = false;

        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null && subscription.isPreactivated()) {
                isPreactivated = true;
            }
        }

        return isPreactivated;
    }

    /**
     * Same null-guarded lookup as isSubscriptionPreactivated, reading the PIN-unlocked flag
     * instead.
     */
    public static boolean isSubscriptionPinUnlocked(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean isPinUnlocked = false;

        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null && subscription.isPinUnlocked()) {
                isPinUnlocked = true;
            }
        }

        return isPinUnlocked;
    }

    /**
     * The status object may be null, so it is checked before hasBaseStation is asked; a missing
     * status counts as no base station.
     */
    public static boolean currentSidAlreadyHasBaseStation(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean currentSidAlreadyHasBaseStation = false;
        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getStatus() != null
                    && subscription.getStatus().hasBaseStation()) {
                currentSidAlreadyHasBaseStation = true;
            }
        }
        return currentSidAlreadyHasBaseStation;
    }

    public static boolean isSidSS3(@NonNull UserRepository userRepository, @Nullable String sid){
        // Starts at true, so a missing user, subscription, location or system reports the SID as
        // SS3; only a present system can turn it false.
        boolean isSidSS3 = true;
        SsUser user = userRepository.getUser();
        // we should always have a user residing in the UserRepository, but just being safe here
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getLocation() != null
                    && subscription.getLocation().getSystem() != null) {
                isSidSS3 = subscription.getLocation().getSystem().isSS3();
            }
        }
        return isSidSS3;
    }

    /**
     * Both the feature set and its camera features are optional; if either is missing, access is
     * reported as false.
     */
    public static boolean hasAccessToVideoVerification(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean hasAccess = false;

        SsUser user = userRepository.getUser();
        // we should always have a user residing in the UserRepository, but just being safe here
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
              && subscription.getSubscriptionFeatures() != null
              && subscription.getSubscriptionFeatures().getCameraFeatures() != null) {
                hasAccess = subscription.getSubscriptionFeatures()
                  .getCameraFeatures().hasAccessToVideoVerification();
            }
        }

        return hasAccess;
    }

    /**
     * Returns false when the location is unknown, so callers cannot tell a missing location from
     * an opt-out.
     */
    public static boolean getCopsOptIn(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean copsOptIn = false;

        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getLocation() != null) {
                copsOptIn = subscription.getLocation().getCopsOptIn();
            }
        }

        return copsOptIn;
    }

    /**
     * Changes the flag on the in-memory subscription object only; with no user, subscription or
     * location the call does nothing, and nothing here saves or sends the change.
     */
    public static void setCopsOptIn(@NonNull UserRepository userRepository, @Nullable String sid, boolean copsOptIn) {
        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getLocation() != null) {
                subscription.getLocation().setCopsOptIn(copsOptIn);
            }
        }
    }

    /**
     * Access rules are delegated to SettingsAccessUtility; this method only handles the lookup and
     * the false default.
     */
    public static boolean hasRemoteControlSettings(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean hasRemoteControlSettings = false;

        SsUser user = userRepository.getUser();
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null) {
                hasRemoteControlSettings = SettingsAccessUtility.hasRemoteControlSettings(subscription);
            }
        }

        return hasRemoteControlSettings;
    }

    /**
     * Reads the doorbell chime volume flag from the system's capabilities once the location and
     * system are present; otherwise the result is false.
     */
    public static boolean isSetDoorbellChimeVolumeCapability(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean baseStationIsSetDoorbellChimeVolumeCapability = false;

        SsUser user = userRepository.getUser();
        // we should always have a user residing in the UserRepository, but just being safe here
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
              && subscription.getLocation() != null
              && subscription.getLocation().getSystem() != null
            ) {
                baseStationIsSetDoorbellChimeVolumeCapability =
                  subscription.getLocation().getSystem().getCapabilities().isSetDoorbellChimeVolume();
            }
        }

        return baseStationIsSetDoorbellChimeVolumeCapability;
    }

    /**
     * Obtain the Base Station serial for the passed SID.
     *
     * @param userRepository UserRepo to pull from
     * @param sid            Panel SID
     * @return               Base Station serial of provided SID; null if there is no subscription for the SID
     */
    @Nullable
    public static String getBaseStationSerialForSid(@NonNull UserRepository userRepository,
                                                    @Nullable String sid) {
        // Starts as null and stays null when no subscription matches the SID.
        String baseStationSerial = null;
        SsSubscription subscription = userRepository.getUser().getSubscriptionForSid(sid);

        if (subscription != null) {
            baseStationSerial = subscription.getLocation().getSystem().getSerial();
        }

        return baseStationSerial;
    }

    /**
     * Same lookup as isSetDoorbellChimeVolumeCapability, reading whether a camera may trigger an
     * alarm; false when the location or system is missing.
     */
    public static boolean getBSSupportCameraAlarmTrigger(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean baseStationSupportCameraAlarmTrigger = false;

        SsUser user = userRepository.getUser();
        // we should always have a user residing in the UserRepository, but just being safe here
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getLocation() != null
                    && subscription.getLocation().getSystem() != null
            ) {
                baseStationSupportCameraAlarmTrigger =
                        subscription.getLocation().getSystem().getCapabilities().isCameraCanTriggerAlarm();
            }
        }

        return baseStationSupportCameraAlarmTrigger;
    }

    /**
     * Same lookup again, reading whether camera events with state are supported; false when the
     * location or system is missing.
     */
    public static boolean getBSSupportCameraEventsWithState(@NonNull UserRepository userRepository, @Nullable String sid) {
        boolean baseStationSupportCameraEventsWithState = false;

        SsUser user = userRepository.getUser();
        // we should always have a user residing in the UserRepository, but just being safe here
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            if (subscription != null
                    && subscription.getLocation() != null
                    && subscription.getLocation().getSystem() != null
            ) {
                baseStationSupportCameraEventsWithState =
                        subscription.getLocation().getSystem().getCapabilities().isSupportsCameraEventsWithState();
            }
        }

        return baseStationSupportCameraEventsWithState;
    }
}
