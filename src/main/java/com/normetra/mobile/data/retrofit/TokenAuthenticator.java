/*
 * An OkHttp Authenticator, called when a response needs authentication, that returns a copy of the
 * failed request with a fresh Bearer token so OkHttp can retry it. It uses the stored Auth0 access
 * token when TokensManagement reports valid credentials, and otherwise calls refreshToken
 * synchronously. When no token can be obtained it throws IOException, and it first forces a logout
 * when the device is online (Auth0 path) or the refresh gets 401 or 403 (refresh path). A static
 * lock makes concurrent refreshes run one at a time.
 */
package com.normetra.mobile.data.retrofit;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.App;
import com.normetra.mobile.models.network.requests.RefreshTokenRequestBody;
import com.normetra.mobile.utils.TokensManagement;
import com.normetra.mobile.utils.Utility;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

import trikita.log.Log;

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = TokenAuthenticator.class.getSimpleName();

    /**
     * One lock shared by all instances, and handed out by acquireLock so other code can
     * synchronize with token refresh.
     */
    private static final Object lock = new Object();

    public TokenAuthenticator() {

    }

    @Override
    public Request authenticate(final Route route, final Response response) throws IOException {
        Log.i(TAG, "Refreshing token...");
        Request request;
        synchronized (lock) {
            final TokensManagement tokensManagement = TokensManagement.getInstance();
            final boolean hasValidCredentials = tokensManagement.hasValidCredentials();
            // The credential check happens inside the lock, so a thread that waited sees whatever
            // state the previous refresh left behind.
            request = hasValidCredentials ? authenticateWithAuth0(response) : authenticateWithKeymaster(response);
        }
        return request;
    }

    private Request authenticateWithAuth0(final Response response) throws IOException {
        // No network call on this path: it reads the stored token, and an empty or null one ends
        // the retry.
        final String accessToken = Utility.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            return generateRequest(response, accessToken);
        } else {
            if (Utility.isNetworkAvailable(App.getContext())) {
                Analytics.logForcedLogout("Retrofit", getRequestLog(response));
                Utility.logoutWithActivity(App.getContext(), null);
                throw new IOException("Unable to refresh token through Auth0.  LOGGING OUT!");
            } else {
                throw new IOException("Unable to refresh token through Auth0 due to internet connectivity.  NOT LOGGING OUT!");
            }
        }
    }

    private Request authenticateWithKeymaster(final Response response) throws IOException {
        final Call<JsonObject> call = NormeTraRestClient.getService().refreshToken("Basic: " + Utility.getCredentials(true),
            new RefreshTokenRequestBody("refresh_token", Utility.getRefreshToken()));
        // Runs the refresh synchronously on the thread OkHttp is using to authenticate.
        final retrofit2.Response<JsonObject> refreshTokenResponse = call.execute();
        if (refreshTokenResponse.code() == 200) {
            // The whole JSON body is stored as a string, and the new access token is then read
            // back through Utility.getAccessToken.
            Utility.storeTokens(App.getContext(), refreshTokenResponse.body().toString());
            return generateRequest(response, Utility.getAccessToken());
        } else {
            if (refreshTokenResponse.code() == 401 ||
                refreshTokenResponse.code() == 403) {
                Log.w(TAG, "Forcing logout from response with code: " + refreshTokenResponse.code() + ". LOGGING OUT!");
                Analytics.logForcedLogout("Retrofit", getRequestLog(response));
                Utility.logoutWithActivity(App.getContext(), null);
                throw new IOException("Unable to refresh token, logging out");
            }
            // Other statuses, such as 500, fail this call but leave the user logged in.
            throw new IOException("Unable to refresh token due to http status " + refreshTokenResponse.code() + " NOT LOGGING OUT!");
        }
    }

    private Request generateRequest(final Response response, final String accessToken) {
        Log.i(TAG, "Retrying original request");
        // header() replaces any existing Authorization value rather than adding a second one.
        return response.request().newBuilder()
            .header("Authorization", "Bearer " + accessToken)
            .build();
    }

    public static Object acquireLock() {
        return lock;
    }

    private String getRequestLog(final Response response) {
        // Masks every run of two or more digits before logging; for example
        // ".../ss3/12345678/ssids" becomes ".../ss3/{private}/ssids", while single digits such as
        // the one in "v1" stay.
        final Pattern serialDigitPattern = Pattern.compile("[\\d][\\d]+");
        final Matcher matcher = serialDigitPattern.matcher(response.request().url().toString());
        return matcher.replaceAll("{private}");
    }
}
