/*
 * Shows a phone number that is waiting for SMS verification and lets the user submit the code, ask
 * for a new code, or change the number. onViewCreated reads the account user id and number from
 * the arguments, gets the view model shared with the host, and builds the editable number row.
 * Each user action calls a view model method and observes the result with the view lifecycle
 * owner, handling it in a matching callback. The number shown in the row, not the argument field,
 * is what later messages format. The phoneNumberVerified flag, set once a code is accepted,
 * decides where close or back navigates.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.NotificationType;
import com.normetra.mobile.databinding.FragmentPhoneNumberVerificationBinding;
import com.normetra.mobile.network.telegramservice.SmsRegistration;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.tools.PhoneTextWatcher;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

public class PhoneNumberVerificationFragment extends NavComponentBaseFragment {

    private NavController navController;
    private FragmentPhoneNumberVerificationBinding binding;
    private AlertsNotificationViewModel viewModel;
    private RowComponent recipientPhoneRow;
    private String accountUserId;
    /**
     * Number passed in the arguments; it only seeds the row and the first subtitle, and an edit
     * updates the row rather than this field.
     */
    private String phoneNumber;
    /**
     * Stays false until a submitted code is accepted, and nothing resets it afterwards.
     */
    private boolean phoneNumberVerified;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPhoneNumberVerificationBinding.inflate(inflater, container, false);
        binding.verifyBtn.setOnClickListener(v -> verifyCode());
        binding.resendCodeBtn.setOnClickListener(v -> resendCode());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the reference when the view is destroyed; callbacks are observed with the view
        // lifecycle owner, so they stop before this.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, accountUserId and phoneNumber stay null and are still passed on to
        // the row and to view model calls.
        if (getArguments() != null) {
            this.accountUserId = getArguments().getString(getString(R.string.EXTRA_ACCOUNT_USER_ID));
            String phoneNumber = getArguments().getString(getString(R.string.EXTRA_PHONE_NUMBER));
            this.phoneNumber = phoneNumber;
        }
        // Only touches the binding, so it can run before the view model is fetched.
        observeCodeInputFieldChanges();

        navController = Navigation.findNavController(view);
        // Koin's shared view model lives with the host activity, so this screen sees the same
        // registrations and call state as the other alert screens.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, AlertsNotificationViewModel.class);
        setUserPhoneData();
        Analytics.logEvent(AnalyticsEvent.Phone_Verification_Started);
    }

    private void verifyCode() {
        Editable codeInput = binding.codeEditText.getText();
        if (codeInput != null) {
            String code = codeInput.toString();
            // The observer is tied to the view lifecycle, so it is removed along with this view;
            // each tap also adds a new observer.
            viewModel.submitCode(code, accountUserId).observe(getViewLifecycleOwner(), this::onSubmitCode);
        }
    }

    private void resendCode() {
        // The service sid is read from shared preferences on each tap rather than cached.
        String telegramServiceSid = SharedPrefUtils.getCurrentLocationSid(requireContext());
        viewModel.resendCode(telegramServiceSid, accountUserId, NotificationType.SMS).observe(getViewLifecycleOwner(), this::onResendCode);
    }

    /**
     * Handles a three-way result: true means the code was accepted, false means it was rejected,
     * and null means the call itself failed.
     */
    private void onSubmitCode(@Nullable Boolean isCodeValid) {
        if (isCodeValid != null) {
            if (isCodeValid.equals(Boolean.TRUE)) {
                phoneNumberVerified = true;
                showPhoneNumberVerifiedUI();
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Succeeded);
            } else {
                binding.codeEditLayout.setError(getString(R.string.alerts_verify_phone_incorrect_code));
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Failed);
            }

        } else {
            //Report submit code API failure
            APICallState apiCallState = viewModel.getApiCallState();
            if(apiCallState instanceof APICallState.Failure) {
                APICallState.Failure apiFailure = (APICallState.Failure)apiCallState;
                Throwable throwable = apiFailure.getThrowable();
                if(throwable != null) {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
            }
            UiUtils.showErrorToasts(requireContext());
        }
    }

    private void showPhoneNumberVerifiedUI() {
        UiUtils.hideKeyboard(requireContext());
        binding.codeVerificationLayout.setVisibility(View.GONE);
        binding.resendCodeLayout.setVisibility(View.GONE);
        binding.codeVerifiedLayout.setVisibility(View.VISIBLE);
        // Formats the row's current value, so an edited number appears here; the user country
        // enum's constant name serves as the region argument.
        binding.phoneNumberVerifiedSubtitle.setText(Html.fromHtml(
                getString(R.string.phone_number_verified_subtitle, PhoneNumberUtils.formatNumber(recipientPhoneRow.getValueTextView().getText().toString(), viewModel.getUserCountry().name())))
        );
    }

    /**
     * Uses the same three-way result as onSubmitCode; a false result and a failed call both log
     * the failure, but they show different toasts.
     */
    private void onResendCode(@Nullable Boolean isAccountUpdateSuccessful) {
        if (isAccountUpdateSuccessful != null) {
            if (isAccountUpdateSuccessful.equals(Boolean.TRUE)) {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_phone_confirmation_message, PhoneNumberUtils.formatNumber(recipientPhoneRow.getValueTextView().getText().toString(), viewModel.getUserCountry().name())), Toast.LENGTH_LONG).show();
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Code_Resent);
            } else {
                logResendCodeFailureAnalytics();
                Toast.makeText(getContext(), getString(R.string.alerts_verify_phone_resend_failed_message), Toast.LENGTH_LONG).show();
            }
        } else {
            logResendCodeFailureAnalytics();
            UiUtils.showErrorToasts(requireContext());
        }
    }

    /**
     * Writes to Crashlytics despite its name. A Failure adds a breadcrumb with the view model's
     * current sid, the account user id and the failure message. Any other state is cast to
     * NetworkUnavailable, and its throwable is recorded if present.
     */
    private void logResendCodeFailureAnalytics() {
        APICallState apiCallState = viewModel.getApiCallState();
        if(apiCallState instanceof APICallState.Failure) {
            APICallState.Failure apiFailure = (APICallState.Failure)apiCallState;
            FirebaseCrashlytics.getInstance().log("Resend code failed for {sid=\"" + viewModel.getCurrentSid() + "\", accountUserId=\"" + accountUserId + "\"}. Response is not successful. Code " + apiFailure.getMessage());
        }else {
            APICallState.NetworkUnavailable networkFailure = (APICallState.NetworkUnavailable)apiCallState;
            Throwable throwable = networkFailure.getThrowable();
            if(throwable != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // closeAction comes from the base fragment and is shown on every menu preparation.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        handleExit();
    }

    /**
     * Back and close share the same exit path; true is returned after navigating.
     */
    @Override
    protected boolean onBackPressClick() {
        handleExit();
        return true;
    }

    /**
     * A verified number goes to the SMS alerts list. Otherwise the abandonment is logged, and the
     * details screen for this account user id is opened.
     */
    private void handleExit() {
        if(phoneNumberVerified) {
            navController.navigate(R.id.action_phoneNumberVerificationFragment_to_smsAlertsFragment);
        }else {
            Analytics.logEvent(AnalyticsEvent.Phone_Verification_Abandoned);
            navController.navigate(R.id.action_phoneNumberVerificationFragment_to_smsAlertDetailsFragment, getBundle(accountUserId));
        }
    }

    /**
     * The row must be created before its value can be set. The subtitle here uses the raw argument
     * number, while onAlertPost later shows a formatted one.
     */
    private void setUserPhoneData() {
        setupRecipientMobileRow();
        recipientPhoneRow.initValueTextView(phoneNumber);
        binding.verificationPageSubtitle.setText(Html.fromHtml(
                getString(R.string.verification_page_subtitle_text, phoneNumber))
        );
    }

    private void observeCodeInputFieldChanges() {
        binding.codeEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // No need to do anything.
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No need to do anything.
            }

            // Whitespace-only input counts as empty, so "   " keeps the verify button disabled.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    binding.verifyBtn.setEnabled(false);
                } else {
                    binding.verifyBtn.setEnabled(true);
                }
            }

        });
    }

    private void setupRecipientMobileRow() {
        this.recipientPhoneRow = new RowComponent(getContext());
        recipientPhoneRow.initTitleTextView(R.string.mobile);
        recipientPhoneRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientPhoneRow.setOnClickListener(v -> {
            // The dialog is shown before any lookups because an AlertDialog builds its content
            // views and buttons only when it is shown. Before that, findViewById and getButton
            // would not find them.
            AlertDialog dialog = DialogUtils.getEditDialog(requireContext(), R.string.recipient_mobile, 0, R.layout.text_input_dialog_view);
            dialog.show();

            EditText editText = dialog.findViewById(R.id.dialog_edittext);
            if (editText != null) {
                editText.setText(recipientPhoneRow.getValueTextView().getText().toString());
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.addTextChangedListener(new PhoneTextWatcher(viewModel.getUserCountry()));
                editText.setFilters(new InputFilter[]{ValidationUtils.getPhoneNumberInputFilter()});
                editText.requestFocus();
                // The keyboard's editor action clicks the positive button, so it goes through the
                // same validation; the lambda returns callOnClick's result as its handled flag.
                editText.setOnEditorActionListener((textView, id, keyEvent) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());

                TextInputLayout inputLayout = dialog.requireViewById(R.id.dialog_text_layout);
                // Any edit clears the previous validation error.
                TextViewKt.doAfterTextChanged(editText, view -> {
                    inputLayout.setError(null);
                    return Unit.INSTANCE;
                });

                // Replacing the positive button's listener after show stops the dialog from
                // dismissing itself. The dialog now closes only when validatePhoneNumberInput
                // dismisses it, so invalid input keeps it open with an error.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
                    String mobile = editText.getText() != null ? editText.getText().toString() : null;
                    validatePhoneNumberInput(inputLayout, mobile, dialog);
                });
            }
        });
        binding.profileSection.addSectionRow(recipientPhoneRow);
    }

    /**
     * The comparison with the row value is an exact string match, so the same digits with
     * different formatting count as a change. Only digits are checked against the user country. A
     * number already held by the view model is rejected. Otherwise the dialog closes and the
     * registration is updated.
     */
    private void validatePhoneNumberInput(TextInputLayout inputLayout, @Nullable String phoneNumberToCheck, AlertDialog dialog) {
        if (phoneNumberToCheck == null
                || phoneNumberToCheck.equals(recipientPhoneRow.getValueTextView().getText().toString())) {
            dialog.dismiss();
        } else {
            boolean isPhoneNumberValid = RegionUtility.isRegionSpecificPhoneNumberValid(
                    RegionUtility.formatDigitsOnly(phoneNumberToCheck),
                    viewModel.getUserCountry());
            if (isPhoneNumberValid) {
                if (viewModel.isPhoneNumberAlreadyExist(phoneNumberToCheck)) {
                    inputLayout.setError(getString(R.string.phone_number_already_exists));
                } else {
                    dialog.dismiss();
                    boolean isPhoneNumberUpdated = updateRegistration(accountUserId, phoneNumberToCheck);
                    if (isPhoneNumberUpdated) {
                        // The row is updated as soon as the edit request starts, before the server
                        // answers; onAlertPost reports the result.
                        recipientPhoneRow.initValueTextView(phoneNumberToCheck);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                inputLayout.setError(getString(R.string.alerts_phone_error_message));
            }
        }
    }

    /**
     * On success, the subtitle is rebuilt from the row's formatted number and SMS notifications
     * are reloaded through the view model.
     */
    private void onAlertPost(boolean success) {
        if (success) {
            Toast.makeText(getContext(), R.string.changes_posted_successfully, Toast.LENGTH_SHORT).show();
            binding.verificationPageSubtitle.setText(Html.fromHtml(
                    getString(R.string.verification_page_subtitle_text, PhoneNumberUtils.formatNumber(recipientPhoneRow.getValueTextView().getText().toString(), viewModel.getUserCountry().name())))
            );
            viewModel.getSmsNotifications(true);
        } else {
            Toast.makeText(getContext(), getString(R.string.failed_to_post_changes), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the stored registration with only the phone number replaced. It returns false without
     * any request when no registration matches uid. A true result means the request was started,
     * not that it succeeded.
     */
    private boolean updateRegistration(String uid, String editedPhoneNumber) {
        SmsRegistration existedRegistration = viewModel.getSmsRegistrationById(uid);
        if (existedRegistration != null) {
            SmsRegistration updatedRegistration = new SmsRegistration(
                    existedRegistration.getDeviceId(),
                    existedRegistration.getUid(),
                    existedRegistration.getSid(),
                    existedRegistration.getName(),
                    editedPhoneNumber,
                    existedRegistration.getConfirmed(),
                    existedRegistration.getAlarm(),
                    existedRegistration.getActivity(),
                    existedRegistration.getError(),
                    existedRegistration.getCountry(),
                    existedRegistration.isOptedOutViaSmsProvider());
            viewModel.editSmsRegistration(uid, updatedRegistration).observe(getViewLifecycleOwner(), this::onAlertPost);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds only the account user id, under the same resource key that onViewCreated reads.
     */
    private Bundle getBundle(String accountUserId) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        return bundle;
    }

}
