/*
 * Decides which single onboarding card the dashboard shows and reports it through a listener. The
 * view calls checkOnboardingPromptPendingQueue with the current subscription, sensor list,
 * dashboard and widget state. That method walks a fixed-priority chain of checks, where the first
 * one that passes (or whose debug force switch is on) triggers one displayOnboardingPrompt call.
 * Each check combines subscription data with shared-preference counters, acknowledgements and
 * dismissal timestamps. The last subscription and sensor response are kept so getPendingSensors
 * can later list the cameras behind the camera-setup card.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.common.util.CollectionUtils;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.AlertChannel;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.VerificationMode;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.utils.PushNotificationUtility;
import com.normetra.mobile.utils.RemoteConfigUtils;
import com.normetra.mobile.utils.SettingsAccessUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.views.activities.DebugForceOnboardingCardActivity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no timers or threads; every decision is recomputed on each call from the arguments, shared
 * preferences and the clock.
 */
public class OnboardingPromptPresenter {

    private Context context;
    private OnboardingPromptListener view;
    /**
     * Set only by checkOnboardingPromptPendingQueue, so both stay null until that method has run
     * once.
     */
    private SsSubscription subscription;
    private SS3SensorsResponse sensorsResponse;

    public OnboardingPromptPresenter(Context context, OnboardingPromptListener view) {
        this.context = context;
        this.view = view;
    }

