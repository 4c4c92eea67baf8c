/*
 * Shows the QR scan failure page, built with view binding rather than ButterKnife. The camera
 * model from the activity-scoped view model picks the headline, icon and reset button text. A
 * fragment argument decides whether the Wi-Fi confirmation button appears. That button finishes
 * the activity with result code 1, the reset button navigates to reset instructions, the linked
 * body text calls customer support, close finishes the activity, and back is consumed.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallQRScanFailedFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraInstallQRScanViewModel viewModel =
                new ViewModelProvider(requireActivity())
                        .get(CameraInstallQRScanViewModel.class);

        Bundle extras = getArguments();
        // A missing arguments bundle or a missing flag both yield false, which hides the Wi-Fi
        // confirmation button.
        boolean networkConfirmationEnabled = extras != null &&
                extras.getBoolean(getString(R.string.ARG_ENABLE_NETWORK_CONFIRMATION));

        FragmentSettingsInfoPageBinding binding = FragmentSettingsInfoPageBinding.inflate(inflater,
                container, false);
        initViews(
                binding.settingsInfoPage, networkConfirmationEnabled, viewModel.getCameraModel());
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        requireActivity().finish();
    }

    private void initViews(
            PageTemplateLayout pageTemplateLayout,
            boolean networkConfirmationEnabled,
            SsCameraModel cameraModel) {
        int headline;
        int icon;
        int resetBtnText;

        // Decide which values to apply to the layout based on the camera's type
        switch (cameraModel) {
            case DOORBELL:
                headline = R.string.camera_install_qr_failed_headline_doorbell;
                icon = R.drawable.ic_doorbell_white;
                resetBtnText = R.string.camera_install_qr_failed_reset_doorbell;
                break;
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                headline = R.string.camera_install_qr_failed_headline_camera;
                icon = R.drawable.ic_camera_white;
                resetBtnText = R.string.camera_install_qr_failed_reset_camera;
                break;
            default:
                throw new IllegalStateException();
        }

        pageTemplateLayout.initHeadlineView(headline);
        TextView bodyTextView =
                ComponentUtility.getNewTextView(
                        requireContext(), pageTemplateLayout.getTopSection(), SsTextStyle.BODY_ONE);
        bodyTextView.setGravity(Gravity.START);
        // The click handler given here calls contactSupport, which dials the customer support
        // number through Utility.
        UiUtils.addLinkedText(
                requireContext(),
                bodyTextView,
                getString(R.string.camera_install_qr_failed_body),
                getString(R.string.camera_install_qr_failed_body_link),
                v -> contactSupport());
        pageTemplateLayout.addViewToTopSection(bodyTextView);
        pageTemplateLayout.initMainIcon(icon);
        pageTemplateLayout.initPrimaryActionButton(R.string.camera_install_qr_failed_confirm_wifi);
        pageTemplateLayout.initSecondaryActionButton(resetBtnText);
        // The first listener belongs to the primary Wi-Fi confirmation button and the second to
        // the secondary reset button, matching the order they were initialised in.
        pageTemplateLayout.setActionButtonClickListeners(
                v -> navigateToWifiConfirmation(), v -> navigateToResetCamera());

        // The primary action button will be gone or visible based on whether the network
        // confirmation feature is enabled or not
        pageTemplateLayout.setActionButtonVisibility(networkConfirmationEnabled ? View.VISIBLE : View.GONE, View.VISIBLE);
    }

    private void contactSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    private void navigateToWifiConfirmation() {
        // Result code 1 goes back to whichever activity started this one, with no intent data
        // attached, and then the activity finishes.
        Activity activity = requireActivity();
        activity.setResult(1);
        activity.finish();
    }

    private void navigateToResetCamera() {
        // Reset stays inside this navigation graph, unlike the Wi-Fi confirmation, which leaves
        // the activity.
        navController.navigate(R.id.action_cameraInstallQrScanFailed_to_resetInstructions);
    }

    @Override
    protected boolean onBackPressClick() {
        // Consume the back press event
        return true;
    }
}
