/*
 * Confirms a phone number for SMS alerts by sending a code the user types to a shared view model,
 * and lets the user change the recipient number or carrier first. The arguments supply the account
 * user id, number and carrier. onViewCreated shows them in two rows it builds in code and adds to
 * the profile section. Editing the number or the carrier rebuilds an alerts-user post from the
 * view model's cached alerts users and carrier map and submits it; a successful post refreshes the
 * subtitle and reloads the users. The phoneNumberVerified flag, set only by a successful code
 * submission, decides where close and back navigate.
 */
package com.normetra.mobile.views.settings.alerts_notifications_screen.email_sms_alerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.AlertsUserPost;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.SmsAlertsUser;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.Map;

public class PhoneNumberVerificationFragment extends NavComponentBaseFragment {
    @BindView(R.id.code_verification_layout)
    protected LinearLayout codeVerificationInputLayout;
    @BindView(R.id.resend_code_layout)
    protected LinearLayout resendCodeLayout;
    @BindView(R.id.code_verified_layout)
    protected ConstraintLayout codeVerifiedLayout;
    @BindView(R.id.profile_section)
    protected SectionViewGroup profileSection;
    @BindView(R.id.verify_btn)
    protected MaterialButton verifyBtn;
    @BindView(R.id.code_edit_text)
    protected MaterialEditText codeInputField;
    @BindView(R.id.verification_page_subtitle)
    protected TextView verificationPageSubtitle;
    @BindView(R.id.phone_number_verified_subtitle)
    protected TextView phoneNumberVerifiedSubtitle;
    /**
     * Scoped to the activity, so its cached alerts users and carrier map are shared with other
     * fragments of the same activity.
     */
    private AlertsNotificationViewModel viewModel;
    private String accountUserId;
    private String phoneNumber;
    private String phoneCarrier;
    private RowComponent recipientPhoneRow;
    private RowComponent recipientPhoneCarrier;
    private NavController navController;
    private AlertsUsers alertsUsers;
    /**
     * Set to true only in onSubmitCode and never reset, so once verified every exit goes to the
     * SMS alerts list.
     */
    private boolean phoneNumberVerified;


    /**
     * The text watcher enables this button only while the field holds non-whitespace text, but the
     * code is sent untrimmed.
     */
    @OnClick(R.id.verify_btn)
    protected void verifyCode() {
        Editable code = codeInputField.getText();

        if (code != null) {
            // The observer is tied to this view, so no result arrives after the fragment's views
            // are gone.
            viewModel.submitCode(code.toString(),SharedPrefUtils.getCurrentLocationSid(requireContext()),
                    accountUserId).observe(getViewLifecycleOwner(), this::onSubmitCode);
        }
    }

    @OnClick(R.id.resend_code_btn)
    protected void resendCode() {
        // Requests a new code over the channel named "sms" for this account user and location; the
        // observer is tied to the view as in verifyCode.
        viewModel.resendCode(SharedPrefUtils.getCurrentLocationSid(requireContext()),accountUserId,
                "sms").observe(getViewLifecycleOwner(),this::onResendCode);
    }

