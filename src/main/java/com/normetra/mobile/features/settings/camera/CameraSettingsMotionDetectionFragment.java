/*
 * Builds the camera motion detection settings screen from the view model's state and sends every
 * user change back to the view model. On each start it clears five settings sections and refills
 * them with rows for motion events, notifications, outdoor alerts, sensitivity, motion type and
 * activity zones, depending on feature checks in the view model. Live playback in the activity
 * zones section stops on pause and restarts after a successful save while it is playing. Each
 * launch opens a "Motion Settings" span on the view model and each stop ends one. Arguments can
 * name a section to scroll to, and doing so also turns on the unsaved-changes dialog.
 */
package com.normetra.mobile.features.settings.camera;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.normetra.mobile.R;
import com.normetra.mobile.cache.FileCache;
import com.normetra.mobile.core.ExternalLinkCameraSettingsType;
import com.normetra.mobile.core.models.DisplayLevel;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.databinding.FragmentCameraSettingsMotionDetectionBinding;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments;
import com.normetra.mobile.features.media.video.webrtc.player.AgentTakeoverListener;
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications;
import com.normetra.mobile.features.settings.camera.CameraSettingUI.CameraMotionSensitivitySetting;
import com.normetra.mobile.features.settings.camera.CameraSettingUI.CameraMotionTypeSetting;
import com.normetra.mobile.features.settings.camera.CameraSettingUI.GranularObjectDetectionTypeState;
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity;
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity;
import com.normetra.mobile.features.speed_test.SpeedTestSource;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;
import com.normetra.mobile.ui_library.dsm.SsRadioButton;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Implements the activity zones action interface so this fragment can be handed to the live viewer
 * in initLivestream, which routes connection check, support call and Wi-Fi update actions back
 * here.
 */
public class CameraSettingsMotionDetectionFragment extends CameraSettingsFragment implements CameraSettingsActivityZonesSection.ActionInterface {

    /**
     * Assigned in onCreateView and cleared when the view lifecycle is destroyed, so code that runs
     * later, such as the delayed scroll, must check it for null.
     */
    private FragmentCameraSettingsMotionDetectionBinding mBinding;

    /**
     * Holds the object detection seekbar when two sensitivity rows are shown; set only by
     * setupObjectDetectionSensitivityItem.
     */
    private RowComponent sensitivityDayRow;
    /**
     * Holds the PIR seekbar in both the two-row and the single-row layout; shouldShowPOIText
     * always reads this row.
     */
    private RowComponent sensitivityNightRow;
    /**
     * Level labels from the low/medium/high array, shared by both seekbars.
     */
    private String[] labels;
    /**
     * One description per level index 0 to 2, built once per view creation and shared by both
     * seekbars.
     */
    private final SpannableString[] descriptions = new SpannableString[3];
    /**
     * Stays null unless the activity zones feature is available, so every playback helper checks
     * it first.
     */
    private CameraSettingsActivityZonesSection mActivityZonesSection;

    /**
     * Becomes true only when arguments name a section to scroll to; until then no unsaved-changes
     * dialog is shown.
     */
    private boolean showExitDialog = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment returns the root view and the
        // system attaches it.
        mBinding = FragmentCameraSettingsMotionDetectionBinding.inflate(inflater, container, false);

