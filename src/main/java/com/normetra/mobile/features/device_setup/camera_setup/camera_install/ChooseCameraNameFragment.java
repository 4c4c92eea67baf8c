/*
 * Runs the naming step of camera install. It reads the camera model from the view model shared
 * with the other install screens, then passes the base naming screen a model label, two resource
 * ids for suggested names, and an analytics type value. When the activity was started with the
 * naming extra, back, close and a chosen name all set the name as the activity result, and close
 * and a chosen name also finish the activity. Otherwise a chosen name is stored in the view model.
 * The view model then picks the next install screen for the primary or secondary action, and
 * navigateForward turns that screen into a navigation action or starts Wi-Fi setup.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.features.device_setup.BaseChooseNameFragment;
import com.normetra.mobile.network.common.enums.SsCameraModel;

import java.util.Objects;

import org.koin.android.compat.SharedViewModelCompat;

public class ChooseCameraNameFragment extends BaseChooseNameFragment {

    /**
     * Activity-scoped view model, so the name stored here is visible to the later install
     * fragments. Every click override dereferences it, so it must be set in onViewCreated before
     * any callback can run.
     */
    private CameraInstallViewModel mViewModel;
    /**
     * True only when the activity intent carries the naming extra set to true; a missing extra
     * leaves it false.
     */
    private boolean isLaunchedFromSettings = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, CameraInstallViewModel.class);
        isLaunchedFromSettings = getActivity().getIntent().getBooleanExtra("com.normetra.extra.launched_for_naming",
                false);
        // The label and suggested names all come from the model, so the screen cannot be built
        // without one and fails fast instead.
        SsCameraModel model = mViewModel.getModel();
        if (model == null) {
            throw new IllegalStateException();
        }

        int modelLabelResId = mViewModel.getCameraModelLabel();
        int suggestedNamesResId = SsCameraModelExtKt.getSuggestedNames(model);
        int otherSuggestedNamesResId = SsCameraModelExtKt.getOtherSuggestedNames(model);

        // For a BS-paired camera the up arrow is hidden, matching onBackPressClick, which swallows
        // back in that case. Objects.requireNonNull throws if the activity has no support action
        // bar.
        if (mViewModel.isPairedToBSCamera()) {
            Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        }

        initView(getString(modelLabelResId), suggestedNamesResId, otherSuggestedNamesResId,
                 SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getModel()));
        logOnScreenViewed(model);
    }

    /**
     * With a null model the bundle stays empty. From onViewCreated the model has already been
     * checked, so type and serial are always present there.
     */
    private void logOnScreenViewed(SsCameraModel model) {
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
            bundle.putString("serial", mViewModel.getCameraSerial());
        }

        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_Naming, bundle);
    }

    /**
     * The settings check runs first, so a settings launch can still go back even when paired to a
     * BS camera. Returning true with no other action consumes the back press.
     */
    @Override
    protected boolean onBackPressClick() {
        if (isLaunchedFromSettings) {
            // Returns whatever name the view model holds now, which is the existing name if the
            // user picked none.
            Intent intent = new Intent().putExtra("com.normetra.extra.sensor_name", mViewModel.getCameraName());
            requireActivity().setResult(Activity.RESULT_OK, intent);
            return super.onBackPressClick();
        }
        if (mViewModel.isPairedToBSCamera()) {
            //disable back option because it is part of the BS setup.
            return true;
        }
        return super.onBackPressClick();
    }

    /**
     * In the normal flow this override only logs an X-tapped event; it does not finish the
     * activity itself.
     */
    @Override
    protected void onCloseClick() {
        if (isLaunchedFromSettings) {
            Intent intent = new Intent().putExtra("com.normetra.extra.sensor_name", mViewModel.getCameraName());
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
            return;
        }
        Bundle bundle = new Bundle();
        SsCameraModel model = mViewModel.getModel();
        if (model != null) {
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(model));
        }
        bundle.putString("Screen", "Choose_Name");
        // The serial is added even when the model is null, unlike the type.
        bundle.putString("serial", mViewModel.getCameraSerial());
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
    }

    @Override
    protected void onNameChosen(String name) {
        // The name is stored before the settings branch, so the view model holds it on both paths.
        mViewModel.setCameraName(name);
        // The type is null when no model is set, and is passed to logAnalytics as null.
        String type = mViewModel.getModel() != null ? SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getModel()) : null;
        logAnalytics(AnalyticsEvent.Camera_Setup_Name_Option_Chosen, type, name,
                     mViewModel.getCameraInstallLaunchSource().name());

        if (isLaunchedFromSettings) {
            Intent intent = new Intent();
            // Returns the chosen name directly, not the view model copy, though both are equal at
            // this point.
            intent.putExtra("com.normetra.extra.sensor_name", name);

            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();

            return;
        }

        // Picking a suggested name is the primary action; the view model decides where it leads.
        navigateForward(mViewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_CAMERA_NAME,
                CameraInstallViewModel.ActionType.PRIMARY));
    }

    /**
     * A custom name uses the secondary action. For example, if the view model answers
     * SET_CAMERA_NAME, navigateForward opens setCameraNameFragment.
     */
    @Override
    protected void navigateToCustomNamePage() {
        navigateForward(mViewModel.getNextScreenToNavigateTo(CameraInstallScreen.CHOOSE_CAMERA_NAME,
                CameraInstallViewModel.ActionType.SECONDARY));
    }


    /**
     * Screens not listed here cause no navigation. SEARCH_WIFI stays on this fragment and only
     * starts Wi-Fi setup in the view model. A null screen would throw NullPointerException from
     * the enum switch.
     */
    private void navigateForward(CameraInstallScreen screen) {
        switch (screen) {
            case PLUG_IN_CAMERA:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_plugInFragment);
                break;
            case SET_CAMERA_NAME:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_setCameraNameFragment);
                break;
            case CONNECT_TO_WIFI:
                logNavigateToConnectToWiFiAnalytics();
                navController.navigate(R.id.action_chooseCameraNameFragment_to_connectCameraToWiFiFragment);
                break;
            case SEARCH_WIFI:
                logNavigateToSearchWiFiAnalytics();
                mViewModel.initWiFiSetup();
                break;
            case VDP_INSTALL_INSTRUCTIONS:
                navController.navigate(R.id.action_chooseCameraNameFragment_to_vDPContentfulPreinstallFragment);
                break;
        }
    }

    private void logNavigateToConnectToWiFiAnalytics() {
        Bundle args = new Bundle();
        addCameraTypeParam(args);
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Confirm_Network, args);
    }

    private void logNavigateToSearchWiFiAnalytics() {
        Bundle args = new Bundle();
        addCameraTypeParam(args);
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_BS_With_Cell_No_Wifi, args);
    }

    /**
     * Adds "type" only when a model is set, so the event may carry an empty bundle.
     */
    private void addCameraTypeParam(@NonNull Bundle args) {
        if (mViewModel.getModel() != null) {
            args.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(mViewModel.getModel()));
        }
    }

}
