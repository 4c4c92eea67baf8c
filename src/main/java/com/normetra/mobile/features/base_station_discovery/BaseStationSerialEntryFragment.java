/*
 * Manual serial entry screen for base-station discovery, using the BaseStationDiscoveryViewModel
 * that it shares with the activity. It builds a text field, a QR scan button, an illustration and
 * a hidden spinner inside the page template. Submitting validates the serial locally, disables the
 * button, shows the spinner and calls checkSerialExists. The result comes back through
 * existingLocationLiveData and is routed by existingLocationCheck, which the scan screen reuses
 * with its own action ids. The QR button asks for camera permission and opens the scan screen once
 * it is granted; if it is refused, a dialog offers the system permission settings.
 */
package com.normetra.mobile.features.base_station_discovery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.local.enums.SerialVersion;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.DeviceMenuIntentUtilityKt;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

public class BaseStationSerialEntryFragment extends NavComponentBaseFragment {
    private TextInputView serialInputView;
    private BaseStationDiscoveryViewModel viewModel;
    private ProgressBar progressBar;
    private FragmentPageTemplateLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        // getSharedViewModel scopes the view model to the host activity, so this screen and the
        // scan screen share one serial, flag and check result.
        viewModel = SharedViewModelCompat.getSharedViewModel(this, BaseStationDiscoveryViewModel.class);
        // Tied to the view lifecycle so results stop arriving once the view, and with it the
        // binding, is gone.
        viewModel.getExistingLocationLiveData().observe(getViewLifecycleOwner(), this::locationCheck);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        // Releases the view hierarchy while the fragment instance itself can outlive it.
        this.binding = null;
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        initLabelView();
        binding.pageTemplate.initHeadlineView(R.string.base_station_discovery_manual_headline);
        binding.pageTemplate.initPrimaryActionButton(R.string.connect, true);
        binding.pageTemplate.setActionButtonClickListeners(this::onNextClicked, null);
        // Starts disabled because the field is empty; the value-change listener and
        // acceptInputObserver enable it later.
        binding.pageTemplate.enablePrimaryActionButton(false);

