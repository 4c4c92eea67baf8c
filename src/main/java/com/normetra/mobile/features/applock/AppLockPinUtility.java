package com.normetra.mobile.features.applock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.normetra.mobile.tools.PasswordHash;
import com.normetra.mobile.utils.Utility;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;

import timber.log.Timber;

/**
 * Holds the App Lock state in static fields shared by all activities of the process, and stores
 * hashed PINs per user in SharedPreferences.
 */
public class AppLockPinUtility {


    /**
     * Process-wide lock state; both fields reset when the process restarts, which leaves
     * lastActiveTimestamp at 0 and the app locked.
     */
    private static boolean isUnlocked = false;
    private static long lastActiveTimestamp;
    /**
     * Allotted time until users are required to unlock their app once their idle time has been reached
     */
    private static final int TIME_IN_S_TO_LOCK_APP = 10;
    /**
     * Preference name key to save and store AppLock pin codes on SharedPreferences
     */
    private static final String APPLOCK_PIN_PREFERENCES = "SS_APPLOCK_PINS.PREFERENCES";

    /**
     * Creates and Store a user's preferences
     * for a new pin for their App Lock feature on
     * a dedicated SharedPrefs namespace
     */
    public static void storePin(Context context, String pinToStore) {
        // Hashing failure is rethrown unchecked, so nothing is written when it fails.
        String hash = "";
        try {
            hash = PasswordHash.createHash(pinToStore);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException(e);
        }
        String userId = Utility.getUserId(context);

        // Retrieve or initialize SharedPreferences
        SharedPreferences pins = context.getSharedPreferences(
                APPLOCK_PIN_PREFERENCES,
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = pins.edit();

        // Keyed by user id, so each user on the device has a separate PIN and a new PIN for the
        // same user replaces the old one.
        editor.putString(userId, hash);
        editor.apply();
        Timber.i("Stored applock pin");
    }

    /**
     * Retrieves a user's preference value for a
     * new pin for their App Lock feature on
     * a dedicated SharedPrefs namespace
     *
     * @param context Context that comes from the calling activity */
    @Nullable
    public static String getPin(Context context) {
        return context
            .getSharedPreferences(APPLOCK_PIN_PREFERENCES, Context.MODE_PRIVATE)
            .getString(Utility.getUserId(context), null);
    }

    /**
     * Remove a user's preference value for a
     * new pin for their App Lock feature on
     * a dedicated SharedPrefs namespace
     *
     * @param context Context that comes from the calling activity
     */
    public static void disablePin(Context context) {
        SharedPreferences pins = context.getSharedPreferences(
            APPLOCK_PIN_PREFERENCES,
            Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = pins.edit();
        editor.remove(Utility.getUserId(context));
        editor.apply();
        Timber.i("Disabled applock pin");
    }

    /**
     * Checks if the user has already configured
     * a pin for the app lock
     *
     * @param context Context that comes from the calling activity
     * @return true - if the user has already configured a pin
     *         false - if the user has not configured a pin
     */
    public static boolean ifAppLockPinSet(Context context) {
        return getPin(context) != null;
    }

    /**
     * Stores the last time that the user WAS on the app
     * before it was locked. (Not last time when the app was locked)
     *
     * @param timestamp When the last unlocked/active activity is shown
     */
    private static void setLastActiveTimestamp(long timestamp) {
        // Only the first leave after an unlock records a time and clears isUnlocked; later leaves
        // while locked keep the earlier time.
        if (isUnlocked) {
            lastActiveTimestamp = timestamp;
            isUnlocked = false;
            Timber.i("left unlocked activity at %d", timestamp);
        } else {
            Timber.i("left locked activity at %d", timestamp);
        }
    }

    /**
     * Retrieves the time that the user was last on the app
     * before it was locked. (Not last time when the app was locked)
     */
    private static long getLastActiveTimestamp() {
        return lastActiveTimestamp;
    }

    /** To indicate that the user explicitly left the current Activity
     * Either by pressing back button or backgrounding the app
     */
    public static void leavingActivity() {
        setLastActiveTimestamp(new Date().getTime());
    }

    /** To indicate that the user has entered their PIN successfully,
     * or is in another activity attributing lastActiveTimestamp
     */
    public static void setUnlocked() {
        isUnlocked = true;
    }

    /** Locks the app by resetting the last active timestamp
     * if it is currently unlocked
     */
    public static void setLocked() {
        // With a time of 0, the next checkIfAppLocked sees the timeout as long past and locks at
        // once, if the app was unlocked.
        setLastActiveTimestamp(0);
    }

    public static boolean checkIfAppLocked(
        Context context,
        boolean showLockScreen
    ) {
        if (ifAppLockPinSet(context)) {
            // Locks when more than 10 seconds (10 * 1000 ms) have passed since the last unlocked
            // leave and nothing has set isUnlocked since; a return within that window marks the
            // app unlocked again.
            if (
                new Date().getTime() >
                    getLastActiveTimestamp() + (TIME_IN_S_TO_LOCK_APP * 1000) &&
                    !isUnlocked
            ) {
                // The cast requires context to be an AppCompatActivity when showLockScreen is
                // true.
                if (showLockScreen) {
                    ((AppCompatActivity) context).startActivity(
                        new Intent(context, AppLockEnterPinActivity.class)
                    );
                }
                return true;
            } else {
                AppLockPinUtility.setUnlocked();
            }
        }
        // Without a stored PIN the app is never locked.
        return false;
    }
}
