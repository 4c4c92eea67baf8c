package com.normetra.mobile.demo

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraProvider
import com.normetra.mobile.network.data.PbCameraResolution
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.PbSettingsValue
import com.normetra.mobile.network.data.PbShutterState
import com.normetra.mobile.network.data.PbVideoEncoding
import com.normetra.mobile.network.data.pbCamera
import com.normetra.mobile.network.data.pbCameraCurrentState
import com.normetra.mobile.network.data.pbCameraSettings
import com.normetra.mobile.network.data.pbCameraSettingsAdmin
import com.normetra.mobile.network.data.pbCameraSettingsAlarmState
import com.normetra.mobile.network.data.pbCameraSettingsMotion
import com.normetra.mobile.network.data.pbCameraSettingsMotionEnable
import com.normetra.mobile.network.data.pbCameraSettingsNotifications
import com.normetra.mobile.network.data.pbCameraSettingsSpotlight
import com.normetra.mobile.network.data.pbCameraSettingsVideoFlip
import com.normetra.mobile.network.data.pbCameraStatus
import com.normetra.mobile.network.data.pbCameraSubscription
import com.normetra.mobile.network.data.pbCameraSupportedFeatures
import com.normetra.mobile.network.data.pbRssi
import com.normetra.mobile.network.data.pbSensorV3
import com.normetra.mobile.network.yodaservice.common.Sstatus
import com.normetra.mobile.network.yodaservice.common.SubscriptionCameraFeatures
import com.normetra.mobile.network.yodaservice.common.SubscriptionFeatures
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.CapabilityPlanType
import com.normetra.mobile.network.yodaservice.enums.ConnType
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.enums.LocationDispatcher
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.PinPadState
import com.normetra.mobile.network.yodaservice.enums.RecordingType
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.DispatcherInfo
import com.normetra.mobile.network.yodaservice.responses.LOCATION_ACTIVATED_DATE_FORMATTER
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import com.normetra.mobile.network.yodaservice.responses.LocationSystem
import com.normetra.mobile.network.yodaservice.responses.PermissionSetsWrapper
import com.normetra.mobile.network.yodaservice.responses.RecordingLinks
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockFlags
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import com.normetra.mobile.network.yodaservice.responses.SystemLocationCapabilities
import com.normetra.mobile.network.yodaservice.responses.Video

import java.time.ZoneId
import java.time.ZonedDateTime

import kotlin.random.Random
import kotlin.text.toHexString
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlin.time.toJavaInstant
import kotlin.uuid.Uuid

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlinx.datetime.toInstant

object DemoModelBuilder {

    const val demoSerial: String = "DEMO"

    /**
     * Map of device serials grouped by sensor type
     */
    private val sensorSerials: Map<PbSensorType, List<String>> = PbSensorType.entries.associateWith {
        // Serials are regenerated on every process start, so they are never stable across
        // launches. This map must stay declared before cameraNames and sensorNames, because their
        // initializers call sensorSerial while the object is being built. If it moved below them,
        // the map would still be null at that point and initialization would fail.
        buildRandomSerials(it)
    }

