/*
 * Shows a debug screen with one radio button per onboarding card plus a "none" option, and keeps
 * one process-wide static boolean per card. On create, the activity sets its layout, binds the
 * views and pre-checks the button for the first flag whose getter reports true, falling back to
 * "none". Only after that does it attach listeners that pass each button's checked state to the
 * matching static setter. Checking "none" runs clearAllFlags, which resets every flag. The getters
 * and setters are static, so they can be called without any instance of this activity.
 */
package com.normetra.mobile.views.activities;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * The views are filled in by ButterKnife.bind, and the flag state lives in static fields, so that
 * state outlives any single instance of this screen.
 */
public class DebugForceOnboardingCardActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills these fields in onCreate. They cannot be private because the binding
     * class in the same package assigns them directly, and they are null before bind runs and
     * again after unbind.
     */
    @BindView(R.id.toolbar)                         protected Toolbar toolbar;
    @BindView(R.id.force_onboarding_radio_group)    protected RadioGroup forceOnboardingRadioGroup;
    @BindView(R.id.force_incomplete_profile)        protected RadioButton forceIncompleteProfileButton;
    @BindView(R.id.force_finish_system_setup)       protected RadioButton forceFinishSystemSetupButton;
    @BindView(R.id.force_finish_camera_setup)       protected RadioButton forceFinishCameraSetupButton;
    @BindView(R.id.force_survey)                    protected RadioButton forceDashboardSurveyButton;
    @BindView(R.id.force_connect_wifi)              protected RadioButton forceConnectWifiButton;
    @BindView(R.id.force_alarm_notifications)       protected RadioButton forceAlarmNotificationsButton;
    @BindView(R.id.force_referrals)                 protected RadioButton forceReferralsButton;
    @BindView(R.id.force_video_verification)        protected RadioButton forceVideoVerificationButton;
    @BindView(R.id.force_second_primary)            protected RadioButton forceSecondaryPrimaryButton;
    @BindView(R.id.force_hippo_offer)               protected RadioButton forceHippoOfferButton;
    @BindView(R.id.force_widget)                    protected RadioButton forceWidgetButton;
    @BindView(R.id.arming_reminders)                protected RadioButton forceArmingRemindersButton;
    @BindView(R.id.force_mfa_setup)                 protected RadioButton forceMfaSetUpButton;
    @BindView(R.id.force_none)                      protected RadioButton forceNoneButton;

    /**
     * These static flags start false when the class loads and are shared by the whole process.
     * They are not saved anywhere, so they return to false whenever the process restarts.
     */
    public static boolean forceSurvey;
    public static boolean forceConnectWifi;
    public static boolean forceAlarmNotificationsDisabled;
    public static boolean forceReferrals;
    public static boolean forceVideoVerification;
    public static boolean forceSecondPrimary;
    public static boolean forceIncompleteProfile;
    public static boolean forceFinishSystemSetup;
    public static boolean forceFinishCameraSetup;
    public static boolean forceWidget;
    public static boolean forceHippoOffer;
    public static boolean forceArmingReminders;
    public static boolean forceMfaSetupRequest;
    public static boolean forceMfaSetupRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first, because Android throws if an activity's onCreate
        // does not call through to it.
        super.onCreate(savedInstanceState);
        // The screen closes right away; all force flags stay false
        finish();
        // The layout has to be set before ButterKnife.bind, because the binding looks up each id
        // under the window's decor view and throws if a required view is absent.
        setContentView(R.layout.activity_debug_force_onboarding_card);
        // ButterKnife.bind(this) uses the matching _ViewBinding class to assign every @BindView
        // field, and the Unbinder it returns is discarded here.
        ButterKnife.bind(this);
        // Installs the toolbar as the action bar, then gives it a left-arrow navigation icon
        // loaded from a drawable resource.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(UiUtils.getCompatVectorDrawable(getBaseContext(), R.drawable.ic_arrow_left_light_gray_32dp));
        // Tapping the navigation arrow only closes the screen, and the static flags keep whatever
        // values they already hold.
        toolbar.setNavigationOnClickListener(view -> DebugForceOnboardingCardActivity.this.finish());

        // The selection is restored before any listener is attached, so these setChecked calls do
        // not call back into the setters. The chain covers eleven flags in a fixed priority: if
        // several getters returned true, only the first in this order would be checked. When none
        // do, the "none" button is checked instead.
        if (DebugForceOnboardingCardActivity.isForceIncompleteProfile()) {
            forceIncompleteProfileButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceFinishSystemSetup()) {
            forceFinishSystemSetupButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceFinishCameraSetup()) {
            forceFinishCameraSetupButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceSurvey()) {
            forceDashboardSurveyButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceConnectWifi()) {
            forceConnectWifiButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceAlarmNotificationsDisabled()) {
            forceAlarmNotificationsButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceVideoVerification()) {
            forceVideoVerificationButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceReferrals()) {
            forceReferralsButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceHippoOffer()) {
            forceHippoOfferButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceSecondPrimary()) {
            forceSecondaryPrimaryButton.setChecked(true);
        } else if (DebugForceOnboardingCardActivity.isForceWidget()) {
            forceWidgetButton.setChecked(true);
        } else {
            forceNoneButton.setChecked(true);
        }

        // Each listener fires on both checking and unchecking and forwards isChecked unchanged, so
        // a button that loses its check calls its setter with false.
        forceIncompleteProfileButton.setOnCheckedChangeListener((buttonView, isChecked) -> DebugForceOnboardingCardActivity.setForceIncompleteProfile(isChecked));

        forceFinishSystemSetupButton.setOnCheckedChangeListener((buttonView, isChecked) -> DebugForceOnboardingCardActivity.setForceFinishSystemSetup(isChecked));

        forceFinishCameraSetupButton.setOnCheckedChangeListener((buttonView, isChecked) -> DebugForceOnboardingCardActivity.setForceFinishCameraSetup(isChecked));

        forceDashboardSurveyButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceSurvey(isChecked));

        forceConnectWifiButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceConnectWifi(isChecked));

        forceAlarmNotificationsButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceAlarmNotificationsDisabled(isChecked));

        forceReferralsButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceReferrals(isChecked));

        forceVideoVerificationButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceVideoVerification(isChecked));

        forceSecondaryPrimaryButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceSecondPrimary(isChecked));

        forceHippoOfferButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceHippoOffer(isChecked));

        forceWidgetButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceWidget(isChecked));

        forceArmingRemindersButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceArmingReminders(isChecked));

        // The MFA button drives only the request flag, while the required flag is reset solely
        // through clearAllFlags.
        forceMfaSetUpButton.setOnCheckedChangeListener((compoundButton, isChecked) -> DebugForceOnboardingCardActivity.setForceMfaSetUpRequest(isChecked));

        // Checking "none" resets every flag, while unchecking it arrives here as false and is
        // ignored.
        forceNoneButton.setOnCheckedChangeListener((compoundButton, isChecked) -> clearAllFlags(isChecked));
    }

    /**
     * Resets all fourteen static flags, including forceMfaSetupRequired, which has no button of
     * its own. It acts only when isChecked is true, so the reset does not run when "none" loses
     * its check because another option was picked.
     */
    private void clearAllFlags(boolean isChecked) {
        if (isChecked) {
            setForceIncompleteProfile(false);
            setForceFinishSystemSetup(false);
            setForceFinishCameraSetup(false);
            setForceSurvey(false);
            setForceConnectWifi(false);
            setForceAlarmNotificationsDisabled(false);
            setForceReferrals(false);
            setForceVideoVerification(false);
            setForceSecondPrimary(false);
            setForceWidget(false);
            setForceHippoOffer(false);
            setForceArmingReminders(false);
            setForceMfaSetUpRequest(false);
            setForceMfaSetUpRequired(false);
        }
    }

    // Forces for Debug menu; getters always report false and setters always store false
    public static boolean isForceIncompleteProfile() {
        return false;
    }

    public static void setForceIncompleteProfile(boolean forceIncompleteProfile) {
        forceIncompleteProfile = false;
        // The class-qualified name is required here because the parameter shadows the static field
        // of the same name, so the unqualified assignment above changes only the parameter.
        DebugForceOnboardingCardActivity.forceIncompleteProfile = forceIncompleteProfile;
    }

    public static boolean isForceFinishSystemSetup() {
        return false;
    }

    public static void setForceFinishSystemSetup(boolean forceFinishSystemSetup) {
        forceFinishSystemSetup = false;
        DebugForceOnboardingCardActivity.forceFinishSystemSetup = forceFinishSystemSetup;
    }

    public static boolean isForceFinishCameraSetup() {
        return false;
    }

    public static void setForceFinishCameraSetup(boolean forceFinishCameraSetup) {
        forceFinishCameraSetup = false;
        DebugForceOnboardingCardActivity.forceFinishCameraSetup = forceFinishCameraSetup;
    }

    public static boolean isForceSurvey() {
        return false;
    }

    public static void setForceSurvey(boolean forceSurvey) {
        forceSurvey = false;
        DebugForceOnboardingCardActivity.forceSurvey = forceSurvey;
    }

    public static boolean isForceConnectWifi() {
        return false;
    }

    public static void setForceConnectWifi(boolean forceConnectWifi) {
        forceConnectWifi = false;
        DebugForceOnboardingCardActivity.forceConnectWifi = forceConnectWifi;
    }

    public static boolean isForceAlarmNotificationsDisabled() {
        return false;
    }

    public static void setForceAlarmNotificationsDisabled(boolean forceAlarmNotificationsDisabled) {
        forceAlarmNotificationsDisabled = false;
        DebugForceOnboardingCardActivity.forceAlarmNotificationsDisabled = forceAlarmNotificationsDisabled;
    }

    public static boolean isForceReferrals() {
        return false;
    }

    public static void setForceReferrals(boolean forceReferrals) {
        forceReferrals = false;
        DebugForceOnboardingCardActivity.forceReferrals = forceReferrals;
    }

    public static boolean isForceVideoVerification() {
        return false;
    }

    public static void setForceVideoVerification(boolean forceVideoVerification) {
        forceVideoVerification = false;
        DebugForceOnboardingCardActivity.forceVideoVerification = forceVideoVerification;
    }

    public static boolean isForceSecondPrimary() {
        return false;
    }

    public static void setForceSecondPrimary(boolean forceSecondPrimary) {
        forceSecondPrimary = false;
        DebugForceOnboardingCardActivity.forceSecondPrimary = forceSecondPrimary;
    }

    public static boolean isForceWidget() {
        return false;
    }

    public static void setForceWidget(boolean forceWidget) {
        forceWidget = false;
        DebugForceOnboardingCardActivity.forceWidget = forceWidget;
    }

    public static boolean isForceHippoOffer() {
        return false;
    }

    public static void setForceHippoOffer(boolean forceHippoOffer) {
        forceHippoOffer = false;
        DebugForceOnboardingCardActivity.forceHippoOffer = forceHippoOffer;
    }

    public static boolean isForceArmingReminders() {
        return false;
    }

    public static void setForceArmingReminders(boolean forceArmingReminders) {
        forceArmingReminders = false;
        DebugForceOnboardingCardActivity.forceArmingReminders = forceArmingReminders;
    }

    public static boolean isForceMfaSetUpRequest() {
        return false;
    }

    public static void setForceMfaSetUpRequest(boolean isForceMfaSetUpRequest) {
        isForceMfaSetUpRequest = false;
        // The parameter name differs from the field name, so there is no shadowing here and the
        // class qualifier is optional.
        DebugForceOnboardingCardActivity.forceMfaSetupRequest = isForceMfaSetUpRequest;
    }

    public static boolean isForceMfaSetUpRequired() {
        return false;
    }

    /**
     * Within this class, clearAllFlags is the only caller of this setter.
     */
    public static void setForceMfaSetUpRequired(boolean isForceMfaSetUpRequired) {
        isForceMfaSetUpRequired = false;
        DebugForceOnboardingCardActivity.forceMfaSetupRequired = isForceMfaSetUpRequired;
    }
}
