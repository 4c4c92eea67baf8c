/*
 * Drives the Auth0 hosted login, signup and re-authentication page and routes its result.
 * onViewCreated reads the navigation arguments and puts one of five parameter sets into
 * requestParameters, and launchWebPage then opens the hosted page with them. On failure the host
 * activity gets RESULT_CANCELED with a LoginFailureReason extra and either closes or navigates up.
 * On re-authentication success it checks the returned user against the stored account and finishes
 * with a result. On a normal login the credentials are saved, the profile is fetched, identity
 * data is stored and the dashboard opens.
 */
package com.normetra.mobile.features.login.auth0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.ParameterBuilder;
import com.auth0.android.callback.Callback;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.auth0.android.result.UserProfile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.auth.Auth0WebAuthRouting;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentLoginBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.WidgetUtility;

import java.util.HashMap;
import java.util.Map;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * This fragment is used to launch Auth0's login and signup service in a web view.
 */

public class LoginFragment extends NavComponentBaseFragment {
    /**
     * Compared with the exception description as a second way to spot a cancelled login, alongside
     * the SDK's own cancel flag.
     */
    private static final String USER_CANCELLED_ERROR_DESCRIPTION = "user_cancelled";
    /**
     * Both are resolved from Koin when the fragment is constructed, so they must be registered
     * before it is created; apiClient below is built from this same Auth0 instance for the profile
     * lookup.
     */
    private final Auth0 auth0 = KoinJavaComponent.get(Auth0.class);
    private final Auth0WebAuthRouting auth0WebAuthRouting = KoinJavaComponent.get(Auth0WebAuthRouting.class);
    private final AuthenticationAPIClient apiClient = new AuthenticationAPIClient(auth0);
    /**
     * Replaced as a whole by one of the set...Params methods in onViewCreated before launchWebPage
     * reads it.
     */
    private Map<String, String> requestParameters = new HashMap<>();
    private LoginViewModel loginViewModel;
    private FragmentLoginBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view hierarchy alive; binding is
        // null between onDestroyView and the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before getLoginUserName and the parameter setters run, since they read
        // the stored email from the view model.
        loginViewModel = ViewModelCompat.getViewModel(this, LoginViewModel.class);
        Bundle bundle = getArguments();
        // Without the get-started action argument nothing is launched and the fragment only shows
        // its layout.
        if (bundle == null || bundle.getString(getString(R.string.EXTRA_USER_GET_STARTED_ACTION)) == null) {
            return;
        }

        String userGetStartedAction =
                bundle.getString(getString(R.string.EXTRA_USER_GET_STARTED_ACTION));
        String loginUserName = getLoginUserName(bundle);
        boolean isSignUpActivity = userGetStartedAction.equals(getString(R.string.EXTRA_AUTH0_SIGNUP));
        // Sign-up wins over re-authentication: when the action equals the sign-up value, the
        // re-authenticate flag is not even read.
        boolean isReAuthentication = !isSignUpActivity && bundle
                .getBoolean(getString(R.string.EXTRA_USER_REAUTHENTICATE), false);

