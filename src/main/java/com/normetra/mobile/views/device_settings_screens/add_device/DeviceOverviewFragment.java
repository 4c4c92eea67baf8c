/*
 * Builds the first add-device screen: a grid with one button per device type the view model lists,
 * plus a shop link at the bottom. Tapping a type shows a bottom-panel dialog with setup steps for
 * that type, and its having-trouble button swaps in a troubleshooting panel whose back button
 * swaps the setup steps back. Each onStart asks the shared view model to start test-and-name mode
 * behind a loading dialog, and watches for a newly paired sensor until onStop. When one is
 * reported, any open panel is closed and the screen moves on to the install instructions.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * First screen of adding devices to the base station. It shows a setup help panel for each device type and moves on
 * to the install instructions once a newly paired device is detected.
 */

public class DeviceOverviewFragment extends NavComponentBaseFragment {

    /**
     * Filled by ButterKnife in onCreateView, so every init method that uses it must run after
     * binding.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    /**
     * Setup panel dialog now on screen, or null once it has been dismissed.
     */
    private Dialog mainHelpPanel;
    /**
     * Troubleshooting panel dialog now on screen, or null once it has been dismissed.
     */
    private Dialog havingTroubleHelpPanel;
    /**
     * Loading dialog from the most recent test-and-name request, kept here so onDestroyView can
     * close it if the result never arrives.
     */
    private ProgressDialog loadingDialog;

    /**
     * Taken from the activity-scoped ViewModelProvider, so its state outlives this fragment's
     * view.
     */
    private AddDeviceViewModel viewModel;

    /**
     * Held in a field so the very same instance that onStart registers can be removed in onStop.
     */
    private Observer<Boolean> newDeviceAddedObserver = added -> onNewDeviceAdded(added);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Binding must come before initView, which reads screen. The view model is fetched here so
        // it exists before onViewCreated and onStart use it.
        ButterKnife.bind(this, view);

        // Setup view model
        viewModel = new ViewModelProvider(requireActivity()).get(AddDeviceViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    private void initView() {
        screen.initHeadlineView(R.string.add_device_overview_headline);

        initDeviceButtonGrid();
        initShopButton();
    }

    private void initDeviceButtonGrid() {
        // Wrapping the context in the grid style means the grid's own attributes come from that
        // style rather than being set in code.
        GridLayout deviceButtonGridLayout = new GridLayout(new ContextThemeWrapper(requireContext(), R.style.ssBubbleGridLayoutStyle));
        // An empty list still adds an empty grid to the center section.
        for (SensorType sensorType : viewModel.getSensorTypesThatHaveHelpPanels()) {
            BubbleButton button = new BubbleButton(requireContext());

            // Zero width with a column weight of 1 makes the columns split the row's spare width
            // evenly, so buttons in a row have equal widths whatever their labels.
            GridLayout.LayoutParams paramsBuilder = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            paramsBuilder.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

            button.setLayoutParams(paramsBuilder);
            button.setText(sensorType.getSS3Name(false));
            button.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), sensorType.getIcon()));
            // The lambda captures this iteration's sensorType, so each button opens its own type's
            // panel.
            button.setOnClickListener(v -> onDeviceButtonClicked(sensorType));

