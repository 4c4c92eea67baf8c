/*
 * Shows a grid of addable device types, where each button opens a bottom-sheet help panel with
 * setup steps that can switch to a "having trouble" panel and back; showing either kind of panel
 * dismisses the other first. While the fragment is started it observes the activity-scoped view
 * model for newly paired sensors, and handles the pending devices one at a time. A lock is marked
 * complete at once, while any other device opens the setup activity for a result. The
 * awaitingSetupResult flag keeps pairing notifications from launching a second setup screen until
 * onActivityResult clears it. A canceled setup abandons the flow, exits test-and-name mode through
 * the view model and finishes the activity.
 */
package com.normetra.mobile.features.add_devices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.models.extensions.SensorTypeExtKt;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.di.FragmentViewModelCompatKt;
import com.normetra.mobile.features.device_onboarding.DeviceInstallUiUtility;
import com.normetra.mobile.features.device_setup.device_setup_individual.DeviceSetupModuleActivity;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.BubbleButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;
import java.util.Objects;

public class DeviceOverviewFragment extends NavComponentBaseFragment {

    /**
     * Obtained with the activity as scope, so the pairing state it holds is shared with whatever
     * else runs in the same activity.
     */
    private AddDeviceViewModel viewModel;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it may only be used while the view
     * exists.
     */
    private FragmentPageTemplateLayoutBinding binding;

    /**
     * Each panel field is null when its panel is not showing; the dismiss helpers null it again,
     * so they can be called any number of times.
     */
    private Dialog mainHelpPanel;
    private Dialog havingTroubleHelpPanel;
    /**
     * Only the test-and-name loading dialog is kept in a field, so onDestroyView can dismiss it;
     * the exit dialog in exitAddDevice lives only in a local.
     */
    private AlertDialog loadingDialog;

    /**
     * True from launching the setup activity until its result arrives. While it is true,
     * onNewDeviceAdded ignores pairing notifications, so a second setup screen cannot be stacked
     * on the first.
     */
    private boolean awaitingSetupResult;

    /**
     * Held in a field so that onStop removes exactly the instance that onStart registered.
     */
    private Observer<Boolean> newDeviceAddedObserver = success -> onNewDeviceAdded(success);

    /**
     * Sent as the "Screen" analytics parameter, but only for events that also carry a device type.
     */
    private final String DEVICE_OVERVIEW_SCREEN = "device_overview_screen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);