        // Watches the view lifecycle rather than the fragment lifecycle, so the binding is
        // released when the view is destroyed even if the fragment itself lives on.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                mBinding = null;
            }
        });

        // Runs before onStart, where the seekbars that read labels and descriptions are built.
        initializeLabelsAndDescriptions();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A successful save can restart the activity zones stream; see onCameraSettingsSaved.
        mViewModel.getSaveCameraSettingsState().observe(getViewLifecycleOwner(), this::onSaveCameraSettingsStateChanged);

        // Observed only for enrolled cameras, which is also the only case in which the outdoor
        // notification row is added.
        if (mViewModel.isCameraEnrolledInOutdoorMonitoring()) {
            mViewModel.getOutdoorMotionNotificationsLiveData().observe(getViewLifecycleOwner(), this::onOutDoorMotionNotificationsChanged);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The rows are rebuilt on every start, which is why initViews clears all sections first;
        // otherwise rows would be duplicated after returning from another screen.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is not resumed in onStart directly; the rebuild there starts a stream only if
        // no cached thumbnail exists.
        stopLivePlayback();
    }

    private void onSaveCameraSettingsStateChanged(APICallState apiCallState) {
       // Compares by identity with the singleton Success instance; every other state is ignored.
       if (apiCallState == APICallState.Success.INSTANCE) {
           onCameraSettingsSaved();
       }
    }

    /**
     * Returns the first PushNotificationSettingsView in the outdoor section, or null when there is
     * none, for example when the section was never filled.
     */
    @Nullable
    private PushNotificationSettingsView getPushNotificationSettingsView() {
        for (View view : mBinding.outdoorProtectionSection.getRowsInSection()) {
            if (view instanceof PushNotificationSettingsView) {
                return (PushNotificationSettingsView) view;
            }
        }
        return null;
    }

    private void onOutDoorMotionNotificationsChanged(PcsCameraMotionNotifications pcsCameraMotionNotifications) {
        PushNotificationSettingsView notificationView = getPushNotificationSettingsView();
        // A null emission or a missing row leaves the screen unchanged.
        if (notificationView != null && pcsCameraMotionNotifications != null) {
            notificationView.setValue(pcsCameraMotionNotifications);
        }
    }

    @Override
    protected boolean needToShowUnsavedSettingsDialog() {
        // Both must hold, so unsaved changes alone never trigger the dialog when the screen was
        // opened without a scroll target.
        return showExitDialog && mViewModel.hasUnsavedChanges();
    }

    private void onCameraSettingsSaved() {
        // Restarts only a stream that is already playing, by stopping and then launching it; a
        // stopped stream stays stopped.
        if (mActivityZonesSection != null && mActivityZonesSection.isPlaying()) {
            stopLivePlayback();
            launchLivePlayback();
        }
    }

    private void initializeLabelsAndDescriptions() {
        // The labels and the three descriptions are indexed by level, so they must stay in low,
        // medium, high order.
        labels = getResources().getStringArray(R.array.low_medium_high_labels);

        // Index i in this array matches sensitivity value i; for example, i = 0 combines the low
        // description with the bold string for value 0.
        final int[] stringResIds = new int[] {
            R.string.camera_settings_motion_detection_sensitivity_low_description,
            R.string.camera_settings_motion_detection_sensitivity_medium_description,
            R.string.camera_settings_motion_detection_sensitivity_high_description
        };

        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = new SpannableStringBuilder(requireContext(), stringResIds[i])
                    .addBoldText(CameraMotionSensitivitySetting.cameraMotionSensitivityValueToStringRes(i))
                    .build();
        }
    }

    private void initViews() {
        // Empties all five sections so that the row setup below can run again on each start
        // without stacking rows.
        clearSettingsSections();

        // A value of 0 means no helper text; the helper view is then left as it was laid out.
        int descriptionTextResId = 0;

        // When events follow system state, there is no motion events toggle and no hiding of
        // sections based on it.
        if (mViewModel.isSelectedCamEventsWithSystemStateFeatureAvailable()) {
            setupMotionNotificationsItemIfNotShownByState();
            setupMotionDetectionSettingsSection();

            descriptionTextResId = R.string.camera_settings_motion_detection_behavior_helper_text;
        } else {
            // When present, the toggle row is added first so it sits at index 0 of the events
            // section, the index togglePageRowItemVisibility leaves visible.
            if (mViewModel.isMotionEventToggleToggleAvailable()) {
                setupMotionEventsItem();
            }

            setupMotionNotificationsItemIfNotShownByState();
            setupMotionDetectionSettingsSection();
            // Must run after the sections are filled, because setupMotionSensitivityItem and the
            // other setups make their sections visible, and this call may hide them again when
            // motion events are off.
            togglePageRowItemVisibility();

            if (mViewModel.isCameraEnrolledInOutdoorMonitoring()) {
                descriptionTextResId = R.string.camera_settings_motion_detection_behavior_odm_helper_text;
            }
        }

        if (descriptionTextResId != 0) {
            mBinding.motionDetectionBehaviorHelperText.setText(descriptionTextResId);
            mBinding.motionDetectionBehaviorHelperText.setVisibility(View.VISIBLE);
        }

        // Runs after the rows exist, so the target section already holds its content when the
        // scroll is queued.
        handleScrollArgs();
    }

    private void handleScrollArgs() {
        Bundle args = getArguments();
        ExternalLinkCameraSettingsType type = null;

        if (args != null) {
            // From Android 13 the typed getSerializable overload is used; older versions use the
            // untyped call with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                type = args.getSerializable(getString(R.string.EXTRA_CAMERA_SETTING_TYPE), ExternalLinkCameraSettingsType.class);
            } else {
                type = (ExternalLinkCameraSettingsType) args.getSerializable(getString(R.string.EXTRA_CAMERA_SETTING_TYPE));
            }
        }
        if (type != null) {
            // Any non-null type turns on the exit dialog, including types without a case below,
            // which cause no scroll.
            showExitDialog = true;
            switch (type) {
                case MotionType:
                    scrollToView(mBinding.motionTypeSection);
                    break;
                case ActivityZone:
                    scrollToView(mBinding.activityZoneSection);
                    break;
                case Sensitivity:
                    scrollToView(mBinding.sensitivitySection);
                    break;
            }
        }
    }

    private void scrollToView(View view) {
        // The scroll runs 1000 ms later and reads the target's top at that moment. The binding
        // check covers a view destroyed during that delay.
        mBinding.getRoot().postDelayed(() -> {
            if (mBinding != null) {
                mBinding.getRoot().smoothScrollTo(0, view.getTop());
            }
        }, Duration.ofSeconds(1).toMillis());

    }

    /**
     * Covers every section that the setup methods add rows to.
     */
    private void clearSettingsSections() {
        mBinding.eventsSection.clearSection();
        mBinding.outdoorProtectionSection.clearSection();
        mBinding.sensitivitySection.clearSection();
        mBinding.motionTypeSection.clearSection();
        mBinding.activityZoneSection.clearSection();
    }

    private void setupMotionEventsItem() {
        RowComponent motionEventsRow = new RowComponent(requireContext());
        motionEventsRow.initTitleTextView(R.string.camera_settings_motion_detection_events_header);
        // The view model is updated before togglePageRowItemVisibility, which reads the new
        // enabled value back from it; reversing the order would apply the old visibility.
        motionEventsRow.initSwitch(mViewModel.isSelectedCamMotionEventsEnabled(), isChecked -> {
            mViewModel.onSelectedCamMotionEventsClicked(isChecked);
            togglePageRowItemVisibility();

            // Turning events on shows the cached thumbnail or starts a stream; turning them off
            // stops playback and ends its span.
            if(mActivityZonesSection != null) {
                if(isChecked) {
                    displayThumbnailOrStartStream();
                } else {
                    stopLivePlayback();
                }
            }
        });

        mBinding.eventsSection.addSectionRow(motionEventsRow);
    }

    private void setupMotionNotificationsItemIfNotShownByState() {
        // Skipped when notifications are handled by state settings or when the camera is enrolled
        // in outdoor monitoring, which has its own notification row.
        if (mViewModel.isSelectedCamMotionNotificationsByStateSettingsAvailable() || mViewModel.isCameraEnrolledInOutdoorMonitoring()) {
            return;
        }

        RowComponent motionNotificationsRow = new RowComponent(requireContext());
        // With system notifications off, the row shows "off" and a navigation icon and opens the
        // app's notification settings instead of offering a switch.
        boolean isSystemNotificationEnabled = PushNotificationUtility.isSystemNotificationEnabled(getContext());

        if (isSystemNotificationEnabled) {
            motionNotificationsRow.initTitleTextView(R.string.camera_settings_camera_motion_notification_title);
            motionNotificationsRow.initSwitch(mViewModel.isSelectedCamMotionNotificationsEnabled(), isChecked -> {
                mViewModel.onSelectedCamMotionNotificationsClicked(isChecked);
            });
        } else {
            motionNotificationsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            motionNotificationsRow.initTitleTextView(R.string.camera_settings_camera_motion_notification_title);
            motionNotificationsRow.initValueTextView(R.string.camera_setting_off);
            motionNotificationsRow.setOnClickListener((view) -> {
                launchApplicationNotificationManager();
            });
        }

        mBinding.eventsSection.addSectionRow(motionNotificationsRow);
    }

    private void setupMotionDetectionSettingsSection() {
        // The outdoor section is filled first so its notification row exists for the LiveData
        // observer.
        if (mViewModel.isCameraEnrolledInOutdoorMonitoring()) {
            setupOutdoorMonitoringSection();
        }

        setupMotionSensitivityItem();

        CameraMotionTypeSetting motionTypeStatus = mViewModel.getSelectedCamMotionTypeStatus();

        Map<GranularObjectDetectionType, GranularObjectDetectionTypeState> granularObjectDetectionTypesState = motionTypeStatus.getGranularObjectDetectionTypesState();
        // Granular types are used only when the map is non-null and has at least one entry.
        boolean shouldDisplayGranularTypes = granularObjectDetectionTypesState != null && !granularObjectDetectionTypesState.isEmpty();

        // Unavailable means no motion type rows. Locked gives a read-only row. Otherwise a
        // non-empty granular map gives the granular editor, and an empty one gives the two radio
        // buttons.
        if (motionTypeStatus.isAvailable()) {
            if (motionTypeStatus.isLocked()) {
                setupLockedMotionTypeSetting(motionTypeStatus, shouldDisplayGranularTypes);
            } else if (shouldDisplayGranularTypes) {
                setupGranularMotionTypeItems(granularObjectDetectionTypesState);
            } else {
                setupMotionTypeItem(motionTypeStatus);
            }
        }

        if (mViewModel.isSelectedCamActivityZonesFeatureAvailable()) {
            setupActivityZonesPage();
            // Tags telemetry with the user id whenever the activity zones section is shown.
            mViewModel.setSelectedCamOtelAttr(Utility.getUserId(requireContext()));
        }
    }

    private void setupGranularMotionTypeItems(Map<GranularObjectDetectionType, GranularObjectDetectionTypeState> granularObjectDetectionTypesState) {
        EventTypeSettingsView granularEvents = new EventTypeSettingsView(requireContext());
        // Each change passes the whole selection map to the view model; Unit.INSTANCE satisfies
        // the Kotlin callback's return type.
        granularEvents.initWithData(granularObjectDetectionTypesState, selectedGranularObjectDetectionTypeMap -> {
            mViewModel.onSelectedCamMotionTypeChanged(selectedGranularObjectDetectionTypeMap);
            return Unit.INSTANCE;
        });

        mBinding.motionTypeSection.setTitle(getString(R.string.camera_settings_event_type_header));
        mBinding.motionTypeSection.addSectionRow(granularEvents);
    }

    private void setupMotionSensitivityItem() {
        final CameraMotionSensitivitySetting sensitivityStatus = mViewModel.getMotionSensitivityFeatureStatus();
        // When the feature is unavailable, no rows are added and the section's visibility is left
        // unchanged.
        if (!sensitivityStatus.isAvailable()) {
            return;
        }

        mBinding.sensitivitySection.setTitle(getString(R.string.camera_settings_motion_detection_sensitivity_header));
        mBinding.sensitivitySection.setVisibility(View.VISIBLE);
        // A locked setting gets one read-only row with a lock icon and the current level as its
        // title.
        if (sensitivityStatus.isLocked()) {
            // This local variable shadows the field, so the field keeps whatever row it held
            // before.
            final RowComponent sensitivityDayRow = new RowComponent(requireContext());

            sensitivityDayRow.initActionImage(CameraSettingsDetailsFragment.getCameraDetailSettingLockedIcon());
            sensitivityDayRow.initDetailTextView(R.string.camera_settings_motion_detection_sensitivity_locked_outdoor_detail);

            final int sensitivityStringResId = CameraMotionSensitivitySetting
                    .cameraMotionSensitivityValueToStringRes(sensitivityStatus.getSensitivityValue());
            // A non-positive resource id leaves the row without a title.
            if (sensitivityStringResId > 0) {
                sensitivityDayRow.initTitleTextView(sensitivityStringResId);
            }
            mBinding.sensitivitySection.addSectionRow(sensitivityDayRow);

        } else {
            // With object detection there are two seekbars, day (object detection) and night
            // (PIR). Without it only the PIR seekbar is shown, with no label.
            if (sensitivityStatus.isObjectDetectionFeatureAvailable()) {
                initPirAndOdSensitivityItems();

                // Dividers are turned off while the day and night rows are added.
                mBinding.sensitivitySection.setDisplayDividers(false);
                mBinding.sensitivitySection.addSectionRow(sensitivityDayRow);
                mBinding.sensitivitySection.addView(sensitivityNightRow);
                mBinding.sensitivitySection.setDisplayDividers(true);

                // Refreshes the battery warning from the levels now shown.
                shouldShowPOIText();
            } else {
                initPirItemOnly();
                mBinding.sensitivitySection.addSectionRow(sensitivityNightRow);

                shouldShowPOIText();
            }
        }
    }

    /**
     * Each level of a seekbar has its own icon; here all three day levels use the sun and all
     * three night levels use the moon.
     */
    private void initPirAndOdSensitivityItems() {
        setupObjectDetectionSensitivityItem(
                new int[]{
                        R.drawable.ic_daytime_sun,
                        R.drawable.ic_daytime_sun,
                        R.drawable.ic_daytime_sun},
                getString(R.string.camera_settings_motion_detection_sensitivity_day_label)
        );

        setupPIRSensitivityItem(
                false,
                new int[]{
                        R.drawable.ic_nighttime_moon,
                        R.drawable.ic_nighttime_moon,
                        R.drawable.ic_nighttime_moon },
                getString(R.string.camera_settings_motion_detection_sensitivity_night_label)
        );
    }

    /**
     * Passing true gives the single PIR row a TalkBack description, and the null label leaves it
     * without a caption.
     */
    private void initPirItemOnly() {
        setupPIRSensitivityItem(
                true,
                new int[]{R.drawable.ic_motion_gray, R.drawable.ic_motion_gray, R.drawable.ic_motion_gray},
                null
        );
    }

    private void setupObjectDetectionSensitivityItem(
            int[] rowLevelIcons,
            String objectDetectionLabel
    ) {
        // A new row is created on each rebuild, since a row that is already in a section cannot be
        // added to another.
        sensitivityDayRow = new RowComponent(requireContext());

        //Added content description for TalkBack
        sensitivityDayRow.setContentDescription(
                String.format(
                        getString(R.string.content_description_settings_row_item),
                        getString(R.string.camera_settings_motion_detection_sensitivity_header)
                )
        );

        // The seekbar starts at the view model's object detection level; each change is stored and
        // then the warning on the night row is refreshed.
        sensitivityDayRow.initLabeledSeekbar(
                labels,
                mViewModel.getSelectedCamOdLevel(),
                descriptions, rowLevelIcons,
                objectDetectionLabel,
                (level) -> {
                    mViewModel.onSelectedCamOdLevelChanged(level);
                    shouldShowPOIText();
                });
    }

    private void setupPIRSensitivityItem(
            final boolean removeIndicatorIcon,
            int[] rowLevelIcons,
            String pirLabel
    ) {
        // Need to create new row because it gets added to the sensitivity section
        // hence can't add the same row more than once
        sensitivityNightRow = new RowComponent(requireContext());

        //Added content description for TalkBack
        if (removeIndicatorIcon) {
            // Only the single-row layout gets this description; in the two-row layout the day row
            // carries it.
            sensitivityNightRow.setContentDescription(
                    String.format(
                            getString(R.string.content_description_settings_row_item),
                            getString(R.string.camera_settings_motion_detection_sensitivity_header)
                    )
            );
        }

        // The seekbar starts at the view model's PIR level and stores each change before
        // refreshing the warning.
        sensitivityNightRow.initLabeledSeekbar(
                labels,
                mViewModel.getSelectedCamPirLevel(),
                descriptions, rowLevelIcons,
                pirLabel,
                (level) -> {
                    mViewModel.onSelectedCamPirLevelChanged(level);
                    shouldShowPOIText();
                });
        // Sets up the battery warning text at warning level; whether it shows is decided by
        // shouldShowPOIText.
        sensitivityNightRow.initPOITextView(R.string.high_sensitivity_battery_warning, RowComponent.Section.FULL_DETAIL, DisplayLevel.WARNING);
    }

    private void shouldShowPOIText() {
        // Both layouts create the night row before this is called; if sensitivity is unavailable
        // or locked, this method is never reached.
        sensitivityNightRow.displayPOIText(mViewModel.shouldShowSensitivityPOIWarning());
    }

    private void setupMotionTypeItem(CameraMotionTypeSetting motionTypeStatus) {
        RowComponent motionTypeRow = new RowComponent(requireContext());
        // The header string resource comes from the view model rather than a fixed resource.
        mBinding.motionTypeSection.setTitle(getString(mViewModel.getSelectedCamMotionTypeHeader()));

        // Create radio buttons.
        List<SsRadioButton> radioButtons = new ArrayList<>();

        SsRadioButton showAllMotionRadioButton = ComponentUtility.getNewRadioButton(
                requireContext(),
                motionTypeRow.getRadioGroup(),
                getMotionTypeLabel(false),
                requireContext().getString(R.string.camera_settings_motion_type_all_motion_desc)
        );
        // Acts only when the button becomes checked, so the unchecked event from the other button
        // is ignored; false means all motion.
        showAllMotionRadioButton.addSsOnCheckedChangeListener((ssRadioButton, isChecked) -> {
            if (isChecked) {
                mViewModel.onSelectedCamMotionTypeClicked(false);
            }
        });

        SsRadioButton showPeopleRadioButton = ComponentUtility.getNewRadioButton(
                requireContext(),
                motionTypeRow.getRadioGroup(),
                getMotionTypeLabel(true),
                requireContext().getString(R.string.camera_settings_motion_type_people_only_base_station_paired_camera_desc)
        );
        // Sends true, meaning people only, when this button becomes checked.
        showPeopleRadioButton.addSsOnCheckedChangeListener((ssRadioButton, isChecked) -> {
            if (isChecked) {
                mViewModel.onSelectedCamMotionTypeClicked(true);
            }
        });

        // Set radio buttons.
        if (motionTypeStatus.isPeopleOnly()) {
            // The initial choice follows isPeopleOnly; any other state falls back to all motion.
            showPeopleRadioButton.setChecked(true);
        } else {
            showAllMotionRadioButton.setChecked(true);
        }

        // Add radio buttons to list.
        radioButtons.add(showAllMotionRadioButton);
        radioButtons.add(showPeopleRadioButton);

        // Add radio buttons to row.
        motionTypeRow.initRadioGroup(radioButtons);

        // Add row to section.
        mBinding.motionTypeSection.addSectionRow(motionTypeRow);
    }

    /**
     * Takes a boxed Boolean; a null argument would throw when unboxed, and all callers here pass
     * primitive values.
     */
    private String getMotionTypeLabel(Boolean isPeopleOnly) {
        return isPeopleOnly ?
                getString(R.string.camera_settings_motion_type_people_only_label) :
                getString(R.string.camera_settings_motion_type_all_label);
    }

    private void setupLockedMotionTypeSetting(CameraMotionTypeSetting motionTypeStatus,
            boolean shouldDisplayGranularTypes) {
        final RowComponent motionTypeRow = new RowComponent(requireContext());
        // The granular flag chooses the header, description and title: true uses the event type
        // header and the locked granular texts, while false uses the motion type header, the
        // locked description and the all-motion or people-only label.
        final String header = shouldDisplayGranularTypes ? getString(R.string.camera_settings_event_type_header) :
                getString(R.string.camera_settings_motion_type_header);
        final String description = getString(shouldDisplayGranularTypes ?
                R.string.camera_settings_motion_type_locked_granular_desc :
                R.string.camera_settings_locked_motion_type_desc
        );
        mBinding.motionTypeSection.setTitle(header);

        motionTypeRow.initActionImage(CameraSettingsDetailsFragment.getCameraDetailSettingLockedIcon());
        motionTypeRow.initDetailTextView(description);
        motionTypeRow.initTitleTextView(shouldDisplayGranularTypes ?
                getString(R.string.camera_settings_motion_type_locked_granular_label) :
                getMotionTypeLabel(motionTypeStatus.isPeopleOnly())
        );

        mBinding.motionTypeSection.addSectionRow(motionTypeRow);
    }

    private void setupOutdoorMonitoringSection() {
        final PushNotificationSettingsView outdoorNotificationRow = new PushNotificationSettingsView(requireContext());

        // Forwards each change to the view model; the callback returns null as its result.
        outdoorNotificationRow.setOnValueChanged(pcsCameraMotionNotifications -> {
            mViewModel.setOutdoorMotionNotifications(pcsCameraMotionNotifications);

            return null;
        });

        mBinding.outdoorProtectionSection.setTitle(getString(R.string.camera_settings_odm_push_notification_title));
        mBinding.outdoorProtectionSection.setVisibility(View.VISIBLE);
        mBinding.outdoorProtectionSection.addSectionRow(outdoorNotificationRow);
    }

    private void setupActivityZonesPage() {
        mBinding.activityZoneSection.setTitle(getString(R.string.camera_settings_motion_detection_activity_zones_label));
        mBinding.activityZoneSection.setVisibility(View.VISIBLE);

        mActivityZonesSection = new CameraSettingsActivityZonesSection(getContext());

        //Added content description for TalkBack
        mActivityZonesSection.setContentDescription(
                String.format(
                        getString(R.string.content_description_settings_row_item),
                        getString(R.string.camera_settings_motion_detection_activity_zones_label)
                )
        );

        mBinding.activityZoneSection.addSectionRow(mActivityZonesSection);

        // The view model supplies the grid size and the current mask; each cell tap reports its
        // row, column and new status back.
        mActivityZonesSection.setActivityZoneDescription(mViewModel.getSelectedCamActivityZonesDesc());

        mActivityZonesSection.initActivityZonesSelectionGrid(mViewModel.getSelectedCamZoningRows(), mViewModel.getSelectedCamZoningCols(),
                mViewModel.getSelectedCamZoningMask(), (row, col, status) -> {
                    mViewModel.onSelectedCamZoneEntryClicked(row, col, status);
                });


        // The livestream button restarts playback through initLivestream, which stops any running
        // stream first.
        mActivityZonesSection.setViewLivestreamClickListener((view) -> initLivestream());
        // Shows the cached frame when one exists; otherwise a stream starts right away as part of
        // the rebuild.
        displayThumbnailOrStartStream();

    }

    /**
     * When an agent takes over the camera, the listener pops this screen off the back stack.
     */
    private AgentTakeoverListener onAgentTakeover() {
        return () -> {
            navController.popBackStack();
        };
    }


    private void togglePageRowItemVisibility() {
        final int visibility;
        // The boxed value is unboxed by the conditional.
        final Boolean isMotionEventsEnabled = mViewModel.isSelectedCamMotionEventsEnabled();
        visibility = isMotionEventsEnabled ? View.VISIBLE : View.GONE;

        // Starts at index 1 so the first events row, the motion events toggle when present, stays
        // visible and can switch the others back on.
        for (int i = 1; i < mBinding.eventsSection.getRowsInSection().size(); i++) {
            mBinding.eventsSection.getSectionRowAt(i).setVisibility(visibility);
        }

        // All four detail sections share the events row visibility, including sections that a
        // setup method just made visible.
        mBinding.outdoorProtectionSection.setVisibility(visibility);
        mBinding.sensitivitySection.setVisibility(visibility);
        mBinding.motionTypeSection.setVisibility(visibility);
        mBinding.activityZoneSection.setVisibility(visibility);
    }

    private void launchLivePlayback() {
        // A hidden zones section, for example when motion events are off, prevents a launch; the
        // span is opened just before the stream starts.
        if (mActivityZonesSection != null && mBinding.activityZoneSection.getVisibility() == View.VISIBLE) {
            mViewModel.addSpan("Motion Settings");
            mActivityZonesSection.launchLivePlayback();
        }
    }

    private void stopLivePlayback() {
        // The span is ended whenever the zones section exists, whether or not a stream was
        // playing.
        if (mActivityZonesSection != null) {
            mActivityZonesSection.stopLivePlayback();
            mViewModel.endSpan("Motion Settings");
        }
    }

    /**
     * Stops any running stream and ends its span before the viewer is set up again for the
     * selected camera, with this fragment as its action handler.
     */
    private void initLivestream() {
        stopLivePlayback();
        mActivityZonesSection.initActivityZoneLiveViewer(
                mViewModel.getSelectedCamera(),
                onAgentTakeover(),
                this
        );
        launchLivePlayback();
    }

    private void displayThumbnailOrStartStream() {
        // Falls back to a live stream only when the file cache has no image for this camera.
        if (getCachedCameraImage() != null) {
            mActivityZonesSection.initActivityZonesCachedImage(getCachedCameraImage());
        } else {
            initLivestream();
        }
    }

    private Bitmap getCachedCameraImage() {
        // The cache key is the selected camera's UUID, and a new FileCache is created on each
        // call.
        return new FileCache(getContext()).get(mViewModel.getSelectedCamUuid());
    }

    @Override
    public void launchConnectionCheck(String wifiAdapter) {
        // Opens the speed test for the given Wi-Fi adapter, marked as launched from live view.
        startActivity(CameraSettingsSpeedTestActivity.create(requireActivity(), wifiAdapter, SpeedTestSource.LIVE_VIEW));
    }

    @Override
    public void callSupport() {
        // Dials the customer support number from the host activity.
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override
    public void updateWiFiConnection(CameraInstallArguments cameraInstallArguments) {
        // Opens Wi-Fi settings with the install arguments supplied by the live viewer.
        startActivity(WifiSettingActivity.create(
                requireActivity(),
                cameraInstallArguments
        ));
    }
}
