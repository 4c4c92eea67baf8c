/*
 * Answers feature-gating questions about the currently selected location: whether a given
 * subscription state holds, and which role the user has there. hasSubscriptionState reads the
 * current location from LocationDetailsRepository. Most states are checked against that location's
 * subscription features, while the camera and recording states ask the devices and monitoring
 * repositories instead. userRole prefers the role reported by the location and falls back to an
 * ownership check on the user account. Both are recomputed from repository state on every call.
 */
package com.normetra.mobile.core

import com.normetra.mobile.data.models.extensions.currentUserRole
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActive
import com.normetra.mobile.data.models.extensions.getBaseStationVersion
import com.normetra.mobile.data.models.extensions.isPinUnlocked
import com.normetra.mobile.data.models.extensions.hasAccessToVideoVerification
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.data.repositories.pendingSetupCameras
import com.normetra.mobile.data.repositories.hasSubscribedCameras
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.PlatformFeatures
import com.normetra.mobile.features.SubscriptionState
import com.normetra.mobile.features.UserRole
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.yodaservice.enums.AlertChannel
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType

class AndroidPlatformFeatures(
    private val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    private val locationMonitoringRepository: LocationMonitoringRepository
) : PlatformFeatures {

    /**
     * With no selected location every state answers false. The feature argument is read only by
     * APP_FEATURE, which looks for its id in the plan's enabled feature list.
     */
    override fun hasSubscriptionState(
        state: SubscriptionState,
        feature: AppFeature
    ): Boolean {
        val detailed = locationDetailsRepository.currentLocation ?: return false

        return when (state) {
            // The capability plan id "NEWUSER" counts as having no plan; any other id counts as
            // having one.
            SubscriptionState.HAS_PLAN -> detailed.location.capabilityPlanId != "NEWUSER"
            SubscriptionState.IS_ACTIVE -> detailed.isActive()
            SubscriptionState.CONFIGURE_SETTINGS -> detailed.location.subscriptionFeatures.remoteControl
                .contains(RemoteControl.CONFIGURE_SETTINGS)
            SubscriptionState.ARM_DISARM -> detailed.location.subscriptionFeatures.remoteControl.contains(
                RemoteControl.ARM_DISARM)
            // Arming reminders require all six conditions together: a base station, the configure,
            // view and arm/disarm remote controls, the push channel and the arming-reminder alert
            // type; lacking any one gives false.
            SubscriptionState.ARMING_REMINDERS -> detailed.hasBaseStation() &&
                    detailed.location.subscriptionFeatures.remoteControl.contains(RemoteControl.CONFIGURE_SETTINGS) &&
                    detailed.location.subscriptionFeatures.remoteControl.contains(RemoteControl.VIEW_SETTINGS) &&
                    detailed.location.subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM) &&
                    detailed.location.subscriptionFeatures.alertChannels.contains(AlertChannel.PUSH) &&
                    detailed.location.subscriptionFeatures.alertTypes.contains(SubscriptionAlertType.ARMING_REMINDER)
            SubscriptionState.LOCK_UNLOCK -> detailed.location.subscriptionFeatures.remoteControl.contains(
                RemoteControl.LOCK_UNLOCK)
            // Version checks are minimums, so a version 3 base station satisfies both
            // BASE_STATION_V2 and BASE_STATION_V3, while version 2 satisfies only V2.
            SubscriptionState.BASE_STATION_V2 -> detailed.getBaseStationVersion() >= 2
            SubscriptionState.BASE_STATION_V3 -> detailed.getBaseStationVersion() >= 3
            // CAMERAS counts only listed cameras, whereas HAS_ANY_CAMERA also accepts cameras
            // pending setup; with zero listed and one pending, only HAS_ANY_CAMERA is true.
            SubscriptionState.CAMERAS -> devicesRepository.cameras.isNotEmpty()
            SubscriptionState.HAS_ANY_CAMERA -> devicesRepository.cameras.isNotEmpty()
                    || devicesRepository.pendingSetupCameras() > 0
            SubscriptionState.PIN_UNLOCKED -> detailed.isPinUnlocked()
            SubscriptionState.ALERT_PUSH -> detailed.location.subscriptionFeatures.alertChannels.contains(
                AlertChannel.PUSH)
            SubscriptionState.ALERT_EMAIL -> detailed.location.subscriptionFeatures.alertChannels.contains(
                AlertChannel.EMAIL)
            SubscriptionState.ALERT_SMS -> detailed.location.subscriptionFeatures.alertChannels.contains(AlertChannel.SMS)
            // A missing appFeatures block or enabledFeatures list yields false rather than
            // failing.
            SubscriptionState.APP_FEATURE -> detailed.location.subscriptionFeatures.appFeatures?.enabledFeatures?.contains(
                feature.id) ?: false
            // A location without an address matches neither region check.
            SubscriptionState.REGION_US -> detailed.location.address?.country == SsCountry.US
            SubscriptionState.VIDEO_VERIFICATION -> detailed.hasAccessToVideoVerification()
            SubscriptionState.OUTDOOR_MONITORING -> detailed.isLocationEligibleForOutDoorMonitoring()
            SubscriptionState.STAFF -> detailed.location.subscriptionFeatures.userManagementFeatures?.permissionTemplates?.contains(
                AuthorizationRole.STAFF) ?: false
            // A missing user-management block or maxUsers is treated as 0, so the plan must allow
            // at least one user for this to be true.
            SubscriptionState.USERS -> (detailed.location.subscriptionFeatures.userManagementFeatures?.maxUsers
                ?: 0L) > 0L
            SubscriptionState.REGION_GB -> detailed.location.address?.country == SsCountry.GB
            SubscriptionState.PROFESSIONAL_MONITORING -> detailed.location.subscriptionFeatures.isProfessionallyMonitored
            // A location that reports no plan type is treated as residential.
            SubscriptionState.PLAN_TYPE_RESIDENCE -> detailed.location.capabilityPlanType == null ||
                    detailed.location.capabilityPlanType == CapabilityPlanType.Residential
            // Either monitoring flag alone is enough to grant recording access.
            SubscriptionState.RECORDING_ACCESS -> locationMonitoringRepository.hasMonitoringFeature(
                MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW) ||
                    locationMonitoringRepository.hasMonitoringFeature(
                        MonitoringFeatureFlag.ML_TRAINING)
            SubscriptionState.SUBSCRIBED_CAMERAS -> devicesRepository.hasSubscribedCameras()
        }
    }

    /**
     * With no selected location the role is OWNER. Otherwise the location's own role wins, and
     * only UNKNOWN sends the lookup to the account-based fallback.
     */
    override val userRole: UserRole get() {
        val detailedLocation = locationDetailsRepository.currentLocation
            ?: return UserRole.OWNER

        val role = detailedLocation.currentUserRole()

        if (role != UserRole.UNKNOWN)
            return role

        // Fallback when the location does not report the current user's role
        val locationAccount = userAccountRepository.userAccount ?: return UserRole.UNKNOWN
        // This path can give only OWNER or MANAGER: any signed-in user who does not own the
        // location is reported as MANAGER.
        return if (locationAccount.isOwnerOfLocation(detailedLocation)) {
            UserRole.OWNER
        } else {
            UserRole.MANAGER
        }
    }
}
