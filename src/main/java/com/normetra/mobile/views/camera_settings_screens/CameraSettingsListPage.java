package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.BatteryLevelUIUtils;
import com.normetra.mobile.views.SwitchWithLabel;
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionActivity;

import java.util.List;

public class CameraSettingsListPage extends ScrollView {

    @OnClick(R.id.camera_subscription_upgrade_button)
    protected void onClickUpgrade() {

        // Assumes this view is hosted by an SSSimpleBaseActivity; in any other host the cast
        // throws.
        SSSimpleBaseActivity context = (SSSimpleBaseActivity) getContext();

        Intent intent = new Intent(context, WebCameraSubscriptionActivity.class);
        context.startActivity(context.putNormeTraExtras(intent));
    }

    public interface CameraSettingsListListener {
        void onCameraRowItemSelected(String cameraUUID);
        void onVideoVerificationRowSwitchToggled(boolean on);
    }

    // the camera installed list section will be populated with camera data (retrieved from the system)
    @BindView(R.id.cameras_list_section)
    protected SectionViewGroup cameraListSection;

    @BindView(R.id.camera_subscription_summary_text)
    protected TextView cameraSubscriptionSummaryText;

    @BindView(R.id.camera_subscription_upgrade_button)
    protected Button cameraSubscriptionUpgradeButton;

    // the camera access features section (ie video verification)
    @BindView(R.id.camera_access_section)
    protected SectionViewGroup cameraAccessSection;

    private CameraSettingsListListener cameraSettingsListListener;

    public CameraSettingsListPage(Context context) {
        super(context);
        init();
    }

    public CameraSettingsListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.camera_settings_list_cameras, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Clears the list and hides the summary, upgrade button and access section while subscription
     * data reloads.
     */
    public void resetPageForSubscriptionRefresh() {
        cameraListSection.clearSection();
        cameraListSection.setTitle(getContext().getString(R.string.cameras_list_title));

        cameraAccessSection.setVisibility(GONE);
        cameraSubscriptionUpgradeButton.setVisibility(GONE);
        cameraSubscriptionSummaryText.setVisibility(GONE);
    }

    /**
     * On failure the title is blanked, but summary text set earlier stays as it is.
     */
    public void resetPageAfterSubscriptionRefreshFail() {
        cameraListSection.setTitle("");
        cameraSubscriptionUpgradeButton.setVisibility(GONE);
        cameraAccessSection.setVisibility(GONE);
    }

