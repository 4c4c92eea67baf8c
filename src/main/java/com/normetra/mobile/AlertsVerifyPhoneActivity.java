/*
 * Shows a screen where the user enters an SMS code to verify a phone number for alerts. onCreate
 * reads the account user id, phone number, a JSON carrier map and a carrier name from the
 * launching Intent, fills the description and adds an empty-code validator. Submit runs
 * submitCode, which checks the field and sends the code with the current sid and account user id;
 * a 200 response closes the activity, and anything else marks the field with an incorrect-code
 * error. The resend button asks the server for a new SMS and reports the outcome in toasts.
 */
package com.normetra.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsVerifyPhoneActivity extends SSSimpleBaseActivity {
    /**
     * Tag for Crashlytics log lines, taken from the runtime class so a subclass logs under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.toolbar_title_verify_phone);
    }

    @BindView(R.id.alerts_verify_phone_description)
    protected TextView descriptionTextView;

    @BindView(R.id.alerts_verify_phone_edit_text)
    protected MaterialEditText codeEditText;

    @BindView(R.id.alerts_verify_phone_submit_button)
    ButtonWithLoading submitButton;

    /**
     * Both are set from Intent extras in onCreate and stay null when getIntent() returns null.
     */
    private String accountUserId;
    private String phoneNumber;
    /**
     * Maps a carrier key to a display name, parsed from the JSON in the carrier-map extra;
     * onCreate looks up the Intent's carrier name here for the description.
     */
    Map<String, String> smsCarriersMap;

    /**
     * The field's validators run first, and the code is sent only when they all pass. Every
     * outcome except a successful verification puts the submit button back to ENABLED, so the user
     * can try again.
     */
    protected void submitCode() {
        if (codeEditText.validate()) {
            NormeTraRestClient
                    .getService()
                    .verifyAlert(getCurrentSid(), accountUserId, codeEditText.getText().toString())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Only status 200 counts as success; any other code, including another
                            // 2xx such as 204, is treated as a wrong code.
                            if (!response.isSuccessful() || response.code() != 200) {
                                // This one-off validator always returns false, so the field shows
                                // the incorrect-code message, and it re-enables the button while
                                // the check runs.
                                codeEditText.validateWith(new METValidator(getString(R.string.alerts_verify_phone_incorrect_code)) {
                                    @Override
                                    public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                                        submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                                        return false;
                                    }
                                });
                            } else {
                                // The server accepted the code, so the activity closes and control
                                // returns to the screen that started it.
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // A network or conversion failure re-enables the button, shows the
                            // generic error toast and logs the throwable.
                            submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
                            UiUtils.showErrorToasts(getBaseContext());
                            Crashlytics.log(Log.ERROR, TAG, "onFailure: " + "Submit sms verification code failed"
                                    + "throwable: " + t);
                        }
                    });
        } else {
            // Validation failed because the field was empty; the validator already shows its
            // message, so only the button needs re-enabling.
            submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        }
    }

    /**
     * The toast appears at once, before the request returns; the request asks for the code again
     * over the "sms" channel.
     */
    @OnClick(R.id.alerts_verify_phone_resend_button)
    protected void onClickResend() {
        Toast.makeText(getBaseContext(), getString(R.string.alerts_verify_resend_code_click_message),
                Toast.LENGTH_SHORT).show();
        NormeTraRestClient
                .getService()
                .resendAlert(getCurrentSid(), accountUserId, "sms")
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Same rule as submit: only 200 is success. A failure logs the sid,
                        // account user id and status code.
                        if (!response.isSuccessful() || response.code() != 200) {
                            Toast.makeText(getBaseContext(),
                                    getString(R.string.alerts_verify_phone_resend_failed_message), Toast.LENGTH_SHORT)
                                    .show();
                            Crashlytics.log(Log.ERROR, TAG, "Resend sms verification code failed for {"
                                    + "sid=\"" + getCurrentSid() + "\", "
                                    + "accountUserId=\"" + accountUserId + "\""
                                    + "}. Response is not successful. Code " + response.code());
                        } else {
                            // The stored phone number is reformatted as a US number for the
                            // confirmation text.
                            Toast.makeText(getBaseContext(),
                                    getString(R.string.alerts_verify_phone_confirmation_message,
                                            RegionUtility.formatPhoneNumberUS(phoneNumber)),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        UiUtils.showErrorToasts(getBaseContext());
                        Crashlytics.log(Log.ERROR, TAG,
                                "onFailure: " + "Resend sms verification code failed" + "throwable: " + t);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_verify_phone);
        ButterKnife.bind(this);

        Gson gson = new Gson();
        Intent intent = getIntent();
        if (intent != null) {
            // Extra keys are string resources, so the launching code must use the same resource
            // strings when it puts the extras.
            accountUserId = intent.getStringExtra(getString(R.string.EXTRA_ACCOUNT_USER_ID));
            phoneNumber = intent.getStringExtra(getString(R.string.EXTRA_PHONE_NUMBER));

            // The TypeToken keeps the generic Map<String, String> type, which erasure would drop
            // from a plain Map.class, so Gson builds a string-to-string map.
            Type mapType = new TypeToken<Map<String, String>>() {
            }.getType();

            smsCarriersMap =
                    gson.fromJson(intent.getStringExtra(getString(R.string.EXTRA_CARRIER_MAP)), mapType);
            String carrierName = intent.getStringExtra(getString(R.string.EXTRA_CARRIER));

            // The HTML description takes the locale-formatted phone number and the carrier display
            // name looked up by carrierName.
            String desc = getResources().getString(R.string.alerts_verify_phone_activity_description,
                    PhoneNumberUtils.formatNumber(phoneNumber), smsCarriersMap.get(carrierName));

            descriptionTextView.setText(Html.fromHtml(desc));
        }

        // Permanent validator used by every validate() call in submitCode: an empty field fails
        // with the empty-code message.
        codeEditText.addValidator(new METValidator(getString(R.string.alerts_verify_phone_empty_code)) {
            @Override
            public boolean isValid(@NonNull CharSequence text, boolean isEmpty) {
                return !isEmpty;
            }
        });

        submitButton.setButtonState(ButtonWithLoading.ButtonState.ENABLED);
        submitButton.setText(R.string.alerts_verify_phone_submit);
        // Every tap on the submit button goes through submitCode.
        submitButton.setOnClickListener(view -> submitCode());
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity leaves the foreground.
        hideKeyboard();
        super.onPause();
    }
}
