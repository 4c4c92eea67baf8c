/*
 * Backs the login screens with network checks and stored user data. The version and email checks
 * each return a new LiveData that starts empty and later receives true, false, or null when the
 * answer is unknown; the password reset does the same with true or false. The last email checked
 * and the version request are kept in fields, so callers can read the email back and cancel the
 * request. The stored email lives in shared preferences under "email", and re-authentication is
 * checked against the account held by the repository.
 */
package com.normetra.mobile.features.login.auth0;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.UserProfile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.network.apphubservice.SsAppHubRestService;
import com.normetra.mobile.network.apphubservice.responses.EmailExistsResponse;
import com.normetra.mobile.network.apphubservice.responses.SupportedAppInfoResponse;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import timber.log.Timber;

public class LoginViewModel extends ViewModel {
    private final SsAppHubRestService appHubClient;
    private SharedPreferences mPreferences;
    private UserAccountRepository userAccountRepository;
    /**
     * Holds only the latest version request; a new checkSupportedAppVersion call replaces it, so
     * cancel reaches that one alone.
     */
    private Call<SupportedAppInfoResponse> supportedAppInfoCall;
    private AuthenticationAPIClient apiClient;
    private String userProvidedEmail;
    private final String appVersion;

    /**
     * appVersion is the installed app's version name, which the version check compares with the
     * server minimum.
     */
    public LoginViewModel(SsAppHubRestService appHubClient, SharedPreferences mPreferences,
                          UserAccountRepository userAccountRepository, Auth0 auth, String appVersion) {
        this.appHubClient = appHubClient;
        this.appVersion = appVersion;
        this.mPreferences = mPreferences;
        this.userAccountRepository = userAccountRepository;
        apiClient = new AuthenticationAPIClient(auth);
    }

