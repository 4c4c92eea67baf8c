/*
 * Stores a per-mpSid ActivationVariation as Gson JSON in private SharedPreferences and sends
 * Mopinion feedback events. The get, store and remove methods share one key scheme, the class's
 * simple name followed by mpSid, in "SS_FEEDBACK.PREFERENCES". sendEvent creates a new Mopinion
 * instance on each call with the production deployment ID. It attaches subscription and system
 * data only when the user has a subscription for mpSid; otherwise the event goes out without it.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mopinion.mopinionsdkweb.Mopinion;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsSystem;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.ActivationVariation;

public class FeedbackUtility {

    public static final String SUFFIX_COMPLETE = "_Complete";
    public static final String SUFFIX_ACTIVATION_45_DAYS_EXPIRED = "_45_Days_Expired";
    

    /************* Initial Storing Logic *************/
    public static ActivationVariation getActivationVariation(Context context, String mpSid) {
        final String PREFS_FEEDBACK = "SS_FEEDBACK.PREFERENCES";
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FEEDBACK, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String objectSerialized = sharedPref
                .getString(ActivationVariation.class.getSimpleName() + mpSid, null);
        ActivationVariation result = null;
        if (objectSerialized != null) {
            result = gson.fromJson(objectSerialized, ActivationVariation.class);
        }
        return result;
    }

    public static void storeActivationVariationForFeedback(Context context, String mpSid, ActivationVariation activationVariation) {
        final String PREFS_FEEDBACK = "SS_FEEDBACK.PREFERENCES";
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FEEDBACK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String objectSerialized = gson.toJson(activationVariation);
        // String concatenation builds the key, e.g. mpSid "42" gives "ActivationVariation42" and a
        // null mpSid gives "ActivationVariationnull". Storing again for the same sid replaces the
        // earlier value.
        editor.putString(ActivationVariation.class.getSimpleName() + mpSid, objectSerialized);
        editor.apply();
    }

    public static void removeActivationVariation(Context context, String mpSid) {
        final String PREFS_FEEDBACK = "SS_FEEDBACK.PREFERENCES";
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS_FEEDBACK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(ActivationVariation.class.getSimpleName() + mpSid);
        editor.apply();
    }

    public static void sendEvent(Context context, String eventId, SsUser user, String mpSid) {
        String projectId = Vars.MOPINION_PROD_DEPLOYMENT_ID;
        Mopinion mopinionSDK = new Mopinion(context, projectId);
        // This guard is what lets setBaseMopinionData use the looked-up subscription without a
        // null check.
        if (user != null && mpSid != null && user.getSubscriptionForSid(mpSid) != null) {
            setBaseMopinionData(mopinionSDK, user, mpSid);
        }
        mopinionSDK.event(eventId);
    }

    private static void setBaseMopinionData(Mopinion mopinionSDK, SsUser user, String mpSid) {
        final SsSubscription subscription = user.getSubscriptionForSid(mpSid);
        final SsSystem system = subscription.getLocation().getSystem();
        long uid = user.getUid();

        // The version is only read when there is a base station; otherwise 0 is sent.
        int M1 = subscription.hasBaseStation() ? system.getVersion() : 0;
        String M2 = subscription.getPlanSku();
        boolean M12 = subscription.hasBaseStation();
        boolean M13 = subscription.isActive();
        // A null status field stays null here, and String.valueOf below then sends it as the text
        // "null".
        String M14 = java.util.Objects.toString(subscription.getStatus().getMonitoring(), null);
        String M15 = java.util.Objects.toString(subscription.getStatus().getInactiveReason(), null);
        int M4 = user.getSubscriptions().size();
        // indexOf relies on equals and gives -1 when no equal element is in the list.
        int M5 = user.getSubscriptions().indexOf(subscription);
        // This is the upper-cased first character of the connectivity type, e.g. a type rendering
        // as "wifi" yields 'W'.
        char M6 = subscription.hasBaseStation()
                ? String.valueOf(subscription.getLocation().getSystem().getConnectivityType()).toUpperCase().charAt(0)
                : 'N';
        int M7 = system.getIndoorCameras().size();
        int M8 = system.getDoorbellCameras().size();

        mopinionSDK.data("M1", String.valueOf(M1)); // base station version
        mopinionSDK.data("M2", M2); // plan
        mopinionSDK.data("M12", String.valueOf(M12)); // has base station
        mopinionSDK.data("M13", String.valueOf(M13)); // subscription is active
        mopinionSDK.data("M14", String.valueOf(M14)); // monitoring status
        mopinionSDK.data("M15", String.valueOf(M15)); // inactive reason
        mopinionSDK.data("M4", String.valueOf(M4)); // SS subscription count
        mopinionSDK.data("M5", String.valueOf(M5)); // subscription order, starting from 0
        mopinionSDK.data("M6", String.valueOf(M6));//connectivity type initial, N if no base station
        mopinionSDK.data("M7", String.valueOf(M7));//Indoor camera count
        mopinionSDK.data("M8", String.valueOf(M8));//Doorbell camera count
        mopinionSDK.data("M11", String.valueOf(uid));
    }
}
