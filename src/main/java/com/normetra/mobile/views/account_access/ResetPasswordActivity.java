/*
 * Lets the user ask for a password-reset link for an email address, which is prefilled from the
 * launching intent. Taps on the button and the keyboard's send action both go through
 * checkEmailAndSend. That method validates the address and only then calls resetPassword.
 * mResetInFlight is set before the asynchronous request and cleared in both callbacks, so repeated
 * taps during a request send nothing more. Each outcome becomes an inline error on the email
 * field, a toast on network failure, or resetSuccess, which turns the screen into a confirmation
 * and returns the address to the caller with RESULT_OK.
 */
package com.normetra.mobile.views.account_access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends SSFlowTemplateBaseActivity {

    @BindView(R.id.reset_password_title)
    protected TextView titleView;

    @BindView(R.id.reset_password_body)
    protected TextView bodyView;

    @BindView(R.id.reset_email_input)
    protected SsTextInputViewGroup emailInput;

    @BindView(R.id.reset_password_button)
    protected ButtonWithLoading resetButton;

    private NormeTraRestService mRestService;

    /**
     * Set to true when the request is enqueued and cleared by whichever Retrofit callback runs.
     * checkEmailAndSend tests it first, so submissions made in between are dropped.
     */
    private boolean mResetInFlight;

    /**
     * The extra key is read from a string resource, so create, onCreate and resetSuccess all pass
     * the same key through getString.
     */
    public static Intent create(Context context, String emailAddress) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_EMAIL_ADDRESS), emailAddress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        ButterKnife.bind(this);
        mRestService = NormeTraRestClient.getService();

        if (getIntent() != null) {
            // Reads the address that create stored under the same resource key.
            String email = getIntent().getStringExtra(getString(R.string.EXTRA_EMAIL_ADDRESS));
            emailInput.setText(email);
        }

        // Starts with no error shown and the button enabled.
        showErrorUI(null);

        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the current error, so a message about the previous address does
                // not stay on screen once the user changes it.
                showErrorUI(null);
            }
        });

        // Returns true only for IME_ACTION_SEND, which consumes it; every other editor action
        // returns false and keeps its default handling.
        emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                checkEmailAndSend();
                return true;
            }
            return false;
        });

        resetButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        resetButton.setText(R.string.login_send_reset_link);
        resetButton.setOnClickListener(view -> {
            checkEmailAndSend();
        });

        Analytics.logEvent(AnalyticsEvent.Reset_Password_Viewed);
    }

    /**
     * Does nothing while a request is pending. An address that fails validation gets the
     * invalid-email error and no network call.
     */
    private void checkEmailAndSend() {
        if (mResetInFlight) {
            return;
        }
        String email = emailInput.getText().toString();

        if (ValidationUtils.validateEmail(email)) {
            resetPassword(email);
        } else {
            showErrorUI(getString(R.string.login_error_invalid_email));
        }
    }

    /**
     * Passing null clears the error. Because the button is re-enabled on every call, each error
     * state leaves the user able to try again.
     */
    private void showErrorUI(String errorText) {
        resetButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        emailInput.setError(errorText);
    }

    private void resetPassword(String emailAddress) {
        mResetInFlight = true;
        // Enqueued asynchronously, so both callbacks clear the flag and re-enable the button.
        Call<Void> call = mRestService.resetPassword(emailAddress);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                mResetInFlight = false;
                // The button is re-enabled before the status is checked, so every response path
                // leaves it usable.
                ResetPasswordActivity.this.resetButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                if (response.isSuccessful()) {
                    ResetPasswordActivity.this.resetSuccess(emailAddress);
                } else if (response.code() == 429) {
                    ResetPasswordActivity.this.showErrorUI(getString(R.string.reset_password_error_user_locked_text));
                    Analytics.logEvent(AnalyticsEvent.Reset_Password_User_Block);
                } else if (response.code() == 404) {
                    ResetPasswordActivity.this.showErrorUI(getString(R.string.login_no_account));
                    Analytics.logEvent(AnalyticsEvent.Reset_Password_No_Account);
                } else {
                    ResetPasswordActivity.this.showErrorUI(getResources().getString(R.string.login_error_default));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Failure means the server gave no response at all, so a generic toast appears
                // instead of an inline field error.
                mResetInFlight = false;
                UiUtils.showErrorToasts(ResetPasswordActivity.this);
                ResetPasswordActivity.this.resetButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
            }
        });
    }

    private void resetSuccess(String email) {
        // The launching intent is reused as the result data, with the address the request was sent
        // for, so the caller gets the address that was actually submitted.
        Intent intent = getIntent();
        intent.putExtra(getString(R.string.EXTRA_EMAIL_ADDRESS), email);
        setResult(Activity.RESULT_OK, intent);

        hideKeyboard();

        titleView.setText(R.string.login_reset_password_title_success);
        bodyView.setText(R.string.login_reset_password_body_success);

        showErrorUI(null);

        // Hiding the input and the button ends the flow on this screen, and no further submission
        // is possible.
        emailInput.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        Analytics.logEvent(AnalyticsEvent.Reset_Password_Request_Sent);
    }

    @Override
    protected void onClickX() {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without calling super or inflating any items.
        return true;
    }


}
