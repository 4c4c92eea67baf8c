/*
 * Runs PIN entry inside the master PIN navigation graph. It first copies an id from the graph's
 * arguments into an activity-shared view model, then shows a PIN field and, when the view model
 * allows it, a button leading to keypad setup. Once the fourth character is typed, it shows a
 * blocking dialog and asks the view model to validate. The result arrives through LiveData, which
 * dismisses the dialog and leads to one of four outcomes: clearing the field, showing an error,
 * showing a generic failure toast, or opening the locked-out screen.
 */
package com.normetra.mobile.features.master_pin;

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

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.master_pin.LockedOutActivity;
import com.normetra.mobile.views.master_pin.MasterPinValidationResult;

import org.koin.android.compat.SharedViewModelCompat;

public class EnterMasterPinFragment extends NavComponentBaseFragment {
    private FragmentPageTemplateLayoutBinding binding;
    private MasterPinViewModel viewModel;
    private SsPinEntryEditText pinEntryView;
    private MaterialButton noMasterPinButton;
    private AlertDialog blockerDialog;
    /**
     * Registered against the view lifecycle owner, so it stops receiving results once the view is
     * destroyed.
     */
    private final Observer<LiveEvent<MasterPinValidationResult>> validationObserver = this::onMasterPinValidationUpdated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(LayoutInflater.from(getContext()), container, false);
        // Koin's shared lookup returns the view model scoped to the host activity, so other
        // fragments in the flow see the same state.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, MasterPinViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. The sid reaches the view model before initView reads body text and
        // button visibility from it, and showKeyboard needs the pinEntryView that initView
        // creates.
        handleArgs();
        initView();
        showKeyboard();

        viewModel.getMasterPinValidatedLiveData().observe(getViewLifecycleOwner(), validationObserver);
    }

    private void handleArgs() {
        // Reads the nested graph's back stack entry rather than this fragment's own arguments, so
        // these are the arguments the graph was entered with.
        NavBackStackEntry backStackEntry = navController.getBackStackEntry(R.id.master_pin_nav_graph);
        Bundle args = backStackEntry.getArguments();
        String dcid = null;
        if (args != null) {
            dcid = args.getString(getString(R.string.EXTRA_SID));
        }
        // A missing key leaves any sid the shared view model already holds unchanged.
        if (dcid != null) {
            viewModel.setSid(dcid);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        binding.pageTemplate.initLabelView(R.string.master_pin_label);
        binding.pageTemplate.initHeadlineView(R.string.confirm_master_pin_headline);
        binding.pageTemplate.initBodyView(viewModel.getEnterPinBodyText());

        initPinEntryView();

        if (viewModel.shouldDisplayDontHaveMasterPINButton()) initNoMasterPinButton();

        // Must exist before any PIN is entered or any result is observed, since both paths use it.
        blockerDialog = DialogUtils.createBlockerDialog(requireContext(), R.layout.master_pin_blocker_dialog, false);
    }

    private void initPinEntryView() {
        pinEntryView = new SsPinEntryEditText(requireContext());
        pinEntryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submits only when a change starts at index 3 and leaves four characters, for
                // example typing 4 after 123; deletions and earlier edits do not submit.
                if (start == 3 && s.length() == 4) onPinEntered(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        pinEntryView.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // Gaining focus wipes the field, so the delayed requestFocus in showKeyboard always
            // starts entry from empty.
            if (hasFocus) pinEntryView.clearText();
        });
        binding.pageTemplate.addViewToCenterSection(pinEntryView);
    }

    private void initNoMasterPinButton() {
        noMasterPinButton = ComponentUtility.getNewMaterialButton(requireContext(), binding.pageTemplate.getBottomSectionAnchored(), SsButtonStyle.TERTIARY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        noMasterPinButton.setLayoutParams(params);
        noMasterPinButton.setText(R.string.dont_have_a_master_pin);
        noMasterPinButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_keypad));
        noMasterPinButton.setOnClickListener(v -> {
            navigateToFinishKeypadSetupPage();
        });
        binding.pageTemplate.addViewToAnchoredBottomSection(noMasterPinButton);
    }

    private void onPinEntered(String pin) {
        blockerDialog.show();
        SharedViewModelCompat.getSharedViewModel(this, MasterPinViewModel.class).validateMasterPinEntry(pin);
    }

    private void onMasterPinValidationUpdated(LiveEvent<MasterPinValidationResult> event) {
        // Dismissed before the content is read, so even an event with null content closes the
        // dialog.
        blockerDialog.dismiss();
        MasterPinValidationResult result = event.getContent();
        if (result == null) return;

        switch (result) {
            // Both of these cases only clear the field and hide the keyboard; this screen does not
            // navigate for them.
            case SUCCESS:
            case BASE_STATION_NOT_CONNECTED:
                pinEntryView.clearText();
                UiUtils.hideKeyboard(requireContext());
                break;
            case INCORRECT:
                MasterPinViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, MasterPinViewModel.class);
                binding.pageTemplate.initHeadlineView(R.string.incorrect_master_pin_headline);
                binding.pageTemplate.initBodyView(R.string.incorrect_master_pin_error_message);
                // Takes its error text from the view model, whereas the default-PIN case below
                // uses a fixed string resource.
                pinEntryView.setErrorText(viewModel.getErrorText());
                pinEntryView.clearText();
                pinEntryView.showError(true);
                break;
            case DEFAULT_PIN_ERROR:
                binding.pageTemplate.initHeadlineView(R.string.incorrect_master_pin_headline);
                binding.pageTemplate.initBodyView(R.string.incorrect_master_pin_error_message);
                pinEntryView.setErrorText(R.string.default_master_pin_error_body);
                pinEntryView.clearText();
                pinEntryView.showError(true);
                break;
            case LOCKED_OUT:
                UiUtils.hideKeyboard(requireContext());
                navigateToLockedOutPage();
                break;
            case ERROR:
                Toast.makeText(requireContext(), R.string.generic_error_message, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected boolean onBackPressClick() {
        // When the view model disallows back press, this returns true without calling the base
        // handler; otherwise the base handler's result decides.
        return !viewModel.getAllowBackPressOnEntryFragment() || super.onBackPressClick();
    }

    private void navigateToFinishKeypadSetupPage() {
        navController.navigate(R.id.action_masterPinEntryFragment_to_finishKeypadSetupFragment);
    }

    private void navigateToLockedOutPage() {
        MasterPinViewModel viewModel = SharedViewModelCompat.getSharedViewModel(this, MasterPinViewModel.class);
        // The host activity is cast to SSSimpleBaseActivity and finished after the locked-out
        // screen starts, so back does not return to PIN entry.
        SSSimpleBaseActivity context = (SSSimpleBaseActivity) requireActivity();

        Intent intent = LockedOutActivity.create(
                context,
                viewModel.getCooldownWindowMinutes(),
                viewModel.getLockedOutPrimaryActionEvent(),
                viewModel.getLockedOutSecondaryActionEvent(),
                viewModel.getLockedOutViewedEvent()
        );

        startActivity(intent);
        context.finish();
    }

    private void showKeyboard() {
        // Posted with a 20 ms delay on the field rather than run inside onViewCreated; the focus
        // request then triggers the clearing focus listener.
        pinEntryView.postDelayed(() -> {
            UiUtils.showKeyboard(requireContext());
            pinEntryView.requestFocus();
        }, 20L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the blocker dialog so it does not outlive the view it was shown over.
        blockerDialog.dismiss();
        binding = null;
    }
}
