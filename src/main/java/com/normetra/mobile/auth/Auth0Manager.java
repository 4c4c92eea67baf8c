/*
 * Keeps Auth0 credentials in a SecureCredentialsManager and keeps Firebase sign-in in step with
 * them. Saving credentials, or fetching them successfully, starts a Firebase token update keyed by
 * a user id claim, and a shared atomic flag lets only one such update run at a time. Token reads
 * block the calling thread until the credentials callback hands its response through a one-slot
 * queue. A forced refresh can end in a logout dialog on failure. clearSSOSession ends the web
 * session when it can and always clears local credentials and Firebase sign-in afterwards.
 */
package com.normetra.mobile.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.request.internal.CommonThreadSwitcher;
import com.auth0.android.request.internal.ThreadSwitcher;
import com.auth0.android.result.Credentials;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.extensions.CredentialsManagerExceptionExtKt;
import com.normetra.mobile.data.repositories.ConnectivityRepository;
import com.normetra.mobile.data.usecase.FirebaseAuthenticationUseCase;
import com.normetra.mobile.interfaces.OnOperationCompletedListener;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class Auth0Manager {

    private final Auth0 auth0;
    private final FirebaseAuth firebaseAuth;
    private final ConnectivityRepository mConnectivityRepository;
    private final SecureCredentialsManager credentialsManager;
    private final Auth0WebAuthRouting auth0WebAuthRouting;
    private final String scopes;
    private final String mUserIdClaim;
    private final BlockingQueue<GetCredentialsResponse> mGetCredentialsResponseBlockingQueue;
    /**
     * Shared by saveCredentials and retrieveCredentials: a caller that finds an update already
     * running skips its own update instead of waiting for or queuing behind it.
     */
    private final AtomicBoolean firebaseTokenUpdateRunning = new AtomicBoolean(false);

    public Auth0Manager(Context context, Auth0 auth0,
                        ConnectivityRepository connectivityRepository,
                        FirebaseAuth firebaseAuth,
                        Auth0WebAuthRouting auth0WebAuthRouting) {
        this.auth0 = auth0;
        mConnectivityRepository = connectivityRepository;
        // Credentials are persisted in SharedPreferences through the library's storage adapter,
        // and renewals go through an authentication client built from the same Auth0 account.
        credentialsManager = new SecureCredentialsManager(context, new AuthenticationAPIClient(auth0), new SharedPreferencesStorage(context));
        scopes = context.getString(R.string.EXTRA_AUTH0_SCOPE);
        mUserIdClaim = context.getString(R.string.EXTRA_AUTH0_UID_CLAIM);
        this.firebaseAuth = firebaseAuth;
        this.auth0WebAuthRouting = auth0WebAuthRouting;
        mGetCredentialsResponseBlockingQueue = new ArrayBlockingQueue<>(1);

        // The delegate is set on a process-wide singleton, so each new instance replaces the
        // previous delegate and its thread pool.
        initThreadSwitcher();
    }

    @Deprecated
    public static Auth0Manager getInstance() {
        return KoinScopeUtilsKt.getAuth0Manager();
    }

    public boolean hasValidCredentials() {
        return credentialsManager.hasValidCredentials();
    }

    /**
     * Stores first, then syncs Firebase. The returned future follows the update, including its
     * failure, because whenComplete passes the exception on. If an update is already running, it
     * returns an already completed future and does not wait for that update.
     */
    public CompletableFuture<Void> saveCredentials(Credentials credential) {
        credentialsManager.saveCredentials(credential);
        if (firebaseTokenUpdateRunning.compareAndSet(false, true)) {
            return updateFirebaseToken(credential)
                    .whenComplete((ignore, e) -> {
                        if (e != null) {
                            Timber.e(e, "Firebase token update failed");
                        }
                        // Runs on success and on failure alike, so a failed update never leaves
                        // the flag set and blocks later updates.
                        firebaseTokenUpdateRunning.set(false);
                    });
        } else {
            return CompletableFuture.completedFuture(null);
        }
    }

    public void clearCredentials() {
        firebaseAuth.signOut();
        credentialsManager.clearCredentials();
    }

    /**
     * Blocks until the credentials manager answers. On failure the response carries an empty token
     * and the exception.
     */
    public GetCredentialsResponse getAccessToken() throws InterruptedException {
        return retrieveCredentials(false);
    }

    private GetCredentialsResponse retrieveCredentials(boolean forceRefresh) throws InterruptedException {
        // The minimum number of seconds the token must stay valid; the manager renews any token
        // expiring sooner. A normal read uses 5 minutes = 300 s, a forced refresh 45 minutes =
        // 2700 s. For example, a token with 20 minutes left is returned as is by getAccessToken
        // but renewed by refreshToken.
        int ttl = (int) Duration.ofMinutes(forceRefresh ? 45 : 5).getSeconds();
        // Capacity one is enough because the callback delivers exactly one response, so offer
        // never blocks.
        BlockingQueue<GetCredentialsResponse> responseQueue = new ArrayBlockingQueue<>(1);
        credentialsManager.getCredentials(scopes, ttl, new Callback<Credentials, CredentialsManagerException>() {
            @Override
            public void onSuccess(Credentials credentials) {
                // The token is handed over before the Firebase update starts, so the caller never
                // waits on Firebase and never learns its outcome.
                responseQueue.offer(new GetCredentialsResponse(credentials.getAccessToken(), null));
                if (firebaseTokenUpdateRunning.compareAndSet(false, true)) {
                    updateFirebaseToken(credentials)
                            .whenComplete((ignore, e) -> {
                                if (e != null) {
                                    Timber.e(e, "Firebase token update failed");
                                }
                                firebaseTokenUpdateRunning.set(false);
                            });
                }
            }

            @Override
            public void onFailure(CredentialsManagerException error) {
                Timber.e("onFailure: Error trying to get Access Token: %s", error.getMessage());
                logGetCredentialsFailure(error);
                // Failure is signalled by an empty token plus the exception, which is why
                // refreshToken tests the token for emptiness.
                responseQueue.offer(new GetCredentialsResponse("", error));
            }
        });
        // Each call has its own queue and takes exactly the response its callback puts. This call
        // blocks forever if the callback never fires.
        return responseQueue.take();
    }

    private CompletableFuture<Void> updateFirebaseToken(Credentials credentials) {
        // The claim named by a resource string is looked up in the user profile's extra info. A
        // missing claim yields a failed future rather than an exception thrown at the caller.
        String userId = (String) credentials.getUser().getExtraInfo().get(mUserIdClaim);
        if (userId == null) {
            CompletableFuture<Void> completableFuture = new CompletableFuture<>();
            completableFuture.completeExceptionally(new RuntimeException("Could not get user id from credentials"));
            return completableFuture;
        }
        try {
            // The use case is resolved inside the try, so a dependency lookup failure also becomes
            // a failed future.
            FirebaseAuthenticationUseCase firebaseAuthenticationUseCase = KoinJavaComponent.get(FirebaseAuthenticationUseCase.class);
            return firebaseAuthenticationUseCase.future(userId);
        } catch (Exception e) {
            CompletableFuture<Void> completableFuture = new CompletableFuture<>();
            completableFuture.completeExceptionally(e);
            return completableFuture;
        }
    }

    private void logGetCredentialsFailure(CredentialsManagerException error) {
        Bundle params = new Bundle();
        // The extension copies details of the exception into the bundle before the analytics event
        // is sent.
        CredentialsManagerExceptionExtKt.addParams(error, params);
        Analytics.logEvent(AnalyticsEvent.Auth0_Get_Credentials_Failure, params);
    }

    /**
     * Runs the forced retrieval synchronously on the calling thread, so the returned future is
     * already complete. On an empty token it completes with the credentials exception; on
     * interruption it completes with the InterruptedException.
     */
    public CompletableFuture<String> refreshToken() {
        Timber.d("Refreshing token...");
        CompletableFuture<String> completableFuture = new CompletableFuture<>();

        try {
            GetCredentialsResponse response = retrieveCredentials(true);
            String accessToken = response.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                completableFuture.complete(accessToken);
            } else {
                completableFuture.completeExceptionally(response.getCredentialsManagerException());
            }
        } catch (InterruptedException e) {
            Timber.e(e, "Refresh token failed");
            completableFuture.completeExceptionally(e);
        }
        return completableFuture;
    }

    /**
     * Blocks until the forced refresh finishes; any failure surfaces from get as an
     * ExecutionException or InterruptedException. With a null activity both success and failure
     * pass silently, since the listener is only invoked through the activity's UI thread.
     */
    public void refreshToken(OnOperationCompletedListener listener, @Nullable Activity activity) {
        try {
            refreshToken()
                    .get();
            if (activity != null) {
                activity.runOnUiThread(listener::onCompleted);
            }
        } catch (ExecutionException | InterruptedException e) {
            if (activity != null) {
                handleRefreshTokenFailure(activity);
            }
        }
    }

    /**
     * Both dialogs cannot be dismissed without pressing OK, which logs out and then finishes the
     * activity.
     */
    private void handleRefreshTokenFailure(Activity activity) {
        activity.runOnUiThread(() -> {
            // Check if user changed password
            if (SharedPrefUtils.hasPasswordChanged(activity)) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                AlertDialog dialog = builder.setTitle(R.string.password_reset)
                        .setMessage(R.string.password_reset_description)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            Utility.logoutFuture(activity, true)
                                    .thenRun(activity::finish);
                        })
                        .create();
                dialog.show();

                // The flag is cleared once the dialog is shown, so a later refresh failure shows
                // the session-expired dialog instead.
                SharedPrefUtils.storePasswordChanged(activity, false);
                Analytics.logEvent(AnalyticsEvent.MFA_Password_Reset_Dialog);
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                AlertDialog dialog = builder.setTitle(R.string.session_expired)
                        .setMessage(R.string.session_expired_description)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                            Utility.logoutFuture(activity, true)
                                    .thenRun(activity::finish);
                        })
                        .create();
                dialog.show();

                Analytics.logEvent(AnalyticsEvent.Force_Refresh_Logout);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void setResponseInQueue(String token, CredentialsManagerException error) {
        try {
            GetCredentialsResponse mCredentialsResponse = new GetCredentialsResponse(token, error);
            mGetCredentialsResponseBlockingQueue.put(mCredentialsResponse);
        } catch (InterruptedException ex) {
            Timber.e("setTokenInQueue() - Error trying to setTokenInQueue: %s", ex.getMessage());
            Thread.currentThread().interrupt();
        }
    }

    public CompletableFuture<Void> clearSSOSession(Context context) {
        CompletableFuture<Void> endSessionFuture = new CompletableFuture<>();

        boolean networkAvailable = mConnectivityRepository.isNetworkAvailable();
        // The browser logout runs only when the network is up and the context is an Activity.
        // Offline, the future fails with the Internet_Not_Available message. Online with a
        // non-Activity context, it completes normally without a web logout.
        if (networkAvailable && context instanceof Activity) {
            Timber.d("clearSSOSession");
            WebAuthProvider.logout(auth0)
                    .withScheme(auth0WebAuthRouting.resolveAuth0Scheme())
                    .withCustomTabsOptions(auth0WebAuthRouting.buildCustomTabsOptions())
                    .start(context, new Callback<Void, AuthenticationException>() {
                        @Override
                        public void onSuccess(Void unusedResult) {
                            Timber.d("clearSSOSession onSuccess");
                            endSessionFuture.complete(null);
                        }

                        @Override
                        public void onFailure(AuthenticationException exception) {
                            Timber.d(exception, "clearSSOSession onFailure");
                            endSessionFuture.completeExceptionally(exception);
                        }
                    });
        } else {
            Timber.w("clearSSOSession skipped: isNetworkAvailable=%s", networkAvailable);
            if (!networkAvailable) {
                endSessionFuture.completeExceptionally(new RuntimeException("Internet_Not_Available"));
            } else {
                endSessionFuture.complete(null);
            }
        }
        // handle runs on both outcomes and replaces any exception with null, so the returned
        // future completes normally even when the web logout failed. Local credentials and
        // Firebase sign-in are cleared in every case.
        return endSessionFuture.handle((ignore, throwable) -> {
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                logAuth0LogoutFailure(throwable.getMessage());
            }
            clearCredentials();
            return null;
        });
    }

    /**
     * Replaces the library's thread switching for every Auth0 callback in the process.
     */
    private void initThreadSwitcher() {
        CommonThreadSwitcher.getInstance().setDelegate(new ThreadSwitcher() {
            private final Executor mExecutor = Executors.newFixedThreadPool(4);

            @Override
            public void mainThread(Runnable runnable) {
                // Main-thread work runs inline on whatever thread posts it, so Auth0 callbacks do
                // not depend on the Android main looper. This lets retrieveCredentials block on
                // its queue without waiting for that looper to deliver the result.
                runnable.run();
            }

            @Override
            public void backgroundThread(Runnable runnable) {
                // Background work shares a fixed pool of four threads.
                mExecutor.execute(runnable);
            }
        });
    }

    private void logAuth0LogoutFailure(String errorMessage) {
        Bundle params = new Bundle();
        // The message is recorded under the key failure_reason.
        params.putString("failure_reason", errorMessage);
        Analytics.logEvent(AnalyticsEvent.Auth0_Logout_Failure, params);
    }
}