    /**
     * Parse the subscription data and populate the camera list section with camera row items
     *
     * @param subscription the subscription data object
     */
    public void setupCameraListItems(SsSubscription subscription) {

        boolean hasBaseStation = subscription.hasBaseStation();
        boolean hasVideoVerification = subscription.getSubscriptionFeatures().getCameraFeatures().hasAccessToVideoVerification();
        boolean copsOptIn = subscription.getLocation().getCopsOptIn();

        List<SsCamera> cameras = subscription.getLocation().getSystem().getCameras();

        int numCamerasSubscribed = 0;

        for (SsCamera camera : cameras) {
            RowComponent newCameraRow = new RowComponent(getContext());
            newCameraRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            newCameraRow.initTitleTextView(camera.getCameraSettings().getCameraName());

            // choose the appropriate title icon based on the camera model
            switch(camera.getModel()) {
                case DOORBELL:
                    newCameraRow.initTitleImage(R.drawable.ic_doorbell_30dp);
                    break;
                case BATTERY_OUTDOOR:
                    newCameraRow.initTitleImage(R.drawable.ic_battery_outdoor_30dp);

                    // The battery indicator is added only when status data is present; otherwise
                    // the row shows no battery level.
                    if (camera.getCameraStatus() != null) {
                        setCameraBatteryLevelIcon(newCameraRow, camera.getCameraStatus().getBatteryPercentage());
                    }
                    break;
                default:
                    newCameraRow.initTitleImage(R.drawable.ic_indoor_30dp);
                    break;
            }

            // set a click handler on the row item to notify the CameraSettingsListListener
            // when a specific row item has been selected
            newCameraRow.setOnClickListener(v -> {
                if (cameraSettingsListListener != null) {
                    String cameraUUID = camera.getUuid();
                    cameraSettingsListListener.onCameraRowItemSelected(cameraUUID);
                }
            });

            // step 1: get the subscribed status from the subscription object for the selected camera
            if (camera.getCameraSubscription().isEnabled()) {
                // Only enabled subscriptions count; each unsubscribed camera gets an
                // "unsubscribed" value text and an inactive preview.
                numCamerasSubscribed ++;
            } else {
                // step 2: set the subscribed status the row item value text string in the CameraListSection
                newCameraRow.initValueTextView(getContext().getString(R.string.camera_subscription_unsubscribed));
                newCameraRow.setPreviewActive(false);
            }

            // and finally, add the row to the section
            cameraListSection.addSectionRow(newCameraRow);
        }

        // With an empty camera list this is false, so the "all subscribed" text shows and the
        // upgrade button stays hidden.
        boolean notAllCamerasSubscribed = cameras.size() > numCamerasSubscribed;

        // and then set the summary text and action on the page based on the results of looping over the subscription cameras object
        if (notAllCamerasSubscribed) {

            if (numCamerasSubscribed == 0) {
                cameraSubscriptionSummaryText.setText(getContext().getString(R.string.camera_subscription_summary_none));
            } else if (numCamerasSubscribed == 1) {
                cameraSubscriptionSummaryText.setText(getContext().getString(R.string.camera_subscription_summary_1));
            } else {
                // Used for counts of 2 or more, e.g. 3 of 5 subscribed shows the many-cameras text
                // with "3".
                String countText = String.valueOf(numCamerasSubscribed);
                cameraSubscriptionSummaryText.setText(getContext().getString(R.string.camera_subscription_summary_many, countText));
            }

            cameraSubscriptionUpgradeButton.setVisibility(VISIBLE);
            cameraSubscriptionSummaryText.setVisibility(VISIBLE);

        } else {
            cameraSubscriptionUpgradeButton.setVisibility(GONE);
            cameraSubscriptionSummaryText.setText(getContext().getString(R.string.camera_subscription_summary_all));
            cameraSubscriptionSummaryText.setVisibility(VISIBLE);
        }

        // configure the camera access section; video verification is available if the subscription allows it,
        // at least one camera is subscribed and there is a base station
        boolean shouldEnableVideoVerification = hasVideoVerification && (numCamerasSubscribed > 0) && hasBaseStation;
        // The switch state and enabled state are derived here on every refresh; the access section
        // is rebuilt from scratch each time.
        initCameraAccessSection(copsOptIn, shouldEnableVideoVerification);

    }

    private void setCameraBatteryLevelIcon(RowComponent row, Float batteryPercentage) {

        RowComponent.ValueIndicator valueIndicator = BatteryLevelUIUtils.getBatteryLevelValueIndicator(
                BatteryLevelUIUtils.getBatteryLevelIndicator(batteryPercentage)
        );

        if (valueIndicator != null) {
            row.initValueIndicator(valueIndicator);
        }

    }

    /**
     * Configure the additional functionality that the user's camera(s) can access.
     *
     * @param copsOptIn whether the location has opted in, used for the initial switch state
     * @param hasCamera whether video verification is available for this subscription and system
     */
    private void initCameraAccessSection(boolean copsOptIn, boolean hasCamera) {
        // Video Verification setting
        cameraAccessSection.clearSection();
        RowComponent videoVerificationCameraRow = new RowComponent(getContext());
        videoVerificationCameraRow.initTitleTextView(R.string.video_verification);
        videoVerificationCameraRow.initDetailTextView(R.string.video_verification_desc, RowComponent.Section.CONSTRAINED_DETAIL);
        // The switch is shown on only if the location opted in and the feature is available, so an
        // opt-in without access shows as off.
        videoVerificationCameraRow.initSwitch(
                SwitchWithLabel.SwitchType.ON_OFF,
                copsOptIn && hasCamera,
                () -> {
                    // Reports the switch's current checked state after the change, not a toggle
                    // count.
                    if (cameraSettingsListListener != null) { // onCheckedChanged listener
                        cameraSettingsListListener.onVideoVerificationRowSwitchToggled(videoVerificationCameraRow.isSwitchChecked());
                    }
                }
        );

        // disable the row when video verification isn't available
        videoVerificationCameraRow.setEnabled(hasCamera);
        cameraAccessSection.addSectionRow(videoVerificationCameraRow);

        cameraAccessSection.setVisibility(VISIBLE);
    }

    /**
     * Set the listener to watch for user selections from the CameraSettingsListPage
     *
     * @param cameraSettingsListListener the listener notified of row selections and switch changes
     */
    public void setCameraSettingsListListener(CameraSettingsListListener cameraSettingsListListener) {
        this.cameraSettingsListListener = cameraSettingsListListener;
    }

}
