/*
 * Builds the settings menu for the current location. At creation it reads the subscription for the
 * current sid, fills the top bar, and adds one navigation row to the location section for each
 * screen that SettingsAccessUtility allows. It then adds action rows for upsells, PIN verification
 * and camera-only systems, chosen by flags read from the subscription. Three screens are started
 * for a result, and onActivityResult matches their request codes to either rebuild the whole
 * screen, finish it, or refresh only the top bar.
 */
package com.normetra.mobile.views.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.features.settings.camera.CameraSettingsActivity;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity;
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity;
import com.normetra.mobile.features.settings.arming_reminder.RemindersActivity;

public class SettingsSelectActivity extends SSSettingsBaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and null until then; init adds every row here, in the
     * order its checks run.
     */
    @BindView(R.id.location_section)
    protected SectionViewGroup locationSection;

    /**
     * Shows the location of the current subscription; it is filled in by init and filled in again
     * after location settings return OK.
     */
    @BindView(R.id.location_top_bar)
    protected SettingsTopBar locationTopBar;

    /**
     * Request code for location settings; onActivityResult matches it to refresh the top bar.
     */
    private final int LOCATION_SETTINGS_REQUEST = 6373;
    /**
     * Request code for the upgrade flow; onActivityResult matches it to close this screen.
     */
    private final int REQUEST_CODE_UPGRADE_SUBSCRIPTION = 3008;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before init, because init uses
        // both bound fields at once.
        setContentView(R.layout.activity_settings_select);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.settings_title);
    }

    private void init() {

        // Every row decision below comes from this single lookup, so the rows stay fixed until the
        // activity is recreated.
        SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());
        locationTopBar.setLocationView(subscription);

        // SS2 is true only when the system version equals 1; SS3 is read from the system
        // separately, and the device row's click handler captures it.
        boolean SS2 = subscription.getLocation().getSystem().getVersion() == 1;
        boolean SS3 = subscription.getLocation().getSystem().isSS3();
        boolean hasDevices = subscription.hasBaseStation();
        boolean isPinUnlocked = subscription.isPinUnlocked();
        boolean isSubscriptionActive = subscription.isActive();

        // Each gated row is built the same way: a title, a navigation icon and a click handler
        // that starts the target screen, then added to the section, so the rows appear in the
        // order of these checks.
        if(SettingsAccessUtility.hasAccessToLocationProfile(subscription)) {
            RowComponent locationProfileRow =  new RowComponent(this);
            locationProfileRow.initTitleTextView(R.string.toolbar_title_location_settings);
            locationProfileRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            locationProfileRow.setOnClickListener(v -> {
                Intent inviteActivityIntent = putNormeTraExtras(new Intent(SettingsSelectActivity.this,
                        LocationSettingsActivity.class));
                // Started for a result so that a location change made there can be shown in the
                // top bar on return.
                startActivityForResult(inviteActivityIntent, LOCATION_SETTINGS_REQUEST);
            });

            locationSection.addSectionRow(locationProfileRow);
        }

        if(SettingsAccessUtility.hasAccessToPlanAndBilling(subscription)) {
            RowComponent planAndBillingRow =  new RowComponent(this);
            planAndBillingRow.initTitleTextView(R.string.toolbar_title_plan_and_billing);
            planAndBillingRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            planAndBillingRow.setOnClickListener(v -> {
                Intent PlanAndBillingActivityIntent = putNormeTraExtras(new Intent(SettingsSelectActivity.this,
                        PlanAndBillingActivity.class));
                startActivity(PlanAndBillingActivityIntent);
            });

            locationSection.addSectionRow(planAndBillingRow);
        }

        if(SettingsAccessUtility.hasAccessToGeneralSettings(subscription)) {
            RowComponent generalSettingsRow =  new RowComponent(this);
            generalSettingsRow.initTitleTextView(R.string.toolbar_title_general_settings);
            generalSettingsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            generalSettingsRow.setOnClickListener(v -> {
                Intent GeneralSettingsActivityIntent = GeneralSettingsActivity.create(SettingsSelectActivity.this);
                startActivity(GeneralSettingsActivityIntent);
            });

            locationSection.addSectionRow(generalSettingsRow);
        }

        if(SettingsAccessUtility.hasAccessToDeviceSettings(subscription)) {
            RowComponent deviceSettingsRow =  new RowComponent(this);
            deviceSettingsRow.initTitleTextView(R.string.toolbar_title_device_settings);
            deviceSettingsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            deviceSettingsRow.setOnClickListener(v -> {
                // The target class is picked when the row is tapped, from the SS3 value captured
                // in init: SS3DeviceSettingsActivity when it is true, SS2DeviceSettingsActivity
                // otherwise.
                Intent deviceSettingsActivityIntent = putNormeTraExtras(new Intent(this,
                        SS3 ? SS3DeviceSettingsActivity.class :
                                SS2DeviceSettingsActivity.class));
                startActivity(deviceSettingsActivityIntent);
            });

            locationSection.addSectionRow(deviceSettingsRow);
        }

        if(SettingsAccessUtility.hasAccessToCameraSettings(subscription)) {
            RowComponent cameraSettingsRow =  new RowComponent(this);
            cameraSettingsRow.initTitleTextView(R.string.camera_settings_list_page_header_text);
            cameraSettingsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            cameraSettingsRow.setOnClickListener(v -> {
                Intent cameraSettingsActivityIntent = CameraSettingsActivity.create(SettingsSelectActivity.this);
                startActivity(cameraSettingsActivityIntent);
            });

            locationSection.addSectionRow(cameraSettingsRow);
        }

        if(SettingsAccessUtility.hasAccessToAlertsAndNotifications(subscription)) {
            RowComponent alertsRow =  new RowComponent(this);
            alertsRow.initTitleTextView(R.string.alerts_title);
            alertsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            alertsRow.setOnClickListener(v -> {
                Intent alertsActivityIntent = putNormeTraExtras(new Intent(SettingsSelectActivity.this,
                        AlertsNotificationsActivity.class));
                startActivity(alertsActivityIntent);
            });

            locationSection.addSectionRow(alertsRow);
        }

        if(SettingsAccessUtility.hasAccessToArmingReminders(subscription)) {
            RowComponent remindersRow =  new RowComponent(this);
            remindersRow.initTitleTextView(R.string.arming_reminders_title);
            remindersRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            remindersRow.setOnClickListener(v -> {
                Intent remindersActivityIntent = RemindersActivity.create(SettingsSelectActivity.this);
                startActivity(remindersActivityIntent);
            });

            locationSection.addSectionRow(remindersRow);
        }

        if(SettingsAccessUtility.hasAccessToPins(subscription)) {
            RowComponent pinsRow =  new RowComponent(this);
            pinsRow.initTitleTextView(R.string.pins_title);
            pinsRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            pinsRow.setOnClickListener(v -> {
                Intent pinsActivityIntent = putNormeTraExtras(new Intent(SettingsSelectActivity.this,
                        PinsSettingsActivity.class));
                startActivity(pinsActivityIntent);
            });

            locationSection.addSectionRow(pinsRow);
        }

        // display Upgrade Monitoring section if the subscription doesn't have arm/disarm remote control
        if (hasDevices && !subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM)) {
            RowComponent upgradeRow =  new RowComponent(this);
            // The detail text is a string resource chosen by the user's country.
            upgradeRow.initDetailTextView(getString(RegionUtility.getMonitoringUpsellSettingsText(getSsUser().getCountry())));
            upgradeRow.initActionButton(getString(R.string.interactive_upgrade_call_to_action), view -> {
                // An OK result from this flow makes onActivityResult finish this screen.
                startActivityForResult(WebUpgradeActivity.create(this, "Settings"), REQUEST_CODE_UPGRADE_SUBSCRIPTION);
            });
            locationSection.addSectionRow(upgradeRow);
        }

        // SS2 systems get the NormeTra One upsell
        if (SS2) {

            RowComponent normetraOneUpsellRow =  new RowComponent(this);
            normetraOneUpsellRow.initDetailTextView(getString(R.string.normetra_one_upsell));
            normetraOneUpsellRow.initActionButton(getString(R.string.contact_button_label), view -> {
                // The button opens a call to the customer support number instead of starting
                // another screen.
                Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
            });

            locationSection.addSectionRow(normetraOneUpsellRow);
        }

        // display verify PIN button if location's pin hasn't been unlocked yet
        if (!isPinUnlocked
                && subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM)
                && isSubscriptionActive) {
            RowComponent verifyPinRow =  new RowComponent(this);
            verifyPinRow.initDetailTextView(getString(R.string.settings_verify_pin_instructions));
            verifyPinRow.initActionButton(getString(R.string.verify_pin), view -> {
                Intent pinUnlockActivityIntent = putNormeTraExtras(new Intent(SettingsSelectActivity.this,
                        PINUnlockActivity.class));
                // This request code is matched as a literal in onActivityResult, so both places
                // must change together.
                startActivityForResult(pinUnlockActivityIntent, 35262);
            });

            locationSection.addSectionRow(verifyPinRow);
        }


        // only camera equipped
        if(!hasDevices && isSubscriptionActive) {
            RowComponent cameraOnlyNoSettingsTextRow =  new RowComponent(this);
            cameraOnlyNoSettingsTextRow.initDetailTextView(getString(R.string.camera_only_no_settings));
            cameraOnlyNoSettingsTextRow.initActionButton(getString(R.string.activate_monitoring_button_text), view -> {
                Intent webActivationActivityIntent = WebActivationActivity.createWithSource(SettingsSelectActivity.this, "Settings");
                startActivity(webActivationActivityIntent);
            });

            locationSection.addSectionRow(cameraOnlyNoSettingsTextRow);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unmatched request codes and non-OK results fall through with no effect beyond this super
        // call.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 35262:
                if(resultCode == RESULT_OK) {
                    // Recreating runs onCreate and init again, so every row is rebuilt from the
                    // subscription as it stands now.
                    recreate();
                }
                break;
            case REQUEST_CODE_UPGRADE_SUBSCRIPTION:
                if (resultCode == RESULT_OK) {
                    finishThis();
                }
                break;
            case LOCATION_SETTINGS_REQUEST:
                if(resultCode == RESULT_OK) {
                    // The subscription is fetched again so the top bar shows the updated location;
                    // the rows are not rebuilt.
                    SsSubscription subscription = getSsUser().getSubscriptionForSid(getCurrentSid());
                    locationTopBar.setLocationView(subscription);
                }
                break;
        }
    }
}
