/*
 * Builds a scrolling camera settings screen: a name header with an optional low-battery banner,
 * then five sections of rows (functionality, notifications, alarm behavior, connection and device
 * info) filled from an SsCamera and its SsSubscription. initializePageForCamera clears every
 * section and rebuilds them in a fixed order, so it can be called again for another camera. Toggle
 * rows and dialogs write changes straight into the camera's settings object and then notify the
 * single registered CameraSettingsDetailsListener. Rows that only navigate just forward the tap to
 * the listener. A few rows are kept in fields so the host can refresh their value text later.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.models.enums.BatteryIndicators;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.SsSettingsValue;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.DeviceNameView;
import com.normetra.mobile.ui_library.dsm.POIBannerView;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.BatteryLevelUIUtils;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.CameraSettingsUIUtils;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * A ScrollView that inflates its own layout and binds its section views with ButterKnife. It holds
 * no camera itself; each row's handlers capture the camera passed to initializePageForCamera and
 * mutate its settings in place.
 */
public class CameraSettingsDetailsPage extends ScrollView {

    @BindView(R.id.camera_name_view)
    protected DeviceNameView cameraNameView;

    @BindView(R.id.low_camera_alert_banner)
    protected POIBannerView lowCameraAlertBanner;

    @BindView(R.id.camera_details_functionality_section)
    protected SectionViewGroup cameraFunctionalitySection;

    @BindView(R.id.camera_details_notifications_section)
    protected SectionViewGroup cameraNotificationsSection;

    @BindView(R.id.camera_details_alarm_behavior_section)
    protected SectionViewGroup cameraAlarmBehaviorSection;

    @BindView(R.id.camera_details_connection_section)
    protected SectionViewGroup cameraConnectionSection;

    @BindView(R.id.camera_details_device_info_section)
    protected SectionViewGroup cameraDeviceInfoSection;




    /**
     * Receives all change and navigation events. It may be null or be replaced at any time, so
     * every callback site checks it at the moment of the tap rather than when the row is built.
     */
    private CameraSettingsDetailsListener cameraSettingsDetailsListener;
    /**
     * Kept so updateMotionDetectionItemValue can rewrite its value text. It is reset to null at
     * the start of each rebuild and stays null when the camera lacks motion detection, which makes
     * the update a no-op.
     */
    private RowComponent motionDetectionItem;
    /**
     * Assigned only when the speed test row is built, that is, when the camera has that feature.
     */
    private RowComponent connectionStrengthItem;
    /**
     * Assigned only when the chime volume row is built, so updateDoorbellChimeVolumeItemValue does
     * nothing until a camera that qualifies for that row has been shown.
     */
    private RowComponent doorbellChimeVolumeItem;
    /**
     * Reassigned on every rebuild, because the night vision row is always added to the
     * functionality section.
     */
    private RowComponent nightVisionItem;


    public CameraSettingsDetailsPage(Context context)
    {
        super(context);
        init();
    }

