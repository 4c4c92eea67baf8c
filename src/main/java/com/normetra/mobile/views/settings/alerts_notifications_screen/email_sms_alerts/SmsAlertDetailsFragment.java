/*
 * Edits or creates one SMS alert recipient, which has a name, a phone number, a carrier picked
 * from a display-name map and alert-type switches. initView reads the carrier map and builds the
 * profile rows, then fills them from the saved recipient when accountUserId points to one. Each
 * row's edit dialog writes back into that row's value text view, and those text views are the
 * state read by enableCreateButton, hasSettingChanged, getAlertsUserPost and getBundle. Saving an
 * edit and creating a recipient both post the same AlertsUserPost and wait for a returned account
 * user id, where an empty id means failure. After a create, or after a save that changed the
 * number, a bottom dialog offers to verify the phone now or later.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.AlertTypes;
import com.normetra.mobile.models.AlertsUserPost;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Map;

public class SmsAlertDetailsFragment extends AlertsNotificationBaseFragment {

    private RowComponent recipientNameRow;
    private RowComponent recipientPhoneRow;
    private RowComponent recipientPhoneCarrier;
    /**
     * Maps carrier keys, as stored on the recipient, to the names shown to the user; filling the
     * row looks up key to name, while comparing and posting go from the shown name back to the
     * key.
     */
    private Map<String, String> phoneCarriersMap;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_sms_alerts_details, container, false);

        // Binds the two @OnClick methods below through SmsAlertDetailsFragment_ViewBinding; the
        // returned unbinder is not kept here.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void handleUIVisibility() {
        saveAction.setVisible(true);
        createNewRecipientButton.setVisibility(View.GONE);
        removeRecipientBtn.setVisibility(View.VISIBLE);

        // The cast requires the host activity to be an SSSimpleBaseActivity; any other host throws
        // ClassCastException.
        if (getActivity() != null) {
            ((SSSimpleBaseActivity) getActivity()).setToolbarTitle(getString(R.string.sms_recipient));
        }
    }

    @Override
    protected void onSaveClick() {
        super.onSaveClick();
        String locationSid = SharedPrefUtils.getCurrentLocationSid(requireContext());
        // The result is observed with the view's lifecycle, so onSavingAlert is not called if the
        // view is gone before the response arrives.
        viewModel.postAlert(getAlertsUserPost(), locationSid)
                .observe(getViewLifecycleOwner(), this::onSavingAlert);
    }

    /**
     * Receives the id returned by the post; hides the blocker in both outcomes and treats an empty
     * or null id as a failed save.
     */
    private void onSavingAlert(String accountUserId) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(accountUserId)) {
            String locationSid = SharedPrefUtils.getCurrentLocationSid(requireContext());
            // Reads the alerts users the view model currently holds, without a forced refresh
            // (false), to compare the stored number for this id with the number on screen.
            AlertsUsers alertsUsers = viewModel.getAlertsUser(locationSid, false)
                    .getValue();
            if(viewModel.hasPhoneNumberChanged(alertsUsers,
                    recipientPhoneRow.getValueTextView().getText().toString(),
                    accountUserId)) {
                // A changed number needs verification, so the verify prompt is shown instead of
                // the success toast, and its buttons do the navigation.
                createNewRecipientDialog();
            } else {
                Toast.makeText(getContext(),getString(R.string.general_settings_save_success),Toast.LENGTH_SHORT).show();
                navController.navigateUp();
            }
            // Logged on every successful save, whether or not the number changed.
            Analytics.logEvent(AnalyticsEvent.SMS_Recipient_Edited);
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    @Override
    protected void initView() {
        // Takes the value held at this moment rather than observing it, so the carrier row uses
        // whatever list the view model already has.
        phoneCarriersMap = viewModel.getSmsCarriers().getValue();
        // The rows must exist before initSmsAlertFields writes into them, and the carrier row
        // needs phoneCarriersMap from the line above.
        setupProfileSection();
        // A non-empty id with SMS data means editing an existing recipient; anything else is
        // treated as a new one.
        if(!TextUtils.isEmpty(accountUserId) && alertsUsers
                .getAlertsUserBundle(accountUserId)
                .getSmsAlertsUser() != null) {
            initSmsAlertFields(alertsUsers.getAlertsUserBundle(accountUserId).getSmsAlertsUser());
            Analytics.logEvent(AnalyticsEvent.Edit_SMS_Recipient_Started);
        } else {
            Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Started);
        }
    }

    private void initSmsAlertFields(SmsAlertsUser smsAlertsUser) {
        recipientNameRow.initValueTextView(smsAlertsUser.getName());
        // The stored number is formatted for the user's country, with the country enum's name used
        // as the region code; hasSettingChanged formats it the same way, so an untouched number
        // compares equal.
        recipientPhoneRow.initValueTextView(PhoneNumberUtils.formatNumber(
                smsAlertsUser.getPhone(), viewModel.getUserCountry().name()));
        // The stored carrier key is turned into its display name; a key missing from the map
        // yields null.
        recipientPhoneCarrier.initValueTextView(phoneCarriersMap.get((smsAlertsUser.getCarrier())));

        // Switch rows can be absent, so each one is set only when it exists; the same guard
        // appears wherever the switches are read.
        if (alarmTriggeredRow != null)
            alarmTriggeredRow.setSwitchChecked(smsAlertsUser.getTypes().hasAlarm());

        if (generalActivityRow != null)
            generalActivityRow.setSwitchChecked(smsAlertsUser.getTypes().hasActivity());

        if (warningsRow != null)
            warningsRow.setSwitchChecked(smsAlertsUser.getTypes().hasError());

        // An unconfirmed recipient gets an alert marker on the phone row, plus a banner whose
        // action opens phone verification with the same arguments as the verify dialog.
        if(!smsAlertsUser.isConfirmed()) {
            recipientPhoneRow.initValueIndicator(RowComponent.ValueIndicator.POI_ALERT);
            profileSection.initPoiBanner(DisplayLevel.ALERT,
                    getString(R.string.unverified_mobile_number),
                    getString(R.string.verify_now),
                    v -> navController.navigate(R.id.action_smsAlertDetailsFragment_to_phoneNumberVerificationFragment,
                            getBundle()));
            profileSection.displayError(true);
        }
    }

    /**
     * Rows are added to the section in this order: name, phone, carrier, then the alert-type rows.
     */
    private void setupProfileSection() {
        setupRecipientProfileNameRow();
        setupRecipientProfilePhoneRow();
        setupPhoneCarriersRow();
        setupSystemAlertsRows();
    }

    private void setupRecipientProfileNameRow() {
        recipientNameRow = new RowComponent(getContext());
        recipientNameRow.initTitleTextView(getString(R.string.name_text));
        recipientNameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        // The dialog is prefilled with the current name; its callback stores the new name,
        // re-evaluates the create button and reports the change.
        recipientNameRow.setOnClickListener(v -> {
            UiUtils.displayInputTextDialog(getContext(),
                    R.string.recipient_name_title,
                    recipientNameRow.getValueTextView().getText().toString(),
                    name -> {
                        recipientNameRow.initValueTextView(name);
                        enableCreateButton();
                        onSettingsChanged();
                    });
        });

        profileSection.addSectionRow(recipientNameRow);
    }

    private void setupRecipientProfilePhoneRow() {
        recipientPhoneRow = new RowComponent(getContext());
        recipientPhoneRow.initTitleTextView(getString(R.string.phone_number_title));
        recipientPhoneRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientPhoneRow.setOnClickListener(v -> {
            AlertDialog alertDialog = UiUtils.getEditDialog(getContext(),
                    R.string.recipient_mobile,
                    0,
                    R.layout.text_input_dialog_view);
            // The dialog is shown before its edit text and positive button are looked up, because
            // an AlertDialog installs its content, and creates its buttons, only when shown.
            alertDialog.show();
            MaterialEditText inputEditText =
                    alertDialog.findViewById(R.id.dialog_edittext);
            if (inputEditText != null) {
                inputEditText.setText(recipientPhoneRow.getValueTextView().getText()
                        .toString());
                inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                // Formats the number as it is typed, using the same country region code as the
                // displayed value.
                inputEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(viewModel.getUserCountry().name()));
                inputEditText.setFilters(new InputFilter[]{ValidationUtils.getPhoneNumberInputFilter()});
                inputEditText.requestFocus();
                // The keyboard's editor action clicks the positive button, so submitting from the
                // keyboard goes through the same validation.
                inputEditText.setOnEditorActionListener((v1, actionId, event) -> {
                    View dialogPositiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    return dialogPositiveButton.callOnClick();
                });
                // Replacing the positive button's listener after show keeps the dialog open on
                // invalid input; only validatePhoneNumberInput dismisses it.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v12 -> {
                    validatePhoneNumberInput(inputEditText, alertDialog);
                });
            }
        });

        profileSection.addSectionRow(recipientPhoneRow);
    }

    /**
     * Unchanged or null text just closes the dialog, so retyping the number already shown marks
     * nothing as changed; an invalid number or one already used by a saved recipient sets an error
     * and keeps the dialog open; otherwise the typed, formatted text is stored in the row.
     */
    private void validatePhoneNumberInput(MaterialEditText inputEditText, AlertDialog alertDialog) {
        if (inputEditText.getText() != null &&
                !inputEditText.getText().toString().equals(recipientPhoneRow.getValueTextView().getText().toString())) {
            String phone = inputEditText.getText().toString();
            if (RegionUtility.isRegionSpecificPhoneNumberValid(
                    RegionUtility.formatDigitsOnly(phone),
                    viewModel.getUserCountry())) {
                String locationSid = SharedPrefUtils.getCurrentLocationSid(requireContext());
                // Checked against the alerts users currently held, with no forced refresh.
                AlertsUsers alertsUsers = viewModel.getAlertsUser(locationSid, false)
                        .getValue();
                if(viewModel.isPhoneNumberAlreadyExist(alertsUsers, phone)) {
                    inputEditText.setError(getString(R.string.phone_number_already_exists));
                } else {
                    recipientPhoneRow.initValueTextView(phone);
                    enableCreateButton();
                    onSettingsChanged();
                    alertDialog.dismiss();
                }
            } else {
                inputEditText.setError(getString(R.string.alerts_phone_error_message));
            }
        } else {
            alertDialog.dismiss();
        }
    }

    private void setupPhoneCarriersRow() {
        // The list dialog shows the map's values in the map's iteration order; the chosen name is
        // stored in the row and mapped back to a key only when comparing or posting.
        String[] phoneCarriers = phoneCarriersMap.values().toArray(new String[0]);
        recipientPhoneCarrier = new RowComponent(getContext());
        recipientPhoneCarrier.initTitleTextView(R.string.alerts_phone_carrier_label);
        // The prompt text doubles as the "no carrier chosen" marker that enableCreateButton checks
        // for.
        recipientPhoneCarrier.initValueTextView(getString(R.string.alerts_phone_carriers_list_prompt));
        recipientPhoneCarrier.initActionImage(RowComponent.ActionIcon.DROP_DOWN);
        recipientPhoneCarrier.setOnClickListener(v -> {
            UiUtils.displayListViewDialog(getContext(),
                    getString(R.string.phone_carriers),
                    phoneCarriers,
                    carrier -> {
                        recipientPhoneCarrier.initValueTextView(carrier);
                        enableCreateButton();
                        onSettingsChanged();
                    });
        });

        profileSection.addSectionRow(recipientPhoneCarrier);
    }

    // Compares the fields with the saved recipient, or with the default values for a new one
    @Override
    protected boolean hasSettingChanged() {
        // For a saved recipient, the result is true only when the name, the formatted phone, the
        // carrier key found for the shown name and each present switch all match the stored
        // values.
        if(!TextUtils.isEmpty(accountUserId)
                && alertsUsers.getAlertsUserBundle(accountUserId) != null
                && alertsUsers.getAlertsUserBundle(accountUserId).getSmsAlertsUser() != null) {
            SmsAlertsUser smsAlertsUser = alertsUsers
                    .getAlertsUserBundle(accountUserId).getSmsAlertsUser();
            boolean isSmsAlertUserDetailsEqual =
                    smsAlertsUser.getName().equals(recipientNameRow.getValueTextView().getText().toString()) &&
                            PhoneNumberUtils.formatNumber(
                                    smsAlertsUser.getPhone(),
                                    viewModel.getUserCountry().name()).equals(recipientPhoneRow.getValueTextView().getText().toString()) &&
                            smsAlertsUser.getCarrier().equals(Utility.getKeyFromValue(phoneCarriersMap,
                                    recipientPhoneCarrier.getValueTextView().getText().toString()));

            if(alarmTriggeredRow != null) {
                isSmsAlertUserDetailsEqual = isSmsAlertUserDetailsEqual &&
                        smsAlertsUser.getTypes().hasAlarm() == alarmTriggeredRow.isSwitchChecked();
            }
            if(generalActivityRow != null) {
                isSmsAlertUserDetailsEqual = isSmsAlertUserDetailsEqual &&
                        smsAlertsUser.getTypes().hasActivity() == generalActivityRow.isSwitchChecked();
            }
            if(warningsRow != null) {
                isSmsAlertUserDetailsEqual = isSmsAlertUserDetailsEqual &&
                        smsAlertsUser.getTypes().hasError() == warningsRow.isSwitchChecked();
            }

            return isSmsAlertUserDetailsEqual;
        } else {
            // For a new recipient, the result is true only when the name and phone are empty, the
            // alarm switch is on and the activity and warning switches are off; absent rows are
            // skipped.
            boolean isNewRecipientCreated =
                    TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                            TextUtils.isEmpty(recipientPhoneRow.getValueTextView().getText().toString());

            if(alarmTriggeredRow != null) {
                isNewRecipientCreated = isNewRecipientCreated && alarmTriggeredRow.isSwitchChecked();
            }
            if(generalActivityRow != null) {
                isNewRecipientCreated = isNewRecipientCreated && !generalActivityRow.isSwitchChecked();
            }
            if(warningsRow != null) {
                isNewRecipientCreated = isNewRecipientCreated && !warningsRow.isSwitchChecked();
            }

            return isNewRecipientCreated;
        }
    }

    private void enableCreateButton() {
        // Enabled only when name and phone are non-empty and a carrier has been picked; for
        // example, a filled name and phone with the carrier row still showing the prompt leaves it
        // disabled.
        createNewRecipientButton.setEnabled(
                !TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                        !TextUtils.isEmpty(recipientPhoneRow.getValueTextView().getText().toString()) &&
                        !recipientPhoneCarrier.getValueTextView().getText().toString().equals(
                                getString(R.string.alerts_phone_carriers_list_prompt)));
    }

    private AlertsUserPost getAlertsUserPost() {
        // An absent switch row counts as off in the posted alert types.
        boolean alarmTriggeredValue = alarmTriggeredRow != null
                ? alarmTriggeredRow.isSwitchChecked() : false;
        boolean generalActivityValue = generalActivityRow != null
                ? generalActivityRow.isSwitchChecked() : false;
        boolean warningsValue = warningsRow != null
                ? warningsRow.isSwitchChecked() : false;

        AlertTypes alertTypes = new AlertTypes(alarmTriggeredValue, generalActivityValue, warningsValue);
        // The phone is reformatted for the user's country before sending, and the carrier's shown
        // name is mapped back to its key.
        SmsAlertsUser smsAlertsUser = new SmsAlertsUser(
                recipientNameRow.getValueTextView().getText().toString(),
                RegionUtility.getFormattedPhoneNumber(
                        recipientPhoneRow.getValueTextView().getText().toString(),
                        viewModel.getUserCountry()),
                Utility.getKeyFromValue(phoneCarriersMap,
                        recipientPhoneCarrier.getValueTextView().getText().toString()),
                alertTypes);

        // accountUserId is sent as it stands, and the recipient name appears both here and inside
        // the SMS user.
        return new AlertsUserPost(accountUserId, recipientNameRow.getValueTextView().getText().toString(), smsAlertsUser, null);
    }

    @OnClick(R.id.create_new_recipient_button)
    protected void createNewSmsRecipient() {
        // The blocker stays up until onCreateAlert hides it, whether the post succeeds or fails.
        showUiBlockerDialog(getString(R.string.creating_alert));
        String locationSid = SharedPrefUtils.getCurrentLocationSid(requireContext());
        viewModel.postAlert(getAlertsUserPost(), locationSid)
                .observe(getViewLifecycleOwner(), this::onCreateAlert);
    }

    private void onCreateAlert(String accountUserId) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(accountUserId)) {
            // Keeping the new id lets getBundle pass it to verification and makes
            // logAbandonedUnsavedChanged treat this screen as an existing recipient from now on.
            this.accountUserId = accountUserId;
            // Forces a refresh so the held list includes the new recipient; the returned data is
            // not observed here.
            viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), true);
            createNewRecipientDialog();
            // Logs the carrier's display name, not its key.
            logAnalytics(recipientPhoneCarrier.getValueTextView().getText().toString());
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    @OnClick(R.id.remove_recipient_btn)
    protected void removeRecipient() {
        onRemoveItemClicked();
    }

    /**
     * Bottom-anchored verify prompt that cannot be cancelled, so the user must pick a button; both
     * buttons dismiss it before navigating.
     */
    protected void createNewRecipientDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.verify_dialog_view, viewGroup, false);

        androidx.appcompat.app.AlertDialog.Builder builder = UiUtils.getDialogBuilder(getContext());
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // Must be requested before the dialog is shown.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = alertDialog.getWindow();

        // If there is no window, the dialog is never shown and the screen stays where it is.
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;

            TextView dialogTitle = dialogView.findViewById(R.id.verify_dialog_title);
            TextView dialogSubtitle = dialogView.findViewById(R.id.verify_dialog_subtitle);
            VerticalActionButtons verticalActionButtons = dialogView.findViewById(R.id.verify_dialog_action_buttons);

            dialogTitle.setText(R.string.verify_mobile_number_title);
            // The subtitle is HTML from a string resource, with the phone as currently shown
            // filled in.
            dialogSubtitle.setText(Html.fromHtml(getString(R.string.verify_mobile_number_subtitle,
                    recipientPhoneRow.getValueTextView().getText())));

            verticalActionButtons.setPrimaryButtonText(R.string.verify_now);
            verticalActionButtons.setSecondaryButtonText(R.string.do_it_later);

            verticalActionButtons.setPrimaryButtonOnClickListener(v1 -> {
                alertDialog.dismiss();
                navController.navigate(R.id.action_smsAlertDetailsFragment_to_phoneNumberVerificationFragment,
                        getBundle());
            });

            verticalActionButtons.setSecondaryButtonOnClickListener(v1 -> {
                alertDialog.dismiss();
                navController.navigateUp();
                Analytics.logEvent(AnalyticsEvent.Verify_Phone_Later);
            });

            alertDialog.show();
        }
    }

    /**
     * Passes the phone as displayed (formatted) and the carrier's display name, not the stored
     * key.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        bundle.putString(getString(R.string.EXTRA_PHONE_NUMBER),recipientPhoneRow.getValueTextView().getText().toString());
        bundle.putString(getString(R.string.EXTRA_CARRIER), recipientPhoneCarrier.getValueTextView().getText().toString());
        return bundle;
    }

    private void logAnalytics(String carrier) {
        Bundle bundle = new Bundle();
        bundle.putString("SMS_Carrier", carrier);
        Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Created, bundle);
    }

    @Override
    protected void logAlertRemoved() {
        Analytics.logEvent(AnalyticsEvent.SMS_Recipient_Removed);
    }

    @Override
    protected void logAbandonedUnsavedChanged() {
        // An empty id means the recipient was never saved.
        if(TextUtils.isEmpty(accountUserId)) {
            Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Abandoned);
        } else {
            Analytics.logEvent(AnalyticsEvent.Edit_SMS_Recipient_Abandoned);
        }
    }
}
