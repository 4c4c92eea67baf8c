/*
 * Derives eligibility flags, capability checks, display values and the user's role from a
 * LocationDetails response, and builds updated copies of it when socket events or alarm state
 * responses arrive. Every updater goes through copy() and returns a new LocationDetails rather
 * than changing the receiver, and a null system or dispatcher info stays null in the result. The
 * alarm functions share two system fields: updateLocationAlarmState sets alarmState and isAlarming
 * together, and getAlarmState lets isAlarming take priority over alarmState. The event-based
 * updaters return null when the event type does not concern them, which lets callers tell an
 * unrelated event apart from an update.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.features.UserRole
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType
import com.normetra.mobile.network.data.PbGranularObjectDetectionType
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.LocationDispatcher
import com.normetra.mobile.network.yodaservice.enums.Monitoring
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LOCATION_ACTIVATED_DATE_FORMATTER
import com.normetra.mobile.network.yodaservice.responses.LocationContacts
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.SS2StateResponse
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse
import com.normetra.mobile.network.yodaservice.responses.SsAutoActivation
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlin.math.min
import timber.log.Timber

/**
 * Dispatcher lStatus values at or below this count as not uploaded in isMissingPoliceDispatch, so
 * zero and every negative status qualify.
 */
const val LSTATUS_NOT_UPLOADED = 0

fun LocationDetails.isEligibleForMoversFeature(): Boolean {
    return location.subscriptionFeatures.isProfessionallyMonitored
}

fun LocationDetails.isSS3(): Boolean {
    // A location counts as SS3 when its system reports version 3, or when the serial is longer
    // than six characters whatever the version says; a seven-character serial with version 2 still
    // returns true, and a null serial counts as length 0.
    val system = system ?: return false
    return if (system.version == 3) {
        true
    } else {
        (system.serial?.length ?: 0) > 6
    }
}

fun LocationDetails.getBaseStationVersion(): Int {
    // Returns 0 when the system is missing, when the status reports no base station, or when the
    // version is null, so callers cannot tell these cases apart.
    val system = system ?: return 0
    return if (location.status?.hasBaseStation() == true) system.version ?: 0 else 0
}

fun LocationDetails.getSelectorLocationName(orderFormat: String, defaultValue: String = ""): String {
    return location.name.ifEmpty { defaultValue }
}

fun LocationDetails.baseStationSerial(): String? {
    // A null or empty account both give null, so callers never receive an empty serial.
    return if (location.account?.isNotEmpty() == true) location.account else null
}

fun LocationDetails.isPendingBSAppSetup(): Boolean {
    return this.hasBaseStation() && location.capabilityPlanId == "NEWUSER"
}

fun LocationDetails.isUnpaidSubscription(): Boolean {
    // Unpaid means a base station is present while there is no monitoring and no recording storage
    // days above zero.
    return this.hasBaseStation() && !this.hasMonitoring() && !this.hasCameraWithRecordingStorageDays()
}

fun LocationDetails.hasBaseStation(): Boolean {
    return location.status?.hasBaseStation() ?: false
}

fun LocationDetails.isActive(): Boolean = location.status?.isActive ?: false

fun LocationDetails.isPinUnlocked(): Boolean = system?.pinUnlocked ?: false

fun LocationDetails?.isBaseStationServiceReachable(): Boolean? {
    return this?.system?.baseStationServiceReachable
}

fun LocationDetails.isMissingPoliceDispatch(): Boolean {
    val dispatcherInfo = location.dispatcherInfo ?: return false
    // A missing dispatcherInfo or autoActivation makes the dispatch count as present (false).
    val autoActivation = location.autoActivation ?: return false

    // Dispatch counts as missing only when auto activation has not succeeded, the location is
    // active and monitored, and the dispatcher status is negative or not uploaded.
    return autoActivation.status != SsAutoActivation.Status.SUCCESS &&
            isActiveAndMonitoring() &&
            dispatcherInfo.lStatus <= LSTATUS_NOT_UPLOADED
}

fun LocationDetails.isActiveAndMonitoring(): Boolean {
    // Elvis binds tighter than &&, so this reads as (isActive ?: false) && monitoring != NONE, and
    // a null status fails on the first term.
    return location.status?.isActive ?: false &&
            location.status?.monitoring != Monitoring.NONE
}

