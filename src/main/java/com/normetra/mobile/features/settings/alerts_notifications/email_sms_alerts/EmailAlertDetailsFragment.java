/*
 * Builds the screen for adding or editing one email alert recipient: a name row, an email row and
 * switch rows for the alert types the location's subscription allows. initView builds the rows
 * and, when accountUserId resolves to a stored registration, fills them from it. With no
 * registration, the create button opens a verification dialog and then sends a create request. The
 * save action sends an edit request instead. The rows, accountUserId and the inherited switch-row
 * fields are shared between the UI callbacks, the change check and the request body, so the rows
 * must exist before any of these run.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.dsm.BannerType;
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.local.enums.NotificationType;
import com.normetra.mobile.databinding.FragmentEmailAlertsDetailsBinding;
import com.normetra.mobile.network.telegramservice.EmailRegistration;
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest;
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Set;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

public class EmailAlertDetailsFragment extends AlertsNotificationBaseFragment {

    private FragmentEmailAlertsDetailsBinding binding;
    /**
     * Fetched from Koin when the fragment is constructed, not in a lifecycle callback; used only
     * for the indoor alarms description.
     */
    private final ContentfulStringCatalog contentfulStringCatalog = KoinJavaComponent.get(ContentfulStringCatalog.class);
    /**
     * Both rows are created in setupProfileSection, and almost every method reads their value
     * text, so they are null until initView has run.
     */
    private RowComponent recipientNameRow, recipientEmailRow;

    private void createNewEmailRecipient() {
        createNewRecipientDialog(true);
    }

    private void removeRecipient() {
        onRemoveItemClicked();
    }

    /**
     * isCreating picks the primary button's effect: true sends a create request for the form's
     * current values, false only leaves the screen after an edit has already been saved.
     */
    private void createNewRecipientDialog(boolean isCreating) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.verify_dialog_view, null, false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(view)
                .setCancelable(false)
                .create();
        // Drops the window title so the custom view fills the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        // The view setup and show are both inside this check, so with no window the dialog is
        // never displayed.
        if (window != null) {
            // Anchors the dialog to the bottom of the screen by changing the window's layout
            // attributes in place.
            window.getAttributes().gravity = Gravity.BOTTOM;
            TextView verifyTitle = view.findViewById(R.id.verify_dialog_title);
            TextView verifySubtitle = view.findViewById(R.id.verify_dialog_subtitle);
            VerticalActionButtons actionButtons = view.findViewById(R.id.verify_dialog_action_buttons);

            verifyTitle.setText(R.string.verify_email_address_title);
            // The subtitle shows the address currently in the email row, not the stored one, so it
            // reflects any unsaved edit.
            verifySubtitle.setText(Html.fromHtml(getString(R.string.verify_email_address_subtitle, recipientEmailRow.getValueTextView().getText())));

            actionButtons.setPrimaryButtonText(R.string.ok);
            actionButtons.setPrimaryButtonVisibility(View.VISIBLE);
            actionButtons.setSecondaryButtonText(R.string.edit_email_address);
            actionButtons.setSecondaryButtonVisibility(View.VISIBLE);


            actionButtons.setPrimaryButtonOnClickListener(v -> {
                dialog.dismiss();
                if (isCreating) {
                    // The blocker stays up until onCreateAlert hides it when the LiveData emits.
                    showUiBlockerDialog(getString(R.string.creating_alert));
                    // The observer is tied to the fragment's view lifecycle; dismissing this
                    // dialog does not stop it.
                    emailAlertSettingViewModel.createNewEmailRegistration(getEmailRegistrationRequestBody())
                            .observe(getViewLifecycleOwner(), this::onCreateAlert);
                } else {
                    navController.navigateUp();
                }
            });

            // Lets the user fix the address before creating; the create button has to be tapped
            // again afterwards.
            actionButtons.setSecondaryButtonOnClickListener(v -> {
                dialog.dismiss();
                launchEmailFieldDialog();
            });
            dialog.show();
        }
    }

    /**
     * An empty or null id counts as failure. On success the new id is stored in accountUserId, so
     * later lookups treat the recipient as existing.
     */
    private void onCreateAlert(String newAccountId) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(newAccountId)) {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Created);
            accountUserId = newAccountId;
            navController.navigateUp();
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's onCreateView runs first and its return value is ignored; this
        // fragment's binding root becomes the view.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentEmailAlertsDetailsBinding.inflate(inflater, container, false);
        binding.createNewRecipientButton.setOnClickListener(view -> createNewEmailRecipient());
        binding.removeRecipientBtn.setOnClickListener(view -> removeRecipient());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding when the view is destroyed; any callback that touches binding
        // after this would fail.
        binding = null;
    }

    @Override
    protected void handleUIVisibility() {
        // Puts the layout in edit mode: the save action and remove button are shown, and the
        // create button is hidden.
        saveAction.setVisible(true);
        binding.createNewRecipientButton.setVisibility(View.GONE);
        binding.removeRecipientBtn.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            ((SSSimpleBaseActivity) getActivity()).setToolbarTitle(getString(R.string.email_recipient));
        }
    }

    @Override
    protected void onSaveClick() {
        super.onSaveClick();
        // Sends the form's current values for the existing accountUserId; the result goes to
        // onSavingAlert.
        emailAlertSettingViewModel.editEmailRegistration(accountUserId, getEmailRegistrationRequestBody())
                .observe(getViewLifecycleOwner(), this::onSavingAlert);
    }

    private void onSavingAlert(boolean success) {
        hideUiBlockerDialog();
        if (success) {
            // If accountUserId still does not resolve to a stored registration after a successful
            // save, the verification dialog opens with isCreating false. Its primary button then
            // only navigates up.
            if (getRegistration() == null) {
                createNewRecipientDialog(false);
            } else {
                Toast.makeText(getContext(), getString(R.string.general_settings_save_success), Toast.LENGTH_SHORT).show();
                navController.navigateUp();
            }
            // Logged for any successful save, whichever branch ran above.
            Analytics.logEvent(AnalyticsEvent.Email_Recipient_Edited);
        } else {
            UiUtils.showErrorToasts(getContext());
        }
    }

    @Override
    protected void initView() {
        // The rows must be built first because initEmailAlertFields writes into them.
        setupProfileSection();
        EmailRegistration emailRegistration = getRegistration();
        if (emailRegistration != null) {
            initEmailAlertFields(emailRegistration);
            Analytics.logEvent(AnalyticsEvent.Edit_Email_Recipient_Started);
        } else {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Started);
        }
    }

    private EmailRegistration getRegistration() {
        // TextUtils.isEmpty covers both null and "", so a new recipient with no id never reaches
        // the view model lookup.
        return !TextUtils.isEmpty(accountUserId) ? emailAlertSettingViewModel.getEmailRegistrationById(accountUserId) : null;
    }

    @Override
    protected NotificationType getType() {
        return NotificationType.EMAIL;
    }

    private void initEmailAlertFields(EmailRegistration emailRegistration) {
        recipientNameRow.initValueTextView(emailRegistration.getName());
        recipientEmailRow.initValueTextView(emailRegistration.getEmail());

        // Each switch row exists only when the subscription includes its alert type, so a missing
        // row is left untouched.
        if (indoorAlarmsRow != null)
            indoorAlarmsRow.setSwitchChecked(emailRegistration.getAlarm());

        if (systemStatusRow != null)
            systemStatusRow.setSwitchChecked(emailRegistration.getActivity());

        if (systemHealthRow != null)
            systemHealthRow.setSwitchChecked(emailRegistration.getError());

        // For an unconfirmed address, the email row gets an alert indicator and the section shows
        // a banner. Its link asks the view model to resend the verification code for this
        // recipient.
        if (!emailRegistration.getConfirmed()) {
            recipientEmailRow.initValueIndicator(RowComponent.ValueIndicator.POI_ALERT);
            binding.profileSection.initBanner(BannerType.Alert,
                    getString(R.string.unverified_email_address),
                    getString(R.string.resend_link),
                    view -> {
                        Toast.makeText(getContext(), getString(R.string.alerts_verify_resend_code_click_message), Toast.LENGTH_SHORT).show();
                        viewModel.resendCode(sid, accountUserId, getType())
                                .observe(getViewLifecycleOwner(), this::onResendVerificationEmail);
                    });
            binding.profileSection.displayError(true);
        }
    }

    /**
     * Three outcomes: null shows the generic error toast, TRUE confirms with the address from the
     * email row, and FALSE reports that the resend failed.
     */
    private void onResendVerificationEmail(Boolean isSuccessful) {
        if (isSuccessful != null) {
            if (isSuccessful.equals(Boolean.TRUE)) {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_email_confirmation_message, recipientEmailRow.getValueTextView().getText().toString()), Toast.LENGTH_LONG).show();
                Analytics.logEvent(AnalyticsEvent.Verification_Email_Resent);
            } else {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_email_resend_failed_message), Toast.LENGTH_LONG).show();
            }
        } else {
            UiUtils.showErrorToasts(requireContext());
        }
    }

    private void setupProfileSection() {
        setupRecipientProfileNameRow();
        setupRecipientProfileEmailRow();
        setupSystemAlertsRows();
    }

    private void setupRecipientProfileEmailRow() {
        recipientEmailRow = new RowComponent(getContext());
        recipientEmailRow.initTitleTextView(getString(R.string.email_text));
        recipientEmailRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientEmailRow.setOnClickListener(view -> launchEmailFieldDialog());
        binding.profileSection.addSectionRow(recipientEmailRow);
    }

    void setupSystemAlertsRows() {
        // Holds the alert types the location's subscription allows; each switch row below is added
        // only if its type is in this set.
        Set<SubscriptionAlertType> subscriptionSet = viewModel.getLocationDetails().getLocation().getSubscriptionFeatures().getAlertTypes();
        binding.systemAlertsSection.setTitle(getResources().getString(R.string.system_events));

        if (subscriptionSet.contains(SubscriptionAlertType.ALARM)) {
            indoorAlarmsRow = new RowComponent(getActivity());
            indoorAlarmsRow.initTitleTextView(getResources().getString(R.string.indoor_alarms));
            indoorAlarmsRow.initDetailTextView(contentfulStringCatalog.getString(R.string.contentful_4yl0gBt4R9omC9xSGtyXu9),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            // Switches start on, which matches the starting state that hasSettingChanged expects
            // for a new recipient.
            indoorAlarmsRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, it -> onSettingsChanged());
            binding.systemAlertsSection.addSectionRow(indoorAlarmsRow);
        }

        // The outdoor row is informational only: it has no switch and is not kept in a field, so
        // it is left out of the request body and the change check.
        if (viewModel.isLocationEligibleForOutDoorMonitoring()) {
            RowComponent outdoorAlarmsRow = new RowComponent(requireContext());
            outdoorAlarmsRow.initTitleTextView(getResources().getString(R.string.outdoor_alarms));
            outdoorAlarmsRow.initDetailTextView(getResources().getString(R.string.outdoor_alarms_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            binding.systemAlertsSection.addSectionRow(outdoorAlarmsRow);
        }

        if (subscriptionSet.contains(SubscriptionAlertType.ERROR)) {
            systemHealthRow = new RowComponent(getActivity());
            systemHealthRow.initTitleTextView(getResources().getString(R.string.system_health));
            systemHealthRow.initDetailTextView(getResources().getString(R.string.system_health_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            systemHealthRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, it -> onSettingsChanged());
            binding.systemAlertsSection.addSectionRow(systemHealthRow);
        }

        if (subscriptionSet.contains(SubscriptionAlertType.ACTIVITY)) {
            systemStatusRow = new RowComponent(getActivity());
            systemStatusRow.initTitleTextView(getResources().getString(R.string.system_status));
            systemStatusRow.initDetailTextView(getResources().getString(R.string.system_status_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            systemStatusRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, it -> onSettingsChanged());
            binding.systemAlertsSection.addSectionRow(systemStatusRow);
        }
    }

    private void launchEmailFieldDialog() {
        AlertDialog dialog = DialogUtils.getEditDialog(requireContext(), R.string.recipient_email_title, 0, R.layout.text_input_dialog_view);
        // The dialog is shown before its views are looked up, because an AlertDialog's buttons are
        // not available until it has been shown.
        dialog.show();

        EditText editText = dialog.findViewById(R.id.dialog_edittext);
        if (editText != null) {
            editText.setText(recipientEmailRow.getValueTextView().getText());
            // The text class is combined with the email variation flag.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            
            // Apply input filters: max length 255 + email-specific chars only
            InputFilter[] emailFilters = {
                new InputFilter.LengthFilter(255),
                ValidationUtils.getEmailInputFilters()
            };
            // The 255 limit here matches the counter max set on the layout below.
            editText.setFilters(emailFilters);
            
            editText.requestFocus();
            // Pressing the keyboard action runs the positive button's listener assigned further
            // down, so both paths share the same validation.
            editText.setOnEditorActionListener((v, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
            // requireViewById throws if the layout lacks this id, unlike the null-checked
            // findViewById above.
            TextInputLayout textInputLayout = dialog.requireViewById(R.id.dialog_text_layout);
            textInputLayout.setCounterEnabled(true);
            textInputLayout.setCounterMaxLength(255);
            
            TextViewKt.doAfterTextChanged(editText, editable -> {
                // Any edit clears an earlier validation error.
                textInputLayout.setError(null);
                return Unit.INSTANCE;
            });

            // Replacing the button's listener keeps the dialog open when validation fails, instead
            // of letting it close automatically.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                Editable editable = editText.getText();
                String newValue = editable != null ? editable.toString() : null;
                
                // Check if value changed (case-insensitive for emails)
                if (newValue != null && newValue.compareToIgnoreCase(recipientEmailRow.getValueTextView().getText().toString()) != 0) {
                    validateEmailAddressInput(textInputLayout, newValue, dialog);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The format is checked before uniqueness, so an invalid address never reaches the duplicate
     * lookup. The parameter named editText is the TextInputLayout that shows the error.
     */
    private void validateEmailAddressInput(TextInputLayout editText, String newValue, Dialog dialog) {
        if (ValidationUtils.validateEmail(newValue)) {
            if (emailAlertSettingViewModel.isEmailAlreadyExist(newValue)) {
                editText.setError(getString(R.string.email_already_exists));
            } else {
                // On success the dialog is closed, the row is updated, and the create button and
                // change tracking are refreshed.
                dialog.dismiss();
                recipientEmailRow.initValueTextView(newValue);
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
        // The name dialog applies no validation here. An empty name is accepted and only leaves
        // the create button disabled.
        recipientNameRow.setOnClickListener(
                view -> DialogUtils.displayInputTextDialog(getContext(),
                        R.string.recipient_name_title,
                        recipientNameRow.getValueTextView().getText().toString(),
                        newValue -> {
                            recipientNameRow.initValueTextView(newValue);
                            enableCreateButton();
                            onSettingsChanged();
                        }));
        binding.profileSection.addSectionRow(recipientNameRow);
    }

    @Override
    protected boolean hasSettingChanged() {
        EmailRegistration emailRegistration = getRegistration();
        if (emailRegistration != null) {
            // Name and email are compared case-sensitively here, while the email dialog ignores
            // case.
            boolean hasChanged = emailRegistration.getName().equals(recipientNameRow.getValueTextView().getText().toString()) &&
                    emailRegistration.getEmail().equals(recipientEmailRow.getValueTextView().getText().toString());
            if (indoorAlarmsRow != null) {
                // For example, a stored alarm of true with the indoor switch turned off makes the
                // result false. Rows that were not created are skipped.
                hasChanged = hasChanged && emailRegistration.getAlarm() == indoorAlarmsRow.isSwitchChecked();
            }
            if (systemStatusRow != null) {
                hasChanged = hasChanged && emailRegistration.getActivity() == systemStatusRow.isSwitchChecked();
            }
            if (systemHealthRow != null) {
                hasChanged = hasChanged && emailRegistration.getError() == systemHealthRow.isSwitchChecked();
            }
            return hasChanged;
        } else {
            // With no stored registration, true means the form is still at its starting state:
            // empty name and email, and indoor alarms, status and health on. Any edit makes it
            // false.
            boolean hasChanged = TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                    TextUtils.isEmpty(recipientEmailRow.getValueTextView().getText().toString());
            if (indoorAlarmsRow != null)
                hasChanged = hasChanged && indoorAlarmsRow.isSwitchChecked();

            if (systemStatusRow != null)
                hasChanged = hasChanged && systemStatusRow.isSwitchChecked();

            if (systemHealthRow != null)
                hasChanged = hasChanged && systemHealthRow.isSwitchChecked();

            return hasChanged;
        }
    }

    private void enableCreateButton() {
        // Enabled only when both name and email are non-empty. For example, name "Ana" with an
        // empty email leaves it disabled.
        binding.createNewRecipientButton.setEnabled(!TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString()) &&
                !TextUtils.isEmpty(recipientEmailRow.getValueTextView().getText().toString()));
    }

    private EmailRegistrationRequest getEmailRegistrationRequestBody() {
        // Alert types with no row on screen are sent as false rather than left out.
        boolean isIndoorAlarmsChecked = indoorAlarmsRow != null ? indoorAlarmsRow.isSwitchChecked() : false;
        boolean isSystemStatusChecked = systemStatusRow != null ? systemStatusRow.isSwitchChecked() : false;
        boolean isSystemHealthChecked = systemHealthRow != null ? systemHealthRow.isSwitchChecked() : false;

        // The arguments run user uid, sid, name, email, then the alarm, status (activity) and
        // health (error) flags. This matches how initEmailAlertFields maps the stored fields back
        // onto the rows.
        return new EmailRegistrationRequest(viewModel.getUserUid(),
                viewModel.getCurrentSid(),
                recipientNameRow.getValueTextView().getText().toString(),
                recipientEmailRow.getValueTextView().getText().toString(),
                isIndoorAlarmsChecked, isSystemStatusChecked,
                isSystemHealthChecked);
    }

    @Override
    protected void logAlertRemoved() {
        Analytics.logEvent(AnalyticsEvent.Email_Recipient_Removed);
    }

    @Override
    protected void logAbandonedUnsavedChanged() {
        // An empty accountUserId means the recipient was never created, so the abandoned event for
        // a new recipient is logged; otherwise the edit event is logged.
        if (TextUtils.isEmpty(accountUserId)) {
            Analytics.logEvent(AnalyticsEvent.New_Email_Recipient_Abandoned);
        } else {
            Analytics.logEvent(AnalyticsEvent.Edit_Email_Recipient_Abandoned);
        }
    }
}
