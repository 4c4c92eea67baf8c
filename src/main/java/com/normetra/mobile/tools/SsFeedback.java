/*
 * Keeps a per-sid ActivationVariation as JSON in a private preferences file, and sends named
 * Mopinion feedback events. The get, store and remove methods share one file and one key,
 * "ActivationVariation" plus the sid, so a stored value is found or removed only with that same
 * sid. sendEvent builds a new Mopinion instance on each call. It attaches account, subscription
 * and camera data only when the user has a subscription for the sid, then fires the event.
 */
package com.normetra.mobile.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mopinion.mopinionsdkweb.Mopinion;
import com.normetra.mobile.data.models.local.ActivationVariation;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.SsDevicesRepository;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsSystem;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.utils.Vars;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utility class to perform methods that pertain to feedback services such as Mopinion
 */

public class SsFeedback {

    public static final String SUFFIX_ACTIVATION_45_DAYS_EXPIRED = "_45_Days_Expired";
    public static final String SUFFIX_COMPLETE = "_Complete";


    public static ActivationVariation getActivationVariation(Context context, String sid) {
        SharedPreferences prefs = context.getSharedPreferences("SS_FEEDBACK.PREFERENCES", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives null rather than a default object. A null sid still forms a key,
        // "ActivationVariationnull".
        String json = prefs.getString("ActivationVariation" + sid, null);
        if (json != null) {
            return gson.fromJson(json, ActivationVariation.class);
        }
        return null;
    }

    public static void storeActivationVariationForFeedback(Context context, String sid, ActivationVariation variation) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SS_FEEDBACK.PREFERENCES", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // Gson turns a null variation into the text "null", which getActivationVariation later
        // parses back to null.
        String json = gson.toJson(variation);
        editor.putString("ActivationVariation" + sid, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read sees the new value.
        editor.apply();
    }

    public static void removeActivationVariation(Context context, String sid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("SS_FEEDBACK.PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.remove("ActivationVariation" + sid);
        editor.apply();
    }

    public static void sendEvent(Activity activity, String eventName, SsUser ssUser, String sid) {
        String mopinionDeploymentId = Vars.MOPINION_PROD_DEPLOYMENT_ID;
        Mopinion mopinion = new Mopinion(activity, mopinionDeploymentId);
        // setBaseMopinionData dereferences the subscription without checks, so it runs only when
        // user, sid and matching subscription all exist. Otherwise the event is sent with no data
        // attached.
        if (ssUser != null && sid != null && (ssUser.getSubscriptionForSid(sid) != null)) {
            setBaseMopinionData(mopinion, ssUser, sid);
        }
        // The event is fired after the data calls, so any data set above goes out with it.
        mopinion.event(eventName);
    }

    private static void setBaseMopinionData(Mopinion mopinion, SsUser ssUser, String sid) {
        SsSubscription ssSubscription = ssUser.getSubscriptionForSid(sid);
        SsSystem ssSystem = ssSubscription.getLocation().getSystem();
        DevicesRepository devicesRepository = SsDevicesRepository.getInstance();

        // currentLoc counts from 0: the second of three subscriptions sends M4 = 3 and M5 = 1.
        Integer totalLocations = ssUser.getSubscriptions().size();
        Integer currentLoc = ssUser.getSubscriptions().indexOf(ssSubscription);
        // With no base station the version is sent as 0, and the system's version is never read.
        Integer baseVersion = ssSubscription.hasBaseStation() ? ssSystem.getVersion() : 0;
        String subscriptionSku = ssSubscription.getPlanSku();
        char connectionType = generateMopinionConnectivityValue(ssSubscription);
        // Each count is a full scan of the repository's cameras, filtered by one model: three
        // scans in all.
        Integer cameraCount = getCamerasByModel(devicesRepository, SsCameraModel.SIMPLICAM).size();
        Integer doorbellCount = getCamerasByModel(devicesRepository, SsCameraModel.DOORBELL).size();
        Integer batteryOutdoorCamCount = getCamerasByModel(devicesRepository, SsCameraModel.SHIELD_BATTERY_OUTDOOR).size();
        Long uid = ssUser.getUid();

        mopinion.data("M1", String.valueOf(baseVersion));
        mopinion.data("M2", subscriptionSku);
        mopinion.data("M4", String.valueOf(totalLocations));
        mopinion.data("M5", String.valueOf(currentLoc));
        mopinion.data("M6", String.valueOf(connectionType));
        mopinion.data("M7", String.valueOf(cameraCount));
        mopinion.data("M8", String.valueOf(doorbellCount));
        // String.valueOf on a null boxed value, such as a null uid, sends the text "null" rather
        // than throwing.
        mopinion.data("M11", String.valueOf(uid));
        mopinion.data("M12", String.valueOf(ssSubscription.hasBaseStation()));
        mopinion.data("M13", String.valueOf(ssSubscription.isActive()));
        mopinion.data("M14", String.valueOf(ssSubscription.getStatus().getMonitoring()));
        mopinion.data("M15", String.valueOf(ssSubscription.getStatus().getInactiveReason()));
        mopinion.data("M17", String.valueOf(20685));
        mopinion.data("M20", String.valueOf(batteryOutdoorCamCount));
    }

    /**
     * Compares models with == because they are enum constants. It returns a new list, which is
     * empty when no camera matches.
     */
    private static List<SsCamera> getCamerasByModel(DevicesRepository devicesRepository, SsCameraModel model) {
        List<SsCamera> cameras = new ArrayList<>();
        for (SsCamera camera : devicesRepository.getCameras()) {
            if (camera.getModel() == model) {
                cameras.add(camera);
            }
        }
        return cameras;
    }

    // First letter of the system's connectivity type, or 'N' when there is no base station
    private static char generateMopinionConnectivityValue(SsSubscription subscription) {
        char connectionValue = 'N';

        if (subscription.hasBaseStation()) {
            // A null connectivity type becomes "null" and yields 'N', the same as having no base
            // station. Locale.US keeps the upper-casing independent of the device language.
            connectionValue = String.valueOf(subscription.getLocation().getSystem().getConnectivityType())
                    .toUpperCase(Locale.US)
                    .charAt(0);
        }

        return connectionValue;
    }
}