        int spacingM = (int)getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_m);

        serialInputView = new TextInputView(requireContext());
        serialInputView.setPadding(spacingM, serialInputView.getPaddingTop(), spacingM, spacingM);
        serialInputView.setImeAction(EditorInfo.IME_ACTION_NEXT);
        serialInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        serialInputView.setPlaceHolder(R.string.base_station_discovery_manual_hint);
        // The keyboard's Next action acts as a tap on Connect, but only if the template has a
        // primary button.
        serialInputView.setOnKeyboardActionClicked(() -> {
            if(binding.pageTemplate.getActionButtons() != null && binding.pageTemplate.getActionButtons().getPrimaryButton() != null) {
                binding.pageTemplate.getActionButtons().getPrimaryButton().callOnClick();
            }
            return Unit.INSTANCE;
        });
        serialInputView.setOnValueChange((value) -> {
            // Enabled only for non-blank text while input is accepted, and a null flag counts as
            // accepted. For example, "  " disables the button, and " AB12" enables it unless a
            // check is running.
            binding.pageTemplate.enablePrimaryActionButton(!value.trim().isEmpty()
                    && !Boolean.FALSE.equals(viewModel.getAcceptInputLiveData().getValue()));
            // Any new edit clears an earlier invalid-code error.
            serialInputView.setError(null);
            serialInputView.setText(value);
            return Unit.INSTANCE;
        });

        binding.pageTemplate.addViewToCenterSection(serialInputView);
        MaterialButton qrBtn = ComponentUtility.getNewMaterialButton(requireContext(), binding.pageTemplate.getCenterSection(), SsButtonStyle.TERTIARY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        qrBtn.setLayoutParams(layoutParams);
        qrBtn.setText(R.string.scan_qr_code);
        qrBtn.setPadding(spacingM, 0, spacingM, qrBtn.getPaddingBottom());

        Drawable qrDrawable = UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_qr_scan);
        qrBtn.setIcon(qrDrawable);
        qrBtn.setOnClickListener((v) -> onScanQRClicked());
        binding.pageTemplate.addViewToCenterSection(qrBtn);

        ImageView qrIcon = new ImageView(requireContext());
        qrIcon.setImageResource(R.drawable.il_base_station_ss3_scan_qr_w_text);
        qrIcon.setPadding(qrIcon.getPaddingStart(), qrIcon.getPaddingTop(), qrIcon.getPaddingEnd(), spacingM);
        binding.pageTemplate.addViewToBottomSection(qrIcon);


        // Laid over the whole template, centred and hidden; onNextClicked shows it and
        // locationCheck hides it.
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyle);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        binding.pageTemplate.addView(progressBar, progressParams);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag first means the observer's first call sees true and recomputes the
        // button from the current text.
        viewModel.onSerialCollectionStarted();
        viewModel.getAcceptInputLiveData().observe(this, acceptInputObserver);
        // Posting defers focus and the keyboard until the view is attached and laid out.
        serialInputView.post(() -> {
            UiUtils.showKeyboard(requireContext());
            serialInputView.requestFocus();
        });
    }

    /**
     * Brings Connect back when a failed check sets the flag to true. After an Error the button is
     * enabled again if the field still holds text; while the flag is false it stays off.
     */
    private final Observer<Boolean> acceptInputObserver = accept -> {
        binding.pageTemplate.enablePrimaryActionButton(serialInputView != null && !serialInputView.getText().trim().isEmpty() && accept);
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the observe call in onResume, so each resume has exactly one registration.
        viewModel.getAcceptInputLiveData().removeObserver(acceptInputObserver);
    }

    private void initLabelView() {
        final String labelText = viewModel.getLabelText();
        if(labelText != null) {
            binding.pageTemplate.initLabelView(labelText);
        }
    }

    private void onNextClicked(View v) {
        String input = serialInputView.getText();
        // Only a serial not classed INVALID by the local format check reaches the lookup.
        SerialVersion version = viewModel.validateSerialEntry(input);
        if (version == SerialVersion.INVALID) {
            serialInputView.setError(getString(R.string.invalid_code_error));
        } else {
            UiUtils.hideKeyboard(requireContext());
            // Disabled at once here; because checkSerialExists also turns the flag off,
            // acceptInputObserver won't re-enable it until input is accepted again.
            v.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            viewModel.checkSerialExists(input);
        }
    }

    private void locationCheck(BaseStationLocationCheck check) {
        // Every result hides the spinner, including Error.
        progressBar.setVisibility(View.GONE);
        existingLocationCheck(check, viewModel, navController, R.id.action_baseStationSerialEntryFragment_to_baseStationExistingSerialFragment, R.id.action_baseStationSerialEntryFragment_to_discoveryNoAccessFragment);
        if (check instanceof BaseStationLocationCheck.Error) {
            Toast.makeText(requireContext(), getString(R.string.generic_backend_error_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes a check result using action ids from the caller, so the entry and scan screens share
     * one mapping. Both existing cases go to existingNavId, with an analytics event marking a
     * different or the same location. Conflict goes to noAccessNavId. DoesNotExist only stores the
     * serial in the view model and does not navigate. Error matches no branch and is left to the
     * caller.
     */
    public static void existingLocationCheck(
            BaseStationLocationCheck check,
            BaseStationDiscoveryViewModel viewModel,
            NavController navController,
            int existingNavId,
            int noAccessNavId
    ) {
        if (check instanceof BaseStationLocationCheck.ExistOtherLocation) {
            navController.navigate(existingNavId);
            Analytics.logEvent(AnalyticsEvent.BS_Setup_BS_Already_Active, "location", "different_location");
        } else if (check instanceof BaseStationLocationCheck.ExistSameLocation) {
            navController.navigate(existingNavId);
            Analytics.logEvent(AnalyticsEvent.BS_Setup_BS_Already_Active, "location", "same_location");
        } else if(check instanceof BaseStationLocationCheck.DoesNotExist) {
            viewModel.setSerial(check.getSerial());
        } else if(check instanceof BaseStationLocationCheck.Conflict) {
            navController.navigate(noAccessNavId);
        }
    }


    private void onScanQRClicked() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA}; //Only request camera permission
        // The answer comes back in onRequestPermissionsResult under PERMISSION_ACCESS_CAMERA.
        requestPermissions(permissions, Vars.PERMISSION_ACCESS_CAMERA);
    }

    private void displayCameraPermissionNeededDialog() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.activation_camera_permission_denied_dialog_title)
                .setMessage(R.string.activation_camera_permission_denied_dialog_body)
                .setPositiveButton(R.string.activation_camera_permission_denied_dialog_positive, (dialog, which) -> launchPermissionMenu())
                .setNegativeButton(R.string.activation_camera_permission_denied_dialog_negative, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * Opens the app's permission settings; when the user returns, onActivityResult checks the
     * camera permission again.
     */
    private void launchPermissionMenu() {
        Intent appPermissionsIntent = DeviceMenuIntentUtilityKt.getAppPermissionsManagerIntent(requireContext());
        startActivityForResult(appPermissionsIntent, Vars.REQUEST_ACCESS_CAMERA);
    }

    private void navigateToQRScanFragment() {
        navController.navigate(R.id.action_baseStationSerialEntryFragment_to_baseStationSerialScanFragment);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes are ignored here.
        if (requestCode == Vars.PERMISSION_ACCESS_CAMERA) {
            //grantResults array with length 1 since only camera permission asked
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                navigateToQRScanFragment();
                logCamPermissionEvent(viewModel.getCamPermissionGrantedEvent());
            } else {
                // An empty grantResults, as from an interrupted request, is handled like a
                // refusal.
                displayCameraPermissionNeededDialog();
                logCamPermissionEvent(viewModel.getCamPermissionDeniedEvent());
            }
        }
    }

    private void logCamPermissionEvent(AnalyticsEvent event) {
        // Skips logging when the view model was never given events.
        if(event != null) {
            Analytics.logEvent(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Vars.REQUEST_ACCESS_CAMERA) {
            // Navigates only if camera access was turned on in settings; otherwise the screen
            // stays put and no dialog is shown.
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                navigateToQRScanFragment();
            }
        }
    }
}
