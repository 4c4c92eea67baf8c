/*
 * Keeps a process-wide Auth0 client, authentication API client and secure credentials store,
 * created lazily by getInstance. getAccessToken turns the store's callback-based getCredentials
 * into a blocking call through a one-slot queue. Each successful fetch also caches the full
 * Credentials in mCredentials, which refreshToken needs for its refresh token. refreshToken renews
 * through the API and saves the result, and any failure shows a dialog whose button logs out.
 * clearSSOSession ends the web login session when it can, and on every path opens the login
 * landing screen and clears stored credentials.
 */
package com.normetra.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.auth0.android.Auth0;
import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.callback.AuthenticationCallback;
import com.auth0.android.callback.BaseCallback;
import com.auth0.android.provider.VoidCallback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.App;
import com.normetra.mobile.interfaces.OnOperationCompletedListener;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.login.auth0.LoginLandingActivity;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.annotation.Nullable;

public class TokensManagement {

    private static final String TAG = TokensManagement.class.getName();

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile TokensManagement instance;

    private Auth0 auth0;
    private AuthenticationAPIClient apiClient;
    private SecureCredentialsManager credentialsManager;
    private Credentials mCredentials;
    private BlockingQueue<String> accessTokenBlockingQueue;

    public static TokensManagement getInstance() {
        TokensManagement tokensManagement = instance;
        if (tokensManagement == null) {
            synchronized (TokensManagement.class) {
                tokensManagement = instance;
                if (tokensManagement == null) {
                    instance = tokensManagement = new TokensManagement(Vars.AUTH0_CLIENT_ID, Vars.AUTH0_DOMAIN);
                }
            }
        }
        return tokensManagement;
    }

    private TokensManagement(String auth0ClientId, String auth0Domain) {
        init(auth0ClientId, auth0Domain);
        // One slot is enough because retrieveCredentials lets only one fetch wait at a time; if
        // the callback runs before take, put still fits and take returns at once.
        accessTokenBlockingQueue = new ArrayBlockingQueue<>(1);
    }

    /**
     * Calling init again replaces the client, API client and credentials manager but leaves
     * mCredentials and the queue as they are.
     */
    public void init(String auth0ClientId, String auth0Domain) {
        this.auth0 = new Auth0(auth0ClientId, auth0Domain);
        auth0.setOIDCConformant(true);
        auth0.setLoggingEnabled(false);
        this.apiClient = new AuthenticationAPIClient(auth0);
        this.credentialsManager = new SecureCredentialsManager(App.getContext(), apiClient,
                new SharedPreferencesStorage(App.getContext()));
    }

    public boolean hasValidCredentials() {
        return credentialsManager.hasValidCredentials();
    }

    public void saveCredentials(Credentials credentials) {
        credentialsManager.saveCredentials(credentials);
    }

    public void clearCredentials() {
        credentialsManager.clearCredentials();
    }

    /**
     * Blocks the calling thread until the credentials callback fires, and returns an empty string,
     * not null, when fetching fails.
     */
    public String getAccessToken() throws InterruptedException {
        return retrieveCredentials();
    }

    /**
     * Called for its side effect of filling mCredentials; the token itself is discarded.
     */
    public void restoreCredentials() {
        try {
            retrieveCredentials();
        } catch (InterruptedException e) {
            Log.e(TAG, "restoreCredentials() Error trying to get Access Token: " + e.getMessage());
        }
    }