    /**
     * At most one prompt is displayed per call, and none if every check fails. Later checks run
     * only when earlier ones are false, so the order of branches is the priority order. Most
     * checks dereference the subscription, so it must be non-null unless a debug force switch
     * short-circuits the branch first.
     */
    public void checkOnboardingPromptPendingQueue(SsSubscription subscription, SS3SensorsResponse sensorsResponse,
                                                  boolean hasNewDashboard, int[] widgetIds, boolean widgetsFeatureFlagEnabled) {
        this.subscription = subscription;
        this.sensorsResponse = sensorsResponse;

        // Each branch ORs a debug force switch with the real check; the switch wins even when the
        // real condition is false. SAVE_COPS_PHONE_NUMBER and NOTIFICATION_PERMISSIONS have no
        // switch.
        if (DebugForceOnboardingCardActivity.isForceIncompleteProfile()
                || timeToShowIncompleteProfilePrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.INCOMPLETE_PROFILE);
        } else if (DebugForceOnboardingCardActivity.isForceFinishSystemSetup()
                || timeToShowFinishSystemSetupPrompt(sensorsResponse, subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.FINISH_SYSTEM_SETUP);
        } else if (DebugForceOnboardingCardActivity.isForceMfaSetUpRequired()
                || timeToShowMfaSetUpRequiredPrompt()) {
            view.displayOnboardingPrompt(OnboardingPromptType.MFA_SETUP_REQUIRED);
        } else if(DebugForceOnboardingCardActivity.isForceMfaSetUpRequest()
                || timeToShowMfaSetUpPrompt()) {
            view.displayOnboardingPrompt(OnboardingPromptType.MFA_SETUP_REQUEST);
        } else if (DebugForceOnboardingCardActivity.isForceFinishCameraSetup()
                || timeToShowFinishCameraSetupPrompt(sensorsResponse, subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.FINISH_CAMERA_SETUP);
        } else if (DebugForceOnboardingCardActivity.isForceConnectWifi()
                || timeToShowConnectSystemToWifiPrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.CONNECT_TO_WIFI);
        } else if (timeToShowSaveCopsPhoneNumberPrompt()) {
            view.displayOnboardingPrompt(OnboardingPromptType.SAVE_COPS_PHONE_NUMBER);
        } else if (DebugForceOnboardingCardActivity.isForceVideoVerification()
                || timeToShowVideoVerificationPrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.VIDEO_VERIFICATION);
        } else if (timeToShowNotificationPermissionsPrompt()) {
            view.displayOnboardingPrompt(OnboardingPromptType.NOTIFICATION_PERMISSIONS);
        } else if (DebugForceOnboardingCardActivity.isForceSurvey()
                || timeToShowFeedbackOnNewDashboardPrompt(subscription, hasNewDashboard)) {
            view.displayOnboardingPrompt(OnboardingPromptType.DASHBOARD_SURVEY);
        } else if (DebugForceOnboardingCardActivity.isForceAlarmNotificationsDisabled()
                || timeToShowAlarmNotificationsDisabledPrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.ALARM_NOTIFICATIONS_DISABLED);
        } else if (DebugForceOnboardingCardActivity.isForceArmingReminders()
                || timeToShowArmingReminders(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.ARMING_REMINDERS);
        } else if (DebugForceOnboardingCardActivity.isForceHippoOffer()
                || timeToShowHippoOffer(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.HIPPO_OFFER);
        } else if (DebugForceOnboardingCardActivity.isForceReferrals()
                || timeToShowReferralsPrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.REFERRALS);
        } else if (DebugForceOnboardingCardActivity.isForceSecondPrimary()
                || timeToShowSecondPrimaryContactPrompt(subscription)) {
            view.displayOnboardingPrompt(OnboardingPromptType.SECOND_PRIMARY_CONTACT);
        } else if ((DebugForceOnboardingCardActivity.isForceWidget()
                || timeToShowSystemControlsWidgetPrompt(subscription, widgetIds, widgetsFeatureFlagEnabled))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.displayOnboardingPrompt(OnboardingPromptType.SYSTEM_STATE_WIDGET);
            }
        }
    }

    /**
     * Returns an empty list until both stored values are non-null, so calling it before
     * checkOnboardingPromptPendingQueue is harmless.
     */
    public List<SS3Sensor> getPendingSensors() {
        if (subscription == null || sensorsResponse == null) {
            return Collections.emptyList();
        } else {
            return Utility.getOutdoorBatteryCamerasPendingSetup(sensorsResponse, subscription);
        }
    }

    private boolean timeToShowIncompleteProfilePrompt(SsSubscription subscription) {
        return subscription.isMissingPoliceDispatch();
    }

    /**
     * True only when a sensor response arrived, its sensor list is null or empty, and the card has
     * not been dismissed for this subscription's sid. A null response means the sensor list is
     * unknown, so the card is not shown.
     */
    private boolean timeToShowFinishSystemSetupPrompt(SS3SensorsResponse sensorsResponse, SsSubscription subscription) {
        return (sensorsResponse != null)
                && !SharedPrefUtils.isFinishSystemSetupCardDismissed(context, subscription.getSid())
                && CollectionUtils.isEmpty(sensorsResponse.getSensors());
    }

    /**
     * Uses the same pending-camera lookup as getPendingSensors, so the card appears exactly when
     * that list would be non-empty.
     */
    private boolean timeToShowFinishCameraSetupPrompt(SS3SensorsResponse sensorsResponse, SsSubscription subscription) {
        return sensorsResponse != null
                && Utility.getOutdoorBatteryCamerasPendingSetup(sensorsResponse, subscription).size() > 0;
    }

    /**
     * Skipped entirely without the new dashboard or a base station, so the preference lookup
     * happens only for eligible users.
     */
    private boolean timeToShowFeedbackOnNewDashboardPrompt(SsSubscription subscription, boolean hasNewDashboard) {
        if (!hasNewDashboard || !subscription.hasBaseStation()) {
            return false;
        }

        boolean hasTakenSurvey = SharedPrefUtils.getUserTookSurvey(
                context, "new_dashboard_survey");
        // Millisecond time divided by 1000 gives whole seconds, matching the seconds-based
        // activation value it is compared with.
        long currentTimestamp = TimeUtility.currentTimeMillis() / 1000l;
        // Example: activated at 1,000,000 gives a due time of 6,184,000, since 60 days is
        // 5,184,000 seconds; the survey shows only when now is strictly later and it has not been
        // taken.
        long surveyDueTimestamp = subscription.getActivated() + TimeUnit.DAYS.toSeconds(60);
        return !hasTakenSurvey && currentTimestamp > surveyDueTimestamp;
    }

    /**
     * Walks location, system, capabilities and subscription features without null checks, so the
     * subscription must carry all of them.
     */
    private boolean timeToShowConnectSystemToWifiPrompt(SsSubscription subscription) {
        boolean isSystemOnline = subscription.getLocation().getSystem().hasActiveWifiConnection();
        boolean isSs3 = subscription.getLocation().getSystem().isSS3();
        boolean canRemoteConfigure = subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.CONFIGURE_SETTINGS);
        boolean canSetWifiOverCell = subscription.getLocation().getSystem().getCapabilities().isSetWifiOverCell();
        boolean hasUserAcknowledgedPrompt = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "connect_to_wifi");
        int sessionsDisplayedCount = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(context, "connect_to_wifi");

        // The card shows only while the system is offline, is SS3, can set Wi-Fi over cell, can be
        // configured remotely, and has not been acknowledged. It stops after five sessions that
        // displayed it.
        return !isSystemOnline
                && isSs3
                && canSetWifiOverCell
                && canRemoteConfigure
                && !hasUserAcknowledgedPrompt
                && sessionsDisplayedCount < 5;
    }

    /**
     * The acknowledgement and time values are read before the push-channel check, but the early
     * return means they matter only when the PUSH alert channel is present.
     */
    private boolean timeToShowAlarmNotificationsDisabledPrompt(SsSubscription subscription) {
        boolean hasUserAcknowledgedPrompt = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "alarm_notification_disabled");
        long currentTimestamp = TimeUtility.currentTimeMillis() / 1000l;
        long alarmNotificationsOnboardingDueTimestamp = subscription.getActivated() + TimeUnit.DAYS.toSeconds(3);
        boolean canReceivePushNotifications = subscription.getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.PUSH);
        if (!canReceivePushNotifications) {
            return false;
        }

        // After the three-day grace period (259,200 seconds past activation), notifications being
        // off at the OS level is enough. Otherwise the per-sid alarm notification setting decides.
        if (!hasUserAcknowledgedPrompt && currentTimestamp > alarmNotificationsOnboardingDueTimestamp) {
            if (!PushNotificationUtility.isSystemNotificationEnabled(context)) {
                return true;
            } else {
                String sid = subscription.getSid();
                return !PushNotificationUtility.isAlarmNotificationEnabled(context, sid);
            }
        }
        return false;
    }

    /**
     * Has no display or dismissal limit; once 30 days (2,592,000 seconds) have passed since
     * activation, it keeps qualifying until acknowledged.
     */
    private boolean timeToShowReferralsPrompt(SsSubscription subscription) {
        boolean hasUserAcknowledgedPrompt = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "referral_onboarding");
        long currentTimestamp = TimeUtility.currentTimeMillis() / 1000l;
        long referralsOnboardingDueTimestamp = subscription.getActivated() + TimeUnit.DAYS.toSeconds(30);

        return !hasUserAcknowledgedPrompt && currentTimestamp > referralsOnboardingDueTimestamp;
    }

    /**
     * Requires the enable view to be applicable, 30 days since the last dismissal, and both the
     * dismissal and displayed-session counts below 5.
     */
    private boolean timeToShowVideoVerificationPrompt(SsSubscription subscription) {
        boolean shouldShowVideoVerificationEnableView = Utility.shouldShowVideoVerificationEnableView(subscription);
        long currentTimestamp = TimeUtility.currentTimeMillis() / 1000l;
        long lastDateDismissed = SharedPrefUtils.getOnboardingPromptDismissedTimestamp(context, "visual_verification_onboarding");
        long nextDateEligibleForPrompt = lastDateDismissed + TimeUnit.DAYS.toSeconds(30);
        boolean isDateEligible = currentTimestamp > nextDateEligibleForPrompt;

        int dismissedCount = SharedPrefUtils.getOnboardingPromptDismissedCount(context, "visual_verification_onboarding");
        int displayedSessionsCount = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(context, "visual_verification_onboarding");
        // The flag needs both counts under 5, so five displayed sessions block the card even with
        // no dismissals.
        boolean hasBeenDismissedLessThan5Times = (dismissedCount < 5) && (displayedSessionsCount < 5);

        return shouldShowVideoVerificationEnableView
                && isDateEligible
                && hasBeenDismissedLessThan5Times;
    }

    // Currently never shown.
    private boolean timeToShowNotificationPermissionsPrompt() {
        return false;
    }

    // Currently never shown.
    private boolean timeToShowSaveCopsPhoneNumberPrompt() {
        return false;
    }

    /**
     * The acknowledgement key includes the sid, so it is tracked per subscription, while the
     * session counter key has no sid and is shared by all subscriptions on the device.
     */
    private boolean timeToShowSecondPrimaryContactPrompt(SsSubscription subscription) {
        String sid = subscription.getSid();
        // Index 1 is the second primary contact; a list with fewer than two entries counts as a
        // missing second phone.
        String primaryPhoneNumber = subscription.getLocation().getPrimaryContacts().size() > 1
                ? subscription.getLocation().getPrimaryContacts().get(1).getPhone() : null;
        boolean isSecondPrimaryPhoneMissing = primaryPhoneNumber == null || primaryPhoneNumber.isEmpty();
        boolean isSubscriptionOlderThan30Days = subscription.getActivated() < TimeUtility.getLastXDaysInSecs(30);
        // The subscription must also be older than the cutoff from getLastXDaysInSecs(30) and
        // shown in fewer than five sessions for the card to qualify.
        boolean hasUserAcknowledgedPrompt = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "second_contact_dialog_dimissed" + sid);
        int sessionsDisplayedCount = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(context, "second_contact_card_seen");

        return isSecondPrimaryPhoneMissing
                && isSubscriptionOlderThan30Days
                && !hasUserAcknowledgedPrompt
                && sessionsDisplayedCount < 5;
    }

    /**
     * Shown only when the feature flag is on, the prompt is unacknowledged, the subscription can
     * arm and disarm, and no existing widget is bound to this sid.
     */
    private boolean timeToShowSystemControlsWidgetPrompt(SsSubscription subscription,
                                                         int[] appWidgetIds,
                                                         boolean widgetsFeatureFlagEnabled) {
        String sid = subscription.getSid();
        boolean hasWidgetAlreadyConfigured = false;

        // Each widget id's stored sid is compared with the current one; an empty id array leaves
        // the flag false, so any eligible user with no widgets qualifies.
        for (int appWidgetId : appWidgetIds) {
            String preference = SharedPrefUtils.Widget.loadLocationBySidPref(context, appWidgetId);
            if (preference != null && preference.equals(sid)) {
                hasWidgetAlreadyConfigured = true;
                break;
            }
        }

        boolean hasUserAcknowledgedPrompt = SharedPrefUtils.getUserAcknowledgedOnboardingPrompt(context, "system_state_widget");
        boolean canArmDisarm = subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM);

        return !hasUserAcknowledgedPrompt
                && widgetsFeatureFlagEnabled
                && !hasWidgetAlreadyConfigured
                && canArmDisarm;
    }

    /**
     * Combines a stored eligibility flag with a 14-day wait after activation (1,209,600 seconds)
     * and a 45-day cooldown after the last dismissal (3,888,000 seconds).
     */
    private boolean timeToShowHippoOffer(SsSubscription subscription) {
        boolean isHippoOfferEligible = SharedPrefUtils.getHippoOfferEligibility(context);
        long currentTimestamp = TimeUtility.currentTimeMillis() / 1000l;
        long subscriptionDateFuzzedForHippoOffer = subscription.getActivated() + TimeUnit.DAYS.toSeconds(14);
        boolean isSubscriptionOlderThanFewDays = currentTimestamp > subscriptionDateFuzzedForHippoOffer;
        long activatedHippoFuzzedTimestamp = SharedPrefUtils.getOnboardingPromptDismissedTimestamp(context, "hippo_offer") + TimeUnit.DAYS.toSeconds(45);
        boolean hasLastPromptDismissCooldownPeriodPassed = currentTimestamp > activatedHippoFuzzedTimestamp;

        // The card is retired after five displayed sessions or three dismissals, whichever comes
        // first.
        boolean maxSessionsDisplayedReached = SharedPrefUtils.getOnboardingPromptSessionsDisplayedCount(context, "hippo_offer")
                >= 5;
        boolean maxDismissedReached = SharedPrefUtils.getOnboardingPromptDismissedCount(context, "hippo_offer")
                >= 3;
        return isHippoOfferEligible && isSubscriptionOlderThanFewDays && hasLastPromptDismissCooldownPeriodPassed
                && !maxSessionsDisplayedReached && !maxDismissedReached;
    }

    /**
     * Requires access to arming reminders, no active reminders, a base station, and at least 10
     * days (864,000 seconds) since activation.
     */
    private boolean timeToShowArmingReminders(SsSubscription subscription) {
        boolean canSetArmingReminders = SettingsAccessUtility.hasAccessToArmingReminders(subscription);
        boolean hasUserSetupArmingReminders = SharedPrefUtils.hasActiveArmingReminders(context);
        long currentTimestamp = TimeUtility.currentTimeMillis()/1000L;
        long lastDateDismissed = SharedPrefUtils.getOnboardingPromptDismissedTimestamp(context, "arming_reminder");
        long subscriptionDateFuzzedForArmingReminders = subscription.getActivated() + TimeUnit.DAYS.toSeconds(10);
        boolean isSubscriptionOlderThanFewDays = currentTimestamp > subscriptionDateFuzzedForArmingReminders;
        // Example: dismissed at 5,000,000 means the card can return only after 7,592,000, because
        // the 30-day cooldown adds 2,592,000 seconds; three dismissals stop it for good.
        boolean hasLastPromptDismissCooldownPeriodPassed = currentTimestamp > lastDateDismissed + TimeUnit.DAYS.toSeconds(30);

        boolean maxDismissedReached = SharedPrefUtils.getOnboardingPromptDismissedCount(context, "arming_reminder")
                >= 3;
        return canSetArmingReminders && !hasUserSetupArmingReminders && isSubscriptionOlderThanFewDays
                    && hasLastPromptDismissCooldownPeriodPassed && !maxDismissedReached
                    && subscription.hasBaseStation();
    }

    /**
     * Applies to users in MODE_2SV or NONE; after two dismissals (dismissCount 2 makes
     * maxDismissedReached true) it no longer qualifies.
     */
    private boolean timeToShowMfaSetUpPrompt() {
        VerificationMode mfaMode = SharedPrefUtils.getUserAuthenticationVerificationMode(context);

        int dismissCount = SharedPrefUtils.getOnboardingPromptDismissedCount(context, "setup_mfa_request");
        boolean maxDismissedReached = dismissCount >= 2;

        return (mfaMode == VerificationMode.MODE_2SV || mfaMode == VerificationMode.NONE) && !maxDismissedReached;
    }

    /**
     * Has no dismissal limit: once the current time in seconds passes the remote-config timestamp,
     * any MODE_2SV or NONE user qualifies on every check.
     */
    private boolean timeToShowMfaSetUpRequiredPrompt() {
        VerificationMode mfaMode = SharedPrefUtils.getUserAuthenticationVerificationMode(context);

        long forceMfaSetupTimestamp = RemoteConfigUtils.getForceMfaSetupTimestamp();
        long currentTimestampSeconds = TimeUtility.currentTimeMillis() / 1000L;

        return (mfaMode == VerificationMode.MODE_2SV || mfaMode == VerificationMode.NONE)
                && currentTimestampSeconds > forceMfaSetupTimestamp;
    }

    /**
     * Receives the one prompt type chosen per check call and is never called when nothing
     * qualifies.
     */
    public interface OnboardingPromptListener {
        void displayOnboardingPrompt(OnboardingPromptType onboardingPromptType);
    }

    /**
     * The order of constants does not match display priority; priority comes only from the branch
     * order in checkOnboardingPromptPendingQueue.
     */
    public enum OnboardingPromptType {
        INCOMPLETE_PROFILE,
        FINISH_SYSTEM_SETUP,
        FINISH_CAMERA_SETUP,
        NOTIFICATION_PERMISSIONS,
        SAVE_COPS_PHONE_NUMBER,
        DASHBOARD_SURVEY,
        CONNECT_TO_WIFI,
        ALARM_NOTIFICATIONS_DISABLED,
        REFERRALS,
        VIDEO_VERIFICATION,
        SECOND_PRIMARY_CONTACT,
        SYSTEM_STATE_WIDGET,
        HIPPO_OFFER,
        ARMING_REMINDERS,
        MFA_SETUP_REQUEST,
        MFA_SETUP_REQUIRED
    }

}
