/*
 * Decides which settings screens a location may open, by combining checks on the subscription
 * features held in a LocationDetails. Each public access method ANDs a few small predicates, and
 * && stops at the first false one. For example, a location without a base station never reaches
 * the PIN or alert checks. Some checks are repeated for SsSubscription, the model in which the
 * user's subscriptions arrive. The class keeps no state of its own.
 */
package com.normetra.mobile.utils.feature_flags;

import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.enums.AlertChannel;
import com.normetra.mobile.network.yodaservice.enums.RemoteControl;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType;
import com.normetra.mobile.network.yodaservice.responses.LocationAddress;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

import org.koin.java.KoinJavaComponent;

public class SettingsAccessUtility {

    /**
     * For use when a user wants to access settings and certain settings are restricted or unrestricted.
     *
     * @return true if the location has a base station, remote control settings and an unlocked PIN.
     */
    public static boolean hasAccessToGeneralSettings(LocationDetails data) {
        return hasBaseStation(data) && hasRemoteControlSettings(data) && isPinUnlocked(data);
    }

    /**
     * For use when a user wants to access alerts and notification settings.
     *
     * @return true if the location has a base station, alert channels, an unlocked PIN and any alert type available.
     */
    public static boolean hasAccessToAlertsAndNotifications(LocationDetails data) {
        // Having alert channels is not enough: at least one of the ALARM, ACTIVITY or ERROR alert
        // types must also be present.
        return hasBaseStation(data) && hasAlerts(data) && isPinUnlocked(data) && areAnyAlertsAvailable(data);
    }

    /**
     * Needs all six conditions. Location-based reminders and scheduled arming reuse exactly this
     * gate, so a change here also changes those two.
     */
    public static boolean hasAccessToArmingReminders(LocationDetails data) {
        return hasBaseStation(data) &&
                isPinUnlocked(data) &&
                hasRemoteArmDisarm(data) &&
                hasRemoteControlSettings(data) &&
                hasPushAlertChannelEnabled(data) &&
                hasArmingReminderAlertType(data);
    }

    public static boolean hasAccessToLocationBasedArmingReminders(LocationDetails data) {
        return hasAccessToArmingReminders(data);
    }

    public static boolean hasAccessToScheduledArming(LocationDetails data) {
        return hasAccessToArmingReminders(data);
    }

    public static boolean hasAccessToPins(LocationDetails data) {
        return hasBaseStation(data) && hasRemoteControlSettings(data) && isPinUnlocked(data);
    }

    /** The same check on the subscription model that the user's subscriptions arrive in. */
    public static boolean hasAccessToPins(SsSubscription subscription) {
        // Mirrors hasAccessToPins(LocationDetails), reading the flags straight from the
        // subscription rather than from a location.
        return subscription.hasBaseStation()
                && subscription.getSubscriptionFeatures().getRemoteControl().containsAll(
                        Arrays.asList(RemoteControl.CONFIGURE_SETTINGS, RemoteControl.VIEW_SETTINGS))
                && subscription.isPinUnlocked();
    }

    public static boolean hasAccessToPushNotificationsSettings(LocationDetails data) {
        return hasBaseStation(data) && hasPushAlertChannelEnabled(data);
    }

    public static boolean areAnyAlertsAvailable(LocationDetails data) {
        Set<SubscriptionAlertType> subscriptionAlerts = data.getLocation().getSubscriptionFeatures().getAlertTypes();
        // An ARMING_REMINDER type on its own does not count here. Only alarm, activity or error
        // types make alerts available.
        return (subscriptionAlerts.contains(SubscriptionAlertType.ALARM) ||
                subscriptionAlerts.contains(SubscriptionAlertType.ACTIVITY) ||
                subscriptionAlerts.contains(SubscriptionAlertType.ERROR));
    }

    public static boolean hasRemoteControlSettings(LocationDetails data){
        // Both CONFIGURE_SETTINGS and VIEW_SETTINGS are required; having only one of them returns
        // false.
        return data.getLocation().getSubscriptionFeatures().getRemoteControl().containsAll(
                Arrays.asList(RemoteControl.CONFIGURE_SETTINGS, RemoteControl.VIEW_SETTINGS));
    }

    /** The same check on the subscription model that the user's subscriptions arrive in. */
    public static boolean hasRemoteControlSettings(SsSubscription subscription) {
        return subscription.getSubscriptionFeatures().getRemoteControl().containsAll(
                Arrays.asList(RemoteControl.CONFIGURE_SETTINGS, RemoteControl.VIEW_SETTINGS));
    }

    public static boolean hasAccessToPermitting(LocationDetails data){
        // Throws a NullPointerException when the address is missing. hasAccessToPracticeMode
        // returns false in that case instead.
        return Objects.requireNonNull(data.getLocation().getAddress()).getCountry().equals(SsCountry.US) &&
                data.getLocation().getSubscriptionFeatures().isProfessionallyMonitored();
    }

    private static boolean hasBaseStation(LocationDetails data) {
        return LocationDetailsExtKt.hasBaseStation(data);
    }

    private static boolean isPinUnlocked(LocationDetails data) {
        return LocationDetailsExtKt.isPinUnlocked(data);
    }

    private static boolean hasCameras() {
        // Fetches the repository from Koin at call time, so it only works once Koin has been
        // started. The result is true when at least one camera is present.
        DevicesRepository devicesRepository = KoinJavaComponent.get(DevicesRepository.class);
        return devicesRepository.getCameras().size() > 0;
    }

    private static boolean hasAlerts(LocationDetails data) {
        // Any alert channel at all satisfies this check, whichever kind it is.
        return !data.getLocation().getSubscriptionFeatures().getAlertChannels().isEmpty();
    }

    public static boolean hasRemoteArmDisarm(LocationDetails data) {
        // Needs only ARM_DISARM, unlike the settings check, which needs two permissions.
        return data.getLocation().getSubscriptionFeatures().getRemoteControl().contains(RemoteControl.ARM_DISARM);
    }

    private static boolean hasPushAlertChannelEnabled(LocationDetails data) {
        return data.getLocation().getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.PUSH);
    }

    private static boolean hasEmailAlertChannelEnabled(LocationDetails data) {
        return data.getLocation().getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.EMAIL);
    }

    private static boolean hasSmsAlertChannelEnabled(LocationDetails data) {
        return data.getLocation().getSubscriptionFeatures().getAlertChannels().contains(AlertChannel.SMS);

    }

    private static boolean hasArmingReminderAlertType(LocationDetails data) {
        Set<SubscriptionAlertType> subscriptionAlerts = data.getLocation().getSubscriptionFeatures().getAlertTypes();
        return subscriptionAlerts.contains(SubscriptionAlertType.ARMING_REMINDER);
    }

    public static boolean hasAccessToLocationInformation(LocationDetails data) {
        // Both a base station and an active, monitoring location are required.
        return hasBaseStation(data) && LocationDetailsExtKt.isActiveAndMonitoring(data);
    }

    public static boolean hasAccessToTimeZone(LocationDetails data) {
        // This is the exact opposite of the location-information check, so for any location only
        // one of the two screens is offered.
        return !hasAccessToLocationInformation(data);
    }

    public static boolean hasAccessToPracticeMode(LocationDetails data) {
        LocationAddress address = data.getLocation().getAddress();
        // The address null check comes before the country read, so a missing address gives false
        // instead of an exception.
        return data.getLocation().getSubscriptionFeatures().isProfessionallyMonitored()
                && address != null
                && address.getCountry() == SsCountry.US;
    }
}
