/*
 * Screen where the user types a four-digit master PIN. A fourth digit typed in shows a blocking
 * dialog and hands the PIN to the shared BLEUnlockViewModel. The fragment listens for the result
 * only between onResume and onPause, and then dismisses the dialog and reacts. An incorrect PIN
 * switches the page to error text, an error shows a toast, and a lockout replaces the whole
 * activity with LockedOutActivity. A "call us" link logs an optional analytics event and then
 * dials support.
 */
package com.normetra.mobile.views.ble_unlock;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class EnterMasterPinFragment extends NavComponentBaseFragment {
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    private MaterialButton forgotYourPinButton;
    private SsPinEntryEditText pinEntryView;

    private BLEUnlockViewModel viewModel;
    private AlertDialog blockerDialog;

    /**
     * Kept as a field so that onPause removes the exact observer instance that onResume added.
     */
    private final Observer<BLEUnlockValidationResult> validationObserver = this::onMasterPinValidationUpdated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, rootView);

        // Scoped to the activity, so the sid, manager, events and label text set elsewhere in that
        // activity are visible here.
        viewModel = new ViewModelProvider(requireActivity()).get(BLEUnlockViewModel.class);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Allow the user to exit master pin input
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting runs the keyboard and focus request at least 20 ms after onResume returns, not
        // during it.
        pinEntryView.postDelayed(
                () -> {
                    UiUtils.showKeyboard(requireContext());
                    pinEntryView.requestFocus();
                },
                20
        );

        // The activity is the lifecycle owner, so removal is done by hand in onPause. A newly
        // added observer receives the current value, so an outcome set before an earlier pause is
        // delivered again on resume.
        viewModel.getBLEUnlockResult().observe(requireActivity(), validationObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.getBLEUnlockResult().removeObserver(validationObserver);
    }

    private void initView() {
        initLabelText();
        screen.initHeadlineView(R.string.confirm_master_pin_headline);
        screen.initBodyView(R.string.already_set_master_pin_body);
        initPinEntryView();
        initForgotYourPinButton();

        // Created once per view and reused; it is shown in onPinEntered and dismissed for each
        // result.
        blockerDialog = UiUtils.createBlockerDialog(requireContext(), R.layout.master_pin_blocker_dialog);
    }

    private void initLabelText() {
        CharSequence labelText = viewModel.getLabelText();
        if (labelText != null) {
            screen.initLabelView(labelText);
        }
    }

    private void initPinEntryView() {
        // Built in code rather than inflated, then placed in the page's centre section at the end
        // of this method.
        pinEntryView = new SsPinEntryEditText(requireContext(), SsPinEntryEditText.ColorType.DARK_GRAY);

        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit once the fourth digit has been typed
                if ((start == 3) && (s.length() == 4)) {
                    onPinEntered(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pinEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            // Every time the field regains focus its text is wiped, so a partly typed PIN is lost.
            if (hasFocus) {
                pinEntryView.clearText();
            }
        });

        screen.addViewToCenterSection(pinEntryView);
    }

    private void initForgotYourPinButton() {
        forgotYourPinButton = ComponentUtility.getNewMaterialButton(
                requireContext(),
                screen.getBottomSectionAnchored(),
                SsButtonStyle.TERTIARY
        );
        // Wrap-content size with centre gravity keeps the tertiary button centred in the anchored
        // bottom section.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        forgotYourPinButton.setLayoutParams(lp);

        // Only the "call us" part of the sentence is clickable and runs callCustomerSupport.
        UiUtils.addLinkedText(
                requireContext(),
                forgotYourPinButton,
                getString(R.string.forgot_your_pin_call_us),
                getString(R.string.call_us),
                v -> callCustomerSupport()
        );

        screen.addViewToAnchoredBottomSection(forgotYourPinButton);
    }

    private Bundle getAnalyticsBundle() {
        Bundle bundle = new Bundle();
        // Every event from this screen is tagged with the same screen name.
        bundle.putString("Screen", "BLE_PIN_Unlock");
        return bundle;
    }

    private void callCustomerSupport() {
        // The event is optional; when none was supplied, the call still goes ahead without
        // logging.
        if (viewModel.getEnterPinCallUsEvent() != null) {
            Analytics.logEvent(viewModel.getEnterPinCallUsEvent(), getAnalyticsBundle());
        }

        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }

    private void onPinEntered(String pin) {
        // The dialog stays up until a result reaches the observer; if none arrives while resumed,
        // it is not dismissed.
        UiUtils.showAndStyleDialog(blockerDialog);
        viewModel.validateMasterPinEntry(pin);
    }

    private void onMasterPinValidationUpdated(@NonNull BLEUnlockValidationResult newValidation) {
        // Dismissed first so that it closes for every outcome, including the case that finishes
        // the activity.
        blockerDialog.dismiss();

        switch (newValidation) {
            case SUCCESS:
                // On success only the entry is cleared; this fragment does not navigate anywhere.
                pinEntryView.clearText();
                break;

            case INCORRECT:
                // The page's headline and body are replaced; the original text is not restored on
                // a later attempt.
                screen.initHeadlineView(R.string.incorrect_master_pin_headline);
                screen.initBodyView(R.string.incorrect_master_pin_error_message);
                pinEntryView.setErrorText(R.string.this_does_not_match_the_pin_you_set);

                // The field is cleared before focus is requested so the next four digits start
                // again at index 0 and can trigger submission.
                pinEntryView.clearText();
                pinEntryView.showError(true);
                UiUtils.showKeyboard(requireContext());
                pinEntryView.requestFocus();
                break;

            case LOCKED_OUT:
                navigateToLockedOutPage();
                break;

            case ERROR:
                // The page is left as it is and the four submitted digits stay in the field.
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void navigateToLockedOutPage() {
        // The host activity must be an SSSimpleBaseActivity, or this cast throws
        // ClassCastException.
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();
        startActivity(LockedOutActivity.create(
                activity,
                viewModel.getLockedOutReturnToDashboardEvent(),
                viewModel.getLockedOutCallUsEvent(),
                viewModel.getLockedOutViewedEvent()
        ));
        // Finishing removes the PIN screen, so leaving the locked-out page cannot return to PIN
        // entry.
        activity.finish();
    }
}
