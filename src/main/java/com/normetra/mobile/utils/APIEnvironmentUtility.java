/*
 * Resolves the base URLs and sign-in settings the app talks to, letting values saved in a private
 * "SS_DEBUG.PREFERENCES" file override built-in production defaults. storeIPs writes every
 * override in one batch under the private keys, and each getter reads its own key back. When
 * nothing was stored, a getter returns the matching PROD_ constant, or a Vars value for the two
 * Auth0 settings. The class holds no state of its own: everything lives in SharedPreferences, so
 * overrides survive restarts until they are overwritten. getOtelTracesUrl stands apart, mapping an
 * environment prefix to a tracing collector and appending the traces path.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Objects;

import okhttp3.HttpUrl;

public class APIEnvironmentUtility {

    /**
     * Production endpoints; each getter falls back to one of these when its preference key has
     * never been written.
     */
    public static final String PROD_YODA = "https://api.securehome.example";
    public static final String PROD_SOCKETLINK = "wss://socketlink.prd.aser.securehome.example";
    public static final String PROD_APP_HUB = "https://app-hub.prd.aser.securehome.example";
    public static final String PROD_TELEGRAM = "https://telegram.prd.aser.securehome.example";
    public static final String PROD_WEBAPP = "https://webapp.securehome.example";
    public static final String PROD_FRONT = "https://securehome.example";
    public static final String PROD_TEP = "https://media.securehome.example";
    public static final String PROD_MFA = "https://mfa.securehome.example";
    public static final String PROD_MEDIATOR = "https://mediator.prd.cam.securehome.example";
    public static final String PROD_JANUS_APP = "https://activation.prd.webapps.securehome.example";
    /**
     * Default for getSarlaccPrefix; being empty, it matches neither QA_PREFIX nor STG_PREFIX in
     * getOtelTracesUrl and so selects the production collector there.
     */
    public static final String PROD_PREFIX = "";

    public static final String PROD_OTEL_COLLECTOR_URL =
            "https://otel-collector-bridge.services.securehome.example";
    public static final String STG_OTEL_COLLECTOR_URL =
            "https://otel-collector-bridge.services.stg.securehome.example";
    public static final String QA_OTEL_COLLECTOR_URL =
            "https://otel-collector-bridge.services.qa.securehome.example";
    /**
     * Compared against the trimmed prefix in getOtelTracesUrl; any other value goes to production.
     */
    public static final String STG_PREFIX = "stg";
    public static final String QA_PREFIX = "qa";

    /**
     * Resolved against the collector base URL before the traces segment is added, giving paths of
     * the form /v1/traces.
     */
    public static final String OTEL_VERSION = "/v1";

    /**
     * Preference keys shared by storeIPs and the getters; renaming a key on only one side leaves
     * that getter silently returning its default.
     */
    private static final String YODA_IP = "yoda_ip";
    private static final String SOCKETLINK_IP = "socketlink_ip";
    private static final String APPHUB_IP = "apphub_ip";
    private static final String TELEGRAM_IP = "telegram_ip";
    private static final String MFA_BASE_IP_KEY = "mfa_base_ip";
    private static final String TEP_IP = "tep_ip";
    private static final String WEBAPP_IP = "webapp_ip";
    private static final String SARLACC_PREFIX = "sarlacc_prefix";
    private static final String MEDIATOR_IP = "mediator_ip";
    private static final String JANUS_APP_IP = "janus_app_ip";
    private static final String FRONT_IP = "front_ip";
    private static final String AUTH0_CLIENT_ID = "auth0_client_id";
    private static final String AUTH0_DOMAIN = "auth0_domain";

    public static void storeIPs(Context context,
                                @NonNull String yodaURL,
                                @NonNull String socketlinkURL,
                                @NonNull String appHubURL,
                                @NonNull String mediatorURL,
                                @NonNull String tepURL,
                                @NonNull String webappURL,
                                @NonNull String janusAppIp,
                                @NonNull String frontIp,
                                @NonNull String sarlaccPrefix,
                                @NonNull String auth0ClientId,
                                @NonNull String auth0Domain,
                                @NonNull String mfaBaseIp,
                                @NonNull String telegramIp)
    {
        // All values go through one editor and one apply(), so the in-memory preferences change as
        // one set; apply() writes to disk in the background, but a getter called right afterwards
        // already sees the new values.
        SharedPreferences.Editor editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE).edit();
        editor.putString(YODA_IP, yodaURL);
        editor.putString(SOCKETLINK_IP, socketlinkURL);
        editor.putString(APPHUB_IP, appHubURL);
        editor.putString(MEDIATOR_IP, mediatorURL);
        editor.putString(TEP_IP, tepURL);
        editor.putString(TELEGRAM_IP, telegramIp);
        editor.putString(WEBAPP_IP, webappURL);
        editor.putString(JANUS_APP_IP, janusAppIp);
        editor.putString(FRONT_IP, frontIp);
        editor.putString(MFA_BASE_IP_KEY, mfaBaseIp);
        editor.putString(SARLACC_PREFIX, sarlaccPrefix);
        editor.putString(AUTH0_CLIENT_ID, auth0ClientId);
        editor.putString(AUTH0_DOMAIN, auth0Domain);
        editor.apply();
    }

    public static String getYodaIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        // Reading with a null default and then testing for null behaves like passing PROD_YODA as
        // the default, as the shorter getters below do: an absent key yields the production URL
        // and a stored value is returned unchanged.
        String yodaIP = editor.getString(YODA_IP, null);
        if(yodaIP == null) {
            return PROD_YODA;
        } else {
            return yodaIP;
        }
    }

    public static String getSocketLinkIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        // Same fallback as getYodaIp, written with the default passed straight to getString.
        return editor.getString(SOCKETLINK_IP, PROD_SOCKETLINK);
    }

    public static String getApphubIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        String appHubIP = editor.getString(APPHUB_IP, null);
        if(appHubIP == null) {
            return PROD_APP_HUB;
        } else {
            return appHubIP;
        }
    }

    public static String getMediatorIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        String mediatorIp = editor.getString(MEDIATOR_IP, null);
        if(mediatorIp == null) {
            return PROD_MEDIATOR;
        } else {
            return mediatorIp;
        }
    }

    public static String getTepIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(TEP_IP, PROD_TEP);
    }

    public static String getTelegramIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        String telegramIp = editor.getString(TELEGRAM_IP, null);
        if(telegramIp == null) {
            return PROD_TELEGRAM;
        } else {
            return telegramIp;
        }
    }

    public static String getWebappIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(WEBAPP_IP, PROD_WEBAPP);
    }

    public static String getJanusAppIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(JANUS_APP_IP, PROD_JANUS_APP);
    }

    public static String getFrontIp(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(FRONT_IP, PROD_FRONT);
    }

    public static String getSarlaccPrefix(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(SARLACC_PREFIX, PROD_PREFIX);
    }

    /**
     * Unlike the URL getters, the two Auth0 settings fall back to constants from Vars rather than
     * to a PROD_ field.
     */
    public static String getAuth0ClientId(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(AUTH0_CLIENT_ID, Vars.AUTH0_CLIENT_ID);
    }

    public static String getAuth0Domain(Context context) {
        SharedPreferences editor = context.getSharedPreferences("SS_DEBUG.PREFERENCES", Context.MODE_PRIVATE);
        return editor.getString(AUTH0_DOMAIN, Vars.AUTH0_DOMAIN);
    }

    @NonNull
    public static String getOtelTracesUrl(@NonNull String prefix) {
        String otelBaseUrl;
        // Whitespace is trimmed before matching, so " qa " selects the QA collector; matching is
        // case-sensitive, so "QA" falls through to production.
        switch (prefix.trim()) {
            case QA_PREFIX:
                otelBaseUrl = QA_OTEL_COLLECTOR_URL;
                break;
            case STG_PREFIX:
                otelBaseUrl = STG_OTEL_COLLECTOR_URL;
                break;
            default:
                otelBaseUrl = PROD_OTEL_COLLECTOR_URL;
                break;
        }
        // requireNonNull turns a failed parse into an immediate exception; newBuilder("/v1")
        // resolves the path against the base and addPathSegment appends "traces", so prefix "stg"
        // yields the staging collector URL followed by /v1/traces.
        return Objects.requireNonNull(HttpUrl.parse(otelBaseUrl)).newBuilder(OTEL_VERSION)
                .addPathSegment("traces")
                .toString();
    }

}
