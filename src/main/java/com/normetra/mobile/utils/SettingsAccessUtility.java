/*
 * Decides which settings screens a subscription may open. Every method is static and stateless,
 * and each public check combines a few predicates over the subscription's base-station and PIN
 * flags, its remote-control rights, alert channels and alert types, and its camera count. Only
 * areAnyAlertsAvailable tolerates a null set; the other predicates use each getter's result
 * directly, so the subscription and its nested objects must be non-null.
 */
package com.normetra.mobile.utils;

import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.enums.AlertChannel;
import com.normetra.mobile.network.yodaservice.enums.RemoteControl;
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType;

import java.util.Arrays;
import java.util.Set;

public class SettingsAccessUtility {

    /*
    LOCATION PROFILE
     */
    public static boolean hasAccessToLocationProfile(SsSubscription subscription) {
        // A camera-only subscription with no base station still qualifies.
        return hasBaseStation(subscription) || hasCameras(subscription);
    }

    /*
    PLAN AND BILLING
     */
    public static boolean hasAccessToPlanAndBilling(SsSubscription subscription) {
        return hasBaseStation(subscription) || hasCameras(subscription);
    }

    /*
    GENERAL SETTINGS
     */
    public static boolean hasAccessToGeneralSettings(SsSubscription subscription) {
        // All three must hold; && short-circuits, so without a base station the features are never
        // read.
        return hasBaseStation(subscription) && hasRemoteControlSettings(subscription) && isPinUnlocked(subscription);
    }

    /*
    DEVICE LIST
     */
    public static boolean hasAccessToDeviceSettings(SsSubscription subscription) {
        // Same three conditions as general settings and the PIN screen.
        return hasBaseStation(subscription) && hasRemoteControlSettings(subscription) && isPinUnlocked(subscription);
    }

    /*
    CAMERAS SETTINGS
     */
    public static boolean hasAccessToCameraSettings(SsSubscription subscription) {
        // Needs no base station, only a camera count above zero.
        return hasCameras(subscription);
    }

    /*
    ALERTS AND NOTIFICATIONS
     */
    public static boolean hasAccessToAlertsAndNotifications(SsSubscription subscription) {
        // Beyond the base station and PIN, at least one alert channel is needed, plus at least one
        // of the alarm, activity or error alert types.
        return hasBaseStation(subscription)
                && hasAlerts(subscription)
                && isPinUnlocked(subscription)
                && areAnyAlertsAvailable(subscription);
    }

    public static boolean hasAccessToArmingReminders(SsSubscription subscription) {
        // All six must hold: for example, a subscription with the push channel but without the
        // arming-reminder alert type is refused, whatever its other rights.
        return hasBaseStation(subscription)
                && isPinUnlocked(subscription)
                && hasRemoteArmDisarm(subscription)
                && hasRemoteControlSettings(subscription)
                && hasPushAlertChannelEnabled(subscription)
                && hasArmingReminderAlertType(subscription);
    }

    public static boolean hasAccessToScheduledArming(SsSubscription subscription) {
        // Scheduled arming is gated by exactly the arming-reminder rule, so changing one changes
        // both.
        return hasAccessToArmingReminders(subscription);
    }

    public static boolean hasAccessToPins(SsSubscription subscription) {
        return hasBaseStation(subscription) && hasRemoteControlSettings(subscription) && isPinUnlocked(subscription);
    }

    /*
    PUSH NOTIFICATIONS
     */
    public static boolean hasAccessToPushNotificationsSettings(SsSubscription subscription) {
        // The push, email and SMS screens each need a base station plus that one channel in the
        // alert channels.
        return hasBaseStation(subscription) && hasPushAlertChannelEnabled(subscription);
    }

    /*
    EMAIL ALERTS
     */
    public static boolean hasAccessToEmailAlertsSettings(SsSubscription subscription) {
        return hasBaseStation(subscription) && hasEmailAlertChannelEnabled(subscription);
    }

    /*
    SMS ALERTS
     */
    public static boolean hasAccessToSmsAlertsSettings(SsSubscription subscription) {
        return hasBaseStation(subscription) && hasSmsAlertChannelEnabled(subscription);
    }

    /*
    Util methods
     */
    public static boolean areAnyAlertsAvailable(SsSubscription subscription) {
        final Set<SubscriptionAlertType> alertTypes = subscription.getSubscriptionFeatures().getAlertTypes();
        // A null set gives false; an arming-reminder type on its own does not count as an
        // available alert.
        return alertTypes != null && (alertTypes.contains(SubscriptionAlertType.ALARM)
                || alertTypes.contains(SubscriptionAlertType.ACTIVITY) || alertTypes.contains(SubscriptionAlertType.ERROR));
    }

    private static boolean hasBaseStation(SsSubscription subscription) {
        return subscription.hasBaseStation();
    }

    private static boolean isPinUnlocked(SsSubscription subscription) {
        return subscription.isPinUnlocked();
    }

    private static boolean hasCameras(SsSubscription subscription) {
        return subscription.getLocation().getSystem().getCamerasCount() > 0;
    }

    private static boolean hasRemoteControlSettings(SsSubscription subscription) {
        // Both rights are required: a subscription with only VIEW_SETTINGS fails.
        return subscription.getSubscriptionFeatures().getRemoteControl().containsAll(Arrays.asList(RemoteControl.CONFIGURE_SETTINGS, RemoteControl.VIEW_SETTINGS));
    }

    private static boolean hasAlerts(SsSubscription subscription) {
        // Any single channel, of whatever kind, is enough.
        return !subscription.getSubscriptionFeatures().getAlertChannels().isEmpty();
    }

    /**
     * Public, unlike most predicates here, and part of the arming-reminder rule.
     */
    public static boolean hasRemoteArmDisarm(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM);
    }
    private static boolean hasPushAlertChannelEnabled(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.PUSH);
    }

    private static boolean hasEmailAlertChannelEnabled(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.EMAIL);
    }

    private static boolean hasSmsAlertChannelEnabled(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.SMS);
    }

    private static boolean hasArmingReminderAlertType(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getAlertTypes().contains(SubscriptionAlertType.ARMING_REMINDER);
    }
}