    /**
     * Null from this LiveData covers an unsuccessful response, an empty body, a missing minimum
     * and a network failure, so observers must treat it as unknown rather than unsupported.
     */
    public LiveData<Boolean> checkSupportedAppVersion() {
        final MutableLiveData<Boolean> isAppVersionSupported = new MutableLiveData<>();
        supportedAppInfoCall = appHubClient.getSupportedAppInfo(Utility.getCredentials(false));
        supportedAppInfoCall.enqueue(
                new Callback<SupportedAppInfoResponse>() {
                    @Override
                    @EverythingIsNonNull
                    public void onResponse(Call<SupportedAppInfoResponse> call,
                                           Response<SupportedAppInfoResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            SupportedAppInfoResponse appInfo = response.body();
                            // The installed version is compared with the server minimum, for
                            // example "7.73.0" against "7.80" gives 73 < 80, so this version is
                            // unsupported. An answer without a minimum is unusable, so null.
                            String minimumAppVersion = appInfo.getMinimumAppVersion();
                            isAppVersionSupported.setValue(minimumAppVersion == null ? null
                                    : compareVersions(appVersion, minimumAppVersion) >= 0);
                        } else {
                            isAppVersionSupported.setValue(null);
                            FirebaseCrashlytics.getInstance()
                                    .log("onResponse: unsuccessful response on getSupportedAppInfo()");
                        }
                    }

                    @Override
                    @EverythingIsNonNull
                    public void onFailure(Call<SupportedAppInfoResponse> call,
                                          Throwable throwable) {
                        // In Retrofit a cancelled request also ends here, so cancelling yields
                        // null.
                        isAppVersionSupported.setValue(null);
                        Timber.e(throwable, "onFailure: getSupportedAppInfo");
                        FirebaseCrashlytics.getInstance()
                                .log(
                                        "onFailure: error trying to getSupportedAppInfo(): " + throwable.getMessage());
                    }
                });
        return isAppVersionSupported;
    }

    // Compares dotted version strings part by part as numbers.
    private static int compareVersions(String version, String otherVersion) {
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        // Missing trailing parts count as 0, so "7.80.0" against "7.80" compares 0 with 0 at the
        // third part and returns 0, meaning equal.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? parseVersionPart(parts[i]) : 0;
            int otherPart = i < otherParts.length ? parseVersionPart(otherParts[i]) : 0;
            if (part != otherPart) {
                return Integer.compare(part, otherPart);
            }
        }
        return 0;
    }

    /**
     * A part that is not a plain integer, such as "1-beta", becomes 0 instead of failing the
     * comparison; surrounding spaces are trimmed first.
     */
    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public LiveData<Boolean> checkIfEmailExists(String userProvidedEmail) {
        // Remembered before the request starts, so getUserProvidedEmail returns it even if the
        // lookup fails.
        this.userProvidedEmail = userProvidedEmail;
        final MutableLiveData<Boolean> doesEmailExist = new MutableLiveData<>();
        Call<EmailExistsResponse> call = appHubClient.getIfEmailExists(userProvidedEmail);
        call.enqueue(
                new Callback<EmailExistsResponse>() {
                    @Override
                    @EverythingIsNonNull
                    public void onResponse(Call<EmailExistsResponse> call, Response<EmailExistsResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            EmailExistsResponse emailExists = response.body();
                            doesEmailExist.setValue(emailExists.isUserExists());
                        } else {
                            // Unsuccessful responses and failures both give null, distinct from a
                            // server answer of false.
                            doesEmailExist.setValue(null);
                            FirebaseCrashlytics.getInstance()
                                    .log("onResponse: unsuccessful response on getIfEmailExists()");
                        }
                    }

                    @Override
                    @EverythingIsNonNull
                    public void onFailure(Call<EmailExistsResponse> call, Throwable t) {
                        doesEmailExist.setValue(null);
                        FirebaseCrashlytics.getInstance()
                                .log("onFailure: unsuccessful response on getIfEmailExists()");
                    }
                });
        return doesEmailExist;
    }

    public void cancelGetSupportedAppInfoApiRequest() {
        if (supportedAppInfoCall != null) {
            supportedAppInfoCall.cancel();
        }
    }

    /**
     * Checks the address format only, with Android's built-in pattern.
     */
    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * postValue is used, which LiveData accepts from any thread; the value is true when Auth0
     * accepts the reset for the database connection and false on any error.
     */
    public LiveData<Boolean> sendPasswordResetEmail(String email) {
        final MutableLiveData<Boolean> resetLinkSuccessful = new MutableLiveData<>();
        apiClient
                .resetPassword(email, Vars.AUTH0_DATABASE_CONNECTION_NAME)
                .start(
                        new com.auth0.android.callback.Callback<Void, AuthenticationException>() {
                            @Override
                            public void onSuccess(Void payload) {
                                resetLinkSuccessful.postValue(true);
                            }

                            @Override
                            public void onFailure(AuthenticationException error) {
                                resetLinkSuccessful.postValue(false);
                            }
                        });
        return resetLinkSuccessful;
    }

    public String getUserProvidedEmail() {
        return userProvidedEmail;
    }

    public void storeUserEmail(String email) {
        if (!TextUtils.isEmpty(email)) {
            mPreferences.edit().putString("email", email.toLowerCase(Locale.ROOT)).apply();
        }
    }

    /**
     * Returns false when no account is stored. Both the email and the account id must match: the
     * email exactly, case included, and the id against the extra-info claim named by
     * loginUserIdExtra, read as a String.
     */
    public boolean verifyReauthenticatedUser(UserProfile user, String loginUserIdExtra) {
        UserAccount yodaUserAccount = userAccountRepository.getUserAccount();
        if (yodaUserAccount == null) {
            return false;
        }
        String yodaUserEmail = yodaUserAccount.getProfile().getEmail();
        String yodaAccountId = yodaUserAccount.getId();
        String loginAccountId = (String) user.getExtraInfo().get(loginUserIdExtra);
        return Objects.equals(user.getEmail(), yodaUserEmail) && yodaAccountId.equals(loginAccountId);
    }

    public String getUserEmail() {
        // Returns "" rather than null when nothing is stored, which callers check with
        // TextUtils.isEmpty.
        return mPreferences.getString("email", "");
    }
}
