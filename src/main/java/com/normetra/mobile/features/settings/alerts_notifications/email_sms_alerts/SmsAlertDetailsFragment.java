/*
 * Shows one SMS alert recipient for creating or editing: a name row, a phone row and one switch
 * row per alert type the location subscribes to. When accountUserId is set, initView waits for the
 * SMS registration list, and populateView then fills the rows from the matching registration.
 * Otherwise the form starts empty and the create button posts a new registration. Every request
 * body is built from the current row contents by getSmsRegistrationRequestBody. After a create, or
 * after a save that changed the phone number, a bottom dialog offers to go to phone verification,
 * passing the recipient id and displayed number. Turning the indoor alarm switch off goes through
 * TurnOffSmsNotificationsDialog, whose Result callbacks either count it as a change or turn the
 * switch back on.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.dsm.BannerType;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.NotificationType;
import com.normetra.mobile.databinding.FragmentSmsAlertsDetailsBinding;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.tools.PhoneTextWatcher;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements Result so the turn-off dialog, shown through the child fragment manager, can report
 * back through the two callbacks at the end of the class.
 */
public class SmsAlertDetailsFragment extends AlertsNotificationBaseFragment implements TurnOffSmsNotificationsDialog.Result {

    /**
     * Valid only between onCreateView and onDestroyView; it is nulled afterwards.
     */
    private FragmentSmsAlertsDetailsBinding binding;
    /**
     * Rebuilt on each populateView. Their displayed text is the single source for the request
     * body, the change check and the verification bundle.
     */
    private RowComponent recipientNameRow;
    private RowComponent recipientPhoneRow;

    /**
     * The blocker shown here is hidden in onCreateAlert once the create call reports its result.
     */
    private void createNewSmsRecipient() {
        showUiBlockerDialog(getString(R.string.creating_alert));
        viewModel.createNewSmsRegistration(getSmsRegistrationRequestBody()).observe(getViewLifecycleOwner(), this::onCreateAlert);
    }