        // Exactly one setter runs, in the priority order re-authentication, sign-up, login; the
        // sign-up and login variants add a login hint only when a username was found.
        if (isReAuthentication) {
            setReauthenticationPageParams();
        } else if (isSignUpActivity) {
            if (loginUserName != null) {
                setSignUpPageParamsWithUsername(loginUserName);
            } else {
                setSignUpPageParams();
            }
        } else {
            if (loginUserName != null) {
                setLoginPageParamsWithUsername(loginUserName);
            } else {
                setLoginPageParams();
            }
        }
        // The same flag is passed on so the callbacks know whether to finish with a result or
        // continue to the dashboard.
        launchWebPage(isReAuthentication);
    }

    private String getLoginUserName(Bundle bundle) {
        String usernameString = bundle.getString(getString(R.string.EXTRA_AUTH0_USERNAME));
        String usernameFromPrefs = loginViewModel.getUserEmail();
        if (!TextUtils.isEmpty(usernameString)) {
            return usernameString;
        } else if (!TextUtils.isEmpty(usernameFromPrefs)) {
            return usernameFromPrefs;
        } else
            return null;
    }

    /**
     * Sign-up requests carry the screen hint and prompt pair but, unlike the login sets, no device
     * name or device id.
     */
    private void setSignUpPageParamsWithUsername(String userName) {
        requestParameters =
                ParameterBuilder.newBuilder()
                        .set(
                                getString(R.string.EXTRA_AUTH0_SCREEN_HINT),
                                getString(R.string.EXTRA_AUTH0_SIGNUP))
                        .set(getString(R.string.EXTRA_AUTH0_PROMPT), getString(R.string.EXTRA_AUTH0_LOGIN))
                        .set(getString(R.string.EXTRA_AUTH0_LOGIN_HINT), userName)
                        .asDictionary();
    }

    private void setLoginPageParamsWithUsername(String userName) {
        requestParameters =
                ParameterBuilder.newBuilder()
                        .set("device", Utility.getDeviceName())
                        .set("device_id", Utility.getAndroidId(requireContext()))
                        .set(getString(R.string.EXTRA_AUTH0_LOGIN_HINT), userName)
                        .asDictionary();
    }

    private void setLoginPageParams() {
        requestParameters =
                ParameterBuilder.newBuilder()
                        .set("device", Utility.getDeviceName())
                        .set("device_id", Utility.getAndroidId(requireContext()))
                        .asDictionary();
    }

    /**
     * The login hint comes straight from the stored email, which can be "" here because
     * getLoginUserName is not consulted; the re-authenticate flag is sent as the string "true" and
     * the max-age value as "0".
     */
    private void setReauthenticationPageParams() {
        requestParameters =
                ParameterBuilder.newBuilder()
                        .set("device", Utility.getDeviceName())
                        .set("device_id", Utility.getAndroidId(requireContext()))
                        .set(getString(R.string.EXTRA_AUTH0_LOGIN_HINT), loginViewModel.getUserEmail())
                        .set(getString(R.string.EXTRA_AUTH0_EXT_REAUTHENTICATE), "true")
                        .set(getString(R.string.EXTRA_AUTH0_MAX_AGE), "0")
                        .asDictionary();
    }

    private void setSignUpPageParams() {
        requestParameters =
                ParameterBuilder.newBuilder()
                        .set(
                                getString(R.string.EXTRA_AUTH0_SCREEN_HINT),
                                getString(R.string.EXTRA_AUTH0_SIGNUP))
                        .set(getString(R.string.EXTRA_AUTH0_PROMPT), getString(R.string.EXTRA_AUTH0_LOGIN))
                        .asDictionary();
    }

    private void launchWebPage(boolean reauthenticate) {
        // Logged before the page opens, so it counts every launch attempt whatever the outcome.
        Analytics.logEvent(AnalyticsEvent.Auth0_Login_Screen_Launched);
        // Scheme and Custom Tabs options come from the routing helper; audience and scope come
        // from string resources and are the same in every mode.
        WebAuthProvider.login(auth0)
                .withScheme(auth0WebAuthRouting.resolveAuth0Scheme())
                .withCustomTabsOptions(auth0WebAuthRouting.buildCustomTabsOptions())
                .withAudience(getString(R.string.EXTRA_AUTH0_AUDIENCE))
                .withScope(getString(R.string.EXTRA_AUTH0_SCOPE))
                .withParameters(requestParameters)
                .start(
                        requireActivity(),
                        new Callback<Credentials, AuthenticationException>() {
                            // The failure is logged to analytics before the attachment check, so
                            // it is counted even when the fragment is gone and no result is set.
                            @Override
                            public void onFailure(final AuthenticationException exception) {
                                logFailureAnalyticsEvent(exception.getCode());
                                if (!isFragmentAttached()) {
                                    return;
                                }
                                requireActivity()
                                        .runOnUiThread(
                                                () -> {
                                                    Intent intent = new Intent();
                                                    // Only non-cancel failures are reported as GENERAL
                                                    // and sent to Crashlytics; a user cancel becomes
                                                    // USER_CANCELED without a crash report. Either way
                                                    // the result code is RESULT_CANCELED.
                                                    if (!isUserCancelled(exception)) {
                                                        intent.putExtra(
                                                                getString(R.string.EXTRA_AUTHENTICATION_USER_CANCEL),
                                                                LoginFailureReason.GENERAL);
                                                        Timber.e(
                                                                "Auth0 login failed with reason: %s",
                                                                exception.getDescription());
                                                        FirebaseCrashlytics.getInstance().recordException(exception);
                                                    } else {
                                                        intent.putExtra(
                                                                getString(R.string.EXTRA_AUTHENTICATION_USER_CANCEL),
                                                                LoginFailureReason.USER_CANCELED);
                                                    }
                                                    requireActivity().setResult(Activity.RESULT_CANCELED, intent);
                                                    // For a normal login, still-valid saved credentials
                                                    // make the flow step back one destination and keep
                                                    // the activity open; otherwise, and always for
                                                    // re-authentication, the activity closes and
                                                    // delivers the result set above.
                                                    Auth0Manager auth0Manager = KoinScopeUtilsKt.getAuth0Manager();
                                                    if (reauthenticate) {
                                                        requireActivity().finish();
                                                    } else {
                                                        if (auth0Manager.hasValidCredentials()) {
                                                            navController.navigateUp();
                                                        } else {
                                                            requireActivity().finish();
                                                        }
                                                    }
                                                });
                            }

                            @Override
                            public void onSuccess(final Credentials credentials) {
                                // Returns silently when detached, so a late success sets no result
                                // and navigates nowhere.
                                if (!isFragmentAttached()) {
                                    return;
                                }
                                // Re-authentication does not save the new credentials; it checks
                                // the returned user against the stored account via the UID claim
                                // and finishes with RESULT_OK, or with RESULT_CANCELED and
                                // INVALID_CREDENTIALS.
                                if (reauthenticate) {
                                    boolean userIsValid =
                                            loginViewModel.verifyReauthenticatedUser(
                                                    credentials.getUser(), getString(R.string.EXTRA_AUTH0_UID_CLAIM));
                                    if (userIsValid) {
                                        requireActivity().setResult(Activity.RESULT_OK);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra(
                                                getString(R.string.EXTRA_AUTHENTICATION_USER_CANCEL),
                                                LoginFailureReason.INVALID_CREDENTIALS);
                                        requireActivity().setResult(Activity.RESULT_CANCELED, intent);
                                    }
                                    requireActivity().finish();
                                } else {
                                    requireActivity().runOnUiThread(() -> showNextActivity(credentials));
                                }
                            }

                            // True for the SDK's cancel flag or for a description exactly equal to
                            // "user_cancelled"; anything else is handled as a general failure.
                            private boolean isUserCancelled(AuthenticationException exception) {
                                return exception.isCanceled()
                                        || TextUtils.equals(exception.getDescription(), USER_CANCELLED_ERROR_DESCRIPTION);
                            }
                        });
    }

    /**
     * Saves through the shared Auth0Manager and fetches the profile once saving completes; the
     * completion's arguments are not read, and the access token comes from the credentials passed
     * in.
     */
    private void showNextActivity(Credentials credentials) {
        Auth0Manager.getInstance()
                .saveCredentials(credentials)
                .whenComplete(
                        (credentials1, credentialsManagerException) -> {
                            navigateToDashboard(credentials.getAccessToken());
                        });
    }

    private void navigateToDashboard(String accessToken) {
        // Login only completes when the returned profile carries the UID claim and a non-empty
        // email.
        apiClient
                .userInfo(accessToken)
                .start(
                        new Callback<UserProfile, AuthenticationException>() {
                            @Override
                            public void onSuccess(UserProfile userProfile) {
                                if (!isFragmentAttached()) {
                                    return;
                                }
                                // The claim value has no fixed type, so it stays an Object until
                                // storeUserInfo converts it with toString.
                                Object userId = userProfile.getExtraInfo().get(getString(R.string.EXTRA_AUTH0_UID_CLAIM));
                                if (isFragmentAttached() && userId != null && !TextUtils.isEmpty(userProfile.getEmail())) {
                                    // Identity is stored before widgets refresh and the dashboard
                                    // starts. This activity then finishes so it leaves the back
                                    // stack, and the success event is logged last.
                                    storeUserInfo(userProfile, userId);
                                    Context context = requireActivity().getApplicationContext();
                                    WidgetUtility.updateAllWidgets(context);

                                    Intent intent = DashboardActivity.createNewAfterLogin(requireContext());

                                    startActivity(intent);
                                    requireActivity().finish();
                                    Analytics.logEvent(AnalyticsEvent.Auth0_Login_Success);
                                } else {
                                    // A missing claim or empty email shows the generic toast and
                                    // leaves the user on this screen with no result set.
                                    showGenericErrorMessage();
                                }
                            }

                            @Override
                            public void onFailure(AuthenticationException exception) {
                                showGenericErrorMessage();
                            }
                        });
    }

    /**
     * The email is written twice, once through Utility and once through the view model, which
     * lowercases it under the "email" key that getUserEmail reads back.
     */
    private void storeUserInfo(UserProfile userProfile, Object userId) {
        Utility.storeUserId(requireContext(), userId.toString());
        Utility.storeUserEmail(requireContext(), userProfile.getEmail());
        loginViewModel.storeUserEmail(userProfile.getEmail());
    }

    /**
     * Checked before requireActivity or requireContext in the async callbacks, since those throw
     * IllegalStateException once the fragment is detached.
     */
    private boolean isFragmentAttached() {
        return isAdded() && getActivity() != null;
    }

    private void showGenericErrorMessage() {
        // Does nothing when detached; otherwise the toast is posted to the UI thread, so any
        // thread may call this.
        if (isFragmentAttached()) {
            requireActivity()
                    .runOnUiThread(
                            () ->
                                    Toast.makeText(
                                                    requireContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG)
                                            .show());
        }
    }

    /**
     * Sends the Auth0 error code as "failure_type" with the failure event, so failures can be
     * grouped by code.
     */
    private void logFailureAnalyticsEvent(String failureType) {
        Bundle bundle = new Bundle();
        bundle.putString("failure_type", failureType);

        Analytics.logEvent(AnalyticsEvent.Auth0_Login_Failure, bundle);
    }
}
