/*
 * Defines the closed set of screens an activity can be opened on, each one Parcelable so it can
 * travel inside an Intent or Bundle and be rebuilt on the other side. Object cases carry no data
 * and write a single placeholder int. Class cases write their fields in declaration order, enums
 * as their constant name, and nullable non-string fields behind an int presence flag of 1 or 0.
 * Every createFromParcel must read exactly the sequence its writeToParcel wrote, so a field added,
 * removed or reordered on one side has to change on the other too. Each case supplies its own
 * static CREATOR, which the platform looks up when unparcelling.
 */
package com.normetra.mobile.core

import android.os.Parcel
import android.os.Parcelable
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.viewmodels.AutomationNotificationDestination
import com.normetra.mobile.features.automations.viewmodels.UpdateAutomationsLaunchedFrom
import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.features.settings.app_settings.AppSettingsEntry
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraphDestination
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsSection
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingNavGraphDestination
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * Supported start destinations for TheActivity.
 */
sealed interface TheActivityStartDestination : Parcelable {

    /**
     * Carries no data. The int it writes is only a marker, and createFromParcel consumes it so the
     * parcel position ends exactly where writeToParcel left it.
     */
    data object AccountSettings : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountSettings> {
            override fun createFromParcel(parcel: Parcel): AccountSettings {
                // Reads and discards the marker written by writeToParcel; its value is never
                // checked, so any int at this position is accepted.
                parcel.readInt()
                // Returns the single shared instance rather than building a new one, so equality
                // and when-branch checks against AccountSettings still match after a round trip.
                return AccountSettings
            }
            // Used when a typed array of this case is unparcelled; arrayOfNulls yields size empty
            // slots for the caller to fill.
            override fun newArray(size: Int) = arrayOfNulls<AccountSettings>(size)
        }