    /**
     * Map of camera serials to names
     */
    private val cameraNames: Map<String, String> = mapOf(
        sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 0) to "Front Door",
        sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 1) to "Back Yard",
        sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 2) to "Driveway",
        sensorSerial(PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA, 0) to "Front Entry Hall"
    )

    /**
     * Map of supported camera resolutions by model
     */
    private val cameraResolutions: Map<PbCameraModel, List<PbCameraResolution>> =
        mapOf(
            PbCameraModel.OLYMPUS to listOf(
                PbCameraResolution.RESOLUTION_480_P,
                PbCameraResolution.RESOLUTION_720_P,
                PbCameraResolution.RESOLUTION_1080_P
            ),
            PbCameraModel.SCOUT_INDOOR_BATTERY to listOf(
                PbCameraResolution.RESOLUTION_640_P,
                PbCameraResolution.RESOLUTION_960_P,
                PbCameraResolution.RESOLUTION_1536_P
            ),
            PbCameraModel.SHIELD_BATTERY_OUTDOOR to listOf(
                PbCameraResolution.RESOLUTION_480_P,
                PbCameraResolution.RESOLUTION_720_P,
                PbCameraResolution.RESOLUTION_1080_P
            )
        )

    /**
     * Map of sensor serials to names
     */
    private val sensorNames: Map<String, String> = mapOf(
        sensorSerial(PbSensorType.LOCK, 0) to "Front Door",

        sensorSerial(PbSensorType.ENTRY_SENSOR, 0) to "Front Door",
        sensorSerial(PbSensorType.ENTRY_SENSOR, 1) to "Back Door",
        sensorSerial(PbSensorType.ENTRY_SENSOR, 2) to "Basement",

        sensorSerial(PbSensorType.FREEZE_SENSOR, 0) to "Basement",

        sensorSerial(PbSensorType.KEYPAD, 0) to "Keypad",

        sensorSerial(PbSensorType.SMOKE_CO_DETECTOR, 0) to "First Floor",
        sensorSerial(PbSensorType.WATER_SENSOR, 0) to "Water Heater"
    )

    private fun toCameraModel(type: PbSensorType): PbCameraModel? {
        return when (type) {
            PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.SHIELD_BATTERY_OUTDOOR
            PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> PbCameraModel.OLYMPUS
            PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> PbCameraModel.SCOUT_INDOOR_BATTERY
            PbSensorType.MOCKINGBIRD_CAMERA -> PbCameraModel.MOCKINGBIRD
            else -> null
        }
    }

    /* Build a random serial number string for the given sensor type
     */
    fun buildRandomSerial(type: PbSensorType): String {
        // Camera types get serials derived from a random UUID, and every other type gets the
        // shorter hex string built below. This lets camera serials differ in form from sensor
        // serials.
        return toCameraModel(type)?.let {
            Uuid.random().toHexString().replace("-", "").lowercase()
        } ?: buildString {
            repeat(8) {
                append(Random.nextInt(16).toString(16))
            }
        }
    }

    /**
     * Build random serials for the given sensor type, one for each index from 0 through count
     */
    private fun buildRandomSerials(type: PbSensorType, count: Int = 10): List<String> {
        // The range 0..count is inclusive, so the default of 10 yields 11 serials. That makes
        // indices 0 through 10 valid in sensorSerial.
        return (0..count).map { buildRandomSerial(type) }
    }

    /**
     * Get the device serial for a sensor with the given type and type-index
     *
     * @param type The type of device
     * @param index The index of the device
     * @return The serial, which can be used as an index in maps to look up other details of the same device
     */
    fun sensorSerial(type: PbSensorType, index: Int) = sensorSerials[type]!![index]

    @OptIn(ExperimentalTime::class)
    fun buildInstant(hour: Int, minute: Int, dayOffset: Int): Instant {
        // The time is interpreted in the device's current zone. For example, hour 9, minute 30 and
        // dayOffset -1 give yesterday at 09:30 local time.
        val tz = TimeZone.currentSystemDefault()
        val localDateTime = LocalDateTime(
            date = Clock.System.todayIn(tz).plus(dayOffset, DateTimeUnit.DAY),
            time = LocalTime(hour, minute)
        )
        // A local time that falls in a daylight-saving gap or overlap is resolved by the time
        // zone's rules, so the resulting hour can differ from the one requested.
        return localDateTime.toInstant(tz)
    }

    /**
     * The activated date is read from the clock on each call, so two calls return
     * different timestamps.
     */
    fun buildLocation(locationId: String) = LocationDetails(
        location = LocationInfo(
            name = "Demo Location",
            account = "",
            accountId = DemoUserAccount.id,
            locationId = locationId,
            capabilityPlanId = "DEMO",
            capabilityPlanName = "Standard Monitoring",
            subscriptionFeatures = SubscriptionFeatures(
                cameraFeatures = SubscriptionCameraFeatures().apply {
                    recordingStorageDays = 30
                    setLiveGuardProtection(true)
                },
                remoteControl = setOf(
                    RemoteControl.ARM_DISARM,
                    RemoteControl.LOCK_UNLOCK,
                    RemoteControl.VIEW_SETTINGS,
                    RemoteControl.CONFIGURE_SETTINGS
                )
            ),
            // Java constructor: hasBaseStation, isActive, monitoring, inactiveReason.
            status = Sstatus(true, true, null, null),
            activated = activatedToDateString(Clock.System.now()),
            dispatcher = LocationDispatcher.COPS,
            address = LocationAddress(
                street1 = "123 Demo Street",
                street2 = "",
                crossStreet = "",
                city = "Boston",
                county = "",
                state = "MA",
                zip = "02110",
                country = SsCountry.US,
                locationOffset = 0,
            ),
            contacts = null,
            signature = "",
            dispatcherInfo = DispatcherInfo(
                numAdults = 2,
                numChildren = 2,
                notes = "",
                residenceType = ResidenceType.HOUSE,
                lStatus = 0,
                safeWord = "demoword"
            ),
            timeZone = null,
            autoActivation = null,
            liveOutdoorMonitoring = null,
            isPaidPlan = true,
            capabilityPlanType = CapabilityPlanType.Business
        ),
        system = LocationSystem(
            serial = "DEMO",
            alarmState = AlarmState.OFF,
            isAlarming = false,
            version = 3,
            pinUnlocked = true,
            capabilities = null,
            exitDelay = null,
            exitDelayRemaining = null,
            connType = ConnType.WIFI,
            messages = null,
            powerOutage = false,
            lastSuccessfulWifiTS = null,
            isOffline = false,
            baseStationServiceReachable = true
        ),
        permissions = PermissionSetsWrapper(
            permissionSets = setOf(
                "owner"
            )
        )
    )

    /**
     * Find the device type (sensor type) of a serial within the map of serials grouping them by PbSensorType
     */
    private fun findType(s: String) = sensorSerials.firstNotNullOf { if (s in it.value) it.key else null }

    /**
     * Create a list of PbCamera objects for each named demo camera
     */
    fun buildCameras(locationId: String): List<PbCamera> {
        // Every key in cameraNames comes from sensorSerial, so findType always finds a type here.
        // Serials whose type has no camera model are dropped by mapNotNull.
        return cameraNames.keys.mapNotNull {
            val type = findType(it)
            val cameraType = toCameraModel(type)
            return@mapNotNull if (cameraType != null) {
                buildCamera(
                    locationId,
                    cameraType,
                    it
                )
            } else null
        }
    }

    /**
     * Create a PbCamera object given the camera model and serial
     */
    private fun buildCamera(
        locationId: String,
        model: PbCameraModel,
        uuid: String
    ): PbCamera {
        return pbCamera {
            this.sid = locationId
            this.model = model
            this.uuid = uuid
            this.uid = DemoUserAccount.id
            settings = pbCameraSettings {
                // This relies on uuid being a key of cameraNames, which buildCameras guarantees by
                // iterating those keys.
                this.name = cameraNames[uuid]!!
                // This takes the last listed resolution, which is the highest one, e.g. 1080p for
                // OLYMPUS and 1536p for SCOUT_INDOOR_BATTERY. It throws for a model with no entry
                // in cameraResolutions, such as MOCKINGBIRD.
                pictureQuality = cameraResolutions[model]!!.last()
                nightVision = PbSettingsValue.SETTINGS_AUTO
                statusLight = PbSettingsValue.SETTINGS_ON
                micSensitivity = 55L
                micEnable = true
                speakerVolume = 50L
                motionSensitivity = 50L
                privacyEnable = false
                shutterHome = PbShutterState.ALARM_ONLY
                shutterAway = PbShutterState.OPEN
                shutterOff = PbShutterState.ALARM_ONLY
                wifiSsid = "Demo WiFi"
                pirEnable = true
                pirLevel = PbSettingsValue.SETTINGS_MEDIUM
                notificationsEnable = true
                doorbellNotificationsEnable = true
                vaEnable = true
                vaZoningEnable = false
                vaZoningRows = 0
                vaZoningCols = 0
                maxDigitalZoom = 10f
                // This appends the model's whole resolution list to the repeated field. The same
                // list is repeated in supportedFeatures below.
                supportedResolutions += cameraResolutions[model]!!
                spotlight = (pbCameraSettingsSpotlight {
                    enableColorNightMode = false
                    level = PbSettingsValue.SETTINGS_MEDIUM
                })
                alarmState = (pbCameraSettingsAlarmState {
                    recordOnAlarm = true
                    recordOnCount = true
                    sirenOnAlarm = true
                })
                videoFlip = (pbCameraSettingsVideoFlip {
                    verticalFlip = false
                    horizontalFlip = false
                })
                admin = (pbCameraSettingsAdmin {
                    odEventObjectMask = 2
                    rssi += (pbRssi {
                        value = -40
                    })
                })

                doorbellChimeVolume = PbSettingsValue.SETTINGS_OFF
                motion = (pbCameraSettingsMotion {
                    enable = (pbCameraSettingsMotionEnable {
                        isOff = true
                        isHome = true
                        isAway = true
                    })
                })
                notifications = (pbCameraSettingsNotifications {
                    motion = (pbCameraSettingsMotionEnable {
                        isOff = true
                        isHome = true
                        isAway = true
                    })
                })
            }
            supportedFeatures = pbCameraSupportedFeatures {
                supportedResolutions += cameraResolutions[model]!!
                pir = true
                videoAnalytics = true
                videoAnalyticsZones = true
                microphone = true
                fullDuplexAudio = true
                wired = false
                networkSpeedTest = true
                videoEncoding = PbVideoEncoding.H264
                // Color night mode and video flip are reported only for SHIELD_BATTERY_OUTDOOR.
                colorNightMode = model == PbCameraModel.SHIELD_BATTERY_OUTDOOR
                speaker = true
                videoFlip = model == PbCameraModel.SHIELD_BATTERY_OUTDOOR
                spotlight = false
                siren = true
                pairedToBaseStation = true
                doorbell = model == PbCameraModel.DOORBELL
                privacyShutter = model == PbCameraModel.SCOUT_INDOOR_BATTERY
                battery = true
                // The 1:1 ratio for SCOUT_INDOOR_BATTERY matches the aspect ratio buildVideo gives
                // that camera's clips.
                aspectRatio = if (model == PbCameraModel.SCOUT_INDOOR_BATTERY) "1:1" else "16:9"
                canTriggerBSAlarm = model == PbCameraModel.SCOUT_INDOOR_BATTERY
                cameraEventsWithSystemState = true
                forceStatusLightsOn = false
                monitoredLiveStream = true
                outdoorMonitoring = model == PbCameraModel.SHIELD_BATTERY_OUTDOOR
            }
            cameraSubscription = pbCameraSubscription {
                enabled = true
                storageDays = 30
            }
            status = PbCamera.Status.ONLINE
            cameraStatus = pbCameraStatus {
                batteryPercentage = 100f
            }
            currentState = pbCameraCurrentState {
                // Only the indoor model reports as charging; the outdoor ones stay on battery at
                // 100%.
                batteryCharging = model == PbCameraModel.SCOUT_INDOOR_BATTERY
                webrtcProvider = PbCameraProvider.KVS
            }
        }
    }

    /**
     * Create a PbSensorV3 object given the sensor type and index
     */
    fun buildSensor(type: PbSensorType, index: Int): PbSensorV3 {
        return pbSensorV3 {
            this.type = type
            this.serial = sensorSerial(type, index)
            // This throws unless the type and index pair is named in sensorNames. The valid pairs
            // are LOCK 0, ENTRY_SENSOR 0 to 2, FREEZE_SENSOR 0, KEYPAD 0, SMOKE_CO_DETECTOR 0 and
            // WATER_SENSOR 0.
            this.name = sensorNames[this.serial]!!
            this.lowBattery = false
            this.online = true
        }
    }

    /**
     * Create a SsDoorLockResponse object for each supported door lock
     */
    fun buildDoorLocks(locationId: String): List<SsDoorLockResponse> {
        return sensorNames.keys.mapNotNull {
            // This keeps only serials from the LOCK list. Since only LOCK index 0 is named, the
            // result holds a single lock.
            if (sensorSerials[PbSensorType.LOCK]?.contains(it) != true) return@mapNotNull null

            return@mapNotNull buildDoorLock(locationId, it)
        }
    }

    /**
     * Create a SsDoorLockResponse object for the given serial
     */
    private fun buildDoorLock(locationId: String, serial: String): SsDoorLockResponse {
        // Java constructors: arguments in declaration order.
        return SsDoorLockResponse(
            DemoUserAccount.id.toLong(),
            locationId,
            serial,
            sensorNames[serial],
            SsDoorLockStatus(
                "",
                false,
                false,
                false,
                null,
                null,
                false,
                LockState.UNLOCKED,
                LockJamState.NOT_JAMMED,
                PinPadState.PIN_PAD_ENABLED
            ),
            SsDoorLockFlags(false, false),
            "1.0.0",
            "1.0.0",
            null,
            null,
            null,
            null
        )
    }

    fun buildEvent(
        id: Long,
        locationId: String,
        cid: EventCid,
        instant: Instant,
        sensorSerial: String? = null,
        clipType: DemoAssets.VideoType? = null
    ): RemoteEvent {
        // Sensor names are checked before camera names. A null serial, or one found in neither
        // map, gives an empty name.
        val sensorName = sensorSerial?.let { sensorNames[it] ?: cameraNames[it] } ?: ""
        // Without a clip type the event carries an empty Video, and no URLs are built.
        val video = clipType?.let {
            buildVideo(
                eventId = id,
                sensorSerial = sensorSerial ?: "",
                sensorName = sensorName,
                instant = instant,
                type = it
            )
        } ?: Video()
        return RemoteEvent(
            eventId = id,
            cid = cid.value,
            sid = demoSerial,
            timestamp = instant.epochSeconds,
            sensorName = sensorName,
            sensorSerial = sensorSerial ?: "",
            video = video
        )
    }

    private fun buildVideo(
        eventId: Long,
        sensorSerial: String,
        sensorName: String?,
        instant: Instant,
        type: DemoAssets.VideoType,
    ): Video {
        // This is null for a serial that is not a demo serial, which gives that clip the 16:9
        // aspect ratio.
        val sensorType =
            sensorSerials.entries.firstOrNull { sensorSerial in it.value }?.key

        val thumbUrlString = DemoAssets.thumbnailUrl(sensorSerial).toString()
        val videoUrlString = DemoAssets.videoUrl(sensorSerial, type, instant).toString()
        return Video(
            clips = listOf(
                Clip(
                    uuid = sensorSerial,
                    clipId = eventId,
                    preRoll = 0,
                    postRoll = 10,
                    cameraName = sensorName ?: "",
                    account = demoSerial,
                    region = DemoUserAccount.profile.country.toString(),
                    aspectRatio = if (sensorType == PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA || sensorType == PbSensorType.MOCKINGBIRD_CAMERA) "1:1" else "16:9",
                    recordingType = RecordingType.KVS,
                    recordingLinks = RecordingLinks(
                        hlsPlaybackUrl = videoUrlString,
                        jpgSnapshotUrl = thumbUrlString,
                        mp4DownloadUrl = videoUrlString
                    )
                )
            )
        )
    }

    /**
     * The date is formatted in UTC, so the activated date does not depend on the device's time
     * zone.
     */
    private fun activatedToDateString(instant: Instant): String =
        ZonedDateTime.ofInstant(instant.toJavaInstant(), ZoneId.of("UTC"))
            .format(LOCATION_ACTIVATED_DATE_FORMATTER)
}