    /**
     * A null or empty id means the create failed. On success the id is kept, so getBundle and
     * later edits target the new registration, and the list is reloaded before the verify dialog
     * appears.
     */
    private void onCreateAlert(String userId) {
        hideUiBlockerDialog();
        if (!TextUtils.isEmpty(userId)) {
            accountUserId = userId;
            viewModel.getSmsNotifications(true);
            createNewRecipientDialog();
            Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Created);
        } else {
            logFailureAnalytics();
            UiUtils.showErrorToasts(getContext());
        }
    }

    /**
     * Only Failure and NetworkUnavailable states are logged; any other state records nothing. A
     * NetworkUnavailable without a throwable is also skipped.
     */
    private void logFailureAnalytics() {
        final APICallState apiCallState = viewModel.getApiCallState();

        if (apiCallState instanceof APICallState.Failure) {
            final APICallState.Failure failure = (APICallState.Failure) apiCallState;
            FirebaseCrashlytics
                    .getInstance()
                    .log("Create SMS notification failed. Response is not successful. Code " + failure.getMessage());
        } else if (apiCallState instanceof APICallState.NetworkUnavailable) {
            final APICallState.NetworkUnavailable networkUnavailable = (APICallState.NetworkUnavailable) apiCallState;
            final Throwable throwable = networkUnavailable.getThrowable();
            if (throwable != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }

    protected void removeRecipient() {
        onRemoveItemClicked();
    }

    /**
     * The dialog is not cancelable, so the user must choose verify now or later. If the dialog has
     * no window, nothing is shown at all.
     */
    protected void createNewRecipientDialog() {
        final View dialogView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.verify_dialog_view,
                                viewGroup,
                                false);

        final AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(dialogView)
                .setCancelable(false)
                .create();

        // Requested before show, since window features must be set before the dialog's content is
        // installed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = dialog.getWindow();

        if (window != null) {
            window.getAttributes().gravity = Gravity.BOTTOM;

            final TextView title = dialogView.findViewById(R.id.verify_dialog_title);
            final TextView subtitle = dialogView.findViewById(R.id.verify_dialog_subtitle);
            final VerticalActionButtons buttons = dialogView.findViewById(R.id.verify_dialog_action_buttons);

            title.setText(R.string.verify_mobile_number_title);
            // The subtitle is an HTML string resource filled with the phone text currently shown
            // in the row, so a just-edited number appears even before it is saved.
            subtitle.setText(Html.fromHtml(getString(
                    R.string.verify_mobile_number_subtitle, recipientPhoneRow.getValueTextView().getText()))
            );
            buttons.setPrimaryButtonText(R.string.verify_now);
            buttons.setPrimaryButtonVisibility(View.VISIBLE);
            buttons.setSecondaryButtonText(R.string.do_it_later);
            buttons.setSecondaryButtonVisibility(View.VISIBLE);
            buttons.setPrimaryButtonOnClickListener(view -> {
                dialog.dismiss();
                // Opens verification with the recipient id and displayed phone from getBundle. For
                // a fresh create, accountUserId was set in onCreateAlert just before this dialog
                // opened.
                navController.navigate(R.id.action_smsAlertDetailsFragment_to_phoneNumberVerificationFragment, getBundle());
            });
            buttons.setSecondaryButtonOnClickListener(view -> {
                dialog.dismiss();
                // Choosing later leaves this screen entirely, not just the dialog.
                navController.navigateUp();
                Analytics.logEvent(AnalyticsEvent.Verify_Phone_Later);
            });

            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both button listeners are attached here, once per view. They call into the create and
        // remove paths.
        binding = FragmentSmsAlertsDetailsBinding.inflate(inflater, container, false);
        binding.createNewRecipientButton.setOnClickListener(view -> createNewSmsRecipient());
        binding.removeRecipientBtn.setOnClickListener(view -> removeRecipient());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view hierarchy alive. Any later
        // binding access would throw.
        binding = null;
    }

    @Override
    protected void handleUIVisibility() {
        //Set Save  Menu Item
        saveAction.setVisible(true);
        //Hide Create Recipient Button
        binding.createNewRecipientButton.setVisibility(View.GONE);
        //Show Remove Recipient Button
        binding.removeRecipientBtn.setVisibility(View.VISIBLE);
        //Set Toolbar
        if (getActivity() != null) {
            ((SSSimpleBaseActivity) getActivity()).setToolbarTitle(getString(R.string.sms_recipient));
        }
    }

    /**
     * Edits the registration identified by accountUserId using the current rows. The outcome
     * arrives in onSaveComplete.
     */
    @Override
    protected void onSaveClick() {
        super.onSaveClick();
        viewModel.editSmsRegistration(accountUserId, getSmsRegistrationRequestBody()).observe(getViewLifecycleOwner(), this::onSaveComplete);
    }

    private void onSaveComplete(Boolean isSaveSuccessful) {
        hideUiBlockerDialog();
        // isSaveSuccessful is unboxed here.
        if (isSaveSuccessful) {
            // Compares the displayed phone with the stored number for this recipient. For example,
            // if the number was edited before saving, the verify dialog opens instead of the
            // success toast and navigating up.
            boolean isPhoneNumberChanged = viewModel.hasPhoneNumberChanged(recipientPhoneRow.getValueTextView().getText().toString(), accountUserId);
            if (!isPhoneNumberChanged) {
                Toast.makeText(getContext(), getString(R.string.general_settings_save_success), Toast.LENGTH_SHORT).show();
                navController.navigateUp();
            } else {
                createNewRecipientDialog();
            }

            Analytics.logEvent(AnalyticsEvent.SMS_Recipient_Edited);
        } else {
            logEditFailureAnalytics();
            UiUtils.showErrorToasts(getContext());
        }
    }

    /**
     * Same logging as logFailureAnalytics but with the edit message. Every state other than
     * Failure is handled as NetworkUnavailable.
     */
    private void logEditFailureAnalytics() {
        final APICallState apiCallState = viewModel.getApiCallState();
        if (apiCallState instanceof APICallState.Failure) {
            final APICallState.Failure failure = (APICallState.Failure) apiCallState;
            FirebaseCrashlytics
                    .getInstance()
                    .log("Post Alerts Users failed. Response is not successful. Code " + failure.getMessage());
        } else {
            final APICallState.NetworkUnavailable networkUnavailable = (APICallState.NetworkUnavailable) apiCallState;
            final Throwable throwable = networkUnavailable.getThrowable();
            if (throwable != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }

    /**
     * With an id the registrations must be loaded first, so getRegistration can find the
     * recipient. Without an id, the empty new-recipient form is built immediately.
     */
    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(accountUserId)) {
            viewModel.getSmsNotifications(true).observe(getViewLifecycleOwner(), this::maybePopulateView);
        } else {
            populateView();
        }
    }

    /**
     * A null list means loading failed. The user gets an error toast and is sent back, because
     * there is nothing to edit.
     */
    private void maybePopulateView(List<SmsRegistration> recipients) {
        if (recipients != null) {
            populateView();
        } else {
            UiUtils.showErrorToasts(getContext());
            navController.navigateUp();
        }
    }

    /**
     * setupProfileSection must run first: it creates the rows that initSmsAlertFields then fills.
     * A null registration means the new-recipient flow.
     */
    private void populateView() {
        final SmsRegistration registration = getRegistration();

        setupProfileSection(registration);

        if (registration != null) {
            initSmsAlertFields(registration);
            Analytics.logEvent(AnalyticsEvent.Edit_SMS_Recipient_Started);
        } else {
            Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Started);
        }

        initDisclaimer();

    }

    @Override
    protected NotificationType getType() {
        return NotificationType.SMS;
    }

    /**
     * Returns null when no id is set or the view model has no registration for it.
     */
    private SmsRegistration getRegistration() {
        SmsRegistration item = null;
        if (!TextUtils.isEmpty(accountUserId)) {
            item = viewModel.getSmsRegistrationById(accountUserId);
        }
        return item;
    }

    /**
     * The stored phone is formatted using the user's country enum name as the region, so the row
     * matches what hasSmsRegistrationChanged later compares against.
     */
    private void initSmsAlertFields(SmsRegistration item) {
        recipientNameRow.initValueTextView(item.getName());
        recipientPhoneRow.initValueTextView(PhoneNumberUtils.formatNumber(item.getPhone(), viewModel.getUserCountry().name()));

        // The info banner appears only for recipients opted out through the SMS provider.
        // Otherwise its visibility is left as the layout sets it.
        if (item.isOptedOutViaSmsProvider()) {
            binding.smsAlertsOptedOutBanner.init(
                    BannerType.Info,
                    getString(R.string.sms_alert_details_opted_out_banner_description),
                    null,
                    null
            );

            binding.smsAlertsOptedOutBanner.setVisibility(View.VISIBLE);
        }

        if (indoorAlarmsRow != null) {
            // The indoor switch is created unchecked, so it is only ever turned on here. A stored
            // false simply leaves it off.
            if (item.getAlarm()) indoorAlarmsRow.setSwitchChecked(true);
        }

        if (systemStatusRow != null) {
            // The status and health switches start checked for new recipients and are overwritten
            // here with the stored values.
            systemStatusRow.setSwitchChecked(item.getActivity());
        }

        if (systemHealthRow != null) {
            systemHealthRow.setSwitchChecked(item.getError());
        }

        // An unconfirmed number gets the error treatment in the profile section.
        if (!item.isConfirmed()) {
            setupErrorSectionOnPhoneNumber();
        }
    }

    /**
     * Marks the phone row with an alert indicator and adds a banner. Its action goes to the same
     * verification destination as the verify dialog.
     */
    private void setupErrorSectionOnPhoneNumber() {
        recipientPhoneRow.initValueIndicator(RowComponent.ValueIndicator.POI_ALERT);
        binding.profileSection.initBanner(BannerType.Alert,
                getString(R.string.unverified_mobile_number),
                getString(R.string.verify_now), view -> {
                    navController.navigate(R.id.action_smsAlertDetailsFragment_to_phoneNumberVerificationFragment, getBundle());
                }
        );
        binding.profileSection.displayError(true);
    }

    /**
     * Rows are always created in this order: name, phone, then alerts. A new recipient passes
     * true, so its alert rows are enabled. An existing one enables them only when opted in through
     * the SMS provider.
     */
    private void setupProfileSection(SmsRegistration item) {
        setupRecipientProfileNameRow();
        setupRecipientProfilePhoneRow();
        setupSystemAlertsRows(item != null ? item.isOptedInViaSmsProvider() : true);
    }

    /**
     * Clicking opens a text dialog prefilled with the current name. The new text updates the row,
     * the create button state and the change tracking.
     */
    private void setupRecipientProfileNameRow() {
        recipientNameRow = new RowComponent(getContext());
        recipientNameRow.initTitleTextView(getString(R.string.name_text));
        recipientNameRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientNameRow.setOnClickListener(view -> {
            DialogUtils.displayInputTextDialog(
                    getContext(),
                    R.string.recipient_name_title,
                    recipientNameRow.getValueTextView().getText().toString(),
                    newText -> {
                        recipientNameRow.initValueTextView(newText);
                        enableCreateButton();
                        onSettingsChanged();
                    });
        });

        binding.profileSection.addSectionRow(recipientNameRow);

    }

    /**
     * A row is only built for alert types in the location's subscription. The null checks
     * elsewhere cover rows that were never created.
     */
    private void setupSystemAlertsRows(boolean isRegistered) {
        Set<SubscriptionAlertType> alertTypes = viewModel.getLocationDetails().getLocation().getSubscriptionFeatures().getAlertTypes();

        //Indoor Alarms
        if (alertTypes.contains(SubscriptionAlertType.ALARM)) {
            indoorAlarmsRow = new RowComponent(requireActivity());
            indoorAlarmsRow.initTitleTextView(getResources().getString(R.string.indoor_alarms));
            indoorAlarmsRow.initDetailTextView(
                    getResources().getString(R.string.alarm_triggered_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);

            // Turning indoor alarms on counts as a change directly. Turning them off first asks
            // for confirmation, and the outcome comes back through the Result callbacks.
            indoorAlarmsRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, false, isOn -> {
                if (!isOn) {
                    turnOffDialog();
                } else {
                    onSettingsChanged();
                }
            });

            indoorAlarmsRow.setEnabled(isRegistered);

            binding.emergencyEventsSection.addSectionRow(indoorAlarmsRow);
        }

        //Outdoor Alarms
        if (viewModel.isLocationEligibleForOutDoorMonitoring()) {
            RowComponent outdoorRowComponent = new RowComponent(requireContext());
            outdoorRowComponent.initTitleTextView(getResources().getString(R.string.sms_alert_details_outdoor_alarms_row_title));
            outdoorRowComponent.initDetailTextView(getResources().getString(R.string.outdoor_alarms_desc), RowComponent.Section.CONSTRAINED_DETAIL);
            // Outdoor alarms are shown fixed on and disabled. This row is not stored in a field
            // and is not part of the request body.
            outdoorRowComponent.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, null);
            outdoorRowComponent.setEnabled(false);

            binding.emergencyEventsSection.addSectionRow(outdoorRowComponent);
        }

        //System Health
        if (alertTypes.contains(SubscriptionAlertType.ERROR)) {
            systemHealthRow = new RowComponent(getActivity());
            systemHealthRow.initTitleTextView(getResources().getString(R.string.system_health));
            systemHealthRow.initDetailTextView(getResources().getString(R.string.system_health_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            // Starts checked, matching the default that a new recipient's change check expects.
            systemHealthRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, isOn -> {
                onSettingsChanged();
            });
            systemHealthRow.setEnabled(isRegistered);
            binding.systemAlertsSection.addSectionRow(systemHealthRow);
        }

        //System Status
        if (alertTypes.contains(SubscriptionAlertType.ACTIVITY)) {
            systemStatusRow = new RowComponent(getActivity());
            systemStatusRow.initTitleTextView(getResources().getString(R.string.system_status));
            systemStatusRow.initDetailTextView(getResources().getString(R.string.system_status_alerts_desc),
                    RowComponent.Section.CONSTRAINED_DETAIL);
            systemStatusRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, true, isOn -> {
                onSettingsChanged();
            });
            systemStatusRow.setEnabled(isRegistered);
            binding.systemAlertsSection.addSectionRow(systemStatusRow);
        }
    }

    /**
     * Shown with the child fragment manager under a fixed tag. Its result returns through this
     * fragment's Result implementation.
     */
    private void turnOffDialog() {
        TurnOffSmsNotificationsDialog manageAlertRecipientDialog = new TurnOffSmsNotificationsDialog();
        manageAlertRecipientDialog.show(getChildFragmentManager(), "TurnOffSmsNotificationsDialog");
    }

    /**
     * Clicking the phone row opens an edit dialog configured for phone entry. Its views are looked
     * up only after show, because an AlertDialog creates its content on show.
     */
    private void setupRecipientProfilePhoneRow() {
        recipientPhoneRow = new RowComponent(getContext());
        recipientPhoneRow.initTitleTextView(getString(R.string.phone_number_title));
        recipientPhoneRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientPhoneRow.setOnClickListener(view -> {
            AlertDialog editTextDialog = DialogUtils.getEditDialog(
                    requireContext(),
                    R.string.recipient_mobile,
                    0,
                    R.layout.text_input_dialog_view
            );
            editTextDialog.show();
            EditText editText = editTextDialog.findViewById(R.id.dialog_edittext);
            if (editText != null) {
                editText.setText(recipientPhoneRow.getValueTextView().getText().toString());
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // The watcher formats input for the user's country, and the filter restricts what
                // characters may be typed.
                editText.addTextChangedListener(new PhoneTextWatcher(viewModel.getUserCountry()));
                editText.setFilters(new InputFilter[]{ValidationUtils.getPhoneNumberInputFilter()});
                editText.requestFocus();
                // The keyboard action runs the positive button's click, so submitting from the
                // keyboard goes through the same validation.
                editText.setOnEditorActionListener((v, actionId, event) -> editTextDialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

                TextInputLayout layout = editTextDialog.requireViewById(R.id.dialog_text_layout);

                // Typing clears any previous error on the layout.
                TextViewKt.doAfterTextChanged(editText, editable -> {
                    layout.setError(null);
                    return Unit.INSTANCE;
                });

                // Replacing the positive listener after show stops the dialog from closing
                // automatically. It stays open on invalid or duplicate input, and
                // validatePhoneNumberInput decides when to dismiss.
                editTextDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
                    Editable enteredText = editText.getText();
                    String inputText = enteredText != null ? enteredText.toString() : null;
                    validatePhoneNumberInput(layout, inputText, editTextDialog);
                });
            }
        });

        binding.profileSection.addSectionRow(recipientPhoneRow);
    }

    private void initDisclaimer() {
        SmsDisclaimerKt.smsDisclaimer(binding.smsAlertsDisclaimerComposeView);
    }

    /**
     * Null input, or text identical to the displayed number, just closes the dialog with no
     * change. Otherwise the digits-only form must be valid for the user's region and must not
     * already belong to another recipient. Only then is the row updated and the dialog dismissed.
     * For example, a valid but duplicate number shows the exists error and keeps the dialog open.
     */
    private void validatePhoneNumberInput(TextInputLayout layout, String input, AlertDialog dialog) {
        if (input != null && !input.equals(recipientPhoneRow.getValueTextView().getText().toString())) {
            if (RegionUtility.isRegionSpecificPhoneNumberValid(
                    RegionUtility.formatDigitsOnly(input),
                    viewModel.getUserCountry())) {
                if (viewModel.isPhoneNumberAlreadyExist(input)) {
                    layout.setError(getString(R.string.phone_number_already_exists));
                } else {
                    recipientPhoneRow.initValueTextView(input);
                    enableCreateButton();
                    onSettingsChanged();
                    dialog.dismiss();
                }
            } else {
                layout.setError(getString(R.string.alerts_phone_error_message));
            }
        } else {
            dialog.dismiss();
        }
    }

    /**
     * For an existing registration the result comes from hasSmsRegistrationChanged. For a new one
     * it is true only when both text rows are empty and every present switch is at its starting
     * state: indoor off, status and health on.
     */
    @Override
    protected boolean hasSettingChanged() {
        final SmsRegistration smsRegistration = getRegistration();
        if (smsRegistration != null) {
            return hasSmsRegistrationChanged(smsRegistration);
        } else {
            //Check profile details
            boolean hasSettingChanged = TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString())
                    && TextUtils.isEmpty(recipientPhoneRow.getValueTextView().getText().toString());

            if (indoorAlarmsRow != null) {
                hasSettingChanged = hasSettingChanged && !indoorAlarmsRow.isSwitchChecked();
            }

            if (systemStatusRow != null) {
                hasSettingChanged = hasSettingChanged && systemStatusRow.isSwitchChecked();
            }

            if (systemHealthRow != null) {
                hasSettingChanged = hasSettingChanged && systemHealthRow.isSwitchChecked();
            }

            return hasSettingChanged;
        }
    }

    /**
     * True only when the name, the country-formatted stored phone and each present switch all
     * equal the displayed values. For example, stored alarm true with the indoor switch now off
     * gives false.
     */
    private boolean hasSmsRegistrationChanged(@NonNull SmsRegistration item) {
        //Check profile details
        boolean hasSettingChanged = item.getName().equals(recipientNameRow.getValueTextView().getText().toString())
                && PhoneNumberUtils.formatNumber(item.getPhone(), viewModel.getUserCountry().name())
                .equals(recipientPhoneRow.getValueTextView().getText().toString());

        if (indoorAlarmsRow != null) {
            hasSettingChanged = hasSettingChanged && item.getAlarm() == indoorAlarmsRow.isSwitchChecked();
        }

        if (systemStatusRow != null) {
            hasSettingChanged = hasSettingChanged && item.getActivity() == systemStatusRow.isSwitchChecked();
        }

        if (systemHealthRow != null) {
            hasSettingChanged = hasSettingChanged && item.getError() == systemHealthRow.isSwitchChecked();
        }

        return hasSettingChanged;
    }

    /**
     * Enabled only when both name and phone have at least one character. Emptiness is checked by
     * length, so whitespace counts as content.
     */
    private void enableCreateButton() {
        binding.createNewRecipientButton.setEnabled(
                !TextUtils.isEmpty(recipientNameRow.getValueTextView().getText().toString())
                        && !TextUtils.isEmpty(recipientPhoneRow.getValueTextView().getText().toString())
        );
    }

    /**
     * Absent switch rows send false. The phone is reformatted for posting according to the user's
     * country, and the country's enum name is sent alongside it.
     */
    private SmsRegistration getSmsRegistrationRequestBody() {
        return new SmsRegistration(
                null,
                viewModel.getUserUid(),
                viewModel.getCurrentSid(),
                recipientNameRow.getValueTextView().getText().toString(),
                RegionUtility.getReformattedPhoneNumberForPosting(recipientPhoneRow.getValueTextView().getText().toString(),
                        viewModel.getUserCountry()),
                null,
                indoorAlarmsRow != null ? indoorAlarmsRow.isSwitchChecked() : false,
                systemStatusRow != null ? systemStatusRow.isSwitchChecked() : false,
                systemHealthRow != null ? systemHealthRow.isSwitchChecked() : false,
                viewModel.getUserCountry().name(),
                null
        );
    }

    /**
     * Keys come from string resources, so the verification screen must read them with the same
     * resource strings.
     */
    private Bundle getBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        bundle.putString(getString(R.string.EXTRA_PHONE_NUMBER), recipientPhoneRow.getValueTextView().getText().toString());
        return bundle;
    }

    @Override
    protected void logAlertRemoved() {
        Analytics.logEvent(AnalyticsEvent.SMS_Recipient_Removed);
    }

    /**
     * An empty id marks the new-recipient flow; otherwise the abandoned edit event is logged.
     */
    @Override
    protected void logAbandonedUnsavedChanged() {
        if (TextUtils.isEmpty(accountUserId)) {
            Analytics.logEvent(AnalyticsEvent.New_SMS_Recipient_Abandoned);
        } else {
            Analytics.logEvent(AnalyticsEvent.Edit_SMS_Recipient_Abandoned);
        }
    }

    @Override
    public void onTurnOffIndoorAlarms() {
        // Runs when the turn-off is confirmed. The switch stays off and the screen records a
        // pending change.
        onSettingsChanged();
    }

    @Override
    public void onCancelTurnOffIndoorAlarms() {
        // Cancelling restores the indoor switch, which the user had already flipped off before the
        // dialog opened.
        indoorAlarmsRow.setSwitchChecked(true);
    }
}
