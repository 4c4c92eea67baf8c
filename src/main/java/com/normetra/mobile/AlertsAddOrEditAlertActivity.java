/*
 * Lets the user create an alert recipient, or edit and remove an existing one, choosing email, SMS
 * or both and which alarm, activity and error alerts each channel gets. onCreate binds the views,
 * then init reads a carrier map, an optional existing alert bundle and an account user id from the
 * launching intent, fills the carrier spinner and prefills the form when editing. The alert types
 * spinner sets which sections are visible, and onClickSave and postAlert both read that visibility
 * to decide what to validate and what to send. A non-null accountUserId marks edit mode: it is
 * sent with the post and turns the negative button into a confirmed remove. Both network calls
 * finish the activity only on a 200 response; otherwise they show an error toast and log to
 * Crashlytics.
 */
package com.normetra.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemSelected;
import butterknife.OnTouch;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rengwuxian.materialedittext.validation.METValidator;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.AlertTypes;
import com.normetra.mobile.models.AlertsUserPost;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.utils.PhoneTextWatcher;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading;
import com.normetra.mobile.ui_library.custom.ButtonWithLoading.ButtonState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class AlertsAddOrEditAlertActivity extends SSSimpleBaseActivity {

    @BindView(R.id.alert_details_section_email)
    protected LinearLayout alertEmailSection;

    @BindView(R.id.alert_details_section_phone)
    protected LinearLayout alertPhoneSection;

    @BindView(R.id.alerts_details_button_negative)
    protected Button buttonNegative;

    @BindView(R.id.alert_details_button_positive)
    protected ButtonWithLoading buttonSave;

    @BindView(R.id.checkbox_email_alert_type_activity)
    protected CheckBox checkboxEmailActivity;

    @BindView(R.id.checkbox_email_alert_type_alarm)
    protected CheckBox checkboxEmailAlarm;

    @BindView(R.id.checkbox_email_alert_type_error)
    protected CheckBox checkboxEmailError;

    @BindView(R.id.checkbox_phone_alert_type_activity)
    protected CheckBox checkboxPhoneActivity;

    @BindView(R.id.checkbox_phone_alert_type_alarm)
    protected CheckBox checkboxPhoneAlarm;

    @BindView(R.id.checkbox_phone_alert_type_error)
    protected CheckBox checkboxPhoneError;

    @BindView(R.id.alert_details_name)
    protected MaterialEditText inputAlertName;

    @BindView(R.id.alert_details_email)
    protected MaterialEditText inputEmail;

    @BindView(R.id.alert_details_phone)
    protected MaterialEditText inputPhone;

    /**
     * Filled from the intent's carrier map JSON. Keys are carrier codes, as stored on an
     * SmsAlertsUser, and values are the display names shown in the carrier spinner.
     */
    Map<String, String> smsCarriersMap;

    /**
     * Maps each display name back to its carrier code so postAlert can turn the spinner's selected
     * text into a code. If two codes share a display name, the one iterated last wins.
     */
    Map<String, String> smsCarriersMapReversed;

    @BindView(R.id.spinner_alert_types)
    protected Spinner spinnerAlertTypes;

    @BindView(R.id.spinner_phone_carrier)
    protected Spinner spinnerPhoneCarriers;

    @BindView(R.id.alerts_support_message)
    protected TextView supportMessage;

    private final String TAG = getClass().getSimpleName();

    // Positions in the alert types spinner
    private final int NONE = 0;

    /**
     * These positions must match the order of the entries in R.array.alert_types, because the item
     * selection handler and init compare spinner positions with them directly.
     */
    private final int EMAIL_ONLY = 1;

    private final int SMS_ONLY = 2;

    private final int SMS_AND_EMAIL = 3;

    /**
     * Stays null when adding a new alert. A value from the intent puts the screen in edit mode for
     * the negative button, and postAlert sends it with the alert.
     */
    String accountUserId = null;

    /**
     * Shows only the sections that belong to the chosen alert type. The visibility set here is the
     * state that onClickSave and postAlert later read. NONE disables saving, and every other type
     * enables it.
     */
    @OnItemSelected(R.id.spinner_alert_types)
    protected void onItemSelectedAlertTypes(final int position) {
        switch (position) {
            case NONE:
                alertPhoneSection.setVisibility(View.GONE);
                alertEmailSection.setVisibility(View.GONE);
                buttonSave.setButtonState(ButtonState.DISABLED);
                break;
            case EMAIL_ONLY:
                alertPhoneSection.setVisibility(View.GONE);
                alertEmailSection.setVisibility(View.VISIBLE);
                buttonSave.setButtonState(ButtonState.ENABLED);
                break;
            case SMS_ONLY:
                alertPhoneSection.setVisibility(View.VISIBLE);
                alertEmailSection.setVisibility(View.GONE);
                buttonSave.setButtonState(ButtonState.ENABLED);
                break;
            case SMS_AND_EMAIL:
                alertPhoneSection.setVisibility(View.VISIBLE);
                alertEmailSection.setVisibility(View.VISIBLE);
                buttonSave.setButtonState(ButtonState.ENABLED);
                break;
        }
    }

    /**
     * Acts only when the finger lifts. It hides the keyboard and moves focus, with the cursor at
     * the end, to the text field tied to the touched spinner. Returning false leaves the touch
     * unconsumed, so the spinner still opens its dropdown.
     */
    @OnTouch({R.id.spinner_alert_types, R.id.spinner_phone_carrier})
    protected boolean onTouchSpinner(final View view, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideKeyboard();
            if (view == spinnerPhoneCarriers) {
                inputPhone.requestFocus();
                inputPhone.setSelection(inputPhone.length());
            } else if (view == spinnerAlertTypes){
                inputAlertName.requestFocus();
                inputAlertName.setSelection(inputAlertName.length());
                Log.e(TAG, "Not implemented. do something when touched alert types spinner");
            }
        }
        return false;
    }

    /**
     * Only the Done action is consumed, after hiding the keyboard. Returning false for any other
     * action leaves the default editor behaviour in place.
     */
    @OnEditorAction({R.id.alert_details_email, R.id.alert_details_phone, R.id.alert_details_name})
    protected boolean onEditorActionEditText(final TextView view, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Wired in init through setOnClickListener rather than an annotation. The enabled check
     * ignores clicks while the alert type is NONE.
     */
    protected void onClickSave(){
        if (!buttonSave.isEnabled()) {
            return;
        }

        boolean isValidationPassed = true;

        // Only visible sections are validated, so a hidden email or phone field never blocks
        // saving.
        if (alertEmailSection.getVisibility() == View.VISIBLE){
            isValidationPassed = inputEmail.validate();
        }

        if (alertPhoneSection.getVisibility() == View.VISIBLE) {
            // validate() is called before the && so the phone field always runs its validator and
            // shows its error, even when the email check has already failed. Example: email
            // invalid (false) and phone valid (true) give false.
            isValidationPassed = inputPhone.validate() && isValidationPassed;

            // Position 0 is the carrier prompt, not a real carrier
            if (spinnerPhoneCarriers.getSelectedItemPosition() == 0) {
                // text1 is the TextView inside simple_spinner_item that shows the current
                // selection. Turning it red marks the carrier as missing.
                final TextView selectedTextView = ButterKnife
                        .findById(spinnerPhoneCarriers, android.R.id.text1);

                selectedTextView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.ss_red));
                isValidationPassed = false;
            }
        }

        if (isValidationPassed) {
            postAlert();
        } else {
            // Puts the save button back to ENABLED after a failed check so the user can correct
            // the fields and press it again.
            buttonSave.setButtonState(ButtonState.ENABLED);
        }
    }

    /**
     * In add mode this just closes the screen. In edit mode it asks for confirmation, and only the
     * yes button calls removeAlert.
     */
    @OnClick(R.id.alerts_details_button_negative)
    protected void onClickNegativeButton(){
        if (accountUserId == null) {
            finish();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.ssDialogTheme)
                    .setTitle(WordUtils.capitalize(getString(R.string.alerts_remove)))
                    .setMessage(R.string.alerts_remove_confirmation_message)
                    .setPositiveButton(R.string.text_yes, (dialog1, which) -> removeAlert())
                    .setNegativeButton(R.string.text_no, null)
                    .create();
            // The dialog has to be shown before restyling, because AlertDialog creates its button
            // views only once it is shown.
            dialog.show();
            final int textColor = ContextCompat.getColor(getBaseContext(), R.color.ss_white);
            final int backgroundColor = ContextCompat.getColor(getBaseContext(), R.color.ss_blue_green);
            final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not density-independent units.
            buttonParams.setMargins(50, 10, 50, 10);

            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            positiveButton.setLayoutParams(buttonParams);
            negativeButton.setLayoutParams(buttonParams);

            positiveButton.setTextColor(textColor);
            negativeButton.setTextColor(textColor);

            positiveButton.setBackgroundColor(backgroundColor);
            negativeButton.setBackgroundColor(backgroundColor);

            // Removing the transformation method drops any caps styling, so the labels appear
            // exactly as in the string resources.
            positiveButton.setTransformationMethod(null);
            negativeButton.setTransformationMethod(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_add_alert);
        // Views must be bound before init runs, because init uses nearly every bound field.
        ButterKnife.bind(this);

        init();
    }

    /**
     * Order matters: the carrier adapter has to exist before the edit prefill looks up carrier
     * indices, and spinnerPhoneCarriersAdapterContents is kept so its indices can be reused for
     * that lookup.
     */
    private void init() {
        final Intent intent = getIntent();
        final Gson gson = new Gson();
        final Type carriersType = new TypeToken<Map<String, String>>() {}.getType();
        AlertsUsers.AlertsUserBundle alertsUserBundle = null;

        // The carrier map extra is a precondition, because the loop below iterates smsCarriersMap
        // unconditionally.
        if (intent != null) {
            smsCarriersMap = gson
                    .fromJson(intent.getStringExtra(getString(R.string.EXTRA_CARRIER_MAP)), carriersType);
            alertsUserBundle = gson.fromJson(
                    intent.getStringExtra(getString(R.string.EXTRA_ALERT_USER_BUNDLE)),
                    AlertsUsers.AlertsUserBundle.class);
            accountUserId = intent.getStringExtra(getString(R.string.EXTRA_ACCOUNT_USER_ID));
        }

        smsCarriersMapReversed = new HashMap<>();
        final ArrayList<String> spinnerPhoneCarriersAdapterContents = new ArrayList<>();
        // The prompt takes position 0, so real carriers start at index 1, which is why onClickSave
        // treats position 0 as no carrier chosen. Example: a map with codes x and y shown as X and
        // Y gives the list [prompt, X, Y] in the map's iteration order.
        spinnerPhoneCarriersAdapterContents.add(getString(R.string.alerts_phone_carriers_list_prompt));
        for(String key: smsCarriersMap.keySet()){
            smsCarriersMapReversed.put(smsCarriersMap.get(key), key);
            spinnerPhoneCarriersAdapterContents.add(smsCarriersMap.get(key));
        }
        final ArrayAdapter<String> spinnerPhoneCarriersAdapter = new ArrayAdapter<>(
                getBaseContext(), android.R.layout.simple_spinner_item,
                spinnerPhoneCarriersAdapterContents);
        spinnerPhoneCarriersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPhoneCarriers.setAdapter(spinnerPhoneCarriersAdapter);

        // Formats the support phone number into the bottom message. The call below turns that
        // number's text into a link that dials customer support.
        final String supportMessageText = getResources().getString(
                R.string.alerts_details_bottom_message, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER);

        UiUtils.addLinkedText(
                this,
                supportMessage,
                supportMessageText,
                Vars.CUSTOMER_SUPPORT_PHONE_NUMBER,
                view -> Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT));

        // Strips the input to digits and checks it against the rules for the signed-in user's
        // country. isEmpty is ignored, so an empty field goes through the same region check.
        inputPhone.addValidator(new METValidator(
                getString(R.string.alerts_phone_error_message)) {
            @Override
            public boolean isValid(@NonNull final CharSequence s, final boolean isEmpty) {
                return RegionUtility.isRegionSpecificPhoneNumberValid(
                        RegionUtility.formatDigitsOnly(s.toString()), getSsUser().getCountry());
            }
        });

        inputEmail.addValidator(new METValidator(
                getString(R.string.alerts_email_error_message)) {
            @Override
            public boolean isValid(@NonNull final CharSequence s, final boolean isEmpty) {
                return ValidationUtils.validateEmail(s.toString());
            }
        });

        // Reformats the phone number as it is typed, using the same country as the validator.
        final PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher(getSsUser().getCountry());

        inputPhone.addTextChangedListener(phoneTextWatcher);

        final ArrayAdapter spinnerAlertTypesAdapter = ArrayAdapter.createFromResource(this,
                R.array.alert_types, android.R.layout.simple_spinner_item);
        spinnerAlertTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAlertTypes.setAdapter(spinnerAlertTypesAdapter);

        // GB numbers get a 16-character cap and every other country gets 12. The cap counts every
        // character in the field.
        if (getSsUser().getCountry() == SSLocale.GB) {
            inputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else {
            inputPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }

        buttonSave.setText(R.string.camera_settings_save_button);
        buttonSave.setOnClickListener(v -> onClickSave());

        // The form is prefilled only when both the bundle and the account user id arrived. With
        // just an id, the negative button still acts as remove.
        if (alertsUserBundle != null && accountUserId != null) {
            setToolbarTitle(getString(R.string.toolbar_title_edit_alert));

            inputAlertName.setText(alertsUserBundle.getName());
            inputAlertName.setSelection(inputAlertName.length());

            // Traced: SMS only gives SMS_ONLY, email only gives EMAIL_ONLY, both give
            // SMS_AND_EMAIL (the second block first sets EMAIL_ONLY and then overrides it), and
            // neither gives NONE.
            int alertTypePosition = NONE;
            if (alertsUserBundle.getSmsAlertsUser() != null) {
                alertTypePosition = SMS_ONLY;
                if (alertsUserBundle.getEmailAlertsUser() != null) {
                    alertTypePosition = SMS_AND_EMAIL;
                }
            }
            if (alertsUserBundle.getEmailAlertsUser() != null) {
                alertTypePosition = EMAIL_ONLY;
                if (alertsUserBundle.getSmsAlertsUser() != null) {
                    alertTypePosition = SMS_AND_EMAIL;
                }
            }
            spinnerAlertTypes.setSelection(alertTypePosition);

            final SmsAlertsUser smsAlertsUser = alertsUserBundle.getSmsAlertsUser();
            final EmailAlertsUser emailAlertsUser = alertsUserBundle.getEmailAlertsUser();

            if (smsAlertsUser != null) {
                // Turns the stored carrier code into its display name and then into its adapter
                // index. A code missing from the map gives a null name and an index of -1.
                spinnerPhoneCarriers
                        .setSelection(spinnerPhoneCarriersAdapterContents
                                .indexOf(smsCarriersMap.get(smsAlertsUser.getCarrier())));
                inputPhone.setText(smsAlertsUser.getPhone());

                checkboxPhoneAlarm.setChecked(smsAlertsUser.getTypes().hasAlarm());
                checkboxPhoneActivity.setChecked(smsAlertsUser.getTypes().hasActivity());
                checkboxPhoneError.setChecked(smsAlertsUser.getTypes().hasError());
            }

            if (emailAlertsUser != null) {
                inputEmail.setText(alertsUserBundle.getEmailAlertsUser().getEmail());

                checkboxEmailAlarm.setChecked(emailAlertsUser.getTypes().hasAlarm());
                checkboxEmailActivity.setChecked(emailAlertsUser.getTypes().hasActivity());
                checkboxEmailError.setChecked(emailAlertsUser.getTypes().hasError());
            }

            buttonNegative.setText(getString(R.string.alerts_remove));

            buttonSave.setButtonState(ButtonState.ENABLED);
        } else {
            // A new alert starts with alarm alerts ticked on both channels and saving disabled
            // until an alert type is picked.
            checkboxEmailAlarm.setChecked(true);
            checkboxPhoneAlarm.setChecked(true);

            buttonSave.setButtonState(ButtonState.DISABLED);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity loses the foreground.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to pass, so the keyboard is left alone.
        final View view = getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Always returns the add title. Edit mode replaces it through setToolbarTitle in init.
     */
    @Override
    public String getToolbarTitle() {
        return getString(R.string.toolbar_title_add_alert);
    }

    /**
     * Builds each channel only if its section is visible, so a hidden channel is sent as null. The
     * carrier code comes from reversing the selected display name through smsCarriersMapReversed.
     */
    private void postAlert() {
        final EmailAlertsUser emailAlertsUser = alertEmailSection.getVisibility() == View.VISIBLE
                ? new EmailAlertsUser(
                        inputEmail.getText().toString(),
                        new AlertTypes(
                                checkboxEmailAlarm.isChecked(),
                                checkboxEmailActivity.isChecked(),
                                checkboxEmailError.isChecked()))
                : null;

        final SmsAlertsUser smsAlertsUser = alertPhoneSection.getVisibility() == View.VISIBLE
                ? new SmsAlertsUser(
                inputPhone.getText().toString(),
                smsCarriersMapReversed.get(spinnerPhoneCarriers.getSelectedItem().toString()),
                new AlertTypes(
                        checkboxPhoneAlarm.isChecked(),
                        checkboxPhoneActivity.isChecked(),
                        checkboxPhoneError.isChecked()))
                : null;

        final AlertsUserPost alertsUserPost = new AlertsUserPost(accountUserId,
                inputAlertName.getText().toString(), smsAlertsUser, emailAlertsUser);

        final NormeTraRestService service = NormeTraRestClient.getService();
        // The request body wraps the alert under the single key alertsUser.
        final HashMap<String, AlertsUserPost> body = new HashMap<>();
        body.put("alertsUser", alertsUserPost);

        final Call<Map<String, String>> call = service.postAlertsUser(getCurrentSid(), body);
        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(
                    final Call<Map<String, String>> call,
                    final Response<Map<String, String>> response) {
                // Only status 200 counts as success, so any other 2xx code takes the error path.
                if (response.isSuccessful() && response.code() == 200) {
                    finish();
                } else {
                    // Re-enables saving so the user can retry after a server error.
                    buttonSave.setButtonState(ButtonState.ENABLED);
                    UiUtils.showErrorToasts(getBaseContext());

                    final String message = "Post Alerts Users failed. "
                            + "Response is not successful. Code " + response.code();
                    Crashlytics.log(android.util.Log.ERROR, TAG, message);
                }
            }

            @Override
            public void onFailure(final Call<Map<String, String>> call, final Throwable throwable) {
                buttonSave.setButtonState(ButtonState.ENABLED);
                UiUtils.showErrorToasts(getBaseContext());

                final String message = "onFailure: Post Alerts Users failed with throwable: "
                        + throwable;
                Crashlytics.log(android.util.Log.ERROR, TAG, message);
            }
        });
    }

    /**
     * Deletes the alert identified by accountUserId. Unlike postAlert, it leaves the save button's
     * state untouched on error.
     */
    private void removeAlert() {
        final Call<Void> call = NormeTraRestClient.getService()
                .removeAlert(getCurrentSid(), accountUserId);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    finish();
                } else {
                    UiUtils.showErrorToasts(getBaseContext());

                    final String message = "Remove Alert failed. "
                            + "Response is not successful. Code " + response.code();
                    Crashlytics.log(android.util.Log.ERROR, TAG, message);
                }
            }

            @Override
            public void onFailure(final Call<Void> call, final Throwable throwable) {
                UiUtils.showErrorToasts(getBaseContext());

                final String message = "onFailure: Remove Alert failedthrowable: " + throwable;
                Crashlytics.log(android.util.Log.ERROR, TAG, message);
            }
        });

    }

}
