/*
 * Lets the user type a base-station serial or switch to QR scanning. The serial field and scan
 * button are built in code and added to the page template. The Next button is enabled only when
 * the trimmed text is non-empty and the shared view model's accept-input flag allows it, checked
 * on each edit and by an observer attached only between onResume and onPause. A valid entry is
 * handed to the activity-scoped view model, which the scan screen also uses. Scanning first
 * requests camera permission; on denial a dialog offers the app's settings screen, and returning
 * from it rechecks the permission before navigating.
 */
package com.normetra.mobile.views.base_station_discovery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.SerialVersion;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.text_input.SsTextInputViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class BaseStationSerialEntryFragment extends NavComponentBaseFragment {

    /**
     * Request codes keep the permission prompt result and the settings-screen return apart in
     * their two callbacks.
     */
    private static final int CAM_PERMISSIONS_REQUEST_CODE = 131;
    private static final int PERMISSIONS_REQUEST_CODE = 3126;

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    private SsTextInputViewGroup serialInputView;
    private BaseStationDiscoveryViewModel viewModel;
    private MaterialButton scanQRButton;

    /**
     * Re-evaluates the Next button whenever the flag changes: text "AB12" with the flag false
     * keeps it disabled, and a later true enables it without another edit.
     */
    private final Observer<Boolean> acceptInputObserver = accept -> {
        screen.enablePrimaryActionButton(serialInputView != null && serialInputView.getText().toString().trim().length() > 0 && accept);
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);

        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so this fragment and the scan fragment read and write the same
        // serial and flag.
        viewModel = new ViewModelProvider(activity).get(BaseStationDiscoveryViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View itemView, Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        navController = Navigation.findNavController(itemView);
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
        screen.initHeadlineView(R.string.base_station_discovery_manual_headline);
        screen.initBodyView(R.string.base_station_discovery_manual_body);
        screen.initPrimaryActionButton(R.string.button_text_next, true);
        screen.setActionButtonClickListeners(v -> onNextClicked(), null);

        // disable the button by default
        screen.enablePrimaryActionButton(false);

        // input padding
        int inputPadding = (int) getResources().getDimension(R.dimen.padding_20);

        // Built in code rather than in the layout; the padding keeps its own vertical values and
        // takes the shared horizontal inset.
        serialInputView = new SsTextInputViewGroup(requireContext());
        serialInputView.setPadding(inputPadding, serialInputView.getPaddingTop(), inputPadding, serialInputView.getPaddingBottom());
        // Capitals are only a keyboard hint; onNextClicked validates the text as typed.
        serialInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        serialInputView.setHintText(R.string.enter_the_serial_number);
        serialInputView.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // The keyboard's Next action runs the same handler as the Next button, so validation still
        // applies. Returning true consumes the action, and false leaves default handling when the
        // button is absent.
        serialInputView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    && screen.getActionButtons() != null && screen.getActionButtons().getPrimaryButton() != null) {
                screen.getActionButtons().getPrimaryButton().callOnClick();
                return true;
            }

            return false;
        });

        serialInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Checks both the text and acceptInput, so typing during a pending request keeps
                // the button disabled.
                screen.enablePrimaryActionButton(editable.toString().trim().length() > 0
                        && !Boolean.FALSE.equals(viewModel.getAcceptInputLiveData().getValue()));
                // Any edit clears an invalid-serial error shown by onNextClicked.
                serialInputView.setError(null);
            }
        });

        screen.addViewToCenterSection(serialInputView);

        // Tertiary-style button with the QR icon, padded horizontally like the input and with no
        // top padding.
        scanQRButton = ComponentUtility.getNewMaterialButton(requireContext(), screen.getCenterSection(), SsButtonStyle.TERTIARY);
        scanQRButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scanQRButton.setText(R.string.scan_qr_code);
        scanQRButton.setPadding(inputPadding, 0, inputPadding, scanQRButton.getPaddingBottom());
        scanQRButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_qr_scan));

        scanQRButton.setOnClickListener(v -> onScanQRClicked());

        screen.addViewToCenterSection(scanQRButton);

        ImageView basestationImageView = new ImageView(requireContext());
        basestationImageView.setImageResource(R.drawable.ic_basestation_qr_w_text);
        // Only the bottom padding is changed, spacing the image from what follows it.
        basestationImageView.setPadding(basestationImageView.getPaddingStart(), basestationImageView.getPaddingTop(), basestationImageView.getPaddingEnd(), inputPadding);

        screen.addViewToBottomSection(basestationImageView);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the flag to true before observing, so a request left blocked from an earlier
        // visit does not keep the button disabled; observing while resumed delivers the current
        // value at once.
        viewModel.onSerialCollectionStarted();

        viewModel.getAcceptInputLiveData().observe(this, acceptInputObserver);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detached on pause so a flag change while the page is hidden does not touch it.
        viewModel.getAcceptInputLiveData().removeObserver(acceptInputObserver);
    }

    private void initLabelView() {
        if (getArguments() != null) {
            // The bundle key itself is a string resource; the label is shown only when both the
            // arguments and the value exist.
            String moduleLabel = getArguments().getString(getString(R.string.EXTRA_MODULE_LABEL_TEXT));
            if (moduleLabel != null) {
                screen.initLabelView(moduleLabel);
            }
        }
    }

    private void onNextClicked() {
        // The untrimmed text is both validated and stored; only INVALID blocks, so any other
        // SerialVersion is accepted.
        String serialNumber = serialInputView.getText().toString();
        if (viewModel.validateSerialEntry(serialNumber) == SerialVersion.INVALID) {
            serialInputView.setError(getString(R.string.invalid_code_error));
            return;
        }

        UiUtils.hideKeyboard(requireContext());
        // Storing the serial is this screen's only output; observers of getSerialLiveData act on
        // it.
        viewModel.setSerial(serialNumber);
    }

    private void onScanQRClicked() {
        // Requested on every tap; when it is already granted the system answers at once without a
        // prompt, and onRequestPermissionsResult navigates.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, CAM_PERMISSIONS_REQUEST_CODE);
    }

    private void displayCameraPermissionNeededDialog() {
        UiUtils.showAndStyleDialog(
                UiUtils.getDialogBuilder(requireContext())
                        .setTitle(R.string.activation_camera_permission_denied_dialog_title)
                        .setMessage(R.string.activation_camera_permission_denied_dialog_body)
                        .setPositiveButton(
                                R.string.activation_camera_permission_denied_dialog_positive,
                                (d, i) -> launchPermissionMenu())
                        .setNegativeButton(
                                R.string.activation_camera_permission_denied_dialog_negative,
                                (d, i) -> d.dismiss())
                        .create());
    }

    private void launchPermissionMenu() {
        // Opens this app's system details page; on return, onActivityResult checks the permission
        // directly instead of relying on resultCode.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireActivity().getPackageName(), null));
        startActivityForResult(intent, PERMISSIONS_REQUEST_CODE);
    }

    private void navigateToQRScanFragment() {
        navController.navigate(R.id.action_baseStationSerialEntryFragment_to_baseStationSerialScanFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAM_PERMISSIONS_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                navigateToQRScanFragment();
                logCamPermissionEvent(viewModel.getCamPermissionGrantedEvent());
            } else {
                displayCameraPermissionNeededDialog();
                logCamPermissionEvent(viewModel.getCamPermissionDeniedEvent());
            }
        }
    }

    private void logCamPermissionEvent(AnalyticsEvent event){
        // Events are optional and set through setCamPermissionEvents; absent ones are skipped.
        if (event != null) {
            Analytics.logEvent(event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Granting through settings navigates without logging the granted event, and a
            // still-denied permission leaves the user on this screen.
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA);
            if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                navigateToQRScanFragment();
            }
        }
    }
}