    public CameraSettingsDetailsPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.camera_settings_details, this);
        if(isInEditMode()){
            return;
        }
        ButterKnife.bind(this);
    }

    /**
     * Callbacks raised by the page. The "Changed" methods fire after the camera's settings object
     * has already been updated, and the "Clicked" methods only report a tap on a navigation row.
     */
    public interface CameraSettingsDetailsListener{
        void onCameraNameChanged(String newName);
        void onCameraSettingsChanged();
        void onPictureQualitySettingsChanged();
        void onMotionDetectionItemClicked();
        void onNightVisionPageItemClick();
        void onDoorbellChimeVolumeItemClicked();
        void onNotificationsEnableButtonClicked();
        void onWifiNetworkItemClicked();
        void onConnectionCheckItemClicked();
        void onTroubleshootItemClicked();
        void onPrivacyShutterItemClicked();
        void onRemoveCameraItemClicked();
    }


    /**
     * Expects bound views, a non-null camera with settings, and a subscription whose features,
     * location and system chain resolves. Clearing first is needed; otherwise each call would
     * append a second copy of every row to the sections.
     */
    public void initializePageForCamera(SsCamera camera, SsSubscription subscription){

        clearDetailsSections();

        setupCameraNameSection(camera);
        setupCameraFunctionalitySection(camera, subscription);
        setupCameraNotificationsSection(camera);
        setupCameraAlarmBehaviorSection(camera);
        setupCameraConnectionSection(camera);
        setupCameraBasicInfoSection(camera);

    }

    /**
     * Empties the five row sections but leaves the name view alone, because setupCameraNameSection
     * overwrites the icon, name, battery value and banner on every call.
     */
    private void clearDetailsSections(){
        motionDetectionItem = null;
        cameraFunctionalitySection.clearSection();
        cameraNotificationsSection.clearSection();
        cameraAlarmBehaviorSection.clearSection();
        cameraConnectionSection.clearSection();
        cameraDeviceInfoSection.clearSection();
    }

    /**
     * Chooses the icon, suggested names, battery display and banner by camera model. DOORBELL and
     * the default branch clear the battery value and hide the banner. BATTERY_OUTDOOR derives a
     * battery indicator from the status percentage and shows the alert banner only for
     * BATTERY_LOW.
     */
    private void setupCameraNameSection(SsCamera camera){

        switch (camera.getModel()) {
            case DOORBELL:
                cameraNameView.setDeviceIcon(R.drawable.ic_device_name_doorbell);
                cameraNameView.setBatteryValue(null);
                cameraNameView.setSuggestedNames(getResources().getStringArray(R.array.name_list_doorbell));
                lowCameraAlertBanner.setVisibility(GONE);
                break;

            case BATTERY_OUTDOOR:
                cameraNameView.setDeviceIcon(R.drawable.ic_device_name_outdoor_battery);
                cameraNameView.setSuggestedNames(getResources().getStringArray(R.array.name_list_outdoor_battery_camera));

                 // The banner is hidden first; with no camera status the battery value is left
                 // untouched.
                 lowCameraAlertBanner.setVisibility(GONE);
                 if(camera.getCameraStatus() !=null){
                     BatteryIndicators batteryIndicator = BatteryLevelUIUtils.getBatteryLevelIndicator(camera.getCameraStatus().getBatteryPercentage());
                     cameraNameView.setBatteryValue(batteryIndicator);


                     // The banner is made visible again here only when the level is low.
                     if (batteryIndicator == BatteryIndicators.BATTERY_LOW) {
                         lowCameraAlertBanner.initBanner(DisplayLevel.ALERT,
                                 getContext().getString(R.string.camera_battery_low_please_charge),
                                 getContext().getString(R.string.how),
                                 v -> howToChargeBatteryDialog());
                         lowCameraAlertBanner.setVisibility(VISIBLE);
                     }
                 }

                break;

            default:
                cameraNameView.setDeviceIcon(R.drawable.ic_device_name_indoor_camera);
                cameraNameView.setBatteryValue(null);
                cameraNameView.setSuggestedNames(getResources().getStringArray(R.array.name_list_camera));
                lowCameraAlertBanner.setVisibility(GONE);
        }


        // The same limit is applied to the input view here and checked again in the change
        // listener below.
        cameraNameView.setDeviceNameLength(getCameraNameCharacterLimit(camera));
        cameraNameView.setDeviceName(camera.getCameraSettings().getCameraName());

        // Accepts a name only if it is non-empty and within the limit. For example, a camera
        // paired to a base station rejects a 14-character name with the error toast, and the
        // camera's stored name stays unchanged. An accepted name is written to the view and to the
        // camera's settings before the listener is told.
        cameraNameView.setOnDeviceNameChangedListener((newName) -> {
            if(!newName.isEmpty() && newName.length() <= getCameraNameCharacterLimit(camera)){
                cameraNameView.setDeviceName(newName);
                camera.getCameraSettings().setCameraName(newName);

                if(cameraSettingsDetailsListener !=null){
                    cameraSettingsDetailsListener.onCameraNameChanged(newName);
                }
            }else{
                Toast.makeText(getContext(), getContext().getString(R.string.camera_name_input_error_text), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private int getCameraNameCharacterLimit(SsCamera camera){
        //Cameras paired to a base station allow up to 13 characters, others up to 14
        return camera.getSupportedFeatures().isPairedToBaseStation() ? 13 : 14;
    }

    /**
     * Rows are added in a fixed order: privacy shutter, motion detection and image rotation when
     * supported, then picture quality and night vision always, then mic audio when either duplex
     * mode is supported, and last the chime volume row when its conditions hold.
     */
    private void setupCameraFunctionalitySection(SsCamera camera, SsSubscription subscription){
        if(CameraFeatureUtility.isPrivacyShutterFeatureAvailable(camera)){
            cameraFunctionalitySection.addSectionRow(initPrivacyShutterItem());
        }

        if(CameraFeatureUtility.isMotionDetectionFeatureAvailable(camera)){
            motionDetectionItem = initMotionDetectionItem(camera);
            cameraFunctionalitySection.addSectionRow(motionDetectionItem);
        }

        if(CameraFeatureUtility.isVideoFlipFeatureAvailable(camera)){
            RowComponent imageRotation = initImageRotation(camera);
            cameraFunctionalitySection.addSectionRow(imageRotation);
        }

        cameraFunctionalitySection.addSectionRow(initPictureQualityItem(camera));

        cameraFunctionalitySection.addSectionRow(initNightVisionItem(camera));

        if(CameraFeatureUtility.isFullDuplexAudioFeatureAvailable(camera) || CameraFeatureUtility.isHalfDuplexAudioFeatureAvailable(camera)){
            cameraFunctionalitySection.addSectionRow(initMicAudioItem(camera));
        }

        // The chime row needs all five checks to pass: the subscription has a base station, remote
        // control includes CONFIGURE_SETTINGS, the camera supports doorbell notifications, the
        // system can set chime volume, and the camera reports a volume other than UNKNOWN. A
        // doorbell whose volume is UNKNOWN gets no row, even on a fully capable system.
        boolean baseStationPaired = subscription.hasBaseStation();
        boolean hasRemoteControl = subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.CONFIGURE_SETTINGS);
        boolean hasDoorbellNotification = CameraFeatureUtility.isDoorbellNotificationFeatureAvailable(camera);
        boolean canSetDoorbellChimeVolume = subscription.getLocation().getSystem().getCapabilities().isSetDoorbellChimeVolume();
        boolean doorbellPairedToSystem = camera.getCameraSettings().getDoorbellChimeVolume() != SsSettingsValue.UNKNOWN;
        if(baseStationPaired && hasRemoteControl && hasDoorbellNotification && canSetDoorbellChimeVolume && doorbellPairedToSystem){
            cameraFunctionalitySection.addSectionRow(initDoorbellChimeVolumeItem(camera));
        }
    }

    /**
     * Navigation-only row; the listener decides what the privacy shutter tap opens.
     */
    private RowComponent initPrivacyShutterItem(){
        RowComponent privacyShutterItem = new RowComponent(getContext());
        privacyShutterItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        privacyShutterItem.initTitleTextView(R.string.camera_settings_privacy_shutter);
        privacyShutterItem.setOnClickListener(v ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onPrivacyShutterItemClicked();
            }
        });
        return privacyShutterItem;
    }


    /**
     * Switch starts from the camera's current video-flip flag. Each toggle copies the switch state
     * back into that flag before notifying the listener, so the camera object is always current
     * when onCameraSettingsChanged runs.
     */
    private RowComponent initImageRotation(SsCamera camera){
        RowComponent imageRotationComponent = new RowComponent(getContext());
        imageRotationComponent.initTitleTextView(getContext().getString(R.string.camera_settings_image_rotation));
        imageRotationComponent.initSwitch(camera.getCameraSettings().getVideoFlip().getVideoFlipped(), () ->{
            camera.getCameraSettings().getVideoFlip().setVideoFlipped(imageRotationComponent.isSwitchChecked());
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onCameraSettingsChanged();
            }
        });
        return imageRotationComponent;
    }


    /**
     * The value text reflects the camera's PIR and VA flags at build time. Later changes made
     * elsewhere must be pushed in through updateMotionDetectionItemValue.
     */
    private RowComponent initMotionDetectionItem(SsCamera camera){
        RowComponent motionDetectionItem = new RowComponent(getContext());
        motionDetectionItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        motionDetectionItem.initTitleTextView(R.string.camera_settings_motion_detection_title);

        //Motion detection shows as on only when both PIR and VA are enabled
        if(camera.getCameraSettings().isPirEnable() && camera.getCameraSettings().getVaEnable()){
            motionDetectionItem.initValueTextView(getContext().getString(R.string.camera_setting_on));
        }else{
            motionDetectionItem.initValueTextView(getContext().getString(R.string.camera_setting_off));
        }

        motionDetectionItem.setOnClickListener((view) ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onMotionDetectionItemClicked();
            }
        });

        return  motionDetectionItem;
    }

    /**
     * Maps true to the "on" string and false to the "off" string. It does nothing when the camera
     * has no motion detection row.
     */
    public void updateMotionDetectionItemValue(boolean motionDetectionEnabled){
        if(motionDetectionItem !=null){
            int valueResId = motionDetectionEnabled ? R.string.camera_setting_on : R.string.camera_setting_off;
            motionDetectionItem.initValueTextView(getContext().getString(valueResId));
        }
    }

    /**
     * Shows whatever text the caller supplies; the page does not map volume values to text here,
     * unlike initDoorbellChimeVolumeItem.
     */
    public void updateDoorbellChimeVolumeItemValue(CharSequence doorbellChimeVolume){
        if(doorbellChimeVolumeItem !=null){
            doorbellChimeVolumeItem.initValueTextView(doorbellChimeVolume);
        }
    }

    /**
     * Used both while building the color-night-mode row and by the host afterwards. Only
     * SETTINGS_OFF is treated specially; every other night vision value shows the spotlight or
     * standard label, depending on the color night mode flag. It is a no-op before the first
     * rebuild.
     */
    public void setNightVisionItemValue(SsSettingsValue nightVision, boolean enableColorNightMode){
        if (nightVisionItem != null){
            if (nightVision == SsSettingsValue.SETTINGS_OFF){
                nightVisionItem.initValueTextView(getContext().getString(R.string.camera_setting_off));
            } else {
                if (enableColorNightMode){
                    //Show spotlight when night vision is not off and color night mode is enabled
                    nightVisionItem.initValueTextView(R.string.spotlight);
                }else{
                    //Show standard when night vision is not off and color night mode is disabled
                    nightVisionItem.initValueTextView(R.string.standard);
                }
            }
        }
    }

    /**
     * Value text is the picture quality's toString. A tap opens the shared quality dialog, and on
     * selection the camera setting, the row text and then the listener are updated in that order.
     */
    private RowComponent initPictureQualityItem(SsCamera camera){
        RowComponent pictureQualityItem = new RowComponent(getContext());
        pictureQualityItem.initTitleTextView(getContext().getString(R.string.camera_settings_picture_quality));
        pictureQualityItem.initValueTextView(camera.getCameraSettings().getPictureQuality().toString());
        pictureQualityItem.setOnClickListener(v -> {
            CameraSettingsUIUtils.displayPictureQualityDialog(getContext(), camera, resolution -> {
                camera.getCameraSettings().setPictureQuality(resolution);
                pictureQualityItem.initValueTextView(resolution.toString());
                if(cameraSettingsDetailsListener !=null){
                    cameraSettingsDetailsListener.onPictureQualitySettingsChanged();
                }
            });
        });
        return pictureQualityItem;
    }

    /**
     * Builds one of two row styles. With color night mode support, the row only navigates, and its
     * value comes from setNightVisionItemValue. Without it, the row shows AUTO, ON or OFF and
     * edits the value in a dialog; any other night vision value leaves the value text unset.
     */
    private RowComponent initNightVisionItem(SsCamera camera){
        nightVisionItem = new RowComponent(getContext());
        nightVisionItem.initTitleTextView(R.string.camera_settings_night_vision);


        if (CameraFeatureUtility.isColorNightModeFeatureAvailable(camera)){
            nightVisionItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            nightVisionItem.initDetailTextView(R.string.how_your_camera_sees_at_night);
            setNightVisionItemValue(camera.getCameraSettings().getNightVision(), camera.getCameraSettings().getSpotlight().getEnableColorNightMode());

            nightVisionItem.setOnClickListener(v -> {
                if (cameraSettingsDetailsListener != null){
                    cameraSettingsDetailsListener.onNightVisionPageItemClick();
                }
            });
            //If color night mode is not supported, users just tweak night vision features between auto, on, and off.
        }else{

            //Set the current state of the night vision settings value accordingly
            switch (camera.getCameraSettings().getNightVision()) {
                case SETTINGS_AUTO:
                    nightVisionItem.initValueTextView(getContext().getString(R.string.camera_setting_auto));
                    break;
                case SETTINGS_ON:
                    nightVisionItem.initValueTextView(getContext().getString(R.string.camera_setting_on));
                    break;
                case SETTINGS_OFF:
                    nightVisionItem.initValueTextView(getContext().getString(R.string.camera_setting_off));
                    break;
            }

            // A new dialog is built on every tap, and its radio buttons are added only after
            // show(). The OK button gets a null listener at build time and is rewired after show,
            // so the selection can be saved before dismissing.
            nightVisionItem.setOnClickListener((v) -> {
                AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(getContext());
                dialogBuilder.setTitle(getContext().getString(R.string.camera_settings_night_vision))
                        .setView(R.layout.radio_group_dialog_view)
                        .setMessage(R.string.camera_settings_night_vision_desc)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.button_text_cancel, null);
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();

                // Looked up only after show(), since the dialog's custom view is attached then. If
                // it is missing, the dialog stays open with default buttons that just close it and
                // save nothing.
                RadioGroup nightVisionRadioGroup = dialog.findViewById(R.id.dialog_options_radiogroup);
                if(nightVisionRadioGroup ==null){
                    return;
                }

                //Night vision options: auto, on and off
                String[]  nightVisionRadioBtnText  = new String[]{getContext().getString(R.string.camera_setting_auto),
                                                                getContext().getString(R.string.camera_setting_on),
                                                                getContext().getString(R.string.camera_setting_off)};

                String[]  nightVisionRadioBtnDesc = new String[]{getContext().getString(R.string.camera_settings_night_vision_auto_option_desc),
                                                                 getContext().getString(R.string.camera_settings_night_vision_on_option_desc),
                                                                 getContext().getString(R.string.camera_settings_night_vision_off_option_desc)};

                // The three arrays are parallel: index 0 is auto, 1 is on and 2 is off in each of
                // them, and the saved value and the row text are both read by that shared index.
                SsSettingsValue[] nightVisionSettingsValues = new SsSettingsValue[] {SsSettingsValue.SETTINGS_AUTO, SsSettingsValue.SETTINGS_ON, SsSettingsValue.SETTINGS_OFF};

                //Represent the currently selected night vision settings
                final int[] selectedNightVisionSetting = new int[1];
                // With every array holding three entries, the two min() calls below leave maxItems
                // at 3, so the loop adds exactly three radio buttons.
                int numItems = 3;

                //make sure all arrays are the same size - so they don't erroneously have a null string (UI is way nicer)
                int maxItems = Math.min (numItems, nightVisionRadioBtnText.length);
                maxItems = Math.min (maxItems, nightVisionRadioBtnDesc.length);
                for (int i = 0; (i < maxItems); i++) {
                    String leftText = nightVisionRadioBtnText[i];
                    String detailText = nightVisionRadioBtnDesc[i];

                    SsSettingsValue thisSetting = nightVisionSettingsValues[i];

                    RadioButton rb = ComponentUtility.getNewRadioButton(getContext(), nightVisionRadioGroup, leftText, detailText);
                    // Preselects the button that matches the current value and records its index.
                    // If no value matches, the index stays at its default of 0, so pressing OK
                    // saves SETTINGS_AUTO.
                    if (camera.getCameraSettings().getNightVision() == thisSetting) {
                        rb.setChecked(true);
                        selectedNightVisionSetting[0] = i;
                    }
                    final int iFinal = i;
                    // Only the checked event updates the index. Unchecking the previous button is
                    // ignored, so the index always follows the latest selection.
                    rb.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            selectedNightVisionSetting[0] = iFinal;
                        }

                    });
                    nightVisionRadioGroup.addView(rb);
                }


                // Replacing the positive button's listener means OK no longer closes the dialog on
                // its own, so dismiss() is called explicitly after the save. Cancel keeps its
                // default close-only behavior and changes nothing.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener((View c) -> {

                    //update camera settings with the selected night vision
                    int nightVisionIndexObjectIndex = selectedNightVisionSetting[0];
                    // Writes the chosen setting and shows the matching label. For example,
                    // choosing the second button saves SETTINGS_ON and displays the "on" string.
                    camera.getCameraSettings().setNightVision(nightVisionSettingsValues[nightVisionIndexObjectIndex]);
                    nightVisionItem.initValueTextView(nightVisionRadioBtnText[nightVisionIndexObjectIndex]);
                    if(cameraSettingsDetailsListener !=null){
                        cameraSettingsDetailsListener.onCameraSettingsChanged();
                    }

                    dialog.dismiss();
                });

            });
        }
        return nightVisionItem;
    }

    /**
     * The switch mirrors the mic flag. Each toggle writes the new state to the camera's settings
     * and then reports a settings change.
     */
    private RowComponent initMicAudioItem(SsCamera camera){
        RowComponent micAudioItem = new RowComponent(getContext());
        micAudioItem.initTitleTextView(R.string.camera_settings_mic_audio);
        micAudioItem.initSwitch(camera.getCameraSettings().isMicEnable(), () ->{
            camera.getCameraSettings().setMicEnable(micAudioItem.isSwitchChecked());
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onCameraSettingsChanged();
            }
        });
        return micAudioItem;

    }

    /**
     * Only built when setupCameraFunctionalitySection's checks pass, so UNKNOWN never reaches this
     * switch. OFF, LOW and MEDIUM get their own labels, and every other value, including HIGH,
     * falls to the "high" label.
     */
    private RowComponent initDoorbellChimeVolumeItem(SsCamera camera){
        doorbellChimeVolumeItem = new RowComponent(getContext());
        doorbellChimeVolumeItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        doorbellChimeVolumeItem.initTitleTextView(R.string.camera_settings_base_station_chime);
        switch (camera.getCameraSettings().getDoorbellChimeVolume()) {
            case SETTINGS_OFF:
                doorbellChimeVolumeItem.initValueTextView(getContext().getString(R.string.off_text));
                break;
            case SETTINGS_LOW:
                doorbellChimeVolumeItem.initValueTextView(getContext().getString(R.string.low));
                break;
            case SETTINGS_MEDIUM:
                doorbellChimeVolumeItem.initValueTextView(getContext().getString(R.string.medium));
                break;
            default:
                doorbellChimeVolumeItem.initValueTextView(getContext().getString(R.string.high));
        }

        doorbellChimeVolumeItem.setOnClickListener(view ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onDoorbellChimeVolumeItemClicked();
            }
        });

        return doorbellChimeVolumeItem;
    }


    /**
     * The status light row is always present; the doorbell ring row is added only for cameras with
     * doorbell notification support.
     */
    private void setupCameraNotificationsSection(SsCamera camera){
        RowComponent statusLightItem = initStatusLightItem(camera);
        cameraNotificationsSection.addSectionRow(statusLightItem);

        if(CameraFeatureUtility.isDoorbellNotificationFeatureAvailable(camera)){
            RowComponent doorbellNotification = initDoorbellNotificationItem(camera);
            cameraNotificationsSection.addSectionRow(doorbellNotification);
        }
    }

    /**
     * The row's form depends on whether system notifications are enabled when the page is built.
     * If they are, it is a switch bound to the camera's doorbell notification flag. If not, it
     * always reads "off" and a tap asks the listener to enable notifications; the camera flag is
     * not touched.
     */
    private RowComponent initDoorbellNotificationItem(SsCamera camera){
        RowComponent doorbellNotificationItem;
        if(PushNotificationUtility.isSystemNotificationEnabled(getContext())){
            doorbellNotificationItem = new RowComponent(getContext());
            doorbellNotificationItem.initTitleTextView(getContext().getString(R.string.camera_settings_camera_doorbell_ring_notification_title));
            doorbellNotificationItem.initSwitch(camera.getCameraSettings().isDoorbellNotificationsEnable(), () ->{
                camera.getCameraSettings().setDoorbellNotificationsEnable(doorbellNotificationItem.isSwitchChecked());
                if(cameraSettingsDetailsListener !=null){
                    cameraSettingsDetailsListener.onCameraSettingsChanged();
                }
            });
        }else{
            doorbellNotificationItem = new RowComponent(getContext());
            doorbellNotificationItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            doorbellNotificationItem.initTitleTextView(getContext().getString(R.string.camera_settings_camera_doorbell_ring_notification_title));
            doorbellNotificationItem.initValueTextView(getContext().getString(R.string.camera_setting_off));
            doorbellNotificationItem.setOnClickListener(view ->{
                if(cameraSettingsDetailsListener !=null){
                    cameraSettingsDetailsListener.onNotificationsEnableButtonClicked();
                }
            });
        }
        return doorbellNotificationItem;
    }

    /**
     * The switch is checked only for SETTINGS_ON, so any other stored value appears as off. A
     * toggle always writes back either SETTINGS_ON or SETTINGS_OFF.
     */
    private RowComponent initStatusLightItem(SsCamera camera){
        RowComponent statusLightItem = new RowComponent(getContext());
        statusLightItem.initTitleTextView(getContext().getString(R.string.camera_settings_status_light));
        statusLightItem.initSwitch(camera.getCameraSettings().getStatusLight() == SsSettingsValue.SETTINGS_ON, () ->{
            camera.getCameraSettings().setStatusLight( statusLightItem.isSwitchChecked() ? SsSettingsValue.SETTINGS_ON : SsSettingsValue.SETTINGS_OFF);
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onCameraSettingsChanged();
            }
        });
        return statusLightItem;
    }

    private void setupCameraAlarmBehaviorSection(SsCamera camera){
        if(CameraFeatureUtility.isFlashSpotlightFeatureAvailable(camera)){
            RowComponent flashSpotlightButton = initFlashSpotlight(camera);
            cameraAlarmBehaviorSection.addSectionRow(flashSpotlightButton);
        }
    }

    /**
     * Bound to the alarm state's spotlight-flash flag. A toggle writes that flag and then reports
     * a settings change.
     */
    private RowComponent initFlashSpotlight(SsCamera camera){
        RowComponent flashSpotlightButton = new RowComponent(getContext());
        flashSpotlightButton.initTitleTextView(getContext().getString(R.string.camera_settings_flash_spotlight));
        flashSpotlightButton.initDetailTextView(getContext().getString(R.string.camera_settings_flash_spotlight_desc));
        flashSpotlightButton.initSwitch(camera.getCameraSettings().getAlarmState().getSpotlightFlashOnAlarm(), () ->{
            camera.getCameraSettings().getAlarmState().setSpotlightFlashOnAlarm(flashSpotlightButton.isSwitchChecked());
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onCameraSettingsChanged();
            }
        });
        return flashSpotlightButton;
    }

    /**
     * Order is Wi-Fi network, the connection check when the camera supports a speed test, then
     * troubleshoot.
     */
    private void setupCameraConnectionSection(SsCamera camera){
        RowComponent wifiNetworkItem = initWifiNetworkItem(camera);
        cameraConnectionSection.addSectionRow(wifiNetworkItem);

        if(CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera)){
            RowComponent connectionCheckItem = initConnectionStrengthItem();
            cameraConnectionSection.addSectionRow(connectionCheckItem);
        }

        RowComponent troubleshootItem = initTroubleshootItem();
        cameraConnectionSection.addSectionRow(troubleshootItem);
    }


    /**
     * Shows the SSID from the camera's settings as stored; the tap is only forwarded to the
     * listener.
     */
    private RowComponent initWifiNetworkItem(SsCamera camera){
        RowComponent wifiNetworkItem = new RowComponent(getContext());
        wifiNetworkItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        wifiNetworkItem.initTitleTextView(getContext().getString(R.string.camera_settings_wifi_network));
        wifiNetworkItem.initValueTextView(camera.getCameraSettings().getWifiSsid());


        wifiNetworkItem.setOnClickListener(v ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onWifiNetworkItemClicked();
            }
        });
        return wifiNetworkItem;
    }

    /**
     * Also stores the row in connectionStrengthItem. It shows no value text and only forwards the
     * tap.
     */
    private RowComponent initConnectionStrengthItem(){
        connectionStrengthItem = new RowComponent(getContext());
        connectionStrengthItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        connectionStrengthItem.initTitleTextView(getContext().getString(R.string.connection_check));
        connectionStrengthItem.setOnClickListener(v ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onConnectionCheckItemClicked();
            }
        });
        return connectionStrengthItem;
    }


    /**
     * A plain row with no value or navigation icon whose tap is forwarded to the listener.
     */
    private RowComponent initTroubleshootItem(){
        RowComponent troubleshootItem = new RowComponent(getContext());
        troubleshootItem.initTitleTextView(getContext().getString(R.string.troubleshoot));
        troubleshootItem.setOnClickListener(v ->{
            if(cameraSettingsDetailsListener !=null){
                cameraSettingsDetailsListener.onTroubleshootItemClicked();
            }
        });
        return troubleshootItem;
    }

    /**
     * Three read-only rows with no click handlers: software version, serial number and MAC
     * address, in that order.
     */
    private void setupCameraBasicInfoSection(SsCamera camera){
        RowComponent firmwareItem = initFirmwareItem(camera);
        cameraDeviceInfoSection.addSectionRow(firmwareItem);

        RowComponent serialNumberItem = initSerialNumberItem(camera);
        cameraDeviceInfoSection.addSectionRow(serialNumberItem);

        RowComponent macAddressItem = initMacAddressItem(camera);
        cameraDeviceInfoSection.addSectionRow(macAddressItem);
    }

    private RowComponent initFirmwareItem(SsCamera camera){
        RowComponent firmwareItem = new RowComponent(getContext());
        firmwareItem.initTitleTextView(getContext().getString(R.string.software_version));
        // The firmware version is inserted into a format string resource rather than shown raw.
        firmwareItem.initValueTextView(getContext().getString(R.string.software_version_value_fmt , camera.getCameraSettings().getAdmin().getFirmwareVersion()));
        return firmwareItem;
    }

    private RowComponent initMacAddressItem(SsCamera camera){
        RowComponent macAddressItem = new RowComponent(getContext());
        macAddressItem.initTitleTextView(getContext().getString(R.string.mac_address));
        // Upper-cased for display only; the camera's stored address is not changed. The admin data
        // and MAC must be non-null here.
        macAddressItem.initValueTextView(camera.getCameraSettings().getAdmin().getMacAddress().toUpperCase());
        return macAddressItem;
    }

    private RowComponent initSerialNumberItem(SsCamera camera){
        RowComponent serialNumberItem = new RowComponent(getContext());
        serialNumberItem.initTitleTextView(R.string.serial_number);
        // The serial shown is the last seven characters of the camera's UUID, upper-cased, so a
        // UUID ending in "abc1234" shows "ABC1234". The UUID must be at least seven characters
        // long, or substring throws.
        String serialNumber = camera.getUuid().substring(camera.getUuid().length() - 7).toUpperCase();
        serialNumberItem.initValueTextView(getContext().getString(R.string.serial_number_value_fmt, serialNumber));
        return serialNumberItem;
    }

    /**
     * Requires the page's context to be an SSSimpleBaseActivity, because the cast is used to get
     * its layout inflater. The instructions layout is wrapped in a bottom panel and shown as a
     * dialog before its buttons are wired.
     */
    private void howToChargeBatteryDialog(){
        View instructionalView = ((SSSimpleBaseActivity)getContext()).getLayoutInflater().inflate(R.layout.how_to_charge_cam_battery_dialog, null);
        BottomPanelContentView dialogBottomPanel = new BottomPanelContentView(getContext());
        dialogBottomPanel.addView(instructionalView);
        Dialog bottomPanelDialog = UiUtils.getBottomPanelDialog(getContext(), dialogBottomPanel);
        bottomPanelDialog.show();

        // Searched in the inflated instructions view. If it is absent, the panel still shows but
        // neither button gets a handler.
        VerticalActionButtons actionButtons = instructionalView.findViewById(R.id.dialog_action_buttons);
        if(actionButtons !=null){
            // The primary button opens a support article in the browser and then closes the panel;
            // the secondary button only closes it.
            actionButtons.setPrimaryButtonOnClickListener(v -> {
                Utility.openUrlInBrowser("https://support.camera-vendor.example/hc/en-us/articles/360058905632", getContext());
                bottomPanelDialog.dismiss();
            });
            actionButtons.setSecondaryButtonOnClickListener(v -> bottomPanelDialog.dismiss());
        }
    }

    /**
     * Wired by the ButterKnife.bind call in init, so this handler is not attached in edit mode.
     */
    @OnClick(R.id.remove_camera_item)
    protected void removeCameraItemClicked()
    {
        if(cameraSettingsDetailsListener !=null){
            cameraSettingsDetailsListener.onRemoveCameraItemClicked();
        }
    }

    /**
     * May be called before or after initializePageForCamera, because every row reads the field at
     * tap time. Passing null silences all callbacks, while toggles still update the camera object.
     */
    public void setCameraSettingsDetailsListener(CameraSettingsDetailsListener listener){
        cameraSettingsDetailsListener = listener;
    }
}
