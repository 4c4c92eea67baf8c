/*
 * Lets the user choose which device to troubleshoot. The picker layout is placed in the center
 * section of the shared page template. Each button stores an SsCameraModel in the activity-scoped
 * ViewModel and then navigates to the troubleshooting screen, which reads the model back from
 * there. The battery button is forced visible only when a debug flag is set.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.databinding.FragmentCameraTroubleshootModelPickerBinding;
import com.normetra.mobile.databinding.FragmentSettingsInfoPageBinding;
import com.normetra.mobile.debug_menu.DebugShieldOnboardingActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class CameraTroubleshootModelPickerFragment extends NavComponentBaseFragment {

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FragmentSettingsInfoPageBinding containerBinding = FragmentSettingsInfoPageBinding.inflate(inflater, container, false);
        // Inflated without a parent; it gets one only when setupViews adds it to the template's
        // center section.
        final FragmentCameraTroubleshootModelPickerBinding binding = FragmentCameraTroubleshootModelPickerBinding.inflate(inflater);

        setupViews(containerBinding.settingsInfoPage, binding);

        return containerBinding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        requireActivity().finish();
    }

    private void setupViews(final PageTemplateLayout pageTemplateLayout, final FragmentCameraTroubleshootModelPickerBinding binding) {

        pageTemplateLayout.initHeadlineView(R.string.camera_troubleshooting_picker_title, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        // The indoor button always picks SIMPLICAM, so this screen never sets SIMPLICAM_1080P.
        binding.indoorCamera.setOnClickListener(v -> navigateNext(SsCameraModel.SIMPLICAM));
        binding.doorbell.setOnClickListener(v -> navigateNext(SsCameraModel.DOORBELL));
        binding.battery.setOnClickListener(v -> navigateNext(SsCameraModel.BATTERY_OUTDOOR));
        // This only forces the battery button visible; when the flag is off, the button keeps
        // whatever visibility the layout gives it.
        if (DebugShieldOnboardingActivity.isForceShowOutdoorBatteryModelFlag()) {
            binding.battery.setVisibility(View.VISIBLE);
        }

        pageTemplateLayout.addViewToCenterSection(binding.getRoot());
    }

    private void navigateNext(final SsCameraModel cameraModel) {
        // The activity scope lets the troubleshooting fragment read this model back from the same
        // store.
        final CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);
        viewModel.setCameraModel(cameraModel);

        // Navigates by destination id, not by an action.
        navController.navigate(R.id.cameraInstallTroubleshootFragment);
    }
}
