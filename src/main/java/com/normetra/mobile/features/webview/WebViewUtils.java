/*
 * Refreshes the user's access token, then rebuilds the WebView cookie store for the requested
 * cookie types. All existing cookies are removed first. Each requested type is then written in
 * order, each write starting from the previous write's callback, because CookieManager reports
 * completion asynchronously. After the last write the cookies are flushed and the result of that
 * last write goes to the caller. There are two entry points: one reports through a ValueCallback,
 * the other returns a CompletableFuture. The module also injects a JavaScript event telling the
 * web app which native features exist.
 */
package com.normetra.mobile.features.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.features.webview.CookieType.ActivationConfig;
import com.normetra.mobile.features.webview.CookieType.MfaToken;
import com.normetra.mobile.features.webview.CookieType.Token;
import com.normetra.mobile.network.yodaservice.responses.MobileActivationConfigCookieBody;
import com.normetra.mobile.utils.Utility;

import okhttp3.HttpUrl;
import org.jetbrains.annotations.NotNull;

import java.util.concurrent.CompletableFuture;

import timber.log.Timber;

public class WebViewUtils {
    private static final String SS_OAUTH_ACCESS_TOKEN = "ssOauthAccessToken=";
    private static final String SS_MOBILE_ACTIVATION_CONFIG = "ssMobileActivationConfig=";
    private static final String SS_COOKIE_DOMAIN = ".securehome.example";
    private static final String SS_DOMAIN = "Domain=" + SS_COOKIE_DOMAIN;
    private static final String SECURE_FLAG = "secure";
    public static final String NORMETRA_WEBAPP_EVENTS = "normetraWebappEvents";

    public static void refreshTokenAndPrepareCookies(@Nullable ValueCallback<Boolean> callback,
                                                     Activity activity,
                                                     CookieType... cookieTypes) {
        Auth0Manager auth0Manager = Auth0Manager.getInstance();
        // The refresh completes before prepareCookies runs, so the token cookie carries the
        // refreshed access token.
        auth0Manager.refreshToken(() -> prepareCookies(callback, cookieTypes), activity);
    }

    public static CompletableFuture<Boolean> refreshTokenAndPrepareCookies(@NotNull Auth0Manager auth0Manager, @NotNull CookieType... cookieTypes) {
        //Using thenCompose() to chain the token refresh with prepareCookies
        return auth0Manager.refreshToken().thenCompose(result -> {
            // Turns the callback chain into a future. The future completes with the boolean from
            // the final cookie write and finishes the thenCompose chain.
            CompletableFuture<Boolean> cookieFuture = new CompletableFuture<>();
            prepareCookies(cookieFuture::complete, cookieTypes);
            return cookieFuture;
        });
    }

    private static void prepareCookies(@Nullable ValueCallback<Boolean> callback, CookieType... cookieTypes) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are turned on explicitly before anything is written.
        cookieManager.setAcceptCookie(true);

