/*
 * Builds and runs the motion detection settings page for one camera inside a ScrollView that
 * starts hidden. initializePageForCamera empties the two bound sections, adds the motion events
 * switch row and the notifications row, then the sensitivity row and, if the camera supports them,
 * the motion type and activity zones rows. Last, it shows or hides the dependent rows according to
 * whether VA and PIR are both enabled. Row callbacks write straight into the camera's settings
 * object and then notify the optional MotionDetectionChangeListener. Activity zone and live
 * playback calls are forwarded only when an activity zones section has been created.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.views.SsToggleButton;

public class CameraSettingsMotionDetectionPage extends ScrollView {
    /**
     * The motion type toggle starts on the people-only side only when the camera's object mask
     * equals this exact value. Any other mask value starts it on the all-motion side.
     */
    private static final int MOTION_TYPE_PEOPLE_ONLY = 0x00000002;
    /**
     * Written into the object mask when the all-motion side of the toggle is chosen.
     */
    private static final int MOTION_TYPE_ALL_MOTION = 0x0000000F;

    @BindView(R.id.camera_motion_detection_settings_section)
    protected SectionViewGroup motionDetectionSettingsSection;

    @BindView(R.id.camera_motion_events_section)
    protected SectionViewGroup motionEventsSection;

    /**
     * A new instance is created on each setup. Its seekbars stay empty until
     * initializeSensitivitySeekbars runs, and that method dereferences this field, so it must not
     * be called before initializePageForCamera.
     */
    private CameraMotionSensitivitySection cameraMotionSensitivitySection;
    /**
     * Stays null until a camera with the activity zones feature is set up, so every public method
     * that uses it checks for null first.
     */
    private CameraSettingsActivityZonesSection cameraActivityZonesSection;

    /**
     * May be null. Each use checks it at the time the callback runs, except the sensitivity
     * section, which receives a copy only when it is created.
     */
    private MotionDetectionChangeListener motionDetectionChangeListener;

    //region Initialization
    public CameraSettingsMotionDetectionPage(Context context) {
        super(context);
        init();
    }

    public CameraSettingsMotionDetectionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraSettingsMotionDetectionPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view. Binding is skipped in edit mode, so the section fields
     * stay null in layout previews. The page starts GONE and the caller has to show it.
     */
    private void init() {
        inflate(getContext(), R.layout.camera_settings_details_motion_detection, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            this.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Section Initialization
    public void initializePageForCamera(SsCamera camera) {
        // Clearing first lets the page be re-initialized for another camera without adding the
        // rows twice.
        clearSettingsSections();
        setupMotionEventsSection(camera);
        setupMotionDetectionSettingsSection(camera);
        // This must run after both sections are filled, because it walks the rows that were just
        // added. It uses the same VA-and-PIR test as the motion events switch, so the initial
        // visibility matches the switch's initial state.
        togglePageRowItemVisibility(camera.getCameraSettings().getVaEnable() && camera.getCameraSettings().isPirEnable());
    }

    private void clearSettingsSections() {
        motionDetectionSettingsSection.clearSection();
        motionEventsSection.clearSection();
    }

    private void setupMotionEventsSection(final SsCamera camera) {
        // The order matters: togglePageRowItemVisibility treats row 0 as this switch and hides
        // only the rows after it.
        motionEventsSection.addSectionRow(initMotionEventsItem(camera));
        motionEventsSection.addSectionRow(initMotionNotificationsItem(camera));
    }

    private void setupMotionDetectionSettingsSection(final SsCamera camera) {
        motionDetectionSettingsSection.setTitle(getContext().getString(R.string.camera_settings_motion_detection_settings_section_title));

        cameraMotionSensitivitySection = new CameraMotionSensitivitySection(getContext());
        // The row label is placed into the generic row content-description format string, so
        // accessibility services announce the row by its header.
        cameraMotionSensitivitySection.setContentDescription(String.format(getContext().getString(R.string.content_description_settings_row_item), getContext().getString(R.string.camera_settings_motion_detection_sensitivity_header)));
        // The listener is copied only here. Set it before initializePageForCamera, or sensitivity
        // changes will not be reported.
        if (motionDetectionChangeListener != null) {
            cameraMotionSensitivitySection.setMotionDetectionChangeListener(motionDetectionChangeListener);
        }
        motionDetectionSettingsSection.addSectionRow(cameraMotionSensitivitySection);

        if (CameraFeatureUtility.isMotionTypeFeatureAvailable(camera)) {
            motionDetectionSettingsSection.addSectionRow(initMotionTypeItem(camera));
        }

        if (CameraFeatureUtility.isActivityZonesFeatureAvailable(camera)) {
            cameraActivityZonesSection = new CameraSettingsActivityZonesSection(getContext());
            cameraActivityZonesSection.setContentDescription(String.format(getContext().getString(R.string.content_description_settings_row_item), getContext().getString(R.string.camera_settings_motion_detection_activity_zones_label)));
            motionDetectionSettingsSection.addSectionRow(cameraActivityZonesSection);
        }
    }

    /**
     * Cameras with object detection get both PIR and OD sensitivity seekbars; all other cameras
     * get only the PIR seekbar.
     */
    public void initializeSensitivitySeekbars(SsCamera camera) {
        if (CameraFeatureUtility.isObjectDetectionFeatureAvailable(camera)) {
            cameraMotionSensitivitySection.initPirAndOdSensitivityItems(camera);
        } else {
            cameraMotionSensitivitySection.initPirItemOnly(camera);
        }
    }
    //endregion

    //region Activity Zones
    public void setupActivityZonesPage(SsCamera camera) {
        // Both conditions are required: the camera must support activity zones, and a section must
        // have been built by an earlier setup.
        if (CameraFeatureUtility.isActivityZonesFeatureAvailable(camera) && cameraActivityZonesSection != null) {
            cameraActivityZonesSection.setupActivityZonesPage(camera);
        }
    }
    //endregion

    private RowComponent initMotionEventsItem(final SsCamera ssCamera) {
        final RowComponent motionEventsRow = new RowComponent(getContext());
        motionEventsRow.initTitleTextView(getContext().getString(R.string.camera_settings_motion_detection_events_header));
        // The switch starts on only when PIR and VA are both enabled. Each toggle writes the same
        // value to both flags, so after the first click they always move together.
        motionEventsRow.initSwitch(ssCamera.getCameraSettings().isPirEnable() && ssCamera.getCameraSettings().getVaEnable(), () -> {
            boolean isChecked = motionEventsRow.isSwitchChecked();
            ssCamera.getCameraSettings().setVaEnable(isChecked);
            ssCamera.getCameraSettings().setPirEnable(isChecked);
            togglePageRowItemVisibility(isChecked);

            // The seekbars are refilled only when events are switched on. Switching off just hides
            // the dependent rows.
            if (isChecked) {
                initializeSensitivitySeekbars(ssCamera);
            }

            if (motionDetectionChangeListener != null) {
                // The switch-specific callback fires before the generic settings-changed callback.
                motionDetectionChangeListener.onMotionEventsSwitchClicked(isChecked);
                motionDetectionChangeListener.onMotionDetectionSettingsChanged();
            }
        });
        return motionEventsRow;
    }

    /**
     * With two rows in the events section, the loop runs only for i = 1 and shows or hides the
     * notifications row. The whole settings section is then shown or hidden in one step.
     */
    private void togglePageRowItemVisibility(boolean visible) {
        // Row 0 is the motion events switch itself; only the rows after it are toggled.
        for (int i = 1; i < motionEventsSection.getRowsInSection().size(); ++i) {
            motionEventsSection.getSectionRowAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
        motionDetectionSettingsSection.setVisibility(visible ? VISIBLE : GONE);
    }

    private RowComponent initMotionNotificationsItem(final SsCamera ssCamera) {
        final RowComponent pushNotificationRowComponent;
        // The system notification setting is read only when the page is initialized. When
        // notifications are enabled, the row is a switch bound to the camera's notificationsEnable
        // flag. Otherwise it is a navigation row showing Off, and a click on it asks the listener
        // to handle enabling notifications.
        if (PushNotificationUtility.isSystemNotificationEnabled(getContext())) {
            pushNotificationRowComponent = new RowComponent(getContext());
            pushNotificationRowComponent.initTitleTextView(getContext().getString(R.string.camera_settings_camera_motion_notification_title));
            pushNotificationRowComponent.initSwitch(ssCamera.getCameraSettings().isNotificationsEnable(), () -> {
                ssCamera.getCameraSettings().setNotificationsEnable(pushNotificationRowComponent.isSwitchChecked());
                if (motionDetectionChangeListener != null) {
                    motionDetectionChangeListener.onMotionDetectionSettingsChanged();
                }
            });
        } else {
            pushNotificationRowComponent = new RowComponent(getContext());
            pushNotificationRowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            pushNotificationRowComponent.initTitleTextView(getContext().getString(R.string.camera_settings_camera_motion_notification_title));
            pushNotificationRowComponent.initValueTextView(getContext().getString(R.string.camera_setting_off));
            pushNotificationRowComponent.setOnClickListener(view -> {
                if (motionDetectionChangeListener != null) {
                    motionDetectionChangeListener.onNotificationsEnableButtonClicked();
                }
            });
        }
        return pushNotificationRowComponent;
    }

    private RowComponent initMotionTypeItem(final SsCamera camera) {
        final RowComponent motionTypeItem = new RowComponent(getContext());
        motionTypeItem.initTitleTextView(getContext().getString(R.string.camera_settings_motion_type_header));
        motionTypeItem.initDetailTextView(getContext().getString(R.string.camera_settings_motion_type_desc), RowComponent.Section.FULL_DETAIL);
        // The left button is people-only and the right is all-motion. Each side overwrites the
        // whole object mask with its constant and then reports a settings change.
        motionTypeItem.initToggleButton(R.string.camera_settings_motion_type_people_only_label,
                R.string.camera_settings_motion_type_all_label,
                camera.getCameraSettings().getAdmin().getOdEventObjectMask() == MOTION_TYPE_PEOPLE_ONLY,
                new SsToggleButton.OnToggleListener() {
                    @Override
                    public void leftButtonChecked() {
                        camera.getCameraSettings().getAdmin().setOdEventObjectMask(MOTION_TYPE_PEOPLE_ONLY);
                        if (motionDetectionChangeListener != null) {
                            motionDetectionChangeListener.onMotionDetectionSettingsChanged();
                        }
                    }

                    @Override
                    public void rightButtonChecked() {
                        camera.getCameraSettings().getAdmin().setOdEventObjectMask(MOTION_TYPE_ALL_MOTION);
                        if (motionDetectionChangeListener != null) {
                            motionDetectionChangeListener.onMotionDetectionSettingsChanged();
                        }
                    }
                });
        return motionTypeItem;
    }

    //region Live Playback
    public void launchLivePlayback(SsCamera camera) {
        // Launching needs both the feature and an existing section. Stopping needs only the
        // section, so playback can be stopped even after the camera state changes.
        if (CameraFeatureUtility.isActivityZonesFeatureAvailable(camera) && cameraActivityZonesSection != null) {
            cameraActivityZonesSection.launchLivePlayback();
        }
    }

    public void stopLivePlayback() {
        if (cameraActivityZonesSection != null) {
            cameraActivityZonesSection.stopLivePlayback();
        }
    }
    //endregion

    //region Listeners
    public void setActivityZonesChangeListener(CameraSettingsActivityZonesSection.ActivityZonesChangeListener l) {
        // The listener is forwarded only to a section that already exists. Call this after
        // initializePageForCamera; a section created by a later setup does not receive it.
        if (cameraActivityZonesSection != null) {
            cameraActivityZonesSection.setActivityZonesChangeListener(l);
        }
    }


    public void setMotionDetectionChangeListener(MotionDetectionChangeListener l) {
        this.motionDetectionChangeListener = l;
    }

    /**
     * Receives notice of user edits that have already been written into the camera's settings
     * object. onMotionEventsSwitchClicked carries the new switch state, and
     * onNotificationsEnableButtonClicked fires only from the Off row shown when system
     * notifications are disabled.
     */
    public interface MotionDetectionChangeListener {
        void onMotionDetectionSettingsChanged();
        void onMotionEventsSwitchClicked(boolean enabled);
        void onNotificationsEnableButtonClicked();
    }
    //endregion
}