    /**
     * synchronized pairs each take with the put from its own callback; two concurrent callers
     * could otherwise take each other's tokens.
     */
    private synchronized String retrieveCredentials() throws InterruptedException {
        this.credentialsManager.getCredentials(new BaseCallback<Credentials, CredentialsManagerException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                // refreshToken reads its refresh token from here, so renewal needs a successful
                // fetch earlier in the process.
                mCredentials = credentials;
                setTokenInQueue(credentials.getAccessToken());
            }

            @Override
            public void onFailure(CredentialsManagerException error) {
                Log.e(TAG, "onFailure: Error trying to get Access Token: " + error.getMessage());

                logGetCredentialsFailure(error);

                // Without this put, the take in retrieveCredentials would block forever after a
                // failure.
                setTokenInQueue("");
            }
        });

        return accessTokenBlockingQueue.take();
    }

    private void logGetCredentialsFailure(CredentialsManagerException error) {
        Bundle bundleCrash = new Bundle();
        bundleCrash.putString("Message", error.getMessage());
        // A missing cause is stored as a null entry.
        bundleCrash.putString("Cause", error.getCause() != null ? error.getCause().toString() : null);
        Analytics.logEvent(AnalyticsEvent.Auth0_Get_Credentials_Failure, bundleCrash);
    }

    public void refreshToken(OnOperationCompletedListener onOperationCompletedListener, @Nullable Activity activity) {

        Log.d(TAG, "Refreshing token...");

        // With a null activity nothing further happens: no failure dialog is shown and the
        // listener is not called.
        if (mCredentials != null && mCredentials.getRefreshToken() != null  && activity != null) {
            apiClient.renewAuth(mCredentials.getRefreshToken()).start(new AuthenticationCallback<Credentials>() {
                @Override
                public void onSuccess(Credentials credentials) {
                    // A renewal response may omit the refresh token; an empty one keeps the
                    // previous refresh token, so later renewals still work.
                    String refreshToken = TextUtils.isEmpty(credentials.getRefreshToken()) ?
                            mCredentials.getRefreshToken() : credentials.getRefreshToken();

                    Credentials newCredentials = new Credentials(credentials.getIdToken(),
                            credentials.getAccessToken(), credentials.getType(),
                            refreshToken, credentials.getExpiresAt(), credentials.getScope());

                    // Saved to the store only; mCredentials keeps the old values until the next
                    // retrieveCredentials.
                    saveCredentials(newCredentials);
                    // The listener runs on the UI thread and only on success.
                    activity.runOnUiThread(onOperationCompletedListener::onCompleted);
                }

                @Override
                public void onFailure(AuthenticationException error) {
                    Log.e(TAG, "onFailure: An error occurred while trying to use the Refresh Token to renew the Credentials. " + error.getDescription());
                    handleRefreshTokenFailure(activity);
                }
            });
        } else {
            Log.e(TAG, "An error occurred while trying to use the Refresh Token to renew the Credentials. mCredentials instance is null or getRefreshToken() returns null");
            if (activity != null) {
                handleRefreshTokenFailure(activity);
            }
        }
    }

    private void handleRefreshTokenFailure(Activity activity) {
        activity.runOnUiThread(() -> {
            // The password-changed flag picks the dialog text and is cleared right after, so a
            // later failure shows the session-expired text; either button logs out and finishes
            // the activity.
            if (SharedPrefUtils.hasPasswordChanged(activity)) {
                UiUtils.showErrorDialogWithActionButton(activity, R.string.password_reset, R.string.password_reset_description, (dialog, which) -> {
                    Utility.logoutWithActivity(activity, activity::finish);
                });
                SharedPrefUtils.storePasswordChanged(activity, false);
            } else {
                UiUtils.showErrorDialogWithActionButton(activity, R.string.session_expired, R.string.session_expired_description, (dialog, which) -> {
                    Utility.logoutWithActivity(activity, activity::finish);
                });
            }
        });
    }

    private void setTokenInQueue(String accessToken) {
        try {
            accessTokenBlockingQueue.put(accessToken);
        } catch (InterruptedException e) {
            Log.e(TAG, "setTokenInQueue() - Error trying to setTokenInQueue: " + e.getMessage());
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }

    public void clearSSOSession(Context context, OnOperationCompletedListener onOperationCompletedListener) {
        // the web SSO session is only cleared when internet access is available and a
        // non-application context is given; otherwise the logout is just finished locally
        boolean isConnected = Utility.isNetworkAvailable(context);
        if (isConnected && context != App.getContext()) {
            Auth0 auth0 = new Auth0(Vars.AUTH0_CLIENT_ID, Vars.AUTH0_DOMAIN);

            WebAuthProvider.logout(auth0).withScheme(context.getString(R.string.EXTRA_AUTH0_SCHEME))
            .start(context, new VoidCallback() {
                @Override
                public void onSuccess(Void payload) {
                    finishLogout(context);
                    if (onOperationCompletedListener != null) {
                        onOperationCompletedListener.onCompleted();
                    }
                }

                @Override
                public void onFailure(Auth0Exception error) {
                    // A failure with an empty message is not logged, but the listener is still
                    // called.
                    if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                        logAuth0LogoutFailure(error.getMessage());
                    }
                    // On failure the listener runs before finishLogout; on success it runs after.
                    if (onOperationCompletedListener != null) {
                        onOperationCompletedListener.onCompleted();
                    }
                    finishLogout(context);
                }
            });
        } else {
            finishLogout(context);
            // Only the offline case is logged; an application context with a connection logs
            // nothing.
            if (!isConnected) {
                logAuth0LogoutFailure("Internet_Not_Available");
            }
            if (onOperationCompletedListener != null) {
                onOperationCompletedListener.onCompleted();
            }
        }
    }

    private void finishLogout(Context context) {
        // The login screen is started before the stored credentials are cleared.
        context.startActivity(LoginLandingActivity.createNew(context));
        clearCredentials();
    }

    private void logAuth0LogoutFailure(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("failure_reason", reason);
        Analytics.logEvent(AnalyticsEvent.Auth0_Logout_Failure, bundle);
    }

}
