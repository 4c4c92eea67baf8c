/*
 * Resolves a Firebase Dynamic Link from an intent and keeps the link's last path segment as a
 * pending action in private SharedPreferences. Resolution is asynchronous: on success the suffix
 * is saved, and on failure a toast is shown. Later, takeExternalLinkAction maps a suffix to a
 * screen and then deletes the stored value, so a saved link is acted on at most once.
 * getExternalLinkAction returns the pending suffix, or null when none is stored.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.features.settings.location.LocationSettingsActivity;
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity;
import com.normetra.mobile.features.settings.devices.SS3DeviceSettingsActivity;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.settings.arming_reminder.RemindersActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import trikita.log.Log;

public class ExternalLinkHandlerUtility {

    private static final String TAG = "ExternalLinkHandlerUtility";

    /**
     * Fetched once, when the class is first loaded.
     */
    private static final FirebaseDynamicLinks mDynamicLinks = FirebaseDynamicLinks.getInstance();

    /* ------- Launch external link activity related logic -------*/
    public static void processExternalLinkAction(Context context, Intent intent) {
        handleDynamicLink(intent, context);
    }

    /**
     * A new fixed pool of twice the processor count is created on every call. Both listeners run
     * on its threads, not on the main thread.
     */
    private static void handleDynamicLink(Intent intent, final Context context) {
        Executor executor;

        int threadCount = Runtime.getRuntime().availableProcessors();
        executor = new ThreadPoolExecutor(
                threadCount * 2, threadCount * 2,
                60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());


        mDynamicLinks.getDynamicLink(intent)
                .addOnSuccessListener(executor, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Null data means the intent carried no dynamic link, and any earlier
                        // saved suffix is left as it is.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                // Only the final segment is kept, e.g. a link ending in
                                // /device-settings stores "device-settings".
                                saveExternalLinkAction(context, deepLink.getLastPathSegment());
                            }
                        }
                    }

                })
                .addOnFailureListener(executor, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w(TAG, "getDynamicLink:onFailure", e.getMessage());
                        // This runs on a pool thread without a Looper, where Toast.makeText throws
                        // on Android, so the toast is posted to the main thread.
                        new Handler(Looper.getMainLooper()).post(() ->
                                Toast.makeText(context, R.string.unable_to_load_the_requested_link, Toast.LENGTH_LONG).show());
                    }
                });
    }

    /* ------- Handle external link after sign in logic -------*/
    public static void takeExternalLinkAction(Context context, String externalLinkPathSuffix, SsSubscription defaultSubscription) {
        // A null suffix makes the string switch throw NullPointerException. An unknown suffix
        // matches no case but is still removed below.
        switch (externalLinkPathSuffix) {
            case "arming-reminders":
                // With no default subscription nothing opens and no toast shows, yet the stored
                // suffix is still cleared.
                if (defaultSubscription != null) {
                    if (SettingsAccessUtility.hasAccessToArmingReminders(defaultSubscription)) {
                        context.startActivity(new Intent(context, RemindersActivity.class));
                    } else {
                        Toast.makeText(context, R.string.current_plan_lacks_feature, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case "primary-contacts":
                context.startActivity(LocationSettingsActivity.createAndGotoSection(context, "primary-contacts-section"));
                break;
            case "timeline":
                context.startActivity(DashboardActivity.createAndGoToPage(context, 2));
                break;
            case "device-settings":
                if (defaultSubscription != null) {
                    // The SS3 or SS2 settings screen is chosen from the subscription's system.
                    Class deviceSettingsActivity = defaultSubscription.getLocation().getSystem().isSS3()
                            ? SS3DeviceSettingsActivity.class
                            : SS2DeviceSettingsActivity.class;

                    context.startActivity(new Intent(context, deviceSettingsActivity));
                }
                break;
        }

        removeExternalLinkAction(context);
    }

    private static final String PREFS_EXTERNAL_LINKS = "SS_EXTERNAL_LINKS.PREFERENCES";
    private static final String PREFERENCE_EXTERNAL_LINK_SUFFIX = "external_link_suffix";

    public static void saveExternalLinkAction(Context context, String externalLinkSuffix) {
        // A null or empty suffix is ignored, so an earlier pending suffix survives. apply updates
        // the in-memory value at once and writes to disk in the background.
        if (!TextUtils.isEmpty(externalLinkSuffix)) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    PREFS_EXTERNAL_LINKS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(PREFERENCE_EXTERNAL_LINK_SUFFIX, externalLinkSuffix);
            editor.apply();
        }
    }

    public static String getExternalLinkAction(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                PREFS_EXTERNAL_LINKS, Context.MODE_PRIVATE);
        return sharedPrefs.getString(PREFERENCE_EXTERNAL_LINK_SUFFIX, null);
    }

    public static void removeExternalLinkAction(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                PREFS_EXTERNAL_LINKS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(PREFERENCE_EXTERNAL_LINK_SUFFIX);
        editor.apply();
    }

}
