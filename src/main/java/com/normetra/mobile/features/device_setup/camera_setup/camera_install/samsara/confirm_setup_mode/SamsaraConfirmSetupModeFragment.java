/*
 * Runs a camera setup step that asks whether the camera's light is flashing white, with subclasses
 * supplying the view model class, page text and icons, and help panel content. onCreateView
 * inflates the page template and gets the view model from the activity, and onViewCreated then
 * fills the template, logs a screen view and starts observing pairing events. Each pairing event
 * goes to the shared CameraInstallViewModel, which picks the next screen: camera naming, firmware
 * update, or no move. One help-panel dialog field is shared by displayHelpPanel, hideHelpPanel and
 * onDestroyView.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.add_devices.SensorPairedEvent;
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.template.TemplateLayoutUtils;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

public abstract class SamsaraConfirmSetupModeFragment extends NavComponentBaseFragment {

    /**
     * Valid only from onCreateView until onDestroyView sets it to null, so view code must not run
     * outside that window.
     */
    protected FragmentPageTemplateLayoutBinding mBinding;

    /**
     * Taken from the activity's store, so it outlives this fragment's view and is shared by any
     * fragment of the activity asking for the same class.
     */
    protected SamsaraConfirmSetupModeViewModel mViewModel;

    /**
     * Stays referenced after hideHelpPanel, which only hides it, until the next displayHelpPanel
     * or onDestroyView dismisses it.
     */
    private Dialog bottomPanelDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        // getViewModelClass runs here, before the view exists, so subclasses must answer it
        // without touching the view.
        mViewModel = ViewModelCompat.getViewModel(requireActivity(), getViewModelClass());
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        // Dismissing here stops the dialog from staying on screen after its view is gone.
        if (bottomPanelDialog != null) {
            bottomPanelDialog.dismiss();
            bottomPanelDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        initView();
        // Needs mViewModel, which onCreateView has already set.
        logOnScreenViewed();

        // Tied to the view lifecycle, so the observer is removed with the view and registered
        // again when the view is recreated.
        mViewModel.getCameraPairedLiveData().observe(getViewLifecycleOwner(), cameraPairedEvent -> {
            final SensorPairedEvent.InitialPairing content = cameraPairedEvent.getContent();

            // An event without content is skipped: the shared view model is not told and nothing
            // navigates.
            if (content == null) {
                return;
            }

            final CameraInstallViewModel cameraInstallViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
            cameraInstallViewModel.onCameraPaired(content);

            // Asked only after onCameraPaired, so the choice sees the pairing already recorded by
            // the shared view model.
            CameraInstallScreen nextScreen = cameraInstallViewModel.getScreenAfterPairingEvent(content);

            switch (nextScreen) {
                case CHOOSE_CAMERA_NAME:
                    navigateToNameCameraScreen();
                    break;
                case CAMERA_FIRMWARE_UPDATE:
                    navigateToFirmwareUpdateCheckScreen();
                    break;
                // Any other screen leaves this step showing.
                default:
                    return;
            }
        });
    }

    private void navigateToNameCameraScreen() {
        navController.navigate(R.id.action_to_chooseCameraNameFragment);
    }

    private void navigateToFirmwareUpdateCheckScreen() {
        navController.navigate(R.id.action_to_cameraFirmwareUpdateFragment);
    }

    protected abstract Class<? extends SamsaraConfirmSetupModeViewModel> getViewModelClass();

    private void logOnScreenViewed() {
        final Bundle params = new Bundle();
        // The type parameter comes from the camera model, so Scout and Shield events can be told
        // apart.
        params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getCameraModel()));
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_Confirm_White_Light, params);
    }

    protected void logContactUsPressed() {
        final Bundle params = new Bundle();
        params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getCameraModel()));
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_No_Light_Contact, params);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    /**
     * Logs the same event as the screen view, plus a Screen parameter that marks it as a close
     * tap.
     */
    @Override
    protected void onCloseClick() {
        final Bundle params = new Bundle();

        params.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getCameraModel()));
        params.putString("Screen", "Confirm_White_Battery");

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_Confirm_White_Light, params);
    }

    private void initView() {
        // The template is filled first so that the main icon's animation drawable, if any, exists
        // for the next step.
        TemplateLayoutUtils.initTemplateWithResources(mBinding.pageTemplate, getViewResources());

        AnimationDrawable drawable = mBinding.pageTemplate.getMainIconAnimationDrawable();
        if (drawable != null) {
            // Bound to the view's lifecycle, so the animation follows the view's lifetime rather
            // than the fragment's.
            getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable(drawable));
        }
    }

    protected abstract TemplateResources getViewResources();

    protected void displayHelpPanel() {
        // Logs the No answer before the panel is built.
        mViewModel.logAnalytics(AnalyticsEvent.Samsara_Camera_Setup_Confirm_Light_No);

        final BottomPanelContentView view =  new BottomPanelContentView(requireContext());
        // getHelpPanelView runs on every call, so each display gets a fresh panel view.
        view.addView(getHelpPanelView());

        // Each call builds a new dialog and overwrites the field, so an earlier dialog is
        // dismissed first.
        if (bottomPanelDialog != null) {
            bottomPanelDialog.dismiss();
        }
        bottomPanelDialog = DialogUtils.createBottomPanelDialog(requireContext(), view);
        bottomPanelDialog.show();
    }

    protected void hideHelpPanel() {
        if (bottomPanelDialog != null) {
            // Hides without dismissing, so the dialog keeps its view until the next
            // displayHelpPanel or onDestroyView.
            bottomPanelDialog.hide();
        }
    }

    protected abstract View getHelpPanelView();
}
