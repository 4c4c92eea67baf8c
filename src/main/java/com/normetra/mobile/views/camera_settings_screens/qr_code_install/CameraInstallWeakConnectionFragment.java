/*
 * Warns that a weak internet connection was detected during camera setup and offers two choices.
 * One opens the speed test recommendations and the other skips to the connected cameras screen,
 * and each choice logs its own analytics event. ButterKnife binds the page layout in onCreateView.
 * onViewCreated then sets navController and the activity-scoped ViewModel before init runs,
 * because init and the button handlers need both. Back presses are consumed, so the user leaves
 * only through a button or the close action.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallWeakConnectionFragment extends NavComponentBaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView. It is null before that call.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout mPageTemplateLayout;

    /**
     * Activity-scoped instance shared with the host activity. It is assigned in onViewCreated
     * before init reads the camera model.
     */
    private CameraInstallQRScanViewModel cameraInstallQRScanViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Binding must happen here so that mPageTemplateLayout is set before init configures it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the base class's navController from this view. Both button handlers navigate
        // through it.
        navController = Navigation.findNavController(view);

        cameraInstallQRScanViewModel = new ViewModelProvider(requireActivity()).get(CameraInstallQRScanViewModel.class);
        // Hides any open soft keyboard when this screen appears.
        UiUtils.hideKeyboard(requireContext());
        // Runs last because it reads the ViewModel assigned just above.
        init();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the close menu item visible, since back navigation is blocked here.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Consumes the back press, so back navigation is not possible from this screen.
        return true;
    }

    private void init() {

        SsCameraModel cameraModel = cameraInstallQRScanViewModel.getCameraModel();

        mPageTemplateLayout.initHeadlineView(R.string.weak_internet_connection_detected);
        // DOORBELL selects the doorbell body text. Every other model, null included, gets the
        // camera text.
        mPageTemplateLayout.initBodyView(cameraModel == SsCameraModel.DOORBELL ? R.string.weak_internet_connection_body_doorbell : R.string.weak_internet_connection_body_camera);
        mPageTemplateLayout.initMainIcon(R.drawable.ic_setup_connection_weak);
        mPageTemplateLayout.initPrimaryActionButton(R.string.view_recommendations);
        mPageTemplateLayout.initSecondaryActionButton(R.string.maybe_later, SsButtonStyle.TERTIARY);
        // The primary button goes to the speed test module and the secondary button skips to the
        // connected cameras screen.
        mPageTemplateLayout.setActionButtonClickListeners(view -> launchSpeedTestModuleModal(), view -> navigateToConnectedCameraFragment());
    }

    private void launchSpeedTestModuleModal() {

        // This event and the Skip event logged by the other handler together record which choice
        // the user made.
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Speed_Test_Report_View);
        // Enters the speed test nested graph. The host activity sets that graph's start to the
        // results summary, so the summary opens first.
        navController.navigate(R.id.action_cameraInstallWeakConnectionFragment_to_speedTestModule);
    }

    private void navigateToConnectedCameraFragment() {

        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Speed_Test_Report_Skip);
        navController.navigate(R.id.action_cameraInstallWeakConnectionFragment_to_cameraInstallQrConnectedFragment);
    }
}
