/*
 * Shows the master PIN entry page of the BLE unlock flow and reacts to the result of each check.
 * The view model is scoped to the host activity, so its events, label and result come from
 * whatever set them there. Typing the fourth digit shows a blocking dialog and starts validation.
 * The result observer, added in onResume and removed in onPause, dismisses the dialog and then
 * clears the field, shows the incorrect-PIN error, shows a toast, or replaces the activity with
 * the locked-out page. A tertiary button links to calling support.
 */
package com.normetra.mobile.features.ble_unlock;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;

public class EnterMasterPinFragment extends NavComponentBaseFragment {
    /**
     * Kept in one field so that removeObserver in onPause gets the same instance that onResume
     * added.
     */
    private final Observer<BLEUnlockValidationResult> validationObserver = this::onMasterPinValidationUpdated;

    private FragmentPageTemplateLayoutBinding binding;
    private BLEUnlockViewModel viewModel;
    private AlertDialog blockerDialog;

    private SsPinEntryEditText pinEntryView;
    private MaterialButton forgotYourPinButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // Scoped to the activity rather than to this fragment, so values set by the activity or an
        // earlier page are visible here.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, BLEUnlockViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is released along with the view, so code that touches it after this point
        // finds it null.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        initView();

        // Log analytics
        if (viewModel.getEnterPinViewedEvent() != null) {
            Analytics.logEvent(viewModel.getEnterPinViewedEvent(), getAnalyticsBundle());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are requested 20 ms later through the view's message queue rather
        // than directly inside onResume.
        pinEntryView.postDelayed(() -> {
            UiUtils.showKeyboard(requireContext());
            pinEntryView.requestFocus();
        }, 20);

        // The activity is the lifecycle owner, and removal in onPause limits delivery to the time
        // this fragment is resumed. LiveData hands a new observer its latest stored value, so a
        // result stored before a pause is handled again here.
        viewModel.getBLEUnlockResult().observe(requireActivity(), validationObserver);
    }

    @Override
    public void onPause() {
        super.onPause();

        viewModel.getBLEUnlockResult().removeObserver(validationObserver);
    }

    private void initView() {
        initLabelText();
        binding.pageTemplate.initHeadlineView(R.string.confirm_master_pin_headline);
        binding.pageTemplate.initBodyView(R.string.already_set_master_pin_body);

        initPinEntryView();
        initForgotYourPinButton();

        // Created once per view. onPinEntered shows it, and every result dismisses it.
        blockerDialog = DialogUtils.createBlockerDialog(requireContext(), R.layout.master_pin_blocker_dialog, false);
    }

    private void initLabelText() {
        CharSequence labelText = viewModel.getLabelText();
        if (labelText != null) {
            binding.pageTemplate.initLabelView(labelText);
        }
    }

    private void initPinEntryView() {
        pinEntryView = new SsPinEntryEditText(requireContext());
        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // User entered digit #4 (start == 3 even though it is the 4th char)
                if (start == 3 && charSequence.length() == 4) {
                    // Example: with "123" already typed, the fourth digit arrives as start 3,
                    // count 1, length 4 and triggers the check. Pasting all four digits at once
                    // arrives as start 0 and does not.
                    onPinEntered(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        // Gaining focus wipes the field, so each new attempt starts empty.
        pinEntryView.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                pinEntryView.clearText();
            }
        });

        binding.pageTemplate.addViewToCenterSection(pinEntryView);
    }

    private void initForgotYourPinButton() {
        // Setup Button
        forgotYourPinButton = ComponentUtility.getNewMaterialButton(requireContext(), binding.pageTemplate.getBottomSectionAnchored(), SsButtonStyle.TERTIARY);
        LinearLayout.LayoutParams forgotYourPinLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        forgotYourPinLayoutParams.gravity = Gravity.CENTER;
        forgotYourPinButton.setLayoutParams(forgotYourPinLayoutParams);
        CharSequence text = HelpUtilKt.buildContactTextLink(
                requireContext(),
                forgotYourPinButton,
                R.string.forgot_your_pin_format,
                v -> callCustomerSupport()
        );
        forgotYourPinButton.setText(text);

        binding.pageTemplate.addViewToAnchoredBottomSection(forgotYourPinButton);
    }

    private Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "BLE_PIN_Unlock");
        return bundle;
    }

    private void callCustomerSupport() {
        if (viewModel.getEnterPinCallUsEvent() != null) {
            Analytics.logEvent(viewModel.getEnterPinCallUsEvent(), getAnalyticsBundle());
        }
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    private void onPinEntered(String masterPin) {
        // The dialog blocks further input until onMasterPinValidationUpdated dismisses it.
        blockerDialog.show();
        viewModel.validateMasterPinEntry(masterPin);
    }

    private void onMasterPinValidationUpdated(BLEUnlockValidationResult bleUnlockValidationResult) {
        // Dismissed first for every result, including a replayed one that arrives without a
        // matching show.
        blockerDialog.dismiss();

        switch (bleUnlockValidationResult) {
            case SUCCESS:
                pinEntryView.clearText();
                break;

            case INCORRECT:
                // The headline, body and field error all switch to the incorrect-PIN texts. The
                // field is then cleared and refocused for another try.
                binding.pageTemplate.initHeadlineView(R.string.incorrect_master_pin_headline);
                binding.pageTemplate.initBodyView(R.string.incorrect_master_pin_error_message);

                pinEntryView.setErrorText(R.string.this_does_not_match_the_pin_you_set);
                pinEntryView.clearText();
                pinEntryView.showError(true);

                UiUtils.showKeyboard(requireContext());
                pinEntryView.requestFocus();
                break;

            case LOCKED_OUT:
                navigateToLockedOutPage();
                break;

            case ERROR:
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void navigateToLockedOutPage() {
        // The cast requires the host to be an SSSimpleBaseActivity, which LockedOutActivity.create
        // needs to copy its extras.
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) requireActivity();

        startActivity(LockedOutActivity.create(
                baseActivity,
                viewModel.getLockedOutReturnToDashboardEvent(),
                viewModel.getLockedOutCallUsEvent(),
                viewModel.getLockedOutViewedEvent()
        ));
        // Finishing the host removes the PIN page, so the locked-out page cannot go back to it.
        baseActivity.finish();
    }
}
