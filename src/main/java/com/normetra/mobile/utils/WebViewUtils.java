/*
 * Writes the access-token and activation-config cookies into the WebView CookieManager for the web
 * app and MFA URLs. refreshTokenAndPrepareCookies asks Auth0Manager to refresh the token, and
 * cookies are set only in its completion. The requested types are then set one at a time, each
 * next one started from the previous setCookie callback, and the caller's callback receives only
 * the last cookie's result.
 */
package com.normetra.mobile.utils;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.models.MobileActivationConfigCookieBody;

public class WebViewUtils {

    private static final String SS_OAUTH_ACCESS_TOKEN = "ssOauthAccessToken=";
    private static final String SS_MOBILE_ACTIVATION_CONFIG = "ssMobileActivationConfig=";
    private static final String SS_COOKIE_DOMAIN = ".securehome.example";
    private static final String SS_DOMAIN = "Domain=" + SS_COOKIE_DOMAIN;
    private static final String SECURE_FLAG = "secure";

    public static final String NORMETRA_WEBAPP_EVENTS = "normetraWebappEvents";

    public enum CookieType {
        TOKEN,
        ACTIVATION_CONFIG,
        TOKEN_MFA
    }

    /**
     * Refreshes the token and prepares the cookies defined on {@link CookieType}
     * @param callback Optional callback (can be null)
     * @param activity Activity context needed for the exception dialogs (if they happen)
     * @param cookies Sequential list of cookies
     */
    public static void refreshTokenAndPrepareCookies(final ValueCallback<Boolean> callback, final Activity activity,
                                                     final CookieType... cookies) {
        Auth0Manager.getInstance().refreshToken(() -> {
            prepareCookies(callback, cookies);
        }, activity);
    }

    private static void prepareCookies(final ValueCallback<Boolean> callback, final CookieType... cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // At least one type is required, since index 0 is read unconditionally; the clone keeps
        // later changes to the caller's array from affecting the chain.
        iterateThroughCookies(cookieManager, cookies.clone(), 0, callback);
    }

    private static void iterateThroughCookies(final CookieManager cookieManager, final CookieType[] cookies,
                                         int index, final ValueCallback<Boolean> callback) {
        final CookieType cookie = cookies[index];

        // For three types, indices 0 and 1 chain onward and index 2 gets the caller's callback;
        // earlier success values are ignored, so one failing cookie does not stop the rest.
        boolean lastCookie = index+1 >= cookies.length;
        if (!lastCookie) {
            setCookie(cookieManager, cookie, success -> {
                iterateThroughCookies(cookieManager, cookies, index+1, callback);
            });
        } else {
            setCookie(cookieManager, cookie, callback);
        }
    }

    private static void setCookie(final CookieManager cookieManager, final CookieType type,
                                  final ValueCallback<Boolean> callback) {
        // Every constant has a case; a new constant without one would never call its callback, and
        // the chain would stop there.
        switch (type) {
            case ACTIVATION_CONFIG:
                cookieManager.setCookie(UrlUtils.Urls.WEBAPP_BASE_IP, getActivationConfigCookie(UrlUtils.Urls.WEBAPP_BASE_IP), callback);
                break;
            case TOKEN:
                cookieManager.setCookie(UrlUtils.Urls.WEBAPP_BASE_IP, getTokenCookieString(UrlUtils.Urls.WEBAPP_BASE_IP), callback);
                break;
            case TOKEN_MFA:
                cookieManager.setCookie(UrlUtils.Urls.MFA_BASE_IP, getTokenCookieString(UrlUtils.Urls.MFA_BASE_IP), callback);
                break;
            default:
                break;
        }
    }

    private static String getTokenCookieString(String url) {
        // Uri.encode keeps characters such as ';' or '=' in the token from ending the cookie
        // value; the result is the name, the encoded token, the domain attribute if any, then
        // secure.
        return SS_OAUTH_ACCESS_TOKEN + Uri.encode(Utility.getAccessToken()) + "; " + getDomainAttribute(url)
                + SECURE_FLAG;
    }

    private static String getActivationConfigCookie(String url) {
        final MobileActivationConfigCookieBody cookieBody = new MobileActivationConfigCookieBody(true);
        final String json = new Gson().toJson(cookieBody);
        return SS_MOBILE_ACTIVATION_CONFIG + json + "; " + getDomainAttribute(url) + SECURE_FLAG;
    }

    /**
     * A cookie whose domain does not cover its URL's host is refused, so other hosts (staging, QA,
     * debug overrides) get a host-only cookie.
     */
    private static String getDomainAttribute(String url) {
        String host = Uri.parse(url).getHost();
        // The attribute carries its own trailing separator, so an empty result still leaves valid
        // text before secure; a host equal to the domain without its leading dot gets no
        // attribute.
        return host != null && host.endsWith(SS_COOKIE_DOMAIN) ? SS_DOMAIN + "; " : "";
    }

}
