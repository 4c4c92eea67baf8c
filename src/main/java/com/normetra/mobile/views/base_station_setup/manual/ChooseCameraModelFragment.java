/*
 * Shows one button per camera model offered by the shared setup view model, laid out in a weighted
 * grid, plus a secondary page action that moves the manual setup flow on. Views are bound in
 * onCreateView, and onViewCreated then hides the keyboard and fills the grid, so the bound fields
 * must be set before initView runs. Tapping a model logs an analytics event and then starts the
 * camera install screen for that model.
 */
package com.normetra.mobile.views.base_station_setup.manual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.camera_settings_screens.camera_install.CameraInstallActivity;

public class ChooseCameraModelFragment extends ManualBSSetupBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @BindView(R.id.model_section)
    protected GridLayout modelSection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // attaches the returned view itself.
        final View view = inflater.inflate(R.layout.manual_choose_camera_model_view, container, false);
        // Binding has to happen here, before onViewCreated, since initView reads screen and
        // modelSection.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        initCameraButtonGrid();
        initOtherDeviceButton();
    }

    private void initCameraButtonGrid() {
        // Buttons appear in the order the view model returns the options; an empty list leaves
        // only the invisible filler in the grid.
        for (SsCameraModel cameraModel : mManualBSSetupViewModel.getCameraModelOptions()) {
            BubbleButton cameraButton = new BubbleButton(requireContext());
            // A width of 0 with a column weight of 1 makes GridLayout split each row's width
            // evenly, so every model button in a row gets the same width.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            cameraButton.setLayoutParams(layoutParams);
            cameraButton.setText(cameraModel.getShortButtonText());
            cameraButton.setIcon(
                    UiUtils.getCompatVectorDrawable(requireContext(), cameraModel.getIcon()));
            // Each lambda captures its own loop variable, so every button launches the model it
            // shows.
            cameraButton.setOnClickListener(v -> onCameraButtonClicked(cameraModel));
            modelSection.addView(cameraButton);
        }
        // The filler is added after all the models, so it always takes the last cell.
        addInvisibleButton();
    }

    private void addInvisibleButton() {
        // Add invisible button that left aligns the others if they want to fill the space
        BubbleButton invisibleButton = new BubbleButton(requireContext());
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        invisibleButton.setLayoutParams(layoutParams);
        // INVISIBLE rather than GONE, because GridLayout skips GONE children and the cell would
        // then take no space.
        invisibleButton.setVisibility(View.INVISIBLE);
        modelSection.addView(invisibleButton);
    }

    private void initOtherDeviceButton() {
        // null is passed for the first listener, so this screen wires only the second one.
        screen.setActionButtonClickListeners(v -> navigateToNextFragment(ActionType.SECONDARY), null);
    }

    private void onCameraButtonClicked(SsCameraModel model) {
        // Analytics is logged first, so the event is already recorded even if starting the
        // activity throws.
        logCameraButtonClickedAnalytics(model);
        // The cast throws ClassCastException if the host activity is not an SSSimpleBaseActivity.
        startActivity(CameraInstallActivity.createWithModel((SSSimpleBaseActivity) requireActivity(), true, model));
    }

    private void logCameraButtonClickedAnalytics(SsCameraModel model) {
        String type;
        // Only DOORBELL maps to "doorbell"; every other constant, including any added to the enum
        // later, falls to default and logs "indoor_cam".
        switch (model) {
            case DOORBELL:
                type = "doorbell";
                break;
            default:
                type = "indoor_cam";
                break;
        }
        Bundle params = new Bundle();
        params.putString("type", type);
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Camera_Setup_Launched, params);
    }

}
