/*
 * Runs a four-digit master PIN entry screen. The PIN field and the optional "don't have a master
 * PIN" button are built in code and added to a ButterKnife-bound page layout. When the fourth
 * digit is typed, the screen shows a blocking dialog and asks the activity-scoped
 * MasterPinViewModel to validate the PIN. The result comes back through LiveData that is observed
 * only between onResume and onPause. The observer dismisses the dialog and then clears the field,
 * shows an error, shows a toast, or replaces the whole activity with LockedOutActivity.
 * onCreateView must run first because initView needs both the bound screen and the view model.
 */
package com.normetra.mobile.views.master_pin;

import android.content.Intent;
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
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class EnterMasterPinFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    /**
     * Built in initPinEntryView rather than inflated, so it stays null until initView runs from
     * onViewCreated; onResume relies on that order.
     */
    private SsPinEntryEditText pinEntryView;
    private MaterialButton noMasterPinButton;
    private MasterPinViewModel viewModel;
    /**
     * Created once in initView, shown by onPinEntered, and dismissed at the start of every
     * validation callback.
     */
    private AlertDialog blockerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);

        ButterKnife.bind(this, view);

        // Scoped to the activity, so every ViewModelProvider(requireActivity()) lookup in this
        // class returns this same instance, and its state outlives navigation to other fragments
        // in the activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MasterPinViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for navigateToFinishKeypadSetupPage, which navigates through this controller.
        navController = Navigation.findNavController(view);
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs 20 ms later on the view's message queue; gaining focus also clears any partial
        // entry through the focus listener set in initPinEntryView.
        pinEntryView.postDelayed(() -> {
            UiUtils.showKeyboard(requireContext());
            pinEntryView.requestFocus();
        }, 20);

        // The owner is the activity, so only the removeObserver in onPause stops callbacks while
        // this fragment is paused. LiveData hands a newly added observer its latest value if one
        // is set, so the last result is replayed on every resume.
        viewModel.getMasterPinValidatedLiveData().observe(requireActivity(), validationObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        MasterPinViewModel vm = new ViewModelProvider(requireActivity()).get(MasterPinViewModel.class);
        vm.getMasterPinValidatedLiveData().removeObserver(validationObserver);
    }

    private void initView() {
        screen.initLabelView(R.string.master_pin_label);
        screen.initHeadlineView(R.string.confirm_master_pin_headline);
        screen.initBodyView(viewModel.getEnterPinBodyText());
        initPinEntryView();

        if (viewModel.shouldDisplayDontHaveMasterPINButton()) {
            initNoMasterPinButton();
        }

        // Created here but only shown when a full PIN is submitted.
        blockerDialog = UiUtils.createBlockerDialog(requireContext(), R.layout.master_pin_blocker_dialog);
    }

    private void initPinEntryView() {

        pinEntryView = new SsPinEntryEditText(requireContext(), SsPinEntryEditText.ColorType.DARK_GRAY);

        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // submit once the fourth digit has been typed
                if (start == 3 && s.length() == 4) {
                    // start == 3 means the change began at the fourth position. Typing 1, 2, 3, 4
                    // one at a time fires here with start 3 and length 4, but pasting "1234" into
                    // an empty field (start 0) does not submit.
                    onPinEntered(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        pinEntryView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Each time the field regains focus it starts empty, including the refocus after
                // an error.
                pinEntryView.clearText();
            }
        });
        screen.addViewToCenterSection(pinEntryView);
    }

    private void initNoMasterPinButton() {
        noMasterPinButton = ComponentUtility.getNewMaterialButton(
                requireContext(),
                screen.getBottomSectionAnchored(),
                SsButtonStyle.TERTIARY);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        noMasterPinButton.setLayoutParams(layoutParams);
        noMasterPinButton.setText(R.string.dont_have_a_master_pin);
        noMasterPinButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_keypad));

        // Leads to FinishKeypadSetupFragment, whose OK button navigates back to this screen.
        noMasterPinButton.setOnClickListener(v -> navigateToFinishKeypadSetupPage());

        screen.addViewToAnchoredBottomSection(noMasterPinButton);
    }

    private void onPinEntered(String masterPinEntry) {
        // The dialog stays up until the observer receives a result; no timeout is set here.
        UiUtils.showAndStyleDialog(blockerDialog);
        MasterPinViewModel vm = new ViewModelProvider(requireActivity()).get(MasterPinViewModel.class);
        vm.validateMasterPinEntry(masterPinEntry);
    }

    private final Observer<MasterPinValidationResult> validationObserver =
            this::onMasterPinValidationUpdated;

    private void onMasterPinValidationUpdated(MasterPinValidationResult result) {
        // Dismissed before the switch, so it closes for every result.
        blockerDialog.dismiss();
        switch (result) {
            case SUCCESS:
            // Both outcomes only reset the field; this screen gives no other feedback for them.
            case BASE_STATION_NOT_CONNECTED:
                pinEntryView.clearText();
                break;
            case INCORRECT:
                MasterPinViewModel vm = new ViewModelProvider(requireActivity()).get(MasterPinViewModel.class);
                screen.initHeadlineView(R.string.incorrect_master_pin_headline);
                screen.initBodyView(R.string.incorrect_master_pin_error_message);
                // May be null, in which case the error text is set empty and only the headline and
                // body show the error.
                Integer remainingAttempts = vm.getRemainingAttempts();
                if (remainingAttempts != null) {
                    // The count both selects the plural form and fills the format argument, so 2
                    // picks the "other" form and 1 picks the "one" form.
                    String message = getResources().getQuantityString(R.plurals.attempts_remaining,
                            remainingAttempts, remainingAttempts);
                    pinEntryView.setErrorText(message);
                } else {
                    pinEntryView.setErrorText("");
                }
                pinEntryView.clearText();
                pinEntryView.showError(true);
                UiUtils.showKeyboard(requireContext());
                pinEntryView.requestFocus();
                break;
            // Same error layout as INCORRECT, but with fixed error text and no attempts count.
            case DEFAULT_PIN_ERROR:
                screen.initHeadlineView(R.string.incorrect_master_pin_headline);
                screen.initBodyView(R.string.incorrect_master_pin_error_message);
                pinEntryView.setErrorText(R.string.default_master_pin_error_body);
                pinEntryView.clearText();
                pinEntryView.showError(true);
                UiUtils.showKeyboard(requireContext());
                pinEntryView.requestFocus();
                break;
            case LOCKED_OUT:
                navigateToLockedOutPage();
                break;
            case ERROR:
                // The entered digits are left in the field and the headline is unchanged.
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected boolean onBackPressClick() {
        // When the view model disallows back on this screen, this returns true without running the
        // base handling; otherwise the base class decides.
        return !viewModel.getAllowBackPressOnEntryFragment() || super.onBackPressClick();
    }

    private void navigateToFinishKeypadSetupPage() {
        navController.navigate(R.id.action_masterPinEntryFragment_to_finishKeypadSetupFragment);
    }

    private void navigateToLockedOutPage() {
        MasterPinViewModel vm = new ViewModelProvider(requireActivity()).get(MasterPinViewModel.class);

        // Throws ClassCastException if the host activity is not an SSSimpleBaseActivity, which
        // LockedOutActivity.create requires.
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) requireActivity();
        Intent lockIntent = LockedOutActivity.create(activity,
                vm.getCooldownWindowMinutes(),
                vm.getLockedOutPrimaryActionEvent(),
                vm.getLockedOutSecondaryActionEvent(),
                vm.getLockedOutViewedEvent()
        );
        startActivity(lockIntent);
        // Finishing the host removes the PIN flow from the back stack behind the lockout screen.
        activity.finish();
    }
}
