/*
 * Shows the device setup picker: a sectioned grid of device-type buttons built once from
 * ChooseDeviceUiState, and a bottom bar whose installed-devices counter and done button open
 * bottom panels and a confirmation dialog. Badge counts, installed counts, unfinished setups and
 * device-added events come from the activity-shared DeviceInstallViewModel and are observed for
 * the view's lifetime. A button click either launches the camera install activity for camera types
 * or navigates to the destination the view model returns. A device-added event looks up its button
 * in the saved section grids and runs DeviceAddedAnimationUtility. When that animation ends, the
 * installed counter is refreshed and blinked. Open panels are dismissed on pause, and view
 * references and pending blink callbacks are released in onDestroyView.
 */
package com.normetra.mobile.features.device_onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.extensions.CharSequenceHolderExtKt;
import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.FragmentChooseDeviceToSetupBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller;
import com.normetra.mobile.features.device_setup.device_setup_individual.DestinationBundle;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.data.PbCameraModel;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.ComposeBubbleShadowButton;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.RoundFloatingButton;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;
import org.koin.android.compat.ViewModelCompat;

public class ChooseDeviceToSetupFragment extends NavComponentBaseFragment
        implements DeviceAddedAnimationUtility.InstalledDeviceAnimationListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid between those two
     * callbacks.
     */
    private FragmentChooseDeviceToSetupBinding mBinding;

    /**
     * Obtained with Koin's getSharedViewModel, so it is scoped to the host activity and shared
     * across its fragments. It is assigned in onViewCreated, and the launcher callback and every
     * listener rely on that.
     */
    private DeviceInstallViewModel mViewModel;

    /**
     * Built once by createDoneInstallingDevicesDialog and reused; the bottom done button and the
     * installed panel's action both check isShowing before showing it.
     */
    private AlertDialog doneInstallingDialog;
    private RoundFloatingButton mInstalledDevicesButton;

    /**
     * Runs the delayed blink reset on the main thread; its callbacks are removed in onDestroyView
     * so none fires against a released button.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds the installed-devices button stays in its activated state after a new install.
     */
    private final long INSTALLED_DEVICES_BUTTON_BLINK_DURATION = 500L;


    /**
     * Minimum number of cells per section grid; shorter sections are padded with invisible
     * placeholders up to this count.
     */
    private static final int NUM_COLUMNS = 3;
    /**
     * One grid per section, in the order they were added. findBubbleButtonnGridLayout searches
     * these to find a device's button by its tag, and the list is emptied when the view is
     * destroyed.
     */
    private final ArrayList<GridLayout> gridLayouts = new ArrayList<>();
    private final ActivityResultLauncher<CameraInstallArguments> mCameraInstallLauncher;

    public ChooseDeviceToSetupFragment() {
        // The Activity Result API requires registration before the fragment is created, hence the
        // constructor. The result is handed to the shared view model, which is only assigned later
        // in onViewCreated.
        mCameraInstallLauncher = registerForActivityResult(new CameraInstaller(),
                result -> mViewModel.handleCameraInstallResult(result));
    }

    /**
     * Rebuilt on every open and kept only so onPause can dismiss whichever one is showing.
     */
    private Dialog installedDevicesPanel;
    private Dialog emptyInstalledDevicesPanel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentChooseDeviceToSetupBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity-scoped view model for install state, unlike the fragment-scoped one below,
        // which only supplies the picker's UI state.
        mViewModel = SharedViewModelCompat.getSharedViewModel(this, DeviceInstallViewModel.class);
        final ChooseDeviceToSetupViewModel viewModel = ViewModelCompat.getViewModel(this,
                ChooseDeviceToSetupViewModel.class);

        // Must run before the click listeners are set, because they call isShowing on this dialog.
        createDoneInstallingDevicesDialog();

        mViewModel.logAnalytics(AnalyticsEvent.Device_Setup_Picker_Viewed);

        // Binds the section grid and header content once the UI state is available.
        final LiveData<ChooseDeviceUiState> uiStateLiveData = viewModel.getUiStateLiveData();
        uiStateLiveData.observe(getViewLifecycleOwner(), viewData -> {
            // A null emission is skipped and leaves the observer attached until a real state
            // arrives.
            if (viewData == null) return;

            // initializes section grid content
            initDeviceButtonSectionedGrid(viewData);
            initHeader(viewData);

            // Stop observing. It's a one time initialization, not a persisting data subscription.
            uiStateLiveData.removeObservers(getViewLifecycleOwner());
        });

        LinearLayout bottomLayout = mBinding.sectionedContent.getBottomSectionAnchored();
        MaterialButton doneInstallingButton = bottomLayout.findViewById(R.id.section_done_installing_button);
        mInstalledDevicesButton = bottomLayout.findViewById(R.id.section_installed_devices_button);
        doneInstallingButton.setOnClickListener(v -> {
            mViewModel.logAnalytics(AnalyticsEvent.Device_Setup_Done);
            // Prevents a second show call while the dialog is already up.
            if (!doneInstallingDialog.isShowing()) {
                DialogUtils.showBottomAnchoredDialog(doneInstallingDialog);
            }
        });

        initInstalledDevicesButton();
        initUnfinishedSetupItem();
        // Device-added events that arrive before the grid has been built find no button, and
        // onDeviceAddedEvent drops them.
        mViewModel.deviceAddedEvents().observe(getViewLifecycleOwner(), this::onDeviceAddedEvent);
    }

    private void initHeader(ChooseDeviceUiState uiState) {
        Context context = requireContext();

        final PageTemplateLayout pageTemplateLayout = mBinding.sectionedContent;
        pageTemplateLayout.initLabelView(CharSequenceHolderExtKt.fromContext(uiState.getLabel(), context));
        pageTemplateLayout.initHeadlineView(CharSequenceHolderExtKt.fromContext(uiState.getTitle(), context));
        pageTemplateLayout.initBodyView(CharSequenceHolderExtKt.fromContext(uiState.getBody(), context));
    }

    /**
     * Adds one inflated section per SensorTypeSection, then a bottom spacer, then starts observing
     * badge counts. The observer is attached here so badges are only applied once the buttons it
     * searches for exist.
     */
    private void initDeviceButtonSectionedGrid(ChooseDeviceUiState uiState) {
        for (SensorTypeSection section : uiState.getSections()) {
            initDeviceSection(section);
        }

        // spacer for bottom anchored layout + additional padding
        Space spacer = new Space(requireContext());
        spacer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.padding_60));
        mBinding.sectionedContent.addViewToCenterSection(spacer);

        mViewModel.getSensorTypeBadgeCountLiveData().observe(getViewLifecycleOwner(), sensorTypeBadgeCountMap -> {
            if (sensorTypeBadgeCountMap == null) return;

            // Only sensor types that have help panels get badges. Each is mapped to its base type
            // because the badge map lookup and the button lookup both use base types.
            for (PbSensorType sensorTypesThatHaveHelpPanel : mViewModel.getSensorTypesThatHaveHelpPanels()) {
                final PbSensorType baseSensorType = PbSensorTypeExtKt.toBaseSensorType(sensorTypesThatHaveHelpPanel);
                final ComposeBubbleShadowButton button = findBubbleButtonnGridLayout(baseSensorType);
                // add new badge notifications
                if (button == null) continue;
                // A base type missing from the map counts as 0 and hides the badge, so a later
                // emission without that type clears an earlier badge.
                int badgeCount = sensorTypeBadgeCountMap.getOrDefault(baseSensorType, 0);
                if (badgeCount > 0) {
                    button.displayBadge(badgeCount);
                } else {
                    button.hideBadge();
                }
            }
        });
    }

    /**
     * Inflates the section layout without attaching it to the parent, fills its grid with one
     * bubble button per sensor type, pads short rows, and appends the section to the page's center
     * section.
     */
    private void initDeviceSection(SensorTypeSection section) {
        Context context = requireContext();
        // section container builder
        LinearLayout deviceSection = (LinearLayout) getLayoutInflater().inflate(R.layout.choose_device_grid_section,
                mBinding.sectionedContent, false);

        final TextView sectionTitle = deviceSection.findViewById(R.id.device_section_title);
        sectionTitle.setText(CharSequenceHolderExtKt.fromContext(section.getTitle(), context).toString());

        GridLayout sectionGrid = deviceSection.findViewById(R.id.section_grid);
        for (SensorTypeUiState item : section.getSensorTypes()) {
            // The click callback is a Kotlin function type, so it has to return Unit.INSTANCE.
            ComposeBubbleShadowButton button = new ComposeBubbleShadowButton(context, null, 0, () -> {
                        onDeviceButtonClicked(item.getSensorType());
                        return Unit.INSTANCE;
                    }
            );
            // section grid item params
            GridLayout.LayoutParams buttonParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            buttonParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            button.setLayoutParams(buttonParams);
            // set data
            button.setText(CharSequenceHolderExtKt.fromContext(item.getName(), context).toString());
            button.setImage(item.getImage());
            // getAddedBubbleView compares against this tag when a device is later added.
            button.setTag(item.getSensorType());
            // finalize
            sectionGrid.addView(button);
        }

        // fill in empty spaces for rows that don't have enough devices
        for (int i = 0; i < NUM_COLUMNS - section.getSensorTypes().size(); i++) {
            ComposeBubbleShadowButton button = new ComposeBubbleShadowButton(context);
            // section grid item params
            GridLayout.LayoutParams buttonParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
            buttonParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            button.setLayoutParams(buttonParams);
            // set data
            button.setVisibility(View.INVISIBLE);
            // An Integer tag of -1 never equals a PbSensorType, so lookups pass over placeholders.
            button.setTag(-1);
            // finalize
            sectionGrid.addView(button);
        }
        // save a reference to the gridLayout to retrieve the button views by device type on device onboarding
        gridLayouts.add(sectionGrid);
        mBinding.sectionedContent.addViewToCenterSection(deviceSection);
    }

    /**
     * A click opens either the populated panel or the empty-state panel, as the view model
     * decides. The count label follows the installed-count live data, with null shown as 0.
     */
    private void initInstalledDevicesButton() {
        mInstalledDevicesButton.setOnClickListener(v -> {
            if (mViewModel.shouldShowInstalledDevicesPanel()) {
                // Passes the current value of the per-type count live data without observing it,
                // so the panel is a snapshot taken at click time.
                showInstalledDevicesPanel(mViewModel.getSensorTypePanelCountLiveData().getValue());
            } else {
                showEmptyInstalledDevicesPanel();
            }
            mViewModel.logAnalytics(AnalyticsEvent.Device_Setup_Installed_List);
        });
        mViewModel.getInstalledDevicesCountLiveData()
                .observe(getViewLifecycleOwner(), installedDevicesCount -> {
                    mInstalledDevicesButton.setCount(installedDevicesCount != null ? installedDevicesCount : 0);
                });
    }

    /**
     * Builds a fresh bottom panel on each call, with one row per sensor type in the map showing
     * its name and count. The panel's action opens the done-installing dialog if it isn't up,
     * closes this panel and logs the counter's value.
     */
    private void showInstalledDevicesPanel(Map<PbSensorType, Integer> installedDevicesCount) {

        BottomPanelContentView contentView = new BottomPanelContentView(requireContext());
        final PageTemplateLayout pageTemplateLayoutPanel = new PageTemplateLayout(requireContext());
        pageTemplateLayoutPanel.initHeadlineView(R.string.devices_and_monitoring);
        pageTemplateLayoutPanel.initBodyView(R.string.devices_already_installed);
        pageTemplateLayoutPanel.initPrimaryActionButton(R.string.done_installing, SsButtonStyle.TERTIARY);

        SectionViewGroup sectionViewGroup = new SectionViewGroup(requireContext());
        for (PbSensorType sensorType : installedDevicesCount.keySet()) {
            RowComponent rowComponent = new RowComponent(requireContext());
            rowComponent.initTitleTextView(requireContext().getString(PbSensorTypeExtKt.getSS3Name(sensorType, false)));
            rowComponent.initActionImage(R.drawable.ic_white_check_info);
            rowComponent.initValueTextView(installedDevicesCount.get(sensorType).toString());
            rowComponent.setPreviewActive(true);
            sectionViewGroup.addSectionRow(rowComponent);
        }

        pageTemplateLayoutPanel.addView(sectionViewGroup);

        contentView.addView(pageTemplateLayoutPanel);
        installedDevicesPanel = DialogUtils.createBottomPanelDialog(requireContext(), contentView);
        pageTemplateLayoutPanel.setActionButtonClickListeners(
                v -> {
                    if (!doneInstallingDialog.isShowing()) {
                        DialogUtils.showBottomAnchoredDialog(doneInstallingDialog);
                    }
                    installedDevicesPanel.dismiss();
                    logInstalledDevicesCountAnalytics();
                },
                null);
        installedDevicesPanel.show();

    }

    /**
     * Hides the unfinished-setup section for a null or empty list; otherwise shows it with a
     * plural body. For example, 2 unfinished sensors select the plural form and fill in 2.
     */
    private void initUnfinishedSetupItem() {
        mBinding.unfinishedSetupRow.setOnClickListener(view -> navigateToUnfinishedSetupScreen());
        mViewModel.getUnfinishedSensorsLiveData().observe(getViewLifecycleOwner(), unfinishedSensors -> {
            if (unfinishedSensors == null || unfinishedSensors.isEmpty()) {
                mBinding.unfinishedSetupSection.setVisibility(View.GONE);
                return;
            }
            final String body = getResources().getQuantityString(R.plurals.unfinished_device_setup_item_body,
                    unfinishedSensors.size(), unfinishedSensors.size());

            mBinding.unfinishedSetupRow.initDetailTextView(body);
            mBinding.unfinishedSetupSection.setVisibility(View.VISIBLE);
        });
    }

    private void navigateToUnfinishedSetupScreen() {
        navController.navigate(R.id.action_chooseDeviceToSetupFragment_to_unfinishedSetupFragment);
    }

    /**
     * Reports the number currently displayed on the counter button, not a value read from the view
     * model.
     */
    private void logInstalledDevicesCountAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString("devices_count", String.valueOf(mInstalledDevicesButton.getCount()));
        Analytics.logEvent(AnalyticsEvent.Device_Setup_Panel_Done, bundle);
    }

    /**
     * Empty-state counterpart of showInstalledDevicesPanel; its OK button only dismisses it.
     */
    private void showEmptyInstalledDevicesPanel() {
        BottomPanelContentView contentView = new BottomPanelContentView(requireContext());
        final PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(requireContext());
        pageTemplateLayout.initHeadlineView(R.string.choose_device_title);
        pageTemplateLayout.initBodyView(R.string.installed_devices_empty_list_desc);
        pageTemplateLayout.initPrimaryActionButton(R.string.ok, SsButtonStyle.TERTIARY);
        pageTemplateLayout.initMainIcon(R.drawable.ic_empty_install_devices_illustration);
        contentView.addView(pageTemplateLayout);
        emptyInstalledDevicesPanel = DialogUtils.createBottomPanelDialog(requireContext(), contentView);

        pageTemplateLayout.setActionButtonClickListeners(v -> emptyInstalledDevicesPanel.dismiss(), null);
        emptyInstalledDevicesPanel.show();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the base fragment's close action visible on this screen.
        closeAction.setVisible(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The grids belong to the destroyed view hierarchy and the next build adds new ones, so
        // the list is cleared to avoid stale lookups and duplicate entries.
        gridLayouts.clear();
        // Drops any pending blink reset.
        mHandler.removeCallbacksAndMessages(null);
        mInstalledDevicesButton = null;
        mBinding = null;
    }

    private void onDeviceAddedEvent(LiveEvent<PbSensorType> liveEvent) {
        PbSensorType deviceType = liveEvent.getContent();
        if (deviceType == null) return;

        // Looks up by base type; null content or a type with no button ends without animating.
        final ComposeBubbleShadowButton button = findBubbleButtonnGridLayout(PbSensorTypeExtKt.toBaseSensorType(deviceType));
        if (button == null) return;

        // The check mark flies from the found button to the counter label. This fragment is the
        // listener, and its onAnimationEnded updates the count.
        DeviceAddedAnimationUtility.animate(mBinding.blueCheckMark,
                button, mInstalledDevicesButton.getCountLabelView(), mBinding.sectionedContent.getScrollView(), this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialogs so none stays open while the fragment is not in front.
        dismissAllPanels();
    }

    private void dismissAllPanels() {
        dismissDoneInstallingDialog();
        dismissInstalledDevicesPanel();
        dismissEmptyInstalledDevicesPanel();
    }

    @Override
    protected boolean onBackPressClick() {
        // Leaves test-and-name mode on the view model before popping, as the done dialog does
        // before finishing.
        mViewModel.exitTestAndNameMode();
        navController.popBackStack();
        return false;
    }

    /**
     * Sends the event with an empty bundle when deviceAnalytics is null. Otherwise it adds the
     * type, this screen's name and the launch source read from the activity's intent extra.
     */
    private void logAnalytics(AnalyticsEvent analyticsEvent, @Nullable String deviceAnalytics) {
        Bundle bundle = new Bundle();
        if (deviceAnalytics != null) {
            bundle.putString("type", deviceAnalytics);
            bundle.putString("Screen", "choose_device_to_set_up_screen");
            bundle.putString("source", requireActivity().getIntent().getStringExtra("device.install.launch.from"));
        }
        Analytics.logEvent(analyticsEvent, bundle);
    }

    /**
     * Creates the dialog only once per fragment instance. The primary action leaves test-and-name
     * mode, sets RESULT_OK on the activity and finishes it; the secondary action only dismisses
     * the dialog.
     */
    private void createDoneInstallingDevicesDialog() {
        if (doneInstallingDialog == null) {
            final PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(requireContext());
            pageTemplateLayout.initHeadlineView(R.string.done_installing_devices_title);
            pageTemplateLayout.initBodyView(R.string.done_installing_devices_dialog_desc);
            pageTemplateLayout.initPrimaryActionButton(R.string.button_text_done);
            pageTemplateLayout.initSecondaryActionButton(R.string.install_more, SsButtonStyle.TERTIARY);
            this.doneInstallingDialog = new MaterialAlertDialogBuilder(requireContext()).setView(pageTemplateLayout).create();
            pageTemplateLayout.setActionButtonClickListeners(v -> {
                        mViewModel.exitTestAndNameMode();
                        doneInstallingDialog.dismiss();
                        requireActivity().setResult(Activity.RESULT_OK);
                        requireActivity().finish();
                    },
                    v -> doneInstallingDialog.dismiss());
        }
    }

    /**
     * Runs after the check-mark animation ends. It sets the counter from the view model, switches
     * the button to its activated state, and posts a reset to the default state after the blink
     * duration.
     */
    private void onNewDeviceInstallCompleted() {
        if (mInstalledDevicesButton != null) {
            mInstalledDevicesButton.setCount(mViewModel.getInstalledDevicesCount());
            // blink button to signal change
            mInstalledDevicesButton.setActivatedState();
            mHandler.postDelayed(() -> {
                // Checked again because the button reference is cleared when the view is
                // destroyed.
                if (mInstalledDevicesButton != null) {
                    mInstalledDevicesButton.setDefaultState();
                }
            }, INSTALLED_DEVICES_BUTTON_BLINK_DURATION);
        }
    }

    /**
     * Logs the click, then sends camera types to the camera installer. Other types are stored as
     * the selected device and navigated to the view model's destination, passing the activity's
     * launch source, the destination's screen id and its sensor type.
     */
    private void onDeviceButtonClicked(PbSensorType ssSensorType) {
        logAnalytics(AnalyticsEvent.Device_Setup_Option_Clicked, PbSensorTypeExtKt.getAnalyticsTypeParamValue(ssSensorType));
        if (launchCameraInstallForSensorType(ssSensorType)) {
            return;
        }
        mViewModel.setSelectedDeviceType(ssSensorType);

        final DestinationBundle destination = mViewModel.getChooseDeviceNextDestination(ssSensorType);
        Bundle bundle = new Bundle();
        bundle.putString("device.install.launch.from", requireActivity().getIntent().getStringExtra("device.install.launch.from"));
        bundle.putString("screen_id", destination.getScreenId());
        bundle.putSerializable("sensorType", destination.getSsSensorType());
        navController.navigate(destination.getId(), bundle);
    }

    private void dismissDoneInstallingDialog() {
        if (doneInstallingDialog != null) {
            doneInstallingDialog.dismiss();
        }
    }

    private void dismissInstalledDevicesPanel() {
        if (installedDevicesPanel != null) {
            installedDevicesPanel.dismiss();
        }
    }

    private void dismissEmptyInstalledDevicesPanel() {
        if (emptyInstalledDevicesPanel != null) {
            emptyInstalledDevicesPanel.dismiss();
        }
    }

    /**
     * Returns true after launching the camera installer when the type maps to a camera model, and
     * false otherwise so the caller navigates normally. DOORBELL_CAMERA preselects the doorbell
     * model, MOCKINGBIRD_CAMERA uses withOnlyDoorbells, and other cameras use default arguments.
     * All three share the single-install flag, disabled test-and-name and the same launch source.
     */
    private boolean launchCameraInstallForSensorType(PbSensorType ssSensorType) {
        final PbCameraModel cameraModel = PbSensorTypeExtKt.toCameraModel(ssSensorType);

        if (cameraModel != null) {
            CameraInstallArguments args;

            switch (ssSensorType) {
                case DOORBELL_CAMERA:
                    args = CameraInstallArguments.withModel(false, SsCameraModel.DOORBELL);
                    break;

                case MOCKINGBIRD_CAMERA:
                    args = CameraInstallArguments.withOnlyDoorbells();
                    break;

                default:
                    args = new CameraInstallArguments(false);
                    break;
            }

            args.setTestAndNameAllowed(false)
                    .setIsSingleCameraInstallFlow(true)
                    .setLaunchSource(CameraInstallLaunchSource.P0_DEVICE_SETUP);
            mCameraInstallLauncher.launch(args);
            return true;
        }

        return false;
    }

    @Override
    public void onAnimationEnded() {
        onNewDeviceInstallCompleted();
    }

    /**
     * Returns the first button tagged with the type, scanning grids in section order, or null when
     * none matches or no grid has been built yet.
     */
    private ComposeBubbleShadowButton findBubbleButtonnGridLayout(PbSensorType sensorType) {
        for (GridLayout grid: gridLayouts) {
            final ComposeBubbleShadowButton addedBubble = DeviceAddedAnimationUtility.getAddedBubbleView(grid, sensorType);
            if (addedBubble != null) {
                return addedBubble;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the selected type when the picker shows again, since onDeviceButtonClicked sets
        // it before navigating away.
        mViewModel.setSelectedDeviceType(null);
    }
}
