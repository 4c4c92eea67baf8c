/*
 * Reads and writes app settings, per-user UI flags, onboarding prompt counters and home-screen
 * widget selections, keeping them in several named SharedPreferences files and one encrypted file
 * that holds per-user AES IVs. Most methods open their file by name on every call, and the class
 * holds only key constants, so the files themselves are the shared state between callers. Many
 * keys are built by appending a location sid, user id, alert type or widget id to a fixed prefix
 * with no separator. Several location-scoped methods take the sid from getCurrentLocationSid, so
 * storeCurrentLocationSid must run first for their entries to land under the intended location.
 * The nested Widget, CameraWidget and LockWidget classes keep per-widget entries in one shared
 * widget file and tell them apart only by key prefix.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.normetra.mobile.di.DataModuleKt;
import com.normetra.mobile.network.yodaservice.enums.LockJamState;
import com.normetra.mobile.network.yodaservice.enums.LockState;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class SharedPrefUtils {

    /**
     * Prefix for the per-user tooltip flag; the user id is appended directly, so user "u1" maps to
     * "share_tooltip_shown_for_u1" in the user-actions file.
     */
    private static final String SHARE_TOOLTIP_SHOWN = "share_tooltip_shown_for_";

    //Method to store exit delay
    public static void storeExitDelay(Context context, int exitDelayInSeconds) {
        // Written with apply, so the new value is visible to getMaxExitDelay at once while the
        // disk write happens in the background.
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("exit_delay", exitDelayInSeconds);
        editor.apply();
    }

    //Method to get exit delay
    public static int getMaxExitDelay(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        // Returns 0 when no delay was ever stored, and also after clearMiscPreferences empties the
        // misc file.
        return prefs.getInt("exit_delay", 0);
    }

    /**
     * Save (or clear) the current location sid
     */
    public static void storeCurrentLocationSid(Context context, String locationSid) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("current_location_sid", locationSid);
        // commit writes to disk synchronously and blocks the caller, unlike the apply used almost
        // everywhere else here; its boolean result is ignored. Passing null for locationSid
        // removes the key, per the SharedPreferences contract.
        editor.commit();
    }

    /**
     * Get the currently selected location sid
     */
    public static String getCurrentLocationSid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        // Null when no location is selected. The favorite-lock, slow-response-dialog and
        // recent-debug-item methods concatenate this value into their keys, so with no selection
        // their keys start with the text "null".
        return prefs.getString("current_location_sid", null);
    }

    /**
     * Observes modifications in the current location sid.
     */
    public static LiveData<String> monitorCurrentLocationSid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SS_MISC.PREFERENCES",
                Context.MODE_PRIVATE
        );
        // Watches the same key in the same misc file that storeCurrentLocationSid writes and
        // clearMiscPreferences removes.
        return new PrefsLiveData.StringPrefsLiveData(prefs, "current_location_sid");
    }

    /**
     * Observes modifications in the current user id.
     */
    public static LiveData<String> monitorCurrentUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SS_TOKENS.PREFERENCES", 
                Context.MODE_PRIVATE
        );
        // Watches "userId" in the tokens file, which is a different file from the misc one; no
        // method in this class writes that key.
        return new PrefsLiveData.StringPrefsLiveData(prefs, "userId");
    }

    public static void registerLivePlayerViewed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        int count = prefs.getInt("live_player_viewed_count", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Pre-increment, so the stored and logged values are both the new count: a stored 4
        // becomes 5 and the log line reports 5. A missing key starts from 0, so the first call
        // stores 1.
        editor.putInt("live_player_viewed_count", ++count);
        editor.apply();
        Timber.i("Live camera viewed %d times by user %s", count, Utility.getUserId(context));
    }

    public static int getLivePlayerViewedCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        // Same key and file as registerLivePlayerViewed, so this returns the number of views since
        // the misc file was last cleared.
        return prefs.getInt("live_player_viewed_count", 0);
    }

    public static void clearMiscPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("current_location_sid");
        editor.apply();

        // clear drops every key in the misc file, not only the location sid: the exit delay, view
        // count, favorite locks, recent debug items, subspace id and the generated UUID all go.
        // The next retrieveRandomlyGeneratedUUID call therefore creates a new UUID.
        editor.clear();
        editor.apply();

        Timber.d("Misc Preferences cleared");
    }

    public static boolean getUserAcknowledgedOnboardingPrompt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // The caller's key is used as-is in the user-actions file, so it must not collide with the
        // fixed keys other methods use in that file; absent means false.
        return prefs.getBoolean(key, false);
    }

    public static void storeUserAcknowledgedOnboardingPrompt(Context context, String key, boolean userAcknowledged) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, userAcknowledged);
        editor.apply();
    }

    public static int getOnboardingPromptSessionsDisplayedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // The alert type is appended with no separator, so alertType "camera" reads
        // "onboarding_prompt_session_countcamera"; an unknown type reads 0.
        String existingPrefToken = "onboarding_prompt_session_count" + alertType;
        return prefs.getInt(existingPrefToken, 0);
    }

    public static void incrementOnboardingPromptSessionsDisplayedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String existingPrefToken = "onboarding_prompt_session_count" + alertType;
        // Read-then-write in one editor: a stored 2 becomes 3, and a missing key becomes 1.
        editor.putInt(existingPrefToken, prefs.getInt(existingPrefToken, 0) + 1);
        editor.apply();
    }

    public static void resetOnboardingPromptDismissedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Zeroes both the dismiss count and its timestamp in one apply, so a later
        // getOnboardingPromptDismissedTimestamp reads 0, the same value as never dismissed.
        editor.putInt("onboarding_prompt_dismiss_count" + alertType, 0);
        editor.putLong("onboarding_prompt_dismiss_time_stamp" + alertType, 0);
        editor.apply();
    }

    public static int getOnboardingPromptDismissedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        return prefs.getInt("onboarding_prompt_dismiss_count" + alertType, 0);
    }

    public static long getOnboardingPromptDismissedTimestamp(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // Value is in epoch seconds, as written by storeOnboardingPromptDismissedTimestamp and
        // incrementOnboardingPromptDismissedCount; 0 means never dismissed or reset.
        return prefs.getLong("onboarding_prompt_dismiss_time_stamp" + alertType, 0);
    }

    public static void storeOnboardingPromptDismissedTimestamp(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Divides milliseconds by 1000 so the stored value is whole epoch seconds, the unit every
        // writer of this key uses.
        editor.putLong("onboarding_prompt_dismiss_time_stamp" + alertType, System.currentTimeMillis()/1000L);
        editor.apply();
    }

    public static void storeMultiUserNewLocationListed(Context context, String userid, String locationSid) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Both ids are appended with no separator, so the key is unique only as long as the
        // concatenated user id and location sid do not run together ambiguously.
        editor.putBoolean("new_location_listed" + userid + locationSid, true);
        editor.apply();
    }

    public static boolean getMultiUserNewLocationListed(Context context, String userid, String locationSid) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // False until storeMultiUserNewLocationListed has run for this exact user and location
        // pair; nothing in this class sets the flag back to false.
        return prefs.getBoolean("new_location_listed" + userid + locationSid, false);
    }

    public static void incrementOnboardingPromptDismissedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String existingPrefToken = "onboarding_prompt_dismiss_count" + alertType;
        // Same read-then-increment as the session counter but on the dismiss-count key: 0 becomes
        // 1, 1 becomes 2.
        editor.putInt(existingPrefToken, prefs.getInt(existingPrefToken, 0) + 1);
        // Stamps the dismissal time in epoch seconds in the same apply as the count, so the count
        // and the timestamp change together.
        editor.putLong("onboarding_prompt_dismiss_time_stamp" + alertType, System.currentTimeMillis()/1000L);
        editor.apply();
    }

    public static void resetOnboardingPromptSessionsDisplayedCount(Context context, String alertType) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String existingPrefToken = "onboarding_prompt_session_count" + alertType;
        // Resets only the session count; the dismiss count and its timestamp are left as they are.
        editor.putInt(existingPrefToken, 0);
        editor.apply();
    }

    public static void onLockUpdateCardDismissed(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the onboarding dismiss-timestamp prefix joined to a fixed suffix. It is
        // therefore the same entry getOnboardingPromptDismissedTimestamp reads for alert type
        // "lock_update_required_card_dismiss_time_stamp", and resetOnboardingPromptDismissedCount
        // with that type zeroes it. Instant.getEpochSecond keeps it in seconds, like the other
        // dismiss timestamps.
        editor.putLong("onboarding_prompt_dismiss_time_stamp" + "lock_update_required_card_dismiss_time_stamp", Instant.now().getEpochSecond()).apply();
    }

    public static long getLockUpdateCardDismissedTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // Returns 0 when the card was never dismissed.
        return prefs.getLong("onboarding_prompt_dismiss_time_stamp" + "lock_update_required_card_dismiss_time_stamp", 0);
    }

    public static boolean isShareToolTipShown(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // False until saveShareToolTipShown runs for this user; the flag lives in the user-actions
        // file, so clearMiscPreferences does not reset it.
        return prefs.getBoolean(SHARE_TOOLTIP_SHOWN + userId, false);
    }

    public static void saveShareToolTipShown(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARE_TOOLTIP_SHOWN + userId, true);
        editor.apply();
    }

    public static boolean isAppLockBiometricEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // Off by default; only saveAppLockBiometricIsEnabled changes it.
        return prefs.getBoolean("applock_biometric", false);
    }

    public static void saveAppLockBiometricIsEnabled(Context context, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("applock_biometric", enabled);
        editor.apply();
    }

    public static boolean isDisabledMicHintShown(Context context, String location) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // The location string is appended directly to "microphoneDisabled", giving one hint flag
        // per location value.
        return prefs.getBoolean("microphoneDisabled" + location, false);
    }

    public static void storeMicDisabledHintShown(Context context, String location) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("microphoneDisabled" + location, true);
        editor.apply();
    }

    /**
     * Unlike the other flags in this file, this one defaults to true, so picture-in-picture counts
     * as enabled until setPictureInPictureSettingsEnabled stores false.
     */
    public static boolean isPictureInPictureSettingsEnabled(Context context) {
        return context
                .getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("picture_in_picture_settings_enabled", true);
    }

    public static void setPictureInPictureSettingsEnabled(Context context, boolean enabled) {
        context
                .getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("picture_in_picture_settings_enabled", enabled)
                .apply();
    }

    /**
     * Save the user's favorite lock for the current location
     */
    public static void storeFavoriteLock(Context context, String lockSerial) {
        // The location comes from the misc file at call time, so the favorite is saved under
        // whichever location is current now; changing the location first moves later reads to a
        // different key.
        String locationSid = getCurrentLocationSid(context);

        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Key example: sid "L1" gives "L1_user_favorite_lock". With no current location the key
        // becomes "null_user_favorite_lock".
        editor.putString(locationSid + "_user_favorite_lock", lockSerial);
        editor.apply();
    }

    /**
     * Method to get the User's favorite lock
     *
     * @return String the serial number of user's favorite lock.
     */
    public static String getFavoriteLock(Context context) {
        String locationSid = getCurrentLocationSid(context);

        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        // Returns the empty string, not null, when this location has no favorite.
        return prefs.getString(locationSid + "_user_favorite_lock", "");
    }

    /**
     * Clear the previously saved user favorite lock.
     */
    public static void removeFavoriteLock(Context context) {
        String locationSid = getCurrentLocationSid(context);

        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes only the current location's favorite; favorites saved under other locations stay
        // in place.
        editor.remove(locationSid + "_user_favorite_lock");
        editor.apply();
    }

    /**
     * Whether the camera Wi-Fi password field shows its text; hidden until the user turns it on.
     */
    public static boolean getCameraWiFiPasswordVisible(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // The key comes from Vars.Key and is stored in the user-actions file, so
        // clearMiscPreferences leaves it in place.
        return prefs.getBoolean(Vars.Key.CAMERA_WIFI_PASSWORD_VISIBLE, false);
    }

    public static void storeCameraWiFiPasswordVisible(Context context, boolean visible) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Vars.Key.CAMERA_WIFI_PASSWORD_VISIBLE, visible);
        editor.apply();
    }

    public static void storeLockSlowResponseDialogShown(Context context) {
        // Scoped to the current location like the favorite lock, but kept in the user-actions
        // file, so clearing the misc preferences does not reset it even though the location sid is
        // cleared.
        String locationSid = getCurrentLocationSid(context);
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(locationSid + "_lock_slow_response_dialog_shown", true);
        editor.apply();
    }

    public static boolean isLockSlowResponseDialogShown(Context context) {
        String locationSid = getCurrentLocationSid(context);
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        // False until storeLockSlowResponseDialogShown has run while this same location was
        // current.
        return prefs.getBoolean(locationSid + "_lock_slow_response_dialog_shown", false);
    }

    /**
     * Method to get the encrypted shared preferences
     *
     * @param context Requires instance of Context
     * @return SharedPreferences returns instance of secured shared preferences, or null if it can't be created
     */
    public static SharedPreferences getSecuredSharedPreferences(final @NonNull Context context) {
        try {
            // Builds a new encrypted preferences instance on every call. The master key is fetched
            // or created in the Android Keystore using the AES256-GCM spec. Preference names are
            // encrypted with deterministic AES256-SIV, so the same name always maps to the same
            // stored entry, and values are encrypted with AES256-GCM.
            return EncryptedSharedPreferences.create(
                    "SS_SECURED.PREFERENCES",
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            // A keystore or file failure is only printed, and the null return makes each caller
            // check and fall back.
            e.printStackTrace();
            return null;
        }
    }

    public static void storeAESIv(String userId, String iv) {
        // Unlike getAESIv, this takes no context and gets its SharedPreferences from Koin, using
        // the qualifier that DataModuleKt.getSECURED_PREFS returns.
        SharedPreferences securedSharedPref = KoinJavaComponent.get(SharedPreferences.class, DataModuleKt.getSECURED_PREFS());
        if (securedSharedPref != null) {
            SharedPreferences.Editor editor = securedSharedPref.edit();
            // The raw user id is the key, so each user has one IV entry and storing again for the
            // same user replaces it.
            editor.putString(userId, iv);
            editor.apply();
        } else {
            // When the instance is null the IV is only logged as not stored, so a later getAESIv
            // for this user returns the empty string.
            Timber.e("Error getting getSecuredSharedPreferences. Can't store AES Iv");
        }

    }

    /**
     * Method to get the AES Encryption Iv specific to the requesting user
     *
     * @param context Requires instance of Context
     * @param userId  requires userId to get iv for
     * @return String returns the iv to the caller
     */
    public static synchronized String getAESIv(final @NonNull Context context, final @NonNull String userId) {
        // The synchronized modifier serializes concurrent callers on the class lock while the
        // encrypted file is opened and read.
        SharedPreferences securedSharedPref = getSecuredSharedPreferences(context);
        if (securedSharedPref != null) {
            // Returns the empty string when no IV was stored for this user.
            return securedSharedPref.getString(userId, "");
        }

        Timber.e("Error getting getSecuredSharedPreferences. Can't retrieve AES Iv");
        // The same empty string is returned when the encrypted file cannot be opened, so callers
        // cannot tell a missing IV from a failed open.
        return "";
    }

    public static String retrieveRandomlyGeneratedUUID(@NonNull Context context) {
        String randomlyGeneratedUuid = context.getSharedPreferences(
                "SS_MISC.PREFERENCES", Context.MODE_PRIVATE
        ).getString("randomly_generated_uuid", null);

        // Created lazily: the first call generates and stores a random UUID, and later calls
        // return that same value until the misc file is cleared.
        if (randomlyGeneratedUuid == null) {
            randomlyGeneratedUuid = UUID.randomUUID().toString();
            // The value is stored with apply, and the newly generated string is returned directly
            // rather than read back.
            storeRandomlyGeneratedUUID(context, randomlyGeneratedUuid);
        }

        return randomlyGeneratedUuid;
    }

    private static void storeRandomlyGeneratedUUID(@NonNull Context context, @NonNull String uuid) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("randomly_generated_uuid", uuid);
        editor.apply();
    }

    public static void storeFinishSystemSetupCardDismissed(@NonNull Context context, @NonNull String userId) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Flag keyed per user through getFinishSystemSetupCardDismissedKey, so dismissing the card
        // for one user does not hide it for another.
        editor.putBoolean(getFinishSystemSetupCardDismissedKey(userId), true);
        editor.apply();
    }

    public static boolean isFinishSystemSetupCardDismissed(@NonNull Context context, @NonNull String userId) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        return prefs.getBoolean(getFinishSystemSetupCardDismissedKey(userId), false);
    }

    public static void storePasswordChanged(@NonNull Context context, boolean passwordChanged) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under "password_reset" even though the methods speak of a changed password; the
        // read in hasPasswordChanged uses the same key.
        editor.putBoolean("password_reset", passwordChanged);
        editor.apply();
    }

    public static boolean hasPasswordChanged(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_USER_ACTIONS.PREFERENCES", Context.MODE_PRIVATE);
        return prefs.getBoolean("password_reset", false);
    }

    private static String getFinishSystemSetupCardDismissedKey(@NonNull String userId) {
        // The user id is appended directly, so "u1" gives "finish_system_setup_card_dismissedu1";
        // both the store and the check build the key here so they always match.
        return "finish_system_setup_card_dismissed" + userId;
    }

    public static void storeRecentDebugItem(@NonNull Context context, @NonNull String debugItem) {
        // getRecentDebugItems returns a fixed-size list from Arrays.asList, so it is copied into
        // an ArrayList before items are inserted or removed.
        List<String> recentDebugItems = new ArrayList<>(getRecentDebugItems(context));

        // An item already in the list is neither duplicated nor moved to the front, and the list
        // is written back unchanged.
        if(!recentDebugItems.contains(debugItem)) {
            recentDebugItems.add(0, debugItem);

            // Keeps at most three items, newest first. With "a;b;c" stored, adding "d" gives [d,
            // a, b, c], and the last one is dropped to leave "d;a;b".
            if (recentDebugItems.size() > 3)
                recentDebugItems.remove(recentDebugItems.size() - 1);
        }

        String locationSid = getCurrentLocationSid(context);
        // Joined with ";", so an item that itself contains ";" reads back as several items.
        String recentDebugItemsDelimitedStr = String.join(";", recentDebugItems);

        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The location sid is prefixed with no separator, giving one recent-items list per current
        // location.
        editor.putString(locationSid + "recent_debug_items", recentDebugItemsDelimitedStr);
        editor.apply();
    }

    public static List<String> getRecentDebugItems(@NonNull Context context) {
        String locationSid = getCurrentLocationSid(context);
        String recentItemsDelimitedStr = context
                .getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE)
                .getString(locationSid + "recent_debug_items",  "");

        // Split on ";" to mirror the join in storeRecentDebugItem. When nothing is stored,
        // splitting the empty default yields a one-element list holding the empty string.
        return Arrays.asList(recentItemsDelimitedStr.split(";"));
    }

    public static void storeSubspaceId(@NonNull Context context, @NonNull String subspaceId) {
        SharedPreferences prefs = context.getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Single global value in the misc file, overwritten on each call and wiped by
        // clearMiscPreferences.
        editor.putString("subspace_external_id", subspaceId);
        editor.apply();
    }

    public static String getSubspaceId(@NonNull Context context) {
        // Null when no subspace id has been stored.
        return context
                .getSharedPreferences("SS_MISC.PREFERENCES", Context.MODE_PRIVATE)
                .getString("subspace_external_id", null);
    }

    public static void storeAlarmAlertDialogDetails(Context context, int displayCount, long lastDisplayed, Boolean dontShowAgain) {
        SharedPreferences prefs = context.getSharedPreferences("SS_ALARM_ALERTS.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // All three fields are written in one apply, so readers see them update together.
        editor.putInt("alarmAlertsDialogDisplayCount", displayCount);
        editor.putLong("alarmAlertsDialogLastDisplayed", lastDisplayed);
        // dontShowAgain is a boxed Boolean and putBoolean takes a primitive, so passing null
        // throws a NullPointerException when it is unboxed.
        editor.putBoolean("alarmAlertsDialogDontShowAgain", dontShowAgain);
        editor.apply();
    }

    public static int getAlarmAlertDialogDisplayCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_ALARM_ALERTS.PREFERENCES", Context.MODE_PRIVATE);
        return prefs.getInt("alarmAlertsDialogDisplayCount", 0);
    }

    public static boolean canAlarmAlertDialogDisplayAgain(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_ALARM_ALERTS.PREFERENCES", Context.MODE_PRIVATE);
        // Returns the value stored as dontShowAgain by storeAlarmAlertDialogDetails, and true when
        // nothing has been stored yet.
        return prefs.getBoolean("alarmAlertsDialogDontShowAgain", true);
    }

    public static long getAlarmAlertDialogLastDisplayed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SS_ALARM_ALERTS.PREFERENCES", Context.MODE_PRIVATE);
        // With nothing stored this returns the current time in milliseconds, so an elapsed time
        // measured from it comes out near zero until storeAlarmAlertDialogDetails records a real
        // value.
        return prefs.getLong(
                "alarmAlertsDialogLastDisplayed",
                System.currentTimeMillis()
        );
    }

    public static void storeNotificationPolicySettings(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SS_ALARM_ALERTS_SETTINGS.PREFERENCES", Context.MODE_PRIVATE
        );
        // Takes a snapshot of the current notification-policy access result from Utility and
        // caches it in its own settings file.
        boolean notificationPolicySetting = Utility.isNotificationPolicyAccessGranted(context);

        prefs.edit()
                .putBoolean("notificationPolicySettingCache", notificationPolicySetting)
                .apply();
    }

    public static boolean hasCachedNotificationPolicySetting(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SS_ALARM_ALERTS_SETTINGS.PREFERENCES", Context.MODE_PRIVATE
        );
        // Checks whether the key exists through getAll, so a cached false still counts as cached.
        // Use this before getCachedNotificationPolicySetting, which returns false both for a
        // stored false and for no entry.
        return prefs.getAll().containsKey("notificationPolicySettingCache");
    }

    public static boolean getCachedNotificationPolicySetting(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "SS_ALARM_ALERTS_SETTINGS.PREFERENCES", Context.MODE_PRIVATE
        );
        // False both when the cached value is false and when nothing was cached.
        return prefs.getBoolean("notificationPolicySettingCache", false);
    }

    /**
     * Reads "userId" from the push-notification file, which is separate from the tokens file that
     * monitorCurrentUserId watches; nothing in this class writes it.
     */
    public static String getPushNotificationRegisteredUid(Context context) {
        return context
                .getSharedPreferences("SS_PUSH_NOTIFICATIONS.PREFERENCES", Context.MODE_PRIVATE)
                .getString("userId", null);
    }

    /**
     * Keeps the location chosen for each arm widget, keyed by widget id, in the shared widget
     * file.
     */
    public static final class Widget {

        /**
         * Each prefix is followed directly by the widget id, so widget 42 uses
         * "system_arm_widget_location_version_42", and the other two entries follow the same
         * pattern.
         */
        private static final String PREF_LOCATION_VERSION_PREFIX_KEY = "system_arm_widget_location_version_";
        private static final String PREF_LOCATION_NAME_PREFIX_KEY = "system_arm_widget_location_name_";
        private static final String PREF_LOCATION_SID_PREFIX_KEY = "system_arm_widget_location_sid_";

        /**
         * Save a preference with the location {@param locSid}
         */
        public static void saveLocationPref(
                final Context context,
                final int appWidgetId,
                final String locSid,
                final String locName,
                final int locVersion
        ) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // All three entries for a widget are written in one apply, so a later load sees a
            // consistent sid, name and version.
            editor.putString(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId, locSid);
            editor.putString(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId, locName);
            editor.putInt(PREF_LOCATION_VERSION_PREFIX_KEY + appWidgetId, locVersion);
            editor.apply();
        }

        /**
         * @return the location sid saved for the widget
         */
        @Nullable
        public static String loadLocationBySidPref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns the empty string when this widget id has no saved location.
            return prefs.getString(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId, "");
        }

        /**
         * @return the location name saved for the widget
         */
        @Nullable
        public static String loadLocationNamePref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences("SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE);
            // Returns the empty string when nothing was saved for this widget id.
            return prefs.getString(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId, "");
        }

        public static int loadLocationVersionPref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns 0 when no version was saved for this widget id.
            return prefs.getInt(PREF_LOCATION_VERSION_PREFIX_KEY + appWidgetId, 0);
        }

        public static void deleteLocationPref(Context context, int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES", 
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // Removes only this widget's three keys; entries for other widget ids and for camera
            // or lock widgets in the same file are kept.
            editor.remove(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCATION_VERSION_PREFIX_KEY + appWidgetId);
            editor.apply();
        }
    }

    /**
     * Uses "camera_widget_" prefixes in the same widget file, so its entries never collide with
     * the arm or lock widget entries for the same widget id.
     */
    public static final class CameraWidget {

        private static final String PREF_LOCATION_NAME_PREFIX_KEY = "camera_widget_location_name_";
        private static final String PREF_LOCATION_SID_PREFIX_KEY = "camera_widget_location_sid_";

        @Nullable
        public static String loadLocationBySidPref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns the empty string when this camera widget has no saved location.
            return prefs.getString(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId, "");
        }

        public static void deleteLocationPref(Context context, int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES", 
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // Removes the sid and name entries for this widget id only.
            editor.remove(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId);
            editor.apply();
        }

    }

    /**
     * Keeps the location, lock identity and last known lock and jam state for each lock widget,
     * every entry keyed by prefix plus widget id.
     */
    public static final class LockWidget {

        private static final String PREF_LOCATION_NAME_PREFIX_KEY = "lock_widget_location_name_";
        private static final String PREF_LOCATION_LOCK_NAME_PREFIX_KEY = "lock_widget_lock_name_";
        private static final String PREF_LOCATION_SID_PREFIX_KEY = "lock_widget_location_sid_";
        private static final String PREF_LOCK_NAME_SERIAL_KEY = "lock_widget_lock_serial_";
        private static final String PREF_LOCK_STATE_KEY = "lock_widget_lock_state_";
        private static final String PREF_LOCK_JAM_STATE_KEY = "lock_widget_lock_jam_state_";

        public static void saveLocationAndLockPref(Context context, int appWidgetId, String locSid,
                                                   String locName, String selectedLockName,
                                                   String selectedLockSerial, LockState selectedLockState,
                                                   LockJamState selectedLockJamState) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId, locSid);
            editor.putString(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId, locName);
            editor.putString(PREF_LOCATION_LOCK_NAME_PREFIX_KEY + appWidgetId, selectedLockName);
            editor.putString(PREF_LOCK_NAME_SERIAL_KEY + appWidgetId, selectedLockSerial);
            // Enums are stored as the ints from getValue, so both state arguments must be
            // non-null; the load methods map the ints back to enum constants.
            editor.putInt(PREF_LOCK_STATE_KEY + appWidgetId, selectedLockState.getValue());
            editor.putInt(PREF_LOCK_JAM_STATE_KEY + appWidgetId, selectedLockJamState.getValue());
            editor.apply();
        }

        public static String loadWidgetLockSid(Context context, int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Reads the location sid saved by saveLocationAndLockPref, despite the method's name;
            // returns the empty string when none was saved.
            return prefs.getString(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId, "");
        }

        @Nullable
        public static String loadLocationNamePref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns the empty string when no location name was saved for this widget.
            return prefs.getString(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId, "");
        }

        @Nullable
        public static String loadLockNamePref(final Context context, final int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns the saved lock name, or the empty string when none was saved.
            return prefs.getString(PREF_LOCATION_LOCK_NAME_PREFIX_KEY + appWidgetId, "");
        }

        public static String loadWidgetLockSerialNumber(Context context, int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            // Returns the empty string when no serial was saved for this widget.
            return prefs.getString(PREF_LOCK_NAME_SERIAL_KEY + appWidgetId, "");
        }

        public static LockState loadWidgetLockState(Context context, int appWidgetId) {
            int lockState = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            ).getInt(PREF_LOCK_STATE_KEY + appWidgetId, 0);

            // Only LOCKED and UNLOCKED are recognized; any other stored int comes back as UNKNOWN.
            // A missing entry reads as 0, which maps to LOCKED or UNLOCKED only if one of them has
            // the value 0.
            LockState state = LockState.UNKNOWN;
            if (lockState == LockState.LOCKED.getValue()) {
                state = LockState.LOCKED;
            } else if (lockState == LockState.UNLOCKED.getValue()) {
                state = LockState.UNLOCKED;
            }
            return state;
        }

        public static LockJamState loadWidgetLockJamState(Context context, int appWidgetId) {
            int lockState = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            ).getInt(PREF_LOCK_JAM_STATE_KEY + appWidgetId, 0);

            // Only the two jammed states are recognized; any other stored int, including a missing
            // entry read as 0 unless a jammed state has that value, comes back as NOT_JAMMED.
            LockJamState state = LockJamState.NOT_JAMMED;
            if (lockState == LockJamState.JAMMED_LOCKING.getValue()) {
                state = LockJamState.JAMMED_LOCKING;
            } else if (lockState == LockJamState.JAMMED_UNLOCKING.getValue()) {
                state = LockJamState.JAMMED_UNLOCKING;
            }
            return state;
        }

        public static void updateWidgetLockState(Context context, int appWidgetId, LockState state) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );

            SharedPreferences.Editor editor = prefs.edit();
            // Overwrites only the lock state and leaves the jam state as it was. A state other
            // than LOCKED or UNLOCKED written here reads back as UNKNOWN.
            editor.putInt(PREF_LOCK_STATE_KEY + appWidgetId, state.getValue());
            editor.apply();
        }

        public static void deleteLocationPref(Context context, int appWidgetId) {
            SharedPreferences prefs = context.getSharedPreferences(
                    "SS_APP_WIDGET.PREFERENCES",
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            // Removes all six entries saveLocationAndLockPref writes for this widget id, leaving
            // other widgets in the shared file untouched.
            editor.remove(PREF_LOCATION_SID_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCATION_NAME_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCATION_LOCK_NAME_PREFIX_KEY + appWidgetId);
            editor.remove(PREF_LOCK_NAME_SERIAL_KEY + appWidgetId);
            editor.remove(PREF_LOCK_STATE_KEY + appWidgetId);
            editor.remove(PREF_LOCK_JAM_STATE_KEY + appWidgetId);
            editor.apply();
        }
    }
}