        // Clearing runs first so stale cookies from an earlier session are gone before the new
        // ones are set.
        setCookie(cookieManager, CookieType.Clear.INSTANCE, result -> {
            // The varargs array is copied so the asynchronous chain works on its own array, not
            // one the caller might still change.
            CookieType[] cookiesClone = cookieTypes.clone();
            iterateThroughCookies(cookieManager, cookiesClone, 0, callback);
        });
    }

    /**
     * Writes the cookie at currentIndex, then recurses from its callback to the next index. The
     * first element is read without a length check, so callers pass at least one cookie type.
     */
    private static void iterateThroughCookies(CookieManager cookieManager, CookieType[] cookieTypes, int currentIndex, @Nullable ValueCallback<Boolean> callback) {
        CookieType cookieType = cookieTypes[currentIndex];
        // With three types, index 2 gives 3 < 3, which is false, so the third write ends the
        // chain.
        boolean otherCookiesLeft = currentIndex + 1 < cookieTypes.length;
        ValueCallback<Boolean> currentCallback;
        if (otherCookiesLeft) {
            currentCallback = result -> {
                logSetCookieResult(result);
                iterateThroughCookies(cookieManager, cookieTypes, currentIndex + 1, callback);
            };
        } else {
            currentCallback = result -> {
                logSetCookieResult(result);
                // Only the last write's result reaches the caller; earlier results are just
                // logged.
                finishSetCookies(cookieManager, callback, result);
            };
        }

        setCookie(cookieManager, cookieType, currentCallback);
    }

    private static void logSetCookieResult(boolean result) {
        Timber.d("cookie set: %s", result);
    }

    private static void setCookie(final CookieManager cookieManager, CookieType cookieType, final ValueCallback<Boolean> callback) {
        if (cookieType instanceof Token) {
            Token token = (Token) cookieType;
            // Token and ActivationConfig each write the same cookie to two URLs, web app first and
            // Janus app second, and call back only after the second write.
            cookieManager.setCookie(token.getWebApp().toString(),
                    getTokenCookieString(token.getWebApp()),
                    result -> cookieManager.setCookie(
                            token.getJanusApp().toString(),
                            getTokenCookieString(token.getJanusApp()),
                            callback));
        } else if (cookieType instanceof MfaToken) {
            HttpUrl url = ((MfaToken) cookieType).getUrl();
            cookieManager.setCookie(url.toString(), getTokenCookieString(url), callback);
        } else if (cookieType instanceof ActivationConfig) {
            ActivationConfig activationConfigCookie = (ActivationConfig) cookieType;
            cookieManager.setCookie(activationConfigCookie.getWebApp().toString(),
                    getActivationConfigCookie(activationConfigCookie.getWebApp()),
                    result -> cookieManager.setCookie(activationConfigCookie.getJanusApp().toString(),
                            getActivationConfigCookie(activationConfigCookie.getJanusApp()),
                            callback));
        } else if (cookieType == CookieType.Clear.INSTANCE) {
            cookieManager.removeAllCookies(callback);
        }
    }

    private static String getTokenCookieString(HttpUrl url) {
        // Uri.encode escapes characters such as ';' and spaces, so the token cannot break into the
        // cookie's attribute list. The result has the form name=value; optional Domain; secure.
        return SS_OAUTH_ACCESS_TOKEN + Uri.encode(Utility.getCredentialsResponse().getAccessToken()) + "; " + getDomainAttribute(url) + SECURE_FLAG;
    }

    private static String getActivationConfigCookie(HttpUrl url) {
        MobileActivationConfigCookieBody body = new MobileActivationConfigCookieBody(true);
        // The activation config body is serialized to JSON with Gson and is not URL-encoded.
        return SS_MOBILE_ACTIVATION_CONFIG + new Gson().toJson(body) + "; " + getDomainAttribute(url) + SECURE_FLAG;
    }

    /**
     * The domain attribute only for a host under it: a cookie whose domain does not cover its URL's
     * host is refused, so the staging and QA hosts and debug overrides get a host-only cookie.
     */
    private static String getDomainAttribute(HttpUrl url) {
        // A host equal to the domain without its leading dot does not end with the dotted suffix,
        // so it also gets no Domain attribute.
        return url.host().endsWith(SS_COOKIE_DOMAIN) ? SS_DOMAIN + "; " : "";
    }

    private static void finishSetCookies(CookieManager cookieManager, @Nullable ValueCallback<Boolean> callback, boolean result) {
        Timber.d("Flushing CookieManager");
        // Flushing writes the cookies to persistent storage before the caller is told they are
        // ready.
        cookieManager.flush();
        Timber.d("CookieManager Flushed");
        if (callback != null) callback.onReceiveValue(result);
    }

    public static void notifyWebappForNativeSupport(@NonNull WebView webView) {
        String nativeSupportString = "var nativeSupport = new CustomEvent('hasNativeSupport', { detail: { features: { qrCode: true, callPhone: true }}});";
        String dispatchEvent = "window.dispatchEvent(nativeSupport);";
        // The dispatch runs in the callback of the first script, so the nativeSupport variable
        // exists before the event is sent.
        webView.evaluateJavascript(nativeSupportString,
                result -> webView.evaluateJavascript(dispatchEvent, null));
    }
}