    /**
     * A null result is shown as the generic error toast, false as an incorrect-code error on the
     * field, and true switches to the verified layout.
     */
    private void onSubmitCode(Boolean isVerified) {
        if (isVerified != null) {
            if (isVerified.equals(true)) {
                phoneNumberVerified = true;
                showPhoneNumberVerifiedUI();
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Succeeded);
            } else {
                codeInputField.setError(getString(R.string.alerts_verify_phone_incorrect_code));
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Failed);
            }
        } else {
            UiUtils.showErrorToasts(requireContext());
        }
    }

    private void showPhoneNumberVerifiedUI() {
        UiUtils.hideKeyboard(requireContext());
        codeVerificationInputLayout.setVisibility(View.GONE);
        resendCodeLayout.setVisibility(View.GONE);
        codeVerifiedLayout.setVisibility(View.VISIBLE);

        // The number is read back from the row rather than from the phoneNumber field, because
        // only the row holds an edit made on this screen.
        String recipientNumber = recipientPhoneRow.getValueTextView().getText().toString();

        // The user country's enum constant name is passed to formatNumber as the default country
        // ISO code.
        phoneNumberVerifiedSubtitle.setText(
                Html.fromHtml(getString(R.string.phone_number_verified_subtitle,
                        PhoneNumberUtils.formatNumber(recipientNumber,
                                viewModel.getUserCountry().name())))
        );
    }

    /**
     * Same triage as onSubmitCode: null is a request failure, false a failed resend, true a sent
     * code.
     */
    private void onResendCode(Boolean codeSent) {
        if (codeSent != null) {
            if (codeSent.equals(Boolean.TRUE)) {
                String recipientNumber = recipientPhoneRow.getValueTextView().getText().toString();
                Toast.makeText(getContext(),
                        getString(R.string.alerts_verify_phone_confirmation_message
                                , PhoneNumberUtils.formatNumber(recipientNumber,viewModel
                                        .getUserCountry().name())),
                        Toast.LENGTH_LONG).show();
                Analytics.logEvent(AnalyticsEvent.Phone_Verification_Code_Resent);
            } else {
                Toast.makeText(getContext(), getString(R.string.alerts_verify_phone_resend_failed_message), Toast.LENGTH_LONG).show();
            }
        } else {
            UiUtils.showErrorToasts(requireContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_phone_number_verification
                , viewGroup, false);
        // Binding here makes the annotated fields usable from onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            accountUserId = getArguments().getString(getString(R.string.EXTRA_ACCOUNT_USER_ID));
            phoneNumber = getArguments().getString(getString(R.string.EXTRA_PHONE_NUMBER));
            phoneCarrier = getArguments().getString(getString(R.string.EXTRA_CARRIER));
        }

        observeCodeInputFieldChanges();
        // Resolved from this view and used only by handleExit.
        navController = Navigation.findNavController(view);
        viewModel = new ViewModelProvider(requireActivity()).get(AlertsNotificationViewModel.class);
        setUserPhoneData();
        Analytics.logEvent(AnalyticsEvent.Phone_Verification_Started);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is held by the base fragment; its tap comes back through onCloseClick.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        handleExit();
    }

    @Override
    protected boolean onBackPressClick() {
        handleExit();
        // Returning true reports the back press as handled here, after handleExit has navigated.
        return true;
    }

    /**
     * A verified number goes to the SMS alerts list; otherwise abandonment is logged and the
     * details screen reopens for the same account user id.
     */
    private void handleExit() {
        if (phoneNumberVerified) {
            navController.navigate(R.id.action_phoneNumberVerificationFragment_to_smsAlertsFragment);
        } else {
            Analytics.logEvent(AnalyticsEvent.Phone_Verification_Abandoned);
            navController.navigate(R.id.action_phoneNumberVerificationFragment_to_smsAlertDetailsFragment,
                    getBundle(accountUserId));
        }
    }

    private void setUserPhoneData() {
        // Rows are added in this order, so the section shows the mobile row above the carrier row.
        setupRecipientMobileRow();
        setupPhoneCarriersRow();

        recipientPhoneRow.initValueTextView(phoneNumber);
        recipientPhoneCarrier.initValueTextView(phoneCarrier);
        // Uses the raw argument number; after a successful post onAlertPost rewrites this subtitle
        // with the formatted row value.
        verificationPageSubtitle.setText(Html.fromHtml(getString(R.string.verification_page_subtitle_text, phoneNumber)));
    }

    private void observeCodeInputFieldChanges() {
        codeInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " disables the button while " 12"
                // enables it.
                if (s.toString().trim().length() == 0) {
                    verifyBtn.setEnabled(false);
                } else {
                    verifyBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The dialog lists carrier display names, the map's values; getAlertsUserPost maps the chosen
     * name back to its key.
     */
    private void setupPhoneCarriersRow() {
        recipientPhoneCarrier = new RowComponent(getContext());
        recipientPhoneCarrier.initTitleTextView(R.string.alerts_phone_carrier_label);
        recipientPhoneCarrier.initActionImage(RowComponent.ActionIcon.DROP_DOWN);
        recipientPhoneCarrier.setOnClickListener(view -> {
            // With no carrier map loaded, taps on the row do nothing.
            if (viewModel.getSmsCarriers().getValue() == null) {
                return;
            }
                UiUtils.displayListViewDialog(
                        getContext(),
                        getString(R.string.phone_carriers),
                        viewModel.getSmsCarriers().getValue().values().toArray(new String[0]),
                        carrierName -> {
                            String carrierValue = recipientPhoneCarrier.getValueTextView().getText().toString();
                            // Picking the carrier already shown posts nothing.
                            if (!carrierName.equals(carrierValue)) {
                                // The row is updated before posting because getAlertsUserPost
                                // reads the carrier from the row.
                                recipientPhoneCarrier.initValueTextView(carrierName);
                                viewModel.postAlert(getAlertsUserPost(), SharedPrefUtils.getCurrentLocationSid(requireContext()))
                                        .observe(getViewLifecycleOwner(), carrierAlertUserPost -> onAlertPost(carrierAlertUserPost));
                            }
                        }
                );
        });

        profileSection.addSectionRow(recipientPhoneCarrier);
    }

    private void setupRecipientMobileRow() {
        recipientPhoneRow = new RowComponent(getContext());
        recipientPhoneRow.initTitleTextView(R.string.mobile);
        recipientPhoneRow.initActionImage(RowComponent.ActionIcon.EDIT);
        recipientPhoneRow.setOnClickListener(view -> {
            AlertDialog dialog = UiUtils.getEditDialog(getContext(), R.string.recipient_mobile, 0, R.layout.text_input_dialog_view);
            dialog.show();

            MaterialEditText editText = dialog.findViewById(R.id.dialog_edittext);
            if (editText != null) {
                // The dialog opens prefilled with the number currently in the row.
                editText.setText(recipientPhoneRow.getValueTextView().getText().toString());
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                // Separators are inserted for the user's country as the user types; the filter
                // limits what can be entered.
                editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(viewModel.getUserCountry().name()));
                editText.setFilters(new InputFilter[]{ValidationUtils.getPhoneNumberInputFilter()});
                editText.requestFocus();
                // An editor action such as the keyboard's done key runs the same validation as the
                // positive button.
                editText.setOnEditorActionListener((v, actionId, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).callOnClick());
                // Replacing the positive button's listener after show keeps the dialog open on
                // invalid input; only validatePhoneNumberInput dismisses it.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view1 -> validatePhoneNumberInput(editText, dialog));
            }
        });
        profileSection.addSectionRow(recipientPhoneRow);
    }


    /**
     * Unchanged or null text just closes the dialog. Otherwise the number must pass the region
     * check and must not belong to another alerts user before the row is updated and the post is
     * submitted.
     */
    private void validatePhoneNumberInput(MaterialEditText editText, AlertDialog dialog) {
        if (editText.getText() == null || editText.getText().toString().equals(recipientPhoneRow.getValueTextView().getText().toString())) {
            dialog.dismiss();
        } else {
            String phoneNumber = editText.getText().toString();
            // The region check gets the text passed through formatDigitsOnly, while the duplicate
            // check and the row get the text as typed.
            if (RegionUtility.isRegionSpecificPhoneNumberValid(RegionUtility.formatDigitsOnly(phoneNumber)
                    , viewModel.getUserCountry())) {

                // Reads the LiveData's current value once without observing it.
                AlertsUsers alertsUsers = viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), false).getValue();
                if (viewModel.isPhoneNumberAlreadyExist(alertsUsers, phoneNumber)) {
                    editText.setError(getString(R.string.phone_number_already_exists));
                } else {
                    AlertsUserPost alertsUserPost = getAlertsUserPost();
                    // The dialog closes before the null check, so a post that cannot be built
                    // closes it and shows a toast.
                    dialog.dismiss();

                    if (alertsUserPost != null) {
                        // The row is set first because the post reads the number from the row; the
                        // post built above still carried the old number and served only as the
                        // null check.
                        recipientPhoneRow.initValueTextView(phoneNumber);
                        viewModel.postAlert(getAlertsUserPost(), SharedPrefUtils.getCurrentLocationSid(requireContext()))
                                .observe(getViewLifecycleOwner(), postAlertUserType -> onAlertPost(postAlertUserType));
                    } else {
                        Toast.makeText(getContext(), getString(R.string.generic_error_message), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                editText.setError(getString(R.string.alerts_phone_error_message));
            }
        }
    }

    /**
     * A non-empty user type counts as success.
     */
    private void onAlertPost(String alertUserType) {
        if (!TextUtils.isEmpty(alertUserType)) {
            Toast.makeText(getContext(), R.string.changes_posted_successfully, Toast.LENGTH_SHORT).show();
            verificationPageSubtitle.setText(Html.fromHtml(getString(R.string.verification_page_subtitle_text, PhoneNumberUtils.formatNumber(recipientPhoneRow.getValueTextView().getText().toString(), viewModel.getUserCountry().name()))));
            // Called with true; the returned LiveData is not observed here.
            viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), true);
        } else {
            Toast.makeText(getContext(), getString(R.string.failed_to_post_changes), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null when the context is gone, the account user has no bundle, or no carrier map is
     * loaded. Otherwise it keeps the existing SMS user's name and types, takes the number from the
     * row formatted for the user's country, and takes the carrier key found by reverse lookup of
     * the row's display name.
     */
    private AlertsUserPost getAlertsUserPost() {
        // Also stores the fetched users in the alertsUsers field.
        alertsUsers = viewModel.getAlertsUser(SharedPrefUtils.getCurrentLocationSid(requireContext()), false).getValue();

        if (getContext() == null
                || alertsUsers.getAlertsUserBundle(accountUserId) == null
                || viewModel.getSmsCarriers().getValue() == null) {
            return null;
        } else {
            SmsAlertsUser userType = alertsUsers.getAlertsUserBundle(accountUserId).getSmsAlertsUser();
            return new AlertsUserPost(
                    accountUserId,
                    userType.getName(),
                    new SmsAlertsUser(
                            userType.getName(),
                            RegionUtility.getFormattedPhoneNumber(recipientPhoneRow.getValueTextView().getText().toString(),viewModel.getUserCountry()),
                            (String) Utility.getKeyFromValue(viewModel.getSmsCarriers().getValue(), recipientPhoneCarrier.getValueTextView().getText().toString()),
                            userType.getTypes()),
                    null
            );
        }
    }

    /**
     * Carries only the account user id, under the same key onViewCreated reads.
     */
    private Bundle getBundle(String accountUserId) {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.EXTRA_ACCOUNT_USER_ID), accountUserId);
        return bundle;
    }
}