            deviceButtonGridLayout.addView(button);
        }

        screen.addViewToCenterSection(deviceButtonGridLayout);
    }

    private void initShopButton() {
        // A link-style button for the bottom section, centered both by layout gravity and by text
        // gravity.
        MaterialButton button = ComponentUtility.getNewMaterialButton(requireContext(), screen.getBottomSection(), SsButtonStyle.LINK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);
        button.setText(R.string.shop_cameras_button_text);
        button.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_shopping_cart));

        button.setOnClickListener(v -> onShopButtonClicked());
        screen.addViewToBottomSection(button);
    }

    private void onDeviceButtonClicked(SensorType sensorType) {
        // The analytics event is logged with the type's parameter value before the panel is built.
        logAnalytics(AnalyticsEvent.Add_Device_Option_Clicked, sensorType.getAnalyticsTypeParamValue());
        View mainHelpView = getMainHelpPanelViewForSensorType(sensorType);
        displayMainHelpPanel(mainHelpView);
    }

    private void displayMainHelpPanel(View panelContentView) {
        // Closing the troubleshooting panel first means the setup panel replaces it instead of
        // stacking on top of it.
        dismissHavingTroubleHelpPanel();

        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(requireContext());
        bottomPanelContentView.addView(panelContentView);
        mainHelpPanel = UiUtils.getBottomPanelDialog(requireContext(), bottomPanelContentView);
        mainHelpPanel.show();
    }

    private void displayHavingTroubleHelpPanel(View panelContentView) {
        // Mirrors displayMainHelpPanel: closes the setup panel so the troubleshooting panel takes
        // its place.
        dismissMainHelpPanel();

        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(requireContext());
        bottomPanelContentView.addView(panelContentView);
        havingTroubleHelpPanel = UiUtils.getBottomPanelDialog(requireContext(), bottomPanelContentView);
        havingTroubleHelpPanel.show();
    }

    private void dismissMainHelpPanel() {
        // The null check and reset make repeated calls, or calls with no panel open, do nothing.
        if (mainHelpPanel != null) {
            mainHelpPanel.dismiss();
            mainHelpPanel = null;
        }
    }

    private void dismissHavingTroubleHelpPanel() {
        if (havingTroubleHelpPanel != null) {
            havingTroubleHelpPanel.dismiss();
            havingTroubleHelpPanel = null;
        }
    }

    /**
     * Builds a new page each call, labelled with the type's full name. The switch picks the
     * headline, icon and having-trouble button for each type. Panic button and keypad share one
     * headline, the keychain remote has its own, and the other listed sensors share the
     * setup-button headline. A type with no case gets only the label.
     */
    private View getMainHelpPanelViewForSensorType(SensorType sensorType) {
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(requireContext());
        pageTemplateLayout.initLabelView(sensorType.getSS3FullName(false));

        switch (sensorType) {
            case PANIC_BUTTON:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_panic_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_panic);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case MOTION_SENSOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_motion);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case ENTRY_SENSOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_entry);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case SMOKE_DETECTOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_smoke);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case WATER_SENSOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_water);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case CO_DETECTOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_co);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case SIREN:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_siren);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case FREEZE_SENSOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_temperature);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case GLASSBREAK_SENSOR:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_glass);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case KEYPAD:
                pageTemplateLayout.initHeadlineView(R.string.pull_battery_tab_press_panic_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_keypad);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);

                // The keypad alone adds an extra red help text to the top section, with 20-unit
                // side padding and 5-unit top padding taken from dimension resources.
                TextView secondaryTextView = ComponentUtility.getNewTextView(requireContext(), pageTemplateLayout.getCenterSection(), SsTextStyle.BODY_TWO);
                secondaryTextView.setText(R.string.keypad_setup_help);
                secondaryTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.ss_red_base));
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_20);
                secondaryTextView.setPadding(padding,
                        getResources().getDimensionPixelSize(R.dimen.padding_5),
                        padding, 0);

                pageTemplateLayout.addViewToTopSection(secondaryTextView);
                break;
            case KEYCHAIN_REMOTE:
                pageTemplateLayout.initHeadlineView(R.string.press_red_button);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_key_fob);
                pageTemplateLayout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case LOCK:
                // The headline starts empty and addLinkedText fills it with the lock headline
                // text, making the online-guide part clickable.
                pageTemplateLayout.initHeadlineView("");
                UiUtils.addLinkedText(requireContext(), pageTemplateLayout.getHeadlineView(),
                        getString(R.string.smart_lock_setup_headline),
                        getString(R.string.online_guide), v -> onSmartLockOnlineGuideClicked());

                // The lock case builds no having-trouble button. Instead it shows a body text and
                // a call-us link in the bottom section, padded 40 above and 20 below.
                pageTemplateLayout.initBodyView(R.string.in_app_setup_coming_soon);
                pageTemplateLayout.initMainIcon(R.drawable.ic_device_setup_smart_lock);

                TextView needHelpTextView = ComponentUtility.getNewTextView(requireContext(), pageTemplateLayout.getBottomSection(), SsTextStyle.TITLE_TWO);
                needHelpTextView.setGravity(Gravity.CENTER);
                needHelpTextView.setPadding(needHelpTextView.getPaddingStart(),
                        (int) getResources().getDimension(R.dimen.padding_40),
                        needHelpTextView.getPaddingEnd(),
                        (int) getResources().getDimension(R.dimen.padding_20));
                pageTemplateLayout.addViewToBottomSection(needHelpTextView);
                UiUtils.addLinkedText(requireContext(), needHelpTextView, getString(R.string.need_help_call_us), getString(R.string.call_us),
                        v -> onCallNormeTraClicked(sensorType));

                break;
        }

        // Set for every type: the primary button opens the troubleshooting panel for the same type
        // and logs the click. Null leaves the secondary button without a handler.
        pageTemplateLayout.setActionButtonClickListeners(
                v -> {
                    displayHavingTroubleHelpPanel(getHavingTroublePanelViewForSensorType(sensorType));
                    logAnalytics(AnalyticsEvent.Add_Device_Having_Trouble_Clicked, sensorType.getAnalyticsTypeParamValue());
                },
                null);
        return pageTemplateLayout;
    }

    /**
     * Builds the troubleshooting view. Back rebuilds a new setup page for the type rather than
     * reusing the old one, and call-us dials support.
     */
    private View getHavingTroublePanelViewForSensorType(SensorType sensorType) {
        HavingTroublePanelView havingTroublePanelView = new HavingTroublePanelView(requireContext());
        havingTroublePanelView.setActionListener(new HavingTroublePanelView.ActionListener() {
            @Override
            public void onBackClicked() {
                View mainHelpView = getMainHelpPanelViewForSensorType(sensorType);
                displayMainHelpPanel(mainHelpView);

                logAnalytics(AnalyticsEvent.Add_Device_Panel_Back_Clicked, sensorType.getAnalyticsTypeParamValue());
            }

            @Override
            public void onCallUsClicked() {
                onCallNormeTraClicked(sensorType);
            }
        });

        // Each listed type except the keychain remote gets the full two-bullet form, with its own
        // top image and battery-tab image. The keychain remote gets only the base-station check. A
        // type with no case gets the panel without any initView call.
        switch (sensorType) {
            case PANIC_BUTTON:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_panic, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_panic, R.string.battery_tab_pull_description);
                break;
            case MOTION_SENSOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_motion, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_motion, R.string.battery_tab_pull_description);
                break;
            case ENTRY_SENSOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_entry, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_entry, R.string.battery_tab_pull_description);
                break;
            case SMOKE_DETECTOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_smoke, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_smoke, R.string.battery_tab_pull_description);
                break;
            case WATER_SENSOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_water, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_water, R.string.battery_tab_pull_description);
                break;
            case CO_DETECTOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_co, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_co, R.string.battery_tab_pull_description);
                break;
            case SIREN:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_siren, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_siren, R.string.battery_tab_pull_description);
                break;
            case FREEZE_SENSOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_temperature, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_temperature, R.string.battery_tab_pull_description);
                break;
            case GLASSBREAK_SENSOR:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_glass, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_glass, R.string.battery_tab_pull_description);
                break;
            case KEYPAD:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_keypad, R.string.check_base_station_turned_on,
                        R.string.locate_battery_tab_and_pull, R.drawable.ic_battery_tab_keypad, R.string.battery_tab_pull_description);
                break;
            case KEYCHAIN_REMOTE:
                havingTroublePanelView.initView(R.drawable.ic_device_having_trouble_key_fob, R.string.check_base_station_turned_on);
                break;
        }

        return havingTroublePanelView;
    }

    private void onShopButtonClicked() {
        // The region-specific shop address is tagged with the "add_sensors" campaign before the
        // browser opens it.
        String sS3ShopSensorsUrl = RegionUtility.getSS3ShopSensorsUrl();
        String shopSensorsUrl = UrlUtils.getFormattedCampaignUrl(sS3ShopSensorsUrl, "add_sensors");
        Utility.openUrlInBrowser(shopSensorsUrl, requireContext());

        logAnalytics(AnalyticsEvent.Add_Device_Shop_Clicked, null);
    }

    private void onCallNormeTraClicked(SensorType sensorType) {
        // Dials the onboarding support number, then logs the call with the type's parameter value.
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
        logAnalytics(AnalyticsEvent.Add_Device_Call_Us_Clicked, sensorType.getAnalyticsTypeParamValue());
    }

    private void onSmartLockOnlineGuideClicked() {
        String support = "https://support.example/articles/smart-lock-installation-guide";
        // The fixed guide address is tagged with the "smart_lock_install" campaign before it is
        // opened.
        String url = UrlUtils.getFormattedCampaignUrl(support, "smart_lock_install");

        Utility.openUrlInBrowser(url, requireContext());
        logAnalytics(AnalyticsEvent.Add_Device_Smart_Lock_Guide, null);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction is inherited from the base fragment. Making it visible here gives this
        // screen a close button in the toolbar.
        closeAction.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so coming back to the screen requests test-and-name mode again and
        // shows a new loading dialog.
        initiateTestAndNameMode();
        // Registered on each start and removed in onStop, so pairing news reaches this screen only
        // while it is visible.
        viewModel.getNewSensorAddedLiveData().observe(this, newDeviceAddedObserver);
    }

    @Override
    public void onStop() {
        super.onStop();

        viewModel.getNewSensorAddedLiveData().removeObserver(newDeviceAddedObserver);
    }

    @Override
    public void onDestroyView() {
        // Closes all three dialogs before the view goes away, so none of them outlives the screen
        // that opened it.
        dismissMainHelpPanel();
        dismissHavingTroubleHelpPanel();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    private void initiateTestAndNameMode() {
        // The local copy is captured by the result callback, so each request closes its own dialog
        // even if a later call replaces loadingDialog.
        ProgressDialog dialog = viewModel.displayLoadingDialog(requireContext());
        loadingDialog = dialog;
        viewModel.initiateTestAndNameMode()
                .observe(this, (success) -> {
                    dialog.dismiss();
                    onInitiateTestAndNameModeFinished(success);
                });
    }

    private void onInitiateTestAndNameModeFinished(boolean success) {
        // Success needs no further step, because the screen then just waits for the new-device
        // signal. On failure, retry starts the whole sequence again with a new loading dialog,
        // while the other button and cancelling both close the flow.
        if (!success) {
            viewModel.handleTestAndNameModeFailure(requireContext(), (dialogInterface, i) -> initiateTestAndNameMode(),
                    (dialogInterface, i) -> clickCloseAction(), (dialogInterface) -> clickCloseAction());
        }
    }

    private void onNewDeviceAdded(boolean added) {
        // A false value is ignored, and the screen stays as it is.
        if (added) {
            dismissMainHelpPanel();
            dismissHavingTroubleHelpPanel();

            // Here the pending device is read only to supply its type for the analytics event.
            SS3Sensor newPairedSensor = viewModel.getNextDevicePendingSetup();

            logAnalytics(AnalyticsEvent.Add_Device_Paired_Detected, newPairedSensor.getType().getAnalyticsTypeParamValue());
            navigateToInstructionsScreen();
        }
    }

    private void navigateToInstructionsScreen() {
        navController.navigate(R.id.action_deviceOverviewFragment_to_deviceInstallInstructionsFragment);
    }

    /**
     * With a null type the bundle stays empty, so the event is logged without a "type" entry.
     */
    private void logAnalytics(AnalyticsEvent event, String type) {
        Bundle bundle = new Bundle();
        if (type != null) {
            bundle.putString("type", type);
        }
        Analytics.logEvent(event, bundle);
    }
}