        /**
         * 0 declares that the parcel holds no file descriptors, which is true for every case here
         * since only ints and strings are written.
         */
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Same one-marker layout as AccountSettings: write 1, read and ignore it, return the
     * singleton.
     */
    data object AllowPushNotifications : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllowPushNotifications> {
            override fun createFromParcel(parcel: Parcel): AllowPushNotifications {
                parcel.readInt()
                return AllowPushNotifications
            }
            override fun newArray(size: Int) = arrayOfNulls<AllowPushNotifications>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Parcels as the entry's constant name only. The default applies when the case is built in
     * code; unparcelling always passes the name read back.
     */
    data class AppSettings(
        val entry: AppSettingsEntry = AppSettingsEntry.AppSettingsDestination,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<AppSettings> {
            override fun createFromParcel(parcel: Parcel): AppSettings {
                // valueOf throws IllegalArgumentException if the stored name no longer matches a
                // constant, for example after a rename. The !! throws NullPointerException on a
                // null string, which writeToParcel does not produce since entry is non-null.
                return AppSettings(entry = AppSettingsEntry.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<AppSettings?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Storing the name rather than the ordinal means reordering AppSettingsEntry constants
            // leaves the read result unchanged, while renaming one does not.
            dest.writeString(entry.name)
        }
    }

    /**
     * Parcels as three strings in declaration order: the two enum names, then the nullable
     * reminderId.
     */
    data class AutomationNotifications(
        val automationType: AutomationType,
        val destination: AutomationNotificationDestination,
        val reminderId: String? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<AutomationNotifications> {
            override fun createFromParcel(parcel: Parcel): AutomationNotifications {
                // The reads follow writeToParcel's order. Both enum reads use !!, so a parcel
                // written with a missing or null name at either position fails here rather than
                // producing a partial object.
                return AutomationNotifications(
                    automationType = AutomationType.valueOf(parcel.readString()!!),
                    destination = AutomationNotificationDestination.valueOf(parcel.readString()!!),
                    reminderId = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<AutomationNotifications?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(automationType.name)
            parcel.writeString(destination.name)
            // writeString accepts null and readString returns it, so a nullable String needs no
            // presence flag, unlike the nullable enum and Int fields elsewhere in this file.
            parcel.writeString(reminderId)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object Automations : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Automations> {
            override fun createFromParcel(parcel: Parcel): Automations {
                parcel.readInt()
                return Automations
            }
            override fun newArray(size: Int) = arrayOfNulls<Automations>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Parcels as a single enum name; decoding fails with an exception if that name is unknown.
     */
    data class AutomationsList(
        val automationType: AutomationType,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<AutomationsList> {
            override fun createFromParcel(parcel: Parcel): AutomationsList {
                return AutomationsList(automationType = AutomationType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<AutomationsList?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(automationType.name)
        }
    }

    /**
     * Two nullable strings followed by a boolean stored as an int. All three have defaults, so
     * BaseStationNetworkChange() writes null, null, 1.
     */
    data class BaseStationNetworkChange(
        val ssid: String? = null,
        val password: String? = null,
        val supportsNetworkScan: Boolean = true,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<BaseStationNetworkChange> {
            override fun createFromParcel(parcel: Parcel): BaseStationNetworkChange {
                // ssid is read before password. Swapping these two reads would not fail, since
                // both are nullable strings, but would silently exchange the values.
                return BaseStationNetworkChange(
                    ssid = parcel.readString(),
                    password = parcel.readString(),
                    supportsNetworkScan = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<BaseStationNetworkChange?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ssid)
            parcel.writeString(password)
            // For example, supportsNetworkScan false writes 0, and createFromParcel turns that
            // back into false.
            parcel.writeInt(if (supportsNetworkScan) 1 else 0)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object BetaHub : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BetaHub> {
            override fun createFromParcel(parcel: Parcel): BetaHub {
                parcel.readInt()
                return BetaHub
            }
            override fun newArray(size: Int) = arrayOfNulls<BetaHub>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Three nullable strings, all defaulting to null. They are written and read positionally, so
     * their order is the only thing telling them apart in the parcel.
     */
    data class CameraMotionDetectionSetting(
        val cameraUuid: String? = null,
        val contentId: String? = null,
        val source: String? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<CameraMotionDetectionSetting> {
            override fun createFromParcel(parcel: Parcel): CameraMotionDetectionSetting {
                // As in BaseStationNetworkChange, reordering these reads would not throw but would
                // mix up cameraUuid, contentId and source.
                return CameraMotionDetectionSetting(
                    cameraUuid = parcel.readString(),
                    contentId = parcel.readString(),
                    source = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<CameraMotionDetectionSetting?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cameraUuid)
            parcel.writeString(contentId)
            parcel.writeString(source)
        }
    }

    /**
     * screenId is required, so it is written directly and read back with !!.
     */
    data class CameraOlympusSetupContentful(
        val screenId: String,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<CameraOlympusSetupContentful> {
            override fun createFromParcel(parcel: Parcel): CameraOlympusSetupContentful {
                // The !! relies on writeToParcel having written the non-null screenId. A null at
                // this position throws NullPointerException instead of yielding an empty id.
                return CameraOlympusSetupContentful(screenId = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CameraOlympusSetupContentful?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(screenId)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object CamerasReorder : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CamerasReorder> {
            override fun createFromParcel(parcel: Parcel): CamerasReorder {
                parcel.readInt()
                return CamerasReorder
            }
            override fun newArray(size: Int) = arrayOfNulls<CamerasReorder>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Parcels as the checklistType constant name; an unknown name throws during decoding.
     */
    data class Checklist(
        val checklistType: ChecklistType,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<Checklist> {
            override fun createFromParcel(parcel: Parcel): Checklist {
                return Checklist(checklistType = ChecklistType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Checklist?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(checklistType.name)
        }
    }

    /**
     * screenId is always written. label is an optional Int, so it gets a presence flag, because a
     * bare int has no null form in a parcel.
     */
    data class Contentful(
        val screenId: String,
        val label: Int? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<Contentful> {
            override fun createFromParcel(parcel: Parcel): Contentful {
                // The label read consumes the flag first. Flag 0 means null and no value follows;
                // any other flag means the next int is the label.
                return Contentful(
                    screenId = parcel.readString()!!,
                    label = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                )
            }

            override fun newArray(size: Int): Array<Contentful?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(screenId)
            // For example, screenId "a" with label 5 writes "a", 1, 5, and with a null label
            // writes "a", 0. A label of 0 still round-trips as 0 because the flag, not the value,
            // marks absence.
            label?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object DebugMenu : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DebugMenu> {
            override fun createFromParcel(parcel: Parcel): DebugMenu {
                parcel.readInt()
                return DebugMenu
            }
            override fun newArray(size: Int) = arrayOfNulls<DebugMenu>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * serial is a plain nullable string; deviceType is an optional enum written as a flag plus its
     * name.
     */
    data class DeviceSettings(
        val serial: String? = null,
        val deviceType: PbSensorType? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<DeviceSettings> {
            override fun createFromParcel(parcel: Parcel): DeviceSettings {
                // When the flag is 0, no string is read, so deviceType stays null and the next
                // read would start right after the flag.
                return DeviceSettings(
                    serial = parcel.readString(),
                    deviceType = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { PbSensorType.valueOf(parcel.readString()!!) },
                )
            }

            override fun newArray(size: Int): Array<DeviceSettings?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(serial)
            // A null deviceType writes only the int 0. Otherwise 1 is written, followed by the
            // constant name.
            deviceType?.let {
                dest.writeInt(1)
                dest.writeString(it.name)
            } ?: dest.writeInt(0)
        }
    }

    /**
     * missingPermission has no default and must be passed explicitly, even as null.
     * showGeofenceOverview defaults to false.
     */
    data class GeofenceArmingReminders(
        val missingPermission: GeofenceRequiredPermission?,
        val showGeofenceOverview: Boolean = false,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<GeofenceArmingReminders> {
            override fun createFromParcel(parcel: Parcel): GeofenceArmingReminders {
                // Order is flag, optional name, then the boolean int. When the flag is 0, the
                // second int consumed is the boolean, not a name.
                return GeofenceArmingReminders(
                    missingPermission = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { GeofenceRequiredPermission.valueOf(parcel.readString()!!) },
                    showGeofenceOverview = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<GeofenceArmingReminders?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            missingPermission?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
            // For example, a null permission with showGeofenceOverview true writes 0, 1; a set
            // permission with false writes 1, its name, 0.
            parcel.writeInt(if (showGeofenceOverview) 1 else 0)
        }
    }

    /**
     * Uses the same optional-permission encoding as GeofenceArmingReminders, without the trailing
     * boolean.
     */
    data class GeofencePermissionsContentfulFlow(
        val missingPermission: GeofenceRequiredPermission?,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<GeofencePermissionsContentfulFlow> {
            override fun createFromParcel(parcel: Parcel): GeofencePermissionsContentfulFlow {
                return GeofencePermissionsContentfulFlow(
                    missingPermission = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { GeofenceRequiredPermission.valueOf(parcel.readString()!!) },
                )
            }

            override fun newArray(size: Int): Array<GeofencePermissionsContentfulFlow?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            missingPermission?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object Inbox : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Inbox> {
            override fun createFromParcel(parcel: Parcel): Inbox {
                parcel.readInt()
                return Inbox
            }
            override fun newArray(size: Int) = arrayOfNulls<Inbox>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * path is a single nullable string, so LearningCenter() round-trips with path still null.
     */
    data class LearningCenter(
        val path: String? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<LearningCenter> {
            override fun createFromParcel(parcel: Parcel): LearningCenter {
                return LearningCenter(path = parcel.readString())
            }

            override fun newArray(size: Int): Array<LearningCenter?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(path)
        }
    }

    /**
     * deepLink is a nullable string. scrollToSection is always present, with Unspecified written
     * by name like any other constant.
     */
    data class LocationSettings(
        val deepLink: String? = null,
        val scrollToSection: LocationSettingsSection = LocationSettingsSection.Unspecified,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<LocationSettings> {
            override fun createFromParcel(parcel: Parcel): LocationSettings {
                // deepLink is read before the section name, matching the write order; only the
                // section read uses !!.
                return LocationSettings(
                    deepLink = parcel.readString(),
                    scrollToSection = LocationSettingsSection.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<LocationSettings?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deepLink)
            parcel.writeString(scrollToSection.name)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object OdmonOverviewContentfulFlow : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OdmonOverviewContentfulFlow> {
            override fun createFromParcel(parcel: Parcel): OdmonOverviewContentfulFlow {
                parcel.readInt()
                return OdmonOverviewContentfulFlow
            }
            override fun newArray(size: Int) = arrayOfNulls<OdmonOverviewContentfulFlow>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object OpenSourceLicenses : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenSourceLicenses> {
            override fun createFromParcel(parcel: Parcel): OpenSourceLicenses {
                parcel.readInt()
                return OpenSourceLicenses
            }
            override fun newArray(size: Int) = arrayOfNulls<OpenSourceLicenses>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Parcels as the entry name, defaulting to the detail destination when built in code.
     */
    data class PlanAndBilling(
        val entry: PlanAndBillingNavGraphDestination = PlanAndBillingNavGraphDestination.PlanAndBillingDetailDestination,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<PlanAndBilling> {
            override fun createFromParcel(parcel: Parcel): PlanAndBilling {
                return PlanAndBilling(entry = PlanAndBillingNavGraphDestination.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<PlanAndBilling?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entry.name)
        }
    }

    /**
     * entry has no default here, so every PlanExplanation carries an explicit
     * ManageSubscriptionEntryPoint name in the parcel.
     */
    data class PlanExplanation(
        val entry: ManageSubscriptionEntryPoint,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<PlanExplanation> {
            override fun createFromParcel(parcel: Parcel): PlanExplanation {
                return PlanExplanation(entry = ManageSubscriptionEntryPoint.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<PlanExplanation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entry.name)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object ProfileDetails : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileDetails> {
            override fun createFromParcel(parcel: Parcel): ProfileDetails {
                parcel.readInt()
                return ProfileDetails
            }
            override fun newArray(size: Int) = arrayOfNulls<ProfileDetails>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Same one-marker layout as AccountSettings.
     */
    data object Promotions : TheActivityStartDestination {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Promotions> {
            override fun createFromParcel(parcel: Parcel): Promotions {
                parcel.readInt()
                return Promotions
            }
            override fun newArray(size: Int) = arrayOfNulls<Promotions>(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * campaignTag is required and stored as one string; a null at that position makes
     * createFromParcel throw.
     */
    data class Referral(
        val campaignTag: String,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<Referral> {
            override fun createFromParcel(parcel: Parcel): Referral {
                return Referral(campaignTag = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Referral?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(campaignTag)
        }
    }

    /**
     * Parcels as the entry name, defaulting to RootDestination when built in code.
     */
    data class SS3BaseStationSettings(
        val entry: BaseStationSettingsNavGraphDestination = BaseStationSettingsNavGraphDestination.RootDestination,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<SS3BaseStationSettings> {
            override fun createFromParcel(parcel: Parcel): SS3BaseStationSettings {
                return SS3BaseStationSettings(entry = BaseStationSettingsNavGraphDestination.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<SS3BaseStationSettings?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(entry.name)
        }
    }

    /**
     * Largest layout in the file: the automationType name, the nullable reminderId string, then
     * five flag-prefixed optional fields in declaration order. launchedFrom and reminderId have no
     * default and must be passed explicitly.
     */
    data class UpdateAutomation(
        val automationType: AutomationType,
        val reminderId: String?,
        val launchedFrom: UpdateAutomationsLaunchedFrom?,
        val state: AlarmState? = null,
        val days: List<Boolean>? = null,
        val hour: Int? = null,
        val minute: Int? = null,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<UpdateAutomation> {
            /**
             * days is decoded as a flag, then a count n, then n ints, each turned into true when
             * nonzero. List(n) calls its initializer n times in index order, which keeps the reads
             * aligned.
             */
            override fun createFromParcel(parcel: Parcel): UpdateAutomation {
                // Each takeIf reads a flag and only reads the value when the flag is nonzero.
                // Skipping a flag read, or reading the fields in another order, shifts every later
                // read and corrupts or crashes decoding.
                return UpdateAutomation(
                    automationType = AutomationType.valueOf(parcel.readString()!!),
                    reminderId = parcel.readString(),
                    launchedFrom = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { UpdateAutomationsLaunchedFrom.valueOf(parcel.readString()!!) },
                    state = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { AlarmState.valueOf(parcel.readString()!!) },
                    days = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { List(parcel.readInt()) { parcel.readInt() != 0 } },
                    hour = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    minute = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                )
            }

            override fun newArray(size: Int): Array<UpdateAutomation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        /**
         * For example, with reminderId null, launchedFrom null, state null, days [true, false,
         * true], hour 7 and minute null, this writes: the type name, a null string, 0, 0, 1, 3, 1,
         * 0, 1, 1, 7, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(automationType.name)
            parcel.writeString(reminderId)
            launchedFrom?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
            state?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
            // An empty list differs from null: emptyList writes 1 then a count of 0 and reads back
            // as an empty list, while null writes only 0.
            days?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { value -> parcel.writeInt(if (value) 1 else 0) }
            } ?: parcel.writeInt(0)
            // hour and minute are written raw with no range check, so any Int round-trips,
            // including 0, which the flag keeps distinct from null.
            hour?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            minute?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
        }
    }

    /**
     * screenId is required and stored as one string read back with !!.
     */
    data class UpsellContentful(
        val screenId: String,
    ) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<UpsellContentful> {
            override fun createFromParcel(parcel: Parcel): UpsellContentful {
                return UpsellContentful(screenId = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UpsellContentful?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(screenId)
        }
    }

    /**
     * role is an optional enum using the flag-plus-name encoding, so Users(null) writes a single 0
     * and reads back as Users(null).
     */
    data class Users(val role: AuthorizationRole?) : TheActivityStartDestination {
        companion object CREATOR : Parcelable.Creator<Users> {
            /**
             * An unknown role name after a nonzero flag throws from valueOf instead of falling
             * back to null.
             */
            override fun createFromParcel(parcel: Parcel): Users {
                return Users(
                    role = parcel.readInt()
                        .takeIf { it != 0 }
                        ?.let { AuthorizationRole.valueOf(parcel.readString()!!) },
                )
            }

            override fun newArray(size: Int): Array<Users?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            role?.let {
                dest.writeInt(1)
                dest.writeString(it.name)
            } ?: dest.writeInt(0)
        }
    }
}
