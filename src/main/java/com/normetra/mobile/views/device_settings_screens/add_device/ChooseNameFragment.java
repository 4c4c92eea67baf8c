/*
 * Lets the user give the next device awaiting setup a name picked from preset lists, or move to
 * the custom-name page. The activity-scoped AddDeviceViewModel supplies the pending sensor and
 * performs the save. The page is built from the sensor type's name-array resources. Every preset
 * button leads to onNameChosen, which checks connectivity, shows a progress dialog and observes
 * the save result. On success it navigates to the success page; on failure it hands the error to
 * the view model along with a retry callback. Back press does nothing on this page, and the close
 * action is made visible instead.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class ChooseNameFragment extends NavComponentBaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by the binding's unbind, so it is
     * only usable between those calls.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    private AddDeviceViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        ButterKnife.bind(this, view);
        // Scoped to the activity, so this page and CustomNameFragment share one instance and see
        // the same pending device.
        viewModel = new ViewModelProvider(requireActivity()).get(AddDeviceViewModel.class);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hide keyboard
        UiUtils.hideKeyboard(requireContext());

        // With no pending sensor there is nothing to build, so the user gets an error toast, a
        // Crashlytics breadcrumb is logged, and the page is left.
        SS3Sensor sensor = viewModel.getNextDevicePendingSetup();
        if(sensor != null) {
            initView(sensor);
        } else {
            UiUtils.showErrorToasts(requireContext());
            FirebaseCrashlytics.getInstance().log("ChooseNameFragment sensor null");
            // Calls the base class directly because this class's own onBackPressClick does
            // nothing, which would leave the user on an empty page.
            super.onBackPressClick();
        }
    }

    private void initView(SS3Sensor sensor) {
        SensorType type = sensor.getType();
        screen.initLabelView(type.getSS3FullName(false));
        screen.initHeadlineView(R.string.choose_a_name_sentence);
        screen.initBodyView(R.string.add_device_choose_name_body);

        // Popular names are listed first, then other names; a type whose array resource is 0
        // simply gets no section for it.
        initListSection(type.getPopularNamesArrayRes(), getString(R.string.popular_names));
        initListSection(type.getOtherNamesArrayRes(), getString(R.string.other_names));
        initCustomNameButton(type);
    }

    private void initListSection(int namesArrayRes, @Nullable String title) {
        // Android never hands out 0 as a resource id, so 0 here means the type has no such list.
        if(namesArrayRes != 0) {
            SectionViewGroup sectionViewGroup = new SectionViewGroup(requireContext());
            sectionViewGroup.setTitle(title);
            sectionViewGroup.setDisplayDividers(false);
            sectionViewGroup.disableElevation();
            screen.addViewToTopSection(sectionViewGroup);

            String[] stringArray = getResources().getStringArray(namesArrayRes);

            for(String name: stringArray) {
                MaterialButton materialButton = ComponentUtility.getNewMaterialButton(requireContext(),
                        sectionViewGroup,
                        SsButtonStyle.SECONDARY);

                materialButton.setText(name);

                // Make margins wider
                int margin = (int)getResources().getDimension(R.dimen.padding_20);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)materialButton.getLayoutParams();
                params.setMargins(margin, params.topMargin, margin, params.bottomMargin);

                // Each lambda captures its own label, so the button's visible text is exactly the
                // name that gets saved.
                materialButton.setOnClickListener(v -> onNameChosen(name));

                sectionViewGroup.addSectionRow(materialButton);
            }
        }
    }

    private void initCustomNameButton(SensorType type) {
        MaterialButton customNameMaterialButton = ComponentUtility.getNewMaterialButton(requireContext(),
                screen.getBottomSection(),
                SsButtonStyle.PILL_SLATE_BASE_10_PERCENT);

        LinearLayout.LayoutParams params
                = (LinearLayout.LayoutParams) customNameMaterialButton.getLayoutParams();
        params.gravity = Gravity.CENTER;

        customNameMaterialButton.setText(R.string.custom_name);
        customNameMaterialButton.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_edit_pen_dark));
        // Analytics is logged before navigating, with only the type, since no name exists yet.
        customNameMaterialButton.setOnClickListener(v -> {
            logAnalytics(AnalyticsEvent.Add_Device_Custom_Name_Chosen,
                    type.getAnalyticsTypeParamValue(),
                    null);
            navigateToCustomNamePage();
        });

        // Added to the top section after both list sections, so it appears below them.
        screen.addViewToTopSection(customNameMaterialButton);
    }

    private void onNameChosen(String name) {
        // When offline, only a toast is shown; no dialog, save or analytics happen.
        if (Utility.isNetworkAvailable(requireContext())) {
            ProgressDialog dialog = viewModel.displaySaveDialog(requireContext());
            // The observer is tied to the view lifecycle, so a result that arrives after the view
            // is destroyed is not delivered. The dialog is dismissed before the result is handled.
            viewModel.saveDeviceName(name).observe(getViewLifecycleOwner(), result -> {
                dialog.dismiss();
                onSaveDeviceNameComplete(name, result);
            });
            // Logged as soon as the save starts, whatever the outcome turns out to be.
            logAnalytics(AnalyticsEvent.Add_Device_Name_Option_Chosen,
                    viewModel.getNextDevicePendingSetup().getType().getAnalyticsTypeParamValue(),
                    name);
        } else {
            Toast.makeText(requireContext(), R.string.internet_connection_problem_description, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void onSaveDeviceNameComplete(String name, boolean success) {
        if (success) {
            navController.navigate(R.id.action_chooseNameFragment_to_addDeviceSuccessFragment);
        } else {
            // The retry listener re-runs onNameChosen with the same name, repeating the network
            // check, the dialog and the save.
            viewModel.handleSaveDeviceNameError(requireContext(),
                    name,
                    (dialog, which) -> onNameChosen(name));
        }
    }

    private void navigateToCustomNamePage() {
        navController.navigate(R.id.action_chooseNameFragment_to_customNameFragment);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // closeAction comes from the base fragment; showing it gives the user a way out while back
        // press is disabled.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        // Do nothing. Back press is disabled on this page.
        return true;
    }

    /**
     * A null value is left out of the bundle instead of being stored, so the custom-name event
     * carries only the "type" key.
     */
    private void logAnalytics(AnalyticsEvent event, String typeValue, String nameValue) {
        Bundle params = new Bundle();

        if (typeValue != null) {
            params.putString("type", typeValue);
        }

        if (nameValue != null) {
            params.putString("name", nameValue);
        }

        Analytics.logEvent(event, params);
    }
}