@JvmOverloads
fun LocationDetails.hasActiveWifiConnection(clock: Clock = Clock.systemUTC()): Boolean {
    // The timestamp is in epoch seconds; a null, zero or negative value means no known Wi-Fi
    // success.
    val lastWifiTS = system?.lastSuccessfulWifiTS?.takeIf { it > 0 } ?: return false
    // The connection stays active for three days; a timestamp of 1,000,000 expires at 1,259,200
    // seconds (1,000,000 + 259,200).
    val expirationDate = Instant.ofEpochSecond(lastWifiTS).plus(Duration.ofDays(3))
    // An Instant does not depend on the time zone, so the UTC default only chooses which clock
    // supplies the current time.
    val today = Instant.now(clock)

    return today.isBefore(expirationDate)
}

fun LocationDetails.activatedTimestamp(): Long {
    return try {
        // A missing activation date gives 0, and the catch also turns an unparseable date into 0.
        activatedTimestampInstant()?.epochSecond ?: 0
    } catch (e: Exception) {
        0L
    }
}

/**
 * Unlike activatedTimestamp, this throws when the formatter cannot parse the stored text.
 */
fun LocationDetails.activatedTimestampInstant(): Instant? = location.activated?.let {
    LOCATION_ACTIVATED_DATE_FORMATTER.parse(it, Instant::from)
}

fun LocationDetails.locationHasEligibleDispatcher(): Boolean {
    // A null dispatcher is not in the set, so it is treated as ineligible.
    return location.dispatcher in setOf(
        LocationDispatcher.INTERNAL_MONITORING,
        LocationDispatcher.RAPID_RESPONSE_WHOLESALE
    )
}

fun LocationDetails.isLocationEligibleForInteractiveAlarmExperience(): Boolean {
    return locationHasEligibleDispatcher() &&
            location.address?.country == SsCountry.US &&
            location.subscriptionFeatures.isProfessionallyMonitored
}

fun LocationDetails.getCountry(): SsCountry? {
    return location.address?.country
}

fun LocationDetails.isPlanCarouselEligibleByCountry(): Boolean {
    // A missing address or country counts as eligible, because null differs from GB.
    return location.address?.country != SsCountry.GB
}

fun LocationDetails.hasRemoteControlSettings(): Boolean {
    return SettingsAccessUtility.hasRemoteControlSettings(this).isTrue()
}

/**
 * Indicates whether the base station supports the doorbell chime volume capability, set_doorbell_chime_volume.
 */
fun LocationDetails.isSetDoorbellChimeVolumeCapability(): Boolean {
    return this.system?.capabilities?.setDoorbellChimeVolume.isTrue()
}

fun LocationDetails.getBSSupportCameraAlarmTrigger(): Boolean {
    return this.system?.capabilities?.cameraCanTriggerAlarm.isTrue()
}

fun LocationDetails.getBSSupportCameraEventsWithState(): Boolean {
    return this.system?.capabilities?.supportsCameraEventsWithState.isTrue()
}

fun LocationDetails?.hasLiveGuardProtection(): Boolean {
    return this?.location?.subscriptionFeatures?.cameraFeatures?.hasLiveGuardProtection().isTrue()
}

fun LocationDetails.hasAccessToVideoVerification(): Boolean {
    return location.subscriptionFeatures.cameraFeatures?.hasAccessToVideoVerification().isTrue()
}

fun LocationDetails.getBlankOrStreet2(): String {
    return this.location.address?.street2 ?: ""
}

/**
 * @return true if the location has any monitoring, except for [Monitoring.NONE]
 */
fun LocationDetails?.hasMonitoring(): Boolean {
    // A null receiver, location status or monitoring value all count as no monitoring.
    val monitoring = this?.location?.status?.monitoring
    return monitoring != null && monitoring != Monitoring.NONE
}

fun LocationDetails?.hasCameraWithRecordingStorageDays(): Boolean {
    // A missing value becomes -1, so only a storage period of one day or more returns true.
    val recordingstorageDays = this?.location?.subscriptionFeatures?.cameraFeatures?.recordingStorageDays ?: -1
    return recordingstorageDays > 0
}

