/*
 * Asks whether the camera or doorbell shows a flashing white light, with an animated icon chosen
 * by the camera model held in the activity-scoped CameraInstallQRScanViewModel. Yes pops back to
 * the QR scan screen; No navigates to the reset screen.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot.LifecycledAnimationDrawable;

public class CameraInstallQRScanTroubleshootFragment extends NavComponentBaseFragment {

    public CameraInstallQRScanTroubleshootFragment() {
        //Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses view binding rather than ButterKnife; settingsInfoPage is the PageTemplateLayout
        // that init fills in.
        FragmentSettingsInfoPageBinding binding = FragmentSettingsInfoPageBinding.inflate(inflater, container, false);
        init(binding.settingsInfoPage);
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void init(PageTemplateLayout pageLayout){
        // Resolved from the activity, so this is the same instance CameraInstallQRScanFragment
        // reads, and the model matches the QR screen.
        CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity()).get( CameraInstallQRScanViewModel.class );

        SsCameraModel model = viewModel.getCameraModel();

        pageLayout.initHeadlineView(R.string.camera_install_qr_troubleshoot_headline);
        pageLayout.initBodyView(R.string.camera_install_qr_troubleshoot_body);

        // Any model other than DOORBELL, including null, selects the camera animation.
        AnimationDrawable animation = (AnimationDrawable) UiUtils.getCompatVectorDrawable(getContext(),
                model == SsCameraModel.DOORBELL ? R.drawable.flashing_light_white_doorbell_detailed :
                R.drawable.flashing_light_white_camera_detailed);

        pageLayout.initMainIcon(animation);

        // The icon is set even when the drawable is null, but the lifecycle observer is only added
        // for a real animation.
        if (animation != null) {
            getViewLifecycleOwner().getLifecycle()
                    .addObserver(new LifecycledAnimationDrawable(animation));
        }

        // Both buttons use vertical orientation, with Yes styled primary and No styled secondary.
        pageLayout.initPrimaryActionButton(R.string.button_text_yes, SsButtonStyle.PRIMARY, 0,
                false, ActionButtons.ActionButtonsOrientation.VERTICAL);
        pageLayout.initSecondaryActionButton(R.string.button_text_no, SsButtonStyle.SECONDARY, 0,
                false, ActionButtons.ActionButtonsOrientation.VERTICAL);

        pageLayout.setActionButtonClickListeners(
                view -> onPositiveResponse(),
                view -> onNegativeResponse()
        );
    }

    private void onPositiveResponse(){
        //Go back to qr scan page
        navController.popBackStack();
    }

    private void onNegativeResponse(){
        // A No answer leaves the QR flow for the reset screen.
        navController.navigate(R.id.action_cameraInstallQrScanTroubleshootFragment_to_resetFragment);
    }
}
