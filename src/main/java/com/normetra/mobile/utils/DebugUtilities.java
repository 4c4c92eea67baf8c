/*
 * Saves five endpoint strings into a private SharedPreferences file named "SS_DEBUG.PREFERENCES"
 * and reads each one back. Each getter falls back to its matching PROD_ constant when nothing has
 * been stored under its key. The file name is written out in all six methods, so renaming it means
 * changing every one of them, or reads will stop seeing what storeIPs wrote.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugUtilities {

    /**
     * These defaults are returned by the getters until storeIPs has written a value under the
     * matching key.
     */
    public static final String PROD_PREFIX = "";
    public static final String PROD_YODA = "https://api.homeguard.example";
    public static final String PROD_TEP = "https://media.homeguard.example";
    public static final String PROD_WEBAPP = "https://webapp.homeguard.example";
    public static final String PROD_FRONT = "https://homeguard.example";

    /**
     * Preference keys. They are private, so the only way to write these entries is through
     * storeIPs.
     */
    private static final String SARLACC_PREFIX = "sarlacc_prefix";
    private static final String YODA_IP = "yoda_ip";
    private static final String TEP_IP = "tep_ip";
    private static final String WEBAPP_IP = "webapp_ip";
    private static final String FRONT_IP = "front_ip";

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Writes all five values in a single editor. apply() updates the in-memory preferences at once
     * and saves to disk asynchronously, so a getter called right after this sees the new values. A
     * null argument stores null under that key.
     */
    public static void storeIPs(Context context, String yodaIP, String tepIP, String webappIP, String frontIP, String sarlaccURL) {

        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YODA_IP, yodaIP);
        editor.putString(TEP_IP, tepIP);
        editor.putString(WEBAPP_IP, webappIP);
        editor.putString(FRONT_IP, frontIP);
        editor.putString(SARLACC_PREFIX, sarlaccURL);
        editor.apply();
    }

    public static String getYodaIp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getString(YODA_IP, PROD_YODA);
    }

    public static String getTepIp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getString(TEP_IP, PROD_TEP);
    }

    public static String getWebappIp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getString(WEBAPP_IP, PROD_WEBAPP);
    }

    public static String getFrontIp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getString(FRONT_IP, PROD_FRONT);
    }

    public static String getSarlaccPrefix(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return preferences.getString(SARLACC_PREFIX, PROD_PREFIX);
    }

}