fun LocationDetails.updateFromStateResponse(stateResponse: SS3StateResponse): LocationDetails {
    // isAlarming is left unchanged here, and getAlarmState prefers it, so a stale true still
    // reports ALARM after this update.
    return copy(
        system = system?.copy(
            alarmState = stateResponse.state,
            exitDelay = stateResponse.exitDelay,
            exitDelayRemaining = stateResponse.exitDelayRemaining
        )
    )
}

fun LocationDetails.updateFromStateResponse(stateResponse: SS2StateResponse): LocationDetails {
    // SS2 responses provide the requested state and no remaining delay, so exitDelayRemaining
    // keeps its previous value.
    return copy(
        system = system?.copy(
            alarmState = stateResponse.requestedState,
            exitDelay = stateResponse.exitDelay
        )
    )
}

private fun shouldIgnoreAlarmStateUpdate(event: Event): Boolean {
    // Only these two panic help requests are ignored; other panic events still update the alarm
    // state.
    if (event.isEvent(EventMap.PANIC_ALARM_HELP_REQUESTED_BY_APP) || event.isEvent(EventMap.PANIC_ALARM_HELP_REQUESTED_BY_TEXT)) {
        Timber.d("Ignoring alarm state update for Panic alarm, help requested from app or text")
        return true
    }
    return false
}

/**
 * Returns the receiver unchanged when the event is a panic alarm help request made from the app or by text.
 */
fun LocationDetails.updateAlarmState(event: Event): LocationDetails? {
    val alarmState = when (event.eventType) {
        EventType.ALARM -> AlarmState.ALARM
        // If activityState is null for an activity event, the function returns null below instead
        // of a copy.
        EventType.ACTIVITY, EventType.ACTIVITY_COUNT -> event.activityState
        EventType.ALARM_CANCEL -> AlarmState.OFF
        else -> null
    }

    if (alarmState != null) {
        // The ignore check runs only after a state has been mapped, so a panic event whose type
        // maps to no state returns null, not the receiver.
        if (shouldIgnoreAlarmStateUpdate(event)) return this
        return this.updateLocationAlarmState(alarmState)
    }
    return null
}

fun LocationDetails.updatePowerOutage(event: Event): LocationDetails? {
    // Only outage and restore events map to a flag; every other type leaves this null, and the
    // function returns null.
    val isPowerOutage = when (event.eventType) {
        EventType.POWER_OUTAGE -> true
        EventType.POWER_RESTORED -> false
        else -> null
    }

    if (isPowerOutage != null) {
        return this.updateLocationPowerOutage(isPowerOutage)
    }
    return null
}

fun LocationDetails.updateLocationAlarmState(alarmState: AlarmState): LocationDetails {
    return copy(
        system = system?.copy(
            alarmState = alarmState,
            isAlarming = alarmState == AlarmState.ALARM
        )
    )
}

fun LocationDetails.updateLocationPowerOutage(isPowerOutage: Boolean): LocationDetails {
    return copy(system = system?.copy(powerOutage = isPowerOutage))
}

fun LocationDetails.updateLocationOffline(isOffline: Boolean): LocationDetails {
    return copy(system = system?.copy(isOffline = isOffline))
}

fun LocationDetails.updateLocationName(newLocationName: String): LocationDetails {
    return copy(location = location.copy(name = newLocationName))
}

fun LocationDetails.updateNumAdults(newNumAdults: Int): LocationDetails {
    // If dispatcherInfo is null the new count is dropped, and the result keeps null.
    return copy(
        location = location.copy(
            dispatcherInfo = location.dispatcherInfo?.copy(numAdults = newNumAdults)
        )
    )
}

fun LocationDetails.deepCopy() =
    copy(
        location = location.copy(
            address = location.address?.copy(),
            contacts = location.contacts?.deepCopy(),
            dispatcherInfo = location.dispatcherInfo?.copy()
        ),
        system = system?.copy(capabilities = system?.capabilities?.copy()),
    )

private fun LocationContacts.deepCopy() =
    copy(
        primaryContacts = primaryContacts
            .map { it.copy() },
        secondaryContacts = secondaryContacts
            .map { it.copy() }
    )

