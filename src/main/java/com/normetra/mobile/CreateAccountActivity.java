/*
 * Collects an email and a password, checks them locally, and registers a new account through the
 * REST service. The next button's listener checks for empty fields first, then format, and reports
 * the first failing case through setErrorMessage, which shows the error panel and re-enables the
 * button. createAccount runs only when both fields pass. It checks for a connected network and
 * sends the request asynchronously; on success it stores the email, user id and tokens, and
 * navigateToDashboard then replaces the task with Dashboard. Typing in a bound input hides the
 * error panel again through resetError.
 */
package com.normetra.mobile;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.models.AuthTokenRequestResponse;
import com.normetra.mobile.models.UserAccountInfo;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.views.PasswordFieldWithToggle;

import retrofit2.Call;
import retrofit2.Response;

import trikita.log.Log;

public class CreateAccountActivity extends SSSimpleBaseActivity {

    @BindView(R.id.next_button)
    protected ButtonWithLoading nextButton;
    @BindView(R.id.create_account_email_input)
    protected EditText emailInput;
    @BindView(R.id.create_account_password_input)
    protected PasswordFieldWithToggle passwordInput;
    @BindView(R.id.error_message)
    protected LinearLayout errorMessage;
    @BindView(R.id.error_text)
    protected TextView errorText;

    @OnClick(R.id.cancel_button)
    protected void onClickCancel() {
        finishThis();
    }

    /**
     * Hides any shown error as soon as the user edits a bound field, so an old message does not
     * stay next to corrected input.
     */
    @OnTextChanged(value = { R.id.create_account_email_input, R.id.password_input }, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void resetError() {
        errorMessage.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        // The error panel starts hidden, and only setErrorMessage makes it visible.
        errorMessage.setVisibility(View.GONE);

        nextButton.setText(R.string.button_text_create);
        nextButton.setOnClickListener(v -> {
            String email = String.valueOf(emailInput.getText());
            String password = passwordInput.getText();

            // Empty fields are checked before format. With an empty email and the password "abc",
            // the result is EMPTY_EMAIL and the password's format is never checked.
            boolean emailIsEmpty = (email.length() == 0);
            boolean passwordIsEmpty = (password.length() == 0);
            if (emailIsEmpty && passwordIsEmpty) {
                // both fields are empty
                setErrorMessage(CredentialsErrorType.EMPTY_ALL);
            }
            else if (emailIsEmpty) {
                // email empty
                setErrorMessage(CredentialsErrorType.EMPTY_EMAIL);
            }
            else if (passwordIsEmpty) {
                // password empty
                setErrorMessage(CredentialsErrorType.EMPTY_PASSWORD);
            }
            else {
                // Both checks run before branching, so one message can cover both fields. For
                // example, an invalid email with a valid password gives INVALID_EMAIL.
                boolean emailIsValid = ValidationUtils.validateEmail(email);
                boolean passwordIsValid = ValidationUtils.validatePassword(password);
                if (!emailIsValid && !passwordIsValid) {
                    // both fields are invalid
                    setErrorMessage(CredentialsErrorType.INVALID_ALL);
                }
                else if (!emailIsValid) {
                    // email invalid
                    setErrorMessage(CredentialsErrorType.INVALID_EMAIL);
                }
                else if (!passwordIsValid) {
                    // pass invalid
                    setErrorMessage(CredentialsErrorType.INVALID_PASSWORD);
                }
                else {
                    // Everything's ok so create the account
                    createAccount(email, password);
                }
            }
        });

        setToolbarColor(AlarmState.HOME);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_create_account);
    }

    /**
     * Attempts to create an user
     * If the creation was succesful, it will automatically to navigate to the Dashboard activity
     */
    public void createAccount(final String email, String password) {
        // With no active, connected network the request is never sent and the network error shows
        // at once; the null check covers getActiveNetworkInfo returning no network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            UserAccountInfo accountInfo = new UserAccountInfo(email, password);
            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks
            // on the main thread, which the view updates below rely on.
            NormeTraRestClient.getService().createUser(accountInfo).enqueue(new retrofit2.Callback<AuthTokenRequestResponse>() {
                @Override
                public void onResponse(Call<AuthTokenRequestResponse> call, Response<AuthTokenRequestResponse> response) {
                    // Any status outside 2xx is shown as ALREADY_EXISTS, whatever the server's
                    // actual reason was.
                    if (response.isSuccessful()) {
                        AuthTokenRequestResponse authResponse = response.body();
                        // Email, user id and tokens are stored before navigating, so they are in
                        // place when Dashboard starts.
                        Utility.storeUserEmail(getBaseContext(), email);
                        Utility.storeUserId(getBaseContext(), authResponse.getUserId());
                        Utility.storeTokens(getBaseContext(), authResponse);
                        navigateToDashboard();
                    } else {
                        setErrorMessage(CredentialsErrorType.ALREADY_EXISTS);
                    }
                }

                @Override
                public void onFailure(Call<AuthTokenRequestResponse> call, Throwable t) {
                    Log.e(TAG, "onFailure: GetToken failedthrowable: " + t);
                    // onFailure means no response arrived at all, and that is shown as the network
                    // error.
                    setErrorMessage(CredentialsErrorType.NETWORK_ERROR);
                }
            });
        }
        else {
            Log.d(TAG, "Internet Not Available while trying GetToken");
            setErrorMessage(CredentialsErrorType.NETWORK_ERROR);
        }
    }

    /**
     * Maps each error case to a string resource. NETWORK_ERROR shares the default branch, so a
     * case with no label here shows the network message.
     */
    private void setErrorMessage(CredentialsErrorType errorType) {
        int messageId;
        switch (errorType) {
            case EMPTY_EMAIL:
                messageId = R.string.login_error_email_empty;
                break;
            case EMPTY_PASSWORD:
                messageId = R.string.login_error_password_empty;
                break;
            case EMPTY_ALL:
                messageId = R.string.login_error_all_fields_empty;
                break;
            case INVALID_EMAIL:
                messageId = R.string.create_account_error_invalid_email;
                break;
            case INVALID_PASSWORD:
                messageId = R.string.create_account_error_invalid_password;
                break;
            case INVALID_ALL:
                messageId = R.string.create_account_error_invalid_all;
                break;
            case ALREADY_EXISTS:
                messageId = R.string.create_account_error_already_exists;
                break;
            case NETWORK_ERROR:
            default:
                messageId = R.string.login_error_network;
                break;
        }
        errorText.setText(messageId);
        errorMessage.setVisibility(View.VISIBLE);
        // The button is re-enabled after every error so the user can try again.
        nextButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
    }

    public void navigateToDashboard() {
        // Hides the soft keyboard first, using the window token of the focused view; when nothing
        // has focus, this step is skipped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        Intent newInt = new Intent(getApplicationContext(), Dashboard.class);
        // CLEAR_TASK together with NEW_TASK makes Dashboard the only activity in its task, so
        // pressing back does not return to account creation; finish() also ends this activity.
        newInt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newInt);
        finish();
    }
}
