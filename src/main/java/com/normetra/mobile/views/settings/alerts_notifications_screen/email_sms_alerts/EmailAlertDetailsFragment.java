/*
 * Shows and edits one email alert recipient: a name row, an email row and the alert-type switches,
 * all placed in the shared profile section and prefilled when accountUserId maps to a stored email
 * user. Each accepted edit writes its row, then runs enableCreateButton and onSettingsChanged.
 * Creating a recipient first shows a verify-address sheet, and its OK button posts the alert and
 * hands the result to onCreateAlert. Saving an existing recipient posts at once, and if the view
 * model reports the address changed, the same sheet appears with createNew false. The two rows are
 * created by initView, so every reader of them depends on initView having run.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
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
import com.normetra.mobile.models.EmailAlertsUser;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class EmailAlertDetailsFragment extends AlertsNotificationBaseFragment {

    /**
     * Built in code by setupProfileSection rather than bound from the layout, so these stay null
     * until initView runs; saves, dialogs and change checks all read their current text.
     */
    private RowComponent recipientNameRow;
    private RowComponent recipientEmailRow;

    @OnClick(R.id.create_new_recipient_button)
    protected void createNewEmailRecipient() {
        // Passing true makes the sheet's OK button post a new alert instead of only navigating up.
        createNewRecipientDialog(true);
    }

    @OnClick(R.id.remove_recipient_btn)
    protected void removeRecipient() {
        onRemoveItemClicked();
    }

    /**
     * Builds a bottom-anchored sheet that asks the user to confirm the address currently in
     * recipientEmailRow. OK dismisses it and either posts a new alert (createNew true) or returns
     * to the previous screen (after a save whose address changed). The secondary button reopens
     * the email editor. If the dialog has no window, nothing is shown.
     */
    protected void createNewRecipientDialog(boolean createNew) {
        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.verify_dialog_view, viewGroup, false);
        final AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(getContext());
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Not cancelable, so the sheet can only be left through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = alertDialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;

            TextView dialogTitle = dialogView.findViewById(R.id.verify_dialog_title);
            TextView dialogMessage = dialogView.findViewById(R.id.verify_dialog_subtitle);
            VerticalActionButtons verticalActionButtons = dialogView.findViewById(R.id.verify_dialog_action_buttons);

            dialogTitle.setText(R.string.verify_email_address_title);
            // The current email text is formatted into the subtitle string, and the result is
            // parsed as HTML.
            dialogMessage.setText(Html.fromHtml(getString(R.string.verify_email_address_subtitle,
                    recipientEmailRow.getValueTextView().getText())));
            verticalActionButtons.setPrimaryButtonText(R.string.ok);
            verticalActionButtons.setSecondaryButtonText(R.string.edit_email_address);

            verticalActionButtons.setPrimaryButtonOnClickListener(view -> {
                alertDialog.dismiss();
                if (createNew) {
                    // The blocker stays up until onCreateAlert hides it.
                    showUiBlockerDialog(getString(R.string.creating_alert));
                    // The observer is tied to the view lifecycle, so a result that arrives after
                    // the view is destroyed is not delivered.
                    viewModel.postAlert(getAlertsUserPost(),
                            SharedPrefUtils.getCurrentLocationSid(requireContext())).observe(
                            getViewLifecycleOwner(), this::onCreateAlert);
                } else {
                    navController.navigateUp();
                }
            });

            verticalActionButtons.setSecondaryButtonOnClickListener(view -> {
                alertDialog.dismiss();
                // Lets the user correct the address. The sheet does not reappear until the next
                // create or save.
                launchEmailFieldDialog();
            });

            alertDialog.show();
        }

    }

    /**
     * A non-empty response is stored as the new recipient's accountUserId before navigating up. An
     * empty or null response keeps the screen open and shows error toasts.
     */
    private void onCreateAlert(String response) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(response)) {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Created);
            accountUserId = response;
            navController.navigateUp();
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base setup runs, but the view it returns is ignored and this fragment's own layout
        // is inflated instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_email_alerts_details, container, false);
        // Binding runs this class's binder, which binds the base fragment's views and then wires
        // the create and remove buttons.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void handleUIVisibility() {
        // Edit-mode layout: the save action is shown, the create button is hidden and the remove
        // button is shown.
        saveAction.setVisible(true);
        createNewRecipientButton.setVisibility(View.GONE);
        removeRecipientBtn.setVisibility(View.VISIBLE);

        if (getActivity() != null) {
            ((SSSimpleBaseActivity) getActivity()).setToolbarTitle(getString(R.string.email_recipient));
        }
    }

    @Override
    protected void onSaveClick() {
        // The base step runs before the post. onSavingAlert later hides the blocker dialog
        // whatever the outcome.
        super.onSaveClick();
        viewModel.postAlert(getAlertsUserPost(), SharedPrefUtils.getCurrentLocationSid(requireContext())).
                observe(getViewLifecycleOwner(), this::onSavingAlert);
    }

    /**
     * On success, hasEmailAddressChanged checks the typed address against the cached users, using
     * the returned id. A changed address opens the verify sheet in non-create mode. Otherwise a
     * success toast is shown and the screen navigates up. The edit event is logged on both success
     * paths.
     */
    private void onSavingAlert(String response) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(response)) {
            // Passing false reads the alert users without forcing a fresh load, unlike the list
            // screen.
            AlertsUsers updatedAlertsUsers = viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(
                    requireContext()), false).getValue();
            boolean isEmailAddressChanged = viewModel.hasEmailAddressChanged(updatedAlertsUsers,
                    recipientEmailRow.getValueTextView().getText().toString(), response);
            if (isEmailAddressChanged) {
                createNewRecipientDialog(false);
            } else {
                Toast.makeText(getContext(), getString(R.string.general_settings_save_success),
                        Toast.LENGTH_SHORT)
                        .show();
                navController.navigateUp();
            }
            Analytics.logEvent(AnalyticsEvent.Email_Recipient_Edited);
        } else {
            UiUtils.showErrorToasts(getContext());
        }

    }

    @Override
    protected void initView() {
        setupProfileSection();
        if (!TextUtils.isEmpty(accountUserId) &&
                alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser() != null) {
            initEmailAlertFields(alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser());
            Analytics.logEvent(AnalyticsEvent.Edit_Email_Recipient_Started);
        } else {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Started);
        }

    }

    /**
     * Each switch row may be absent, so each is set only when present. For an unconfirmed
     * recipient, the email row gets an alert marker and a banner appears whose link asks for the
     * verification email to be resent.
     */
    private void initEmailAlertFields(EmailAlertsUser emailAlertsUser) {
        recipientNameRow.initValueTextView(emailAlertsUser.getName());
        recipientEmailRow.initValueTextView(emailAlertsUser.getEmail());
        if (alarmTriggeredRow != null) {
            alarmTriggeredRow.setSwitchChecked(emailAlertsUser.getTypes().hasAlarm());
        }
        if (generalActivityRow != null) {
            generalActivityRow.setSwitchChecked(emailAlertsUser.getTypes().hasActivity());
        }
        if (warningsRow != null) {
            warningsRow.setSwitchChecked(emailAlertsUser.getTypes().hasError());
        }

        if (!emailAlertsUser.isConfirmed()) {
            recipientEmailRow.initValueIndicator(RowComponent.ValueIndicator.POI_ALERT);
            profileSection.initPoiBanner(DisplayLevel.ALERT,
                    getString(R.string.unverified_email_address),
                    getString(R.string.resend_link),
                    view -> {
                        Toast.makeText(getContext(), getString(R.string.alerts_verify_resend_code_click_message), Toast.LENGTH_SHORT).show();
                        // The channel is passed as the literal "email"; the result arrives in
                        // onResendVerificationEmail.
                        viewModel.resendCode(sid, accountUserId, "email").observe(getViewLifecycleOwner(), this::onResendVerificationEmail);
                    });
            profileSection.displayError(true);
        }
    }

    /**
     * Three outcomes: true shows a confirmation naming the current address and logs the resend,
     * false shows a resend-failed toast, and null shows the generic error toasts.
     */
    private void onResendVerificationEmail(Boolean isSentSuccess) {
        if (isSentSuccess != null) {
            if (isSentSuccess.equals(true)) {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_email_confirmation_message,
                        recipientEmailRow.getValueTextView().getText().toString()), Toast.LENGTH_LONG).show();
                Analytics.logEvent(AnalyticsEvent.Verification_Email_Resent);
            } else {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_email_resend_failed_message),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            UiUtils.showErrorToasts(requireContext());
        }
    }

    /**
     * The name and email rows are added to profileSection before setupSystemAlertsRows runs.
     */
    private void setupProfileSection() {
        setupRecipientProfileNameRow();
        setupRecipientProfileEmailRow();
        setupSystemAlertsRows();
    }

    private void setupRecipientProfileEmailRow() {
        recipientEmailRow = new RowComponent(getContext());
        recipientEmailRow.initTitleTextView(getString(R.string.email_text));
        recipientEmailRow.initActionImage(RowComponent.ActionIcon.EDIT);
        // A tap anywhere on the row opens the email editor.
        recipientEmailRow.setOnClickListener(v -> launchEmailFieldDialog());
        profileSection.addSectionRow(recipientEmailRow);
    }

    /**
     * Shows an edit dialog prefilled with the current address, limited to 255 characters and to
     * the email input filters. OK with an address that is unchanged apart from letter case just
     * closes it. A different address goes to validateEmailAddressInput, which keeps the dialog
     * open on error.
     */
    private void launchEmailFieldDialog() {
        AlertDialog alertDialog = UiUtils.getEditDialog(getContext(),
                R.string.recipient_email_title, 0,
                R.layout.text_input_dialog_view);
        // show() must come before findViewById and getButton, because the dialog's content and
        // buttons are only available once it has been created.
        alertDialog.show();

        MaterialEditText editText = alertDialog.findViewById(R.id.dialog_edittext);
        if (editText != null) {
            editText.setText(recipientEmailRow.getValueTextView().getText());
            // Text class with the email-address variation, so the email keyboard is used.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The character counter and the LengthFilter both use 255, so typing cannot go past
            // the counter's limit.
            editText.setMaxCharacters(255);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    255), ValidationUtils.getEmailInputFilters()});
            editText.requestFocus();
            // The keyboard action key behaves like OK; callOnClick returns true when a listener
            // ran, which marks the action as handled.
            editText.setOnEditorActionListener((v, actionId, event) -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick());

            // Setting the button's own listener replaces the default close-on-click, so a failed
            // validation leaves the dialog open.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                Editable editable = editText.getText();
                if (editText.getText() != null && editText.getText().toString()
                        .compareToIgnoreCase(recipientEmailRow.getValueTextView().getText()
                                .toString()) != 0) {
                    validateEmailAddressInput(editText, editable, alertDialog);
                } else {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Checks run in order: format through ValidationUtils, then duplicates against the cached
     * recipient list. Both failures set an error on the field and keep the dialog open. Acceptance
     * closes the dialog, writes the row, refreshes the create button and reports the change.
     */
    private void validateEmailAddressInput(MaterialEditText editText, Editable editable, Dialog dialog) {
        if (editable != null && ValidationUtils.validateEmail(editable.toString())) {
            AlertsUsers updatedAlertsUsers = viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(
                    requireContext()), false).getValue();

            if (viewModel.isEmailAlreadyExist(updatedAlertsUsers, editText.getText().toString())) {
                editText.setError(getString(R.string.email_already_exists));
            } else {
                dialog.dismiss();
                recipientEmailRow.initValueTextView(editable.toString());
                enableCreateButton();
                onSettingsChanged();
            }
        } else {
            editText.setError(getString(R.string.enter_valid_email_address));
        }
    }

    private void setupRecipientProfileNameRow() {
        recipientNameRow = new RowComponent(getContext());
        recipientNameRow.initTitleTextView(getString(R.string.name_text));
        recipientNameRow.initActionImage(RowComponent.ActionIcon.EDIT);

        // The name dialog's callback runs the same three steps as an accepted email: write the
        // row, refresh the create button, report the change.
        recipientNameRow.setOnClickListener(view -> UiUtils.displayInputTextDialog(getContext(),
                R.string.recipient_name_title, recipientNameRow.getValueTextView().getText().toString(),
                newRecipientName -> {
                    recipientNameRow.initValueTextView(newRecipientName);
                    enableCreateButton();
                    onSettingsChanged();
                }));

        profileSection.addSectionRow(recipientNameRow);
    }

    // True while the fields still match the saved recipient, or the defaults for a new one.
    @Override
    protected boolean hasSettingChanged() {
        boolean hasChanged;
        // Existing recipient: starts from a case-sensitive name match, then ANDs in a
        // case-sensitive email match and each present switch's agreement with the stored type, so
        // any single difference makes the result false.
        if (!TextUtils.isEmpty(accountUserId) &&
                alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser() != null) {
            EmailAlertsUser emailAlertsUser = alertsUsers.getAlertsUserBundle(accountUserId).getEmailAlertsUser();
            hasChanged = emailAlertsUser.getName().equals(recipientNameRow.getValueTextView().getText().toString());
            hasChanged = hasChanged && emailAlertsUser.getEmail().equals(
                    recipientEmailRow.getValueTextView().getText().toString());
            if (alarmTriggeredRow != null) {
                hasChanged = hasChanged && emailAlertsUser.getTypes().hasAlarm() == alarmTriggeredRow.isSwitchChecked();
            }

            if (generalActivityRow != null) {
                hasChanged = hasChanged && emailAlertsUser.getTypes().hasActivity() == generalActivityRow.isSwitchChecked();
            }

            if (warningsRow != null) {
                hasChanged = hasChanged && emailAlertsUser.getTypes().hasError() == warningsRow.isSwitchChecked();
            }
            return hasChanged;
        } else {
            //check if all empty
            hasChanged = TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                    TextUtils.isEmpty(recipientEmailRow.getValueTextView().getText().toString());

            // New recipient: the result stays true only when both text rows are empty and every
            // present switch is on; turning any one switch off makes it false.
            if (alarmTriggeredRow != null) {
                hasChanged = hasChanged && alarmTriggeredRow.isSwitchChecked();
            }

            if (generalActivityRow != null) {
                hasChanged = hasChanged && generalActivityRow.isSwitchChecked();
            }

            if (warningsRow != null) {
                hasChanged = hasChanged && warningsRow.isSwitchChecked();
            }

            return hasChanged;

        }

    }

    private void enableCreateButton() {
        // Create is enabled only when both the name and the email are non-empty; this is
        // re-evaluated after every accepted edit.
        createNewRecipientButton.setEnabled(!TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                !TextUtils.isEmpty(recipientEmailRow.getValueTextView().getText().toString()));
    }

    /**
     * Builds the payload from the current rows: accountUserId as it stands, the name both at the
     * top level and inside the email user, null as the third argument, and false for any switch
     * row that is absent.
     */
    private AlertsUserPost getAlertsUserPost() {
        boolean alarmTriggered = alarmTriggeredRow != null ? alarmTriggeredRow.isSwitchChecked() : false;
        boolean generalActivity = generalActivityRow != null ? generalActivityRow.isSwitchChecked() : false;
        boolean warnings = warningsRow != null ? warningsRow.isSwitchChecked() : false;

        return new AlertsUserPost(accountUserId,
                recipientNameRow.getValueTextView().getText().toString(),
                null,
                new EmailAlertsUser(recipientNameRow.getValueTextView().getText().toString(),
                        recipientEmailRow.getValueTextView().getText().toString(),
                        new AlertTypes(alarmTriggered, generalActivity, warnings)));
    }

    @Override
    protected void logAlertRemoved() {
        Analytics.logEvent(AnalyticsEvent.Email_Recipient_Removed);
    }

    @Override
    protected void logAbandonedUnsavedChanged() {
        // An empty accountUserId means the recipient was never created, so the abandon is logged
        // as a new recipient rather than an edit.
        if (TextUtils.isEmpty(accountUserId)) {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Abandoned);
        } else {
            Analytics.logEvent(AnalyticsEvent.Edit_Email_Recipient_Abandoned);
        }
    }


}