fun LocationDetails?.isEligibleToApplyPreactivation(): Boolean {
    // Requires a base station and an active location; professional monitoring that is false or
    // null both pass the last check.
    return this?.hasBaseStation() == true
        && this.isActive()
        && this.location?.subscriptionFeatures?.isProfessionallyMonitored != true
}

fun LocationDetails?.isIntrusionMonitoringOnly(): Boolean {
    return this?.location?.subscriptionFeatures?.outdoorMonitoring?.availability == null
        && this?.location?.subscriptionFeatures?.isProfessionallyMonitored.isTrue()
}

fun LocationDetails?.isSelfMonitoringOnly(): Boolean {
    // Professional monitoring must be exactly false, so a null value fails, and there must also be
    // at least one recording storage day.
    return this?.location?.subscriptionFeatures?.isProfessionallyMonitored == false
            && (this.location.subscriptionFeatures.cameraFeatures?.recordingStorageDays ?: 0) > 0
}

fun LocationDetails?.getAlarmState(): AlarmState {
    // isAlarming overrides the stored state, and any null along the chain, including a null
    // receiver or system, gives UNKNOWN.
    return this?.system?.run {
        if (this.isAlarming) {
            AlarmState.ALARM
        } else {
            this.alarmState
        }
    } ?: AlarmState.UNKNOWN
}

fun LocationDetails.supportsGranularObjectDetectionType(
    granularObjectDetectionType: GranularObjectDetectionType
): Boolean {
    return location.subscriptionFeatures.cameraFeatures
        ?.granularObjectDetectionTypes?.contains(granularObjectDetectionType)
        ?: false
}

fun LocationDetails.supportsGranularObjectDetectionType(
    pbGranularObjectDetectionType: PbGranularObjectDetectionType
): Boolean {
    // ALL and UNRECOGNIZED both map to ALL, so an unknown value checks whether ALL is listed, not
    // whether any type is supported.
    val granularObjectDetectionType = when (pbGranularObjectDetectionType) {
        PbGranularObjectDetectionType.HUMAN -> GranularObjectDetectionType.HUMAN
        PbGranularObjectDetectionType.PACKAGE -> GranularObjectDetectionType.PACKAGE
        PbGranularObjectDetectionType.ALL, PbGranularObjectDetectionType.UNRECOGNIZED -> GranularObjectDetectionType.ALL
    }
    return location.subscriptionFeatures.cameraFeatures
        ?.granularObjectDetectionTypes?.contains(granularObjectDetectionType)
        ?: false
}

fun LocationDetails.currentUserRole(): UserRole {
    // Roles are checked in this order against lowercase names, so a user holding both "owner" and
    // "staff" resolves to OWNER, and a user holding none resolves to UNKNOWN.
    return listOf(UserRole.OWNER, UserRole.MANAGER, UserRole.STAFF)
        .firstOrNull { currentUserPermissions.contains(it.name.lowercase()) }
        ?: UserRole.UNKNOWN
}

fun LocationDetails.isOwner(): Boolean = currentUserRole() == UserRole.OWNER

fun LocationDetails.getMaxAllowedPins(isSmbLaunched: Boolean, defaultMaxCustomPins: Int): Int {
    return if (!isSmbLaunched) {
        defaultMaxCustomPins
    } else {
        // Either missing limit falls back to the default before min is taken; plan 10, capability
        // null and default 5 give 5, while plan 10 and capability 20 give 10, which can exceed the
        // default.
        val maxCustomPins = min(
            this.location.subscriptionFeatures.maxCustomPins ?: defaultMaxCustomPins,
            this.system?.capabilities?.maxCustomPins ?: defaultMaxCustomPins
        )
        maxCustomPins
    }
}

fun LocationDetails.isSmbPlan(): Boolean {
    return location.capabilityPlanType == CapabilityPlanType.Business
}

fun LocationDetails.isLocationWithPlan(): Boolean {
    // Among base-station locations this is the exact opposite of isPendingBSAppSetup, since both
    // test the same plan id.
    return this.hasBaseStation() &&
            this.location.capabilityPlanId != "NEWUSER"
}

/** The base station's generation (2 or 3), or null without system data. */
@get:JvmName("baseStationVersionOrNull")
val LocationDetails.baseStationVersion: Int?
    get() = system?.version
