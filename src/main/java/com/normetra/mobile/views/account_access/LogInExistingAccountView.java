/*
 * Shows the log-in step for a known email: a password field, a log-in button, a forgot-password
 * link and a resend-welcome-email link. initWithEmail sets the email and wires the resend link,
 * and setActions sets the callback; both must run before these flows work. Submitting checks that
 * the password is non-empty, requests tokens with email and password, stores them, then calls an
 * auth check whose reply supplies the user id before onTokensReceived fires. Failures along that
 * chain end in setLoginErrorMessage, which puts a message on the password field and re-enables the
 * button.
 */
package com.normetra.mobile.views.account_access;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.AuthTokenRequestBody;
import com.normetra.mobile.models.AuthTokenRequestResponse;
import com.normetra.mobile.models.enums.CredentialsErrorType;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class LogInExistingAccountView extends LinearLayout {

    /**
     * Callback set through setActions; invoked only after tokens and user id have both been
     * stored.
     */
    public interface Actions {

        void onTokensReceived();
    }

    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.existing_account_password_input)
    protected SsTextInputViewGroup passwordInput;
    @BindView(R.id.existing_account_forgot_password_link)
    protected Button forgotPasswordLink;
    @BindView(R.id.existing_account_log_in_button)
    protected ButtonWithLoading logInButton;
    @BindView(R.id.existing_account_resend_email_link)
    protected Button resendEmailLink;

    private Actions actions;
    /**
     * Service taken once in init(); the token and auth-check calls use it, while the resend-email
     * call fetches the service again.
     */
    private NormeTraRestService client;
    /**
     * Set by initWithEmail; used for the token request and handed to the reset-password screen, so
     * it is null until that call.
     */
    private String loginEmail;

    public LogInExistingAccountView(Context context) {
        super(context);
        init();
    }

    public LogInExistingAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogInExistingAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Wired by the binding class's debounced listener rather than a setter; starts the
     * reset-password screen with the current email.
     */
    @OnClick(R.id.existing_account_forgot_password_link)
    protected void onClickForgotPassword() {
        Analytics.logEvent(AnalyticsEvent.Existing_User_Forgot_Password);

        Intent resetPasswordIntent = ResetPasswordActivity.create(getContext(), loginEmail);
        getContext().startActivity(resetPasswordIntent);
    }

    private void init() {
        inflate(getContext(), R.layout.create_account_log_in_existing_account, this);

        if(!this.isInEditMode()) {
            ButterKnife.bind(this);

            this.setOrientation(LinearLayout.VERTICAL);

            logInButton.setText(R.string.log_in);
            logInButton.setOnClickListener(view -> tryLogin());

            // Clearing in afterTextChanged means an error message lasts only until the next edit
            // of the password.
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    passwordInput.setError(null);
                }
            });
            // Only Send submits; other IME actions return false and fall through to default
            // handling.
            passwordInput.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    tryLogin();
                    return true;
                }

                return false;
            });

            client = NormeTraRestClient.getService();
        }
    }

    /**
     * The resend listener captures the email parameter, while the log-in and forgot-password paths
     * read loginEmail.
     */
    public void initWithEmail(final String email) {
        loginEmail = email;

        resendEmailLink.setText(getResources().getString(R.string.resend_email_link_text, loginEmail));
        resendEmailLink.setOnClickListener(view -> {
            Analytics.logEvent(AnalyticsEvent.Existing_User_Resend_Welcome);

            NormeTraRestClient.getService().resendWelcomeEmail(email).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        UiUtils.getDialogBuilder(getContext())
                                .setTitle(R.string.resend_welcome_confirmation_title)
                                .setMessage(R.string.resend_welcome_confirmation_message)
                                .setPositiveButton(R.string.ok, null)
                                .create().show();
                    } else {
                        // 429: too many requests, the user is locked out
                        if (response.code() == 429) {
                            UiUtils.getDialogBuilder(getContext())
                                    .setTitle(R.string.device_locked_title)
                                    .setMessage(R.string.resend_welcome_error_user_locked_text)
                                    .setPositiveButton(R.string.ok, null)
                                    .create().show();
                            Analytics.logEvent(AnalyticsEvent.Resend_Welcome_User_Block);
                        } else {
                            // Any other non-success code, not just 429, shows a short toast with
                            // the default log-in error text.
                            Toast.makeText(
                                    getContext(),
                                    getResources().getString(R.string.login_error_default),
                                    Toast.LENGTH_SHORT
                            ).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // A call that got no reply at all goes to the shared error-toast helper.
                    UiUtils.showErrorToasts(getContext());
                }
            });
        });
    }

    /**
     * The empty check is local, so no request is sent for a blank field; a password of only spaces
     * counts as non-empty and is sent.
     */
    private void tryLogin() {
        boolean isPasswordEmpty = passwordInput.getText().toString().length() == 0;

        if (isPasswordEmpty) {
            setLoginErrorMessage(CredentialsErrorType.EMPTY_PASSWORD);
        } else {
            String email = loginEmail;
            String password = passwordInput.getText().toString();

            getToken(email, password);
        }
    }

    /**
     * When offline, reports NETWORK_ERROR without sending anything. On success, stores the email
     * and tokens, then runs checkToken, since the user id comes only from that second call.
     */
    public void getToken(final String email, final String password) {
        if (Utility.isNetworkAvailable(getContext())) {
            String auth = "Basic: " + Utility.getCredentials(true);
            AuthTokenRequestBody body = new AuthTokenRequestBody(email, password);

            client.generateTokens(auth, body).enqueue(new Callback<AuthTokenRequestResponse>() {
                @Override
                public void onResponse(Call<AuthTokenRequestResponse> call, Response<AuthTokenRequestResponse> response) {
                    if (response.isSuccessful()) {
                        // The email is stored before the body is checked, so it is kept even when
                        // the body turns out null.
                        Utility.storeUserEmail(getContext(), email);
                        AuthTokenRequestResponse result = response.body();
                        if (result != null) {
                            Utility.storeTokens(getContext(), result);
                            checkToken();
                        } else {
                            // A successful reply with no body only logs this event; no message is
                            // shown and the button state is left as it is.
                            Analytics.logEvent(AnalyticsEvent.Login_Error_Tokens_Null);
                        }
                    } else {
                        int statusCode = response.code();
                        // Only 429 and 403 get their own handling; every other error code shows
                        // the generic failure.
                        if (statusCode == 429) {
                            setLoginErrorMessage(CredentialsErrorType.USER_BLOCK_ERROR);
                        } else if (statusCode == 403) {
                            // A 403 body is read as JSON with "error" and "error_description"
                            // keys; the description must exactly match a CredentialsErrorType
                            // constant name, such as "INVALID_CREDENTIALS_PASSWORD", because
                            // valueOf throws for any other text.
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());

                                    if (jObjError.getString("error").equals("invalid_grant")) {
                                        // If "error" has any other value, the generic login
                                        // failure is shown; if the error body is null, no message
                                        // is set and the button stays in its current state.
                                        CredentialsErrorType errorType = CredentialsErrorType.valueOf(jObjError.getString("error_description"));
                                        setLoginErrorMessage(errorType);
                                    } else {
                                        setLoginErrorMessage(CredentialsErrorType.LOGIN_FAILED);
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON, a missing key, an unreadable body and an
                                    // unknown description name all land here and are reported
                                    // alike as ERROR_BODY_EXCEPTION.
                                    e.printStackTrace();
                                    setLoginErrorMessage(CredentialsErrorType.ERROR_BODY_EXCEPTION);
                                    Analytics.logEvent(AnalyticsEvent.Login_Error_Body_Exception);
                                }
                            }
                        } else {
                            setLoginErrorMessage(CredentialsErrorType.LOGIN_FAILED);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthTokenRequestResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: GetToken failedthrowable: " + t);
                    setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
                }
            });
        } else {
            Log.d(TAG, "Internet Not Available while trying GetToken");
            setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
        }
    }

    /**
     * Second step after the tokens are stored: reads "userId" from the map reply, stores it, then
     * notifies actions and logs success, so setActions must have been called.
     */
    public void checkToken() {
        if (Utility.isNetworkAvailable(getContext())) {
            client.authCheck().enqueue(new Callback<Map<String, String>>() {
                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                    if (response.isSuccessful()) {
                        Map map = response.body();
                        String userID = (String) map.get("userId");
                        Utility.storeUserId(getContext(), userID);
                        actions.onTokensReceived();
                        Analytics.logEvent(AnalyticsEvent.Login_Success);
                    } else {
                        // A failed auth check is reported as a network error even though the
                        // tokens from the first step are already stored.
                        setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
                        Log.e(TAG, "AuthCheck failed. Response is not successful");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    Log.e(TAG, "onFailure: AuthCheck failedthrowable: " + t);
                    setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
                }
            });
        } else {
            Log.d(TAG, "Internet Not Available while trying AuthCheck");
            setLoginErrorMessage(CredentialsErrorType.NETWORK_ERROR);
        }
    }

    /**
     * Maps each error type to a message id; three types also log an analytics event,
     * EMPTY_PASSWORD logs nothing, and any other type, such as LOGIN_FAILED or
     * ERROR_BODY_EXCEPTION, falls to the default message.
     */
    public void setLoginErrorMessage(CredentialsErrorType errorType) {
        int errorMessage;
        switch (errorType) {
            case INVALID_CREDENTIALS_PASSWORD:
                errorMessage = R.string.login_error_incorrect_password;
                Analytics.logEvent(AnalyticsEvent.Login_Error_Incorrect_Password);
                break;
            case NETWORK_ERROR:
                errorMessage = R.string.login_error_network;
                Analytics.logEvent(AnalyticsEvent.Login_Error_Network);
                break;
            case USER_BLOCK_ERROR:
                errorMessage = R.string.login_error_user_locked_text;
                Analytics.logEvent(AnalyticsEvent.Login_Error_User_Block);
                break;
            case EMPTY_PASSWORD:
                errorMessage = R.string.login_error_password_empty;
                break;
            default:
                errorMessage = R.string.login_error_default;
        }

        passwordInput.setError(getContext().getString(errorMessage));
        // Every path ends by re-enabling the button so the user can try again.
        logInButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    }

    /**
     * Must be called before a log-in can complete, since checkToken notifies this receiver.
     */
    public void setActions(Actions actions) {
        this.actions = actions;
    }
}