        viewModel = FragmentViewModelCompatKt.getActivityViewModel(this, AddDeviceViewModel.class);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The panels and the loading dialog are dismissed here because they would otherwise
        // outlive the view they were shown from.
        dismissMainHelpPanel();
        dismissHavingTroubleHelpPanel();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here.
        if (requestCode == DeviceSetupModuleActivity.NAME_DEVICE_MODULE_REQUEST_CODE) {
            // Cleared first so that the onNewDeviceAdded call below is not blocked by the flag.
            awaitingSetupResult = false;

            // The device that was in setup is marked done whether the result was OK or canceled.
            viewModel.deviceSetupComplete();

            // On cancel the paired data is cleared and the whole add flow is left. On any other
            // result the next pending device, if one exists, is handled. If none is pending, the
            // user stays on this overview.
            if (resultCode == Activity.RESULT_CANCELED) {
                viewModel.clearSensorPairedData();
                abandonSetup();
            } else if (viewModel.getNextDevicePendingSetup() != null) {
                onNewDeviceAdded(true);
            }
        }
    }

    private void abandonSetup() {
        Analytics.logEvent(AnalyticsEvent.Add_Device_Abandoned);

        exitAddDevice();
    }

    /**
     * A connecting dialog stays up until the LiveData returned by the view model emits. The
     * activity is then finished whatever success value arrives.
     */
    private void exitAddDevice() {
        AlertDialog dialog = DialogUtils.createConnectingToBsDialog(requireContext());
        dialog.show();

        viewModel.exitTestAndNameMode()
                .observe(this,
                        success -> {
                            dialog.dismiss();
                            requireActivity().finish();
                        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UiUtils.hideKeyboard(requireContext());

        initView();

        // Bound to the view lifecycle, so this observer goes away with the view.
        viewModel.getOnTestAndNameModeExitedLiveData()
                .observe(getViewLifecycleOwner(), event -> onTestAndNameModeExited(event));
    }

    private void initView() {
        binding.pageTemplate.initHeadlineView(R.string.add_device_overview_headline);

        initDeviceButtonGrid();

        initShopButton();
    }

    private void initDeviceButtonGrid() {
        // The themed wrapper is how the bubble grid style reaches the GridLayout.
        GridLayout gridLayout = new GridLayout(new ContextThemeWrapper(requireContext(),
                R.style.ssBubbleGridLayoutStyle));

        // Only types that have help panels get a button, and they appear in the order of this
        // list.
        List<SensorType> deviceTypeList = viewModel.getSensorTypesThatHaveHelpPanels();
        for (SensorType type : deviceTypeList) {
            BubbleButton button = new BubbleButton(requireContext());

            // A width of 0 together with column weight 1 makes the buttons in a row share the
            // width equally.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                    new ViewGroup.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            button.setLayoutParams(layoutParams);

            button.setText(SensorTypeExtKt.getSS3Name(type, false));
            button.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), SensorTypeExtKt.getIcon(type)));

            button.setOnClickListener(view -> onDeviceButtonClicked(type));

            gridLayout.addView(button);
        }

        binding.pageTemplate.addViewToCenterSection(gridLayout);
    }

    /**
     * Adds a link-styled, centered shop button to the page's bottom section.
     */
    private void initShopButton() {
        MaterialButton button = ComponentUtility.getNewMaterialButton(requireContext(),
                binding.pageTemplate.getBottomSection(),
                SsButtonStyle.LINK);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);

        button.setText(R.string.shop_cameras_button_text);

        button.setIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.ic_shopping_cart));

        button.setOnClickListener(view -> onShopButtonClicked());

        binding.pageTemplate.addViewToBottomSection(button);
    }

    /**
     * Logs the chosen type, then builds and shows that type's main help panel.
     */
    private void onDeviceButtonClicked(SensorType deviceType) {
        logAnalytics(AnalyticsEvent.Add_Device_Option_Clicked,
                SensorTypeExtKt.getAnalyticsTypeParamValue(deviceType));

        View panelContentView = getMainHelpPanelViewForSensorType(deviceType);
        displayMainHelpPanel(panelContentView);
    }

    /**
     * The content is wrapped in a BottomPanelContentView before it becomes the dialog body.
     */
    private void displayMainHelpPanel(View panelContent) {
        dismissHavingTroubleHelpPanel();

        BottomPanelContentView view = new BottomPanelContentView(requireContext());
        view.addView(panelContent);

        mainHelpPanel = DialogUtils.createBottomPanelDialog(requireContext(), view);
        mainHelpPanel.show();
    }

    /**
     * Mirrors displayMainHelpPanel, but dismisses the main panel before showing the trouble panel.
     */
    private void displayHavingTroubleHelpPanel(View panelContent) {
        dismissMainHelpPanel();

        BottomPanelContentView view = new BottomPanelContentView(requireContext());
        view.addView(panelContent);

        havingTroubleHelpPanel = DialogUtils.createBottomPanelDialog(requireContext(), view);
        havingTroubleHelpPanel.show();
    }

    private void dismissMainHelpPanel() {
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
     * Builds a new panel every time it is called. The label is always the full sensor name. The
     * switch sets the headline, icon and a tertiary "having trouble" button for each listed type,
     * and KEYPAD also gets a body text. LOCK gets a linked headline, a body and a call-us footer
     * instead, with no having-trouble button. A type not listed gets only the label.
     */
    private View getMainHelpPanelViewForSensorType(SensorType deviceType) {
        PageTemplateLayout layout = new PageTemplateLayout(requireContext());
        layout.initLabelView(SensorTypeExtKt.getSS3FullName(deviceType, requireContext(), false));

        switch (deviceType) {
            case ENTRY_SENSOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_entry);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case WATER_SENSOR:
                layout.initHeadlineView(R.string.press_release_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_water);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case MOTION_SENSOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_balto_setup_button);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case FREEZE_SENSOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_temperature);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case PANIC_BUTTON:
                layout.initHeadlineView(R.string.pull_battery_tab_press_panic_button);
                layout.initMainIcon(R.drawable.il_device_setup_panic);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case SIREN:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_siren);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case BELL_BOX:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_bell_box);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case SMOKE_CO_DETECTOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_smoke_co);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case SMOKE_DETECTOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_smoke);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case CO_DETECTOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_co);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case GLASSBREAK_SENSOR:
                layout.initHeadlineView(R.string.pull_battery_tab_press_setup_button);
                layout.initMainIcon(R.drawable.il_device_setup_glass);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case KEYCHAIN_REMOTE:
                layout.initHeadlineView(R.string.press_red_button);
                layout.initMainIcon(R.drawable.il_device_setup_key_fob);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case KEYPAD:
                layout.initHeadlineView(R.string.pull_battery_tab_and_wait);
                layout.initBodyView(R.string.keypad_setup_help);
                layout.initMainIcon(R.drawable.il_device_setup_keypad);
                layout.initPrimaryActionButton(R.string.having_trouble, SsButtonStyle.TERTIARY);
                break;
            case LOCK:
                // The headline view is created first so that its TextView can receive the linked
                // text below; requireNonNull fails at once if no headline view exists.
                layout.initHeadlineView("");
                TextView h = Objects.requireNonNull(layout.getHeadlineView());
                h.setText(new SpannableStringBuilder(requireContext(),
                        R.string.smart_lock_setup_headline)
                        .addLinkedText(h, R.string.online_guide,
                                view -> onSmartLockOnlineGuideClicked()).build());

                layout.initBodyView(R.string.in_app_setup_coming_soon);
                layout.initMainIcon(R.drawable.il_device_setup_smart_lock);

                // The footer keeps its own horizontal padding, but its top and bottom padding are
                // replaced with the 40 and 20 padding dimensions.
                TextView footer = ComponentUtility.getNewTextView(requireContext(),
                        layout.getBottomSection(),
                        SsTextStyle.TITLE_TWO);
                footer.setGravity(Gravity.CENTER);
                footer.setPadding(footer.getPaddingStart(),
                        (int) getResources().getDimension(R.dimen.padding_40),
                        footer.getPaddingEnd(),
                        (int) getResources().getDimension(R.dimen.padding_20));

                layout.addViewToBottomSection(footer);

                footer.setText(new SpannableStringBuilder(requireContext(),
                        R.string.need_help_call_us)
                        .addLinkedText(footer, R.string.call_us,
                                v -> onCallNormeTraClicked(deviceType)).build());

                break;
        }

        // The primary button opens the having-trouble panel for the same type. The second listener
        // is null, so no secondary action is wired.
        layout.setActionButtonClickListeners(view -> {
            View havingTroubleView = getHavingTroublePanelViewForSensorType(deviceType);
            displayHavingTroubleHelpPanel(havingTroubleView);
            logAnalytics(AnalyticsEvent.Add_Device_Having_Trouble_Clicked,
                    SensorTypeExtKt.getAnalyticsTypeParamValue(deviceType));
        }, null);

        return layout;
    }

    /**
     * Back rebuilds a fresh main panel for the same type rather than reusing the old one, which
     * was dismissed and dropped. Call-us uses the same handler as the lock footer.
     */
    private View getHavingTroublePanelViewForSensorType(SensorType deviceType) {
        HavingTroublePanelView view = new HavingTroublePanelView(requireContext());
        view.setActionListener(new HavingTroublePanelView.ActionListener() {
            @Override
            public void onBackClicked() {
                View mainHelpPanelView = getMainHelpPanelViewForSensorType(deviceType);
                displayMainHelpPanel(mainHelpPanelView);
                logAnalytics(AnalyticsEvent.Add_Device_Panel_Back_Clicked,
                        SensorTypeExtKt.getAnalyticsTypeParamValue(deviceType));
            }

            @Override
            public void onCallUsClicked() {
                onCallNormeTraClicked(deviceType);
            }
        });

        // The listener is set before initView runs. The panel's click handlers read it only when
        // tapped, so it must be set before the panel is shown.
        view.initView(deviceType);

        return view;
    }

    private void onShopButtonClicked() {
        // The shop URL is derived from the current user and the current sid.
        Utility.openUrlInBrowser(RegionUtility.getShopSensorsCampaignUrl(viewModel.getUser(),
                getCurrentSid()), requireContext());
        logAnalytics(AnalyticsEvent.Add_Device_Shop_Clicked, null);
    }

    private void onCallNormeTraClicked(SensorType deviceType) {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
        logAnalytics(AnalyticsEvent.BS_Setup_Call_Us_Clicked,
                SensorTypeExtKt.getAnalyticsTypeParamValue(deviceType));
    }

    private void onSmartLockOnlineGuideClicked() {
        // The fixed guide address is tagged with the "smart_lock_install" campaign before it is
        // opened.
        String url = UrlUtils.getFormattedCampaignUrl("https://support.vendor.example/articles/lock-installation-guide",
                "smart_lock_install");

        Utility.openUrlInBrowser(url, requireContext());

        logAnalytics(AnalyticsEvent.Add_Device_Smart_Lock_Guide, null);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // closeAction comes from the base fragment and is made visible on every menu preparation.
        closeAction.setVisible(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing events are handled only between onStart and onStop. Re-adding the same observer
        // instance with the same owner on each start is accepted by LiveData.
        viewModel.getNewSensorAddedLiveData().observe(this, newDeviceAddedObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.getNewSensorAddedLiveData().removeObserver(newDeviceAddedObserver);
    }

    /**
     * Used both for the first entry and for the retries offered by the failure and re-enter
     * dialogs. The loading dialog is dismissed before the result is handled.
     */
    private void initiateTestAndNameMode() {
        AlertDialog dialog = DialogUtils.createConnectingToBsDialog(requireContext());
        loadingDialog = dialog;
        dialog.show();

        viewModel.initiateTestAndNameMode()
                .observe(this,
                        success -> {
                            dialog.dismiss();
                            onInitiateTestAndNameModeFinished(success);
                        });
    }

    /**
     * Success needs no further action. On failure the view model shows its handling: retry
     * restarts test-and-name mode, while the other button and dismissing both close the flow.
     */
    private void onInitiateTestAndNameModeFinished(boolean success) {
        if (!success) {
            viewModel.handleTestAndNameModeFailure(
                    requireContext(),
                    (dialog, which) -> initiateTestAndNameMode(),
                    (dialog, which) -> clickCloseAction(),
                    dialog -> clickCloseAction());
        }
    }

    /**
     * Runs for a true notification only while no setup result is outstanding. For example, with a
     * lock and then an entry sensor pending, the lock is marked complete and this method recurses.
     * The entry sensor then launches setup, which sets the flag.
     */
    private void onNewDeviceAdded(Boolean success) {
        if (success && !awaitingSetupResult) {
            dismissMainHelpPanel();
            dismissHavingTroubleHelpPanel();

            // Locks skip the instructions screen; they are marked complete and the next pending device is handled.
            SS3Sensor device = viewModel.getNextDevicePendingSetup();

            // Logged for every detected device, locks included, before the branch below.
            logAnalytics(AnalyticsEvent.Add_Device_Paired_Detected,
                    SensorTypeExtKt.getAnalyticsTypeParamValue(device.getType()));

            // Non-lock devices go to the setup activity. The outcome returns through
            // onActivityResult with NAME_DEVICE_MODULE_REQUEST_CODE.
            if (!device.getType().equals(SensorType.LOCK)) {
                navigateToInstructionsScreen();
            } else {
                // Completing the lock is followed by a check for more pending devices, so this
                // recursion runs until none remain or a non-lock device opens its setup screen.
                viewModel.deviceSetupComplete();

                if (viewModel.getNextDevicePendingSetup() != null) {
                    onNewDeviceAdded(true);
                }
            }
        }
    }

    private void navigateToInstructionsScreen() {
        // The flag is set before the activity starts, so a notification arriving in between is
        // already ignored. The activity receives the same next pending device that
        // onNewDeviceAdded looked at.
        awaitingSetupResult = true;
        startActivityForResult(DeviceSetupModuleActivity.create((SSSimpleBaseActivity) requireActivity(),
                viewModel.getNextDevicePendingSetup()), DeviceSetupModuleActivity.NAME_DEVICE_MODULE_REQUEST_CODE);
    }

    /**
     * With a null type the bundle is sent empty, so the "Screen" parameter is left out as well.
     */
    private void logAnalytics(AnalyticsEvent event, @Nullable String type) {
        Bundle bundle = new Bundle();

        if (type != null) {
            bundle.putString("type", type);
            bundle.putString("Screen", DEVICE_OVERVIEW_SCREEN);
        }

        Analytics.logEvent(event, bundle);
    }

    private void onTestAndNameModeExited(LiveEvent<Object> event) {
        // Only an event that still carries content shows the dialog, which lets the user restart
        // listening or close the flow.
        if (event.getContent() != null) {
            DeviceInstallUiUtility.showReEnterListeningDialog(requireContext(),
                    v -> initiateTestAndNameMode(),
                    v -> clickCloseAction());
        }
    }
}
