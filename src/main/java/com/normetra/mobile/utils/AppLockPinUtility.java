/*
 * Keeps a per-user app-lock PIN in private shared preferences and decides from in-memory state
 * whether the PIN screen must be shown. setUnlocked and leavingActivity feed a static flag and
 * timestamp. checkIfAppLocked locks only when a PIN exists, the flag is off, and more than ten
 * seconds have passed since an unlocked activity was left. Both values are static, so they start
 * again at 0 and false in a new process.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.normetra.mobile.features.applock.AppLockEnterPinActivity;

import java.util.Date;

import trikita.log.Log;

public class AppLockPinUtility {
    private final static int TIME_IN_S_TO_LOCK_APP = 10;
    private static final String APPLOCK_PIN_PREFERENCES = "SS_APPLOCK_PINS.PREFERENCES";
    private static final String TAG = "AppLockPinUtility";
    /**
     * Stays 0 until an unlocked activity is left, so a fresh process counts as long inactive.
     */
    private static long lastActiveTimestamp = 0;
    private static boolean isUnlocked = false;


    public static void storePin(Context context, String pin) {
        SharedPreferences.Editor editor =  context.getSharedPreferences(APPLOCK_PIN_PREFERENCES, Context.MODE_PRIVATE).edit();
        // The key is the current user id, so each user has a separate PIN.
        editor.putString(Utility.getUserId(context), pin);
        editor.apply();
        Log.i(TAG, "Stored applock pin");
    }

    public static String getPin(Context context) {
        return context.getSharedPreferences(APPLOCK_PIN_PREFERENCES, Context.MODE_PRIVATE).getString(Utility.getUserId(context), null);
    }

    public static void disablePin(Context context) {
        SharedPreferences.Editor editor =  context.getSharedPreferences(APPLOCK_PIN_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.remove(Utility.getUserId(context));
        editor.apply();
        Log.i(TAG, "Disabled applock pin");
    }

    public static boolean ifAppLockPinSet(Context context){
        return getPin(context) != null;
    }

    private static void setLastActiveTimestamp(long timestamp) {
        // Only leaving while unlocked records the time and clears the flag. Leaving while locked
        // keeps the older timestamp, so setLocked has an effect only when the flag was set.
        if (isUnlocked) {
            lastActiveTimestamp = timestamp;
            isUnlocked = false;
            Log.i(TAG, "left unlocked activity at " + timestamp);
        } else {
            Log.i(TAG, "left locked activity at " + timestamp);
        }
    }


    private static long getLastActiveTimestamp() {
        return lastActiveTimestamp;
    }

    public static void leavingActivity() {
        setLastActiveTimestamp(new Date().getTime());
    }

    public static void setUnlocked() {
        isUnlocked = true;
    }

    public static void setLocked() {
        setLastActiveTimestamp(0);
    }

    public static boolean checkIfAppLocked(Context context, boolean enterPin) {

        if (ifAppLockPinSet(context)) {
            long currentTimestamp = new Date().getTime();

            // Example: an activity left unlocked at T and checked at T+5000 ms stays unlocked; at
            // T+15000 ms the time passes T+10000 and the app locks.
            if (currentTimestamp > getLastActiveTimestamp() + (TIME_IN_S_TO_LOCK_APP * 1000) && !isUnlocked) {
                // With enterPin set, context must be an AppCompatActivity, or the cast throws.
                if (enterPin) {
                    ((AppCompatActivity) context).startActivity(new Intent((AppCompatActivity) context, AppLockEnterPinActivity.class));
                }
                return true;
            } else {
                // Inside the window the app is marked unlocked again, so the next leavingActivity
                // restarts the timer.
                setUnlocked();
                return false;
            }
        }

        return false;
    }



}
