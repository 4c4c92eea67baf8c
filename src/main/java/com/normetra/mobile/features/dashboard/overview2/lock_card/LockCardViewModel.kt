/*
 * Drives one door lock card. It follows the sensor with this `serial` from the devices list and
 * combines it with the overview refresh flag, an in-flight lock action, an override message and
 * the Contentful strings into `uiState`; one-shot outcomes go out through `uiEvents`. A click that
 * locks or unlocks sets `pendingOperation` at once, posts the request and then waits for
 * confirmation in a way that depends on the system's connection type. `pendingOperation` and
 * `pendingMessage` are shared by the click path and the state mapping, and every exit from a lock
 * request resets `pendingOperation`.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.shouldIgnore
import com.normetra.mobile.data.models.extensions.identifyingName
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.enums.ConnType
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.ui_library.custom.door_locks.LockFirmwareUpdateDialog
import com.normetra.mobile.ui_library.custom.door_locks.LockOfflineRoute
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * `clock` is read only by the calibration-expiry check.
 */
class LockCardViewModel(
    internal val serial: String,
    private val overviewRepository: OverviewRepository,
    devicesRepository: DevicesRepository,
    private val lockRepository: LockRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val connectivityRepository: ConnectivityRepository,
    contentfulStringCatalog: ContentfulStringCatalog,
    private val clock: Clock = Clock.System,
) : ViewModel() {

    companion object {
        /**
         * Compared for exact equality with the backend error's message to tell a door-open
         * rejection apart from other failures.
         */
        private const val DOOR_LOCK_ERROR_MESSAGE_DOOR_OPEN = "Door Open"
    }

    // Used to detect a change from `false` to `true` for handling disabled locks events (and
    // override `null`, which is fine)
    private var isDisabled: Boolean? = null
    /**
     * Non-null while a lock or unlock request is running. It replaces the sensor-derived state
     * with Locking or Unlocking and suppresses the Loading state.
     */
    private val pendingOperation = MutableStateFlow<DoorLockAction?>(null)
    /**
     * When set, it is shown instead of the message derived from the sensor. It carries progress
     * text during cellular confirmation and the door-open alert.
     */
    private val pendingMessage = MutableStateFlow<LockCardMessage?>(null)
    /**
     * Lists that lack this serial are dropped rather than mapped to null. Consumers therefore wait
     * for a list that contains the lock.
     */
    private val sensorFlow = devicesRepository.ss3SensorsFlow
        .mapNotNull { sensors -> sensors.firstOrNull { it.serial == serial } }
    /**
     * Every id in the enum is requested in one set, so any entry can be looked up in the resulting
     * map.
     */
    private val contentfulStrings = contentfulStringCatalog.getStrings(
        ContentfulStrings.entries.map { strings -> strings.id }.toSet(),
    )
    /**
     * The lambda runs again whenever any of the five sources emits. It only runs once sharing has
     * started for a subscriber, which is after `_uiEvents` below is initialised.
     * `WhileSubscribed(5000)` keeps the upstream alive for 5 seconds after the last subscriber
     * leaves.
     */
    val uiState = combine(
        sensorFlow,
        overviewRepository.state
            .map { state -> state.isRefreshing },
        pendingOperation,
        pendingMessage,
        contentfulStrings,
    ) { sensor, loadingState, pendingOp, pendingMsg, contentfulStrings ->
        if (sensor.lockDisabled) {
            // Only a `false` to `true` transition sends Disabled. A lock that is already disabled
            // on the first emission moves `isDisabled` from null to true without an event.
            if (isDisabled == false) {
                _uiEvents.send(LockCardUiEvent.Disabled)
            }
            isDisabled = true
        } else {
            isDisabled = false
        }
        sensor.toUiState(
            loading = loadingState,
            pendingOperation = pendingOp,
            pendingMessage = pendingMsg,
            contentfulStrings = contentfulStrings,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LockCardUiState(serial),
        )
    /**
     * With a conflated channel, `send` never suspends and only the newest unread event is kept.
     * For example, SlowResponse followed by StateChangeCompleted before a collector reads leaves
     * only StateChangeCompleted.
     */
    private val _uiEvents = Channel<LockCardUiEvent>(Channel.CONFLATED)
    val uiEvents = _uiEvents.receiveAsFlow()

    /**
     * A jammed-while-locking lock is retried with LOCK and a jammed-while-unlocking lock with
     * UNLOCK. An offline card triggers a sensor refresh instead.
     */
    fun onClick(state: LockCardState) {
        when (state) {
            LockCardState.Unlocked, LockCardState.JammedLocking -> changeState(DoorLockAction.LOCK)
            LockCardState.Locked, LockCardState.JammedUnlocking -> changeState(DoorLockAction.UNLOCK)
            LockCardState.Offline -> refresh()
            // Transitional or unusable states ignore clicks, so a second request can't start while
            // one is pending.
            LockCardState.Loading, LockCardState.Unlocking, LockCardState.Locking, LockCardState.Uncalibrated, LockCardState.Unknown -> Unit
        }
    }

    private suspend fun PbSensorV3.toUiState(
        loading: Boolean,
        pendingOperation: DoorLockAction?,
        pendingMessage: LockCardMessage?,
        contentfulStrings: Map<ContentfulStringId, CharSequence>,
    ): LockCardUiState {
        // A pending action wins over a refresh. For example, refreshing with a pending LOCK gives
        // Locking, not Loading.
        val state = when {
            loading && pendingOperation == null -> LockCardState.Loading
            else -> when (pendingOperation) {
                null -> deriveLockCardState()
                DoorLockAction.UNLOCK -> LockCardState.Unlocking
                DoorLockAction.LOCK -> LockCardState.Locking
            }
        }
        return LockCardUiState(
            serial = this@LockCardViewModel.serial,
            name = identifyingName(),
            state = state,
            message = pendingMessage ?: getMessage(contentfulStrings),
        )
    }

    /**
     * Precedence: offline first, then either jam direction, then the reported lock position.
     */
    private fun PbSensorV3.deriveLockCardState(): LockCardState {
        if (!online) {
            return LockCardState.Offline
        }
        when (lockJamState) {
            PbSensorV3.LockJamState.JAMMED_LOCKING -> return LockCardState.JammedLocking
            PbSensorV3.LockJamState.JAMMED_UNLOCKING -> return LockCardState.JammedUnlocking
            else -> Unit
        }
        return when (lockState) {
            PbSensorV3.LockState.UNCALIBRATED -> LockCardState.Uncalibrated
            PbSensorV3.LockState.LOCKED -> LockCardState.Locked
            PbSensorV3.LockState.UNLOCKED -> LockCardState.Unlocked
            PbSensorV3.LockState.UNKNOWN_LOCK_STATE, PbSensorV3.LockState.UNRECOGNIZED -> LockCardState.Unknown
        }
    }

    /**
     * Returns the first matching message in a fixed priority order. The order is offline, jammed,
     * uncalibrated, calibration expired, low batteries, then firmware update; null means no
     * message. The firmware check is reached only when nothing earlier matched, and it may call
     * the lock repository on each such recomputation.
     */
    private suspend fun PbSensorV3.getMessage(
        contentfulStrings: Map<ContentfulStringId, CharSequence>,
    ): LockCardMessage? {
        if (!online) {
            return LockCardMessage(
                use = LockCardMessageUse.Alert,
                text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.Offline),
                actionRoute = LockOfflineRoute,
            )
        }
        // Both jam directions share one warning text.
        if (lockJamState == PbSensorV3.LockJamState.JAMMED_LOCKING || lockJamState == PbSensorV3.LockJamState.JAMMED_UNLOCKING) {
            return LockCardMessage(
                use = LockCardMessageUse.Warning,
                text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.Jammed),
            )
        }
        // This case uses an app string resource rather than a Contentful string.
        if (lockState == PbSensorV3.LockState.UNCALIBRATED) {
            return LockCardMessage(
                use = LockCardMessageUse.Warning,
                text = CharSequenceHolder.Resource(R.string.not_calibrated_text),
            )
        }
        // Reached only for calibrated locks, so an expired calibration never hides the
        // uncalibrated warning.
        if (calibrationRequired()) {
            return LockCardMessage(
                use = LockCardMessageUse.Alert,
                text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.RecalibrationNeeded),
            )
        }
        when {
            // The combined case must come first, because either single-battery branch would
            // otherwise match when both are low.
            lockLowBattery && pinPadLowBattery -> {
                return LockCardMessage(
                    use = LockCardMessageUse.Warning,
                    text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.LockAndPinPadLowBattery),
                )
            }

            lockLowBattery -> {
                return LockCardMessage(
                    use = LockCardMessageUse.Warning,
                    text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.LockLowBattery),
                )
            }

            pinPadLowBattery -> {
                return LockCardMessage(
                    use = LockCardMessageUse.Warning,
                    text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.PinPadLowBattery),
                )
            }
        }
        // Only this message carries a route to the firmware update dialog for this lock.
        if (firmwareUpdateAvailable()) {
            return LockCardMessage(
                use = LockCardMessageUse.Info,
                text = contentfulStrings.contentfulCharSequenceHolder(ContentfulStrings.UpdateAvailable),
                actionRoute = LockFirmwareUpdateDialog(this@LockCardViewModel.serial),
            )
        }
        return null
    }

    /**
     * Forces a sensors-only overview refresh, then reads the lock once. If the lock still reports
     * offline, CommunicationError is sent.
     */
    fun refresh() {
        viewModelScope.launch {
            overviewRepository.refresh(
                forceUpdate = true,
                types = setOf(OverviewRepository.RefreshTypes.Sensors),
            )
            // If the lock state is offline, trigger a connection error state
            sensor()?.takeUnless { it.online }?.let { _uiEvents.send(LockCardUiEvent.CommunicationError) }
        }
    }

    /**
     * Suspends until the devices list contains this serial. It returns null only if the flow
     * completes without one.
     */
    private suspend fun sensor(): PbSensorV3? {
        return sensorFlow.firstOrNull()
    }

    private fun changeState(action: DoorLockAction) {
        // Setting the pending operation immediately changes the UI
        pendingOperation.value = action
        // Clears any earlier door-open alert or progress text so it doesn't carry over into the
        // new request.
        pendingMessage.value = null

        viewModelScope.launch {
            // A missing location or lock returns from the launch without sending any event.
            runCatching {
                // Get the current system
                val currentSystem = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: run {
                    Timber.w("No location")
                    // Returning early from the launch skips onSuccess and onFailure, so
                    // pendingOperation is reset here before returning.
                    pendingOperation.value = null
                    return@launch
                }
                // Get the lock
                val sensor = sensor() ?: run {
                    Timber.w("Lock not found")
                    pendingOperation.value = null
                    return@launch
                }
                // Change the state
                lockRepository.postDoorLockState(
                    sid = currentSystem.location.locationId,
                    serial = serial,
                    doorLockStateRequestBody = DoorLockStateRequestBody(action),
                )
                // Confirms the state changed, triggering relevant error events if the change didn't take place
                confirmStateChanged(
                    locationDetails = currentSystem,
                    initialSensor = sensor,
                    action = action,
                )
            }.onSuccess {
                // Clearing the action lets the card fall back to the state derived from the
                // sensor.
                pendingOperation.value = null
            }.onFailure { e ->
                if (e is CancellationException) {
                    throw e
                }
                // A door-open rejection shows an Alert through `pendingMessage`, and no error
                // event is sent. If the Contentful string is missing, no alert is shown.
                if (e is BackendErrorSS3Exception && e.error.message == DOOR_LOCK_ERROR_MESSAGE_DOOR_OPEN) {
                    // Takes the current string map; the flow already feeds `uiState`.
                    contentfulStrings.first()[ContentfulStrings.DoorOpen.id]?.let { message ->
                        pendingMessage.value = LockCardMessage(
                            use = LockCardMessageUse.Alert,
                            text = CharSequenceHolder.Value(message),
                        )
                    }
                    // The alert stays in place until the next lock or unlock request clears it.
                    pendingOperation.value = null
                    return@onFailure
                }
                // Publish the correct error
                if (connectivityRepository.isNetworkAvailable()) {
                    _uiEvents.send(LockCardUiEvent.BaseStationCommunicationError)
                } else {
                    _uiEvents.send(LockCardUiEvent.NetworkError)
                }
                pendingOperation.value = null
            }
        }
    }

    private suspend fun confirmStateChanged(
        locationDetails: LocationDetails,
        initialSensor: PbSensorV3,
        action: DoorLockAction,
    ) {
        // A missing system or connection type is treated as cellular.
        val connType = locationDetails.system?.connType ?: ConnType.CELL
        val expectedLockState = when (action) {
            DoorLockAction.UNLOCK -> PbSensorV3.LockState.UNLOCKED
            DoorLockAction.LOCK -> PbSensorV3.LockState.LOCKED
        }
        // Cellular systems are not watched for an update. The request runs a fixed 30-second
        // sequence: 5 s, then "locking/unlocking <name>", 10 s, then "confirming", 15 s. It then
        // yields null, which always leads to the refresh check below.
        val updatedSensor = if (connType == ConnType.CELL) {
            delay(5.seconds)
            pendingMessage.value = LockCardMessage(
                use = LockCardMessageUse.Plain,
                text = CharSequenceHolder.ParametrizedResource(
                    when (action) {
                        DoorLockAction.UNLOCK -> R.string.lock_state_unlocking
                        DoorLockAction.LOCK -> R.string.lock_state_locking
                    },
                    *arrayOf(initialSensor.identifyingName()),
                ),
            )
            delay(10.seconds)
            pendingMessage.value = LockCardMessage(
                use = LockCardMessageUse.Plain,
                text = CharSequenceHolder.Resource(R.string.confirming),
            )
            delay(15.seconds)
            null
        } else {
            // Other connections wait up to 15 seconds for a changed sensor that reaches the
            // expected position or reports any jam. A timeout gives null.
            withTimeoutOrNull(15.seconds) {
                sensorFlow.filter { updated ->
                    updated != initialSensor &&
                        (updated.lockState == expectedLockState || updated.lockJamState != PbSensorV3.LockJamState.NOT_JAMMED)
                }.first()
            }
        }
        // If the update arrives in a timely fashion, and it shows no mechanical
        // issues, the operation was successful.
        val stateChangedSuccessfully = if (updatedSensor == null || updatedSensor.lockJamState != PbSensorV3.LockJamState.NOT_JAMMED) {
            // If we don't get an update quickly enough, refresh and check the lock state directly
            overviewRepository.refresh(
                forceUpdate = false,
                types = setOf(OverviewRepository.RefreshTypes.Sensors),
            )
            val newSensor = sensor()
            newSensor?.lockState == expectedLockState
        } else {
            true
        }
        // A cellular success still sends SlowResponse. StateChangeCompleted is sent after either
        // outcome.
        if (!stateChangedSuccessfully) {
            _uiEvents.send(LockCardUiEvent.CommunicationError)
        } else if (connType == ConnType.CELL) {
            _uiEvents.send(LockCardUiEvent.SlowResponse)
        }
        _uiEvents.send(LockCardUiEvent.StateChangeCompleted)
        // Clear the progress message
        pendingMessage.value = null
    }

    /**
     * Offers an update only for an online, unjammed, enabled lock in a known locked or unlocked
     * position without low lock battery.
     */
    private suspend fun PbSensorV3.firmwareUpdateAvailable(): Boolean {
        if (!online) {
            return false
        }
        if (lockJamState != PbSensorV3.LockJamState.NOT_JAMMED) {
            return false
        }
        if (lockState != PbSensorV3.LockState.UNLOCKED && lockState != PbSensorV3.LockState.LOCKED) {
            return false
        }
        if (lockDisabled) {
            return false
        }
        if (lockLowBattery) {
            return false
        }
        // A failed firmware fetch, or a location without a hub serial, yields null, which means no
        // update is offered.
        val firmware = runCatching {
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            val hubSerial = locationDetails?.system?.serial ?: return@runCatching null
            lockRepository.getDoorLockFirmware(
                baseStationSerial = hubSerial,
                lockSerial = serial,
            )
        }.getOrNull() ?: return false
        val ignoredVersions = remoteConfigRepository.ignoredLockVersions
        // The skip list is matched against the lock's installed firmware version, not the
        // available one.
        if (ignoredVersions.shouldIgnore(firmwareVersion)) {
            return false
        }
        // Either newer firmware or a newer boot version counts as an update.
        val hasUpdate = firmware.firmwareVersion > Version(firmwareVersion) ||
            firmware.bootVersion > Version(bootVersion)
        return hasUpdate
    }

    // Check if the lock's calibration has expired.
    private fun PbSensorV3.calibrationRequired(): Boolean {
        // `nextCalibration` is in epoch seconds, and 0 means no deadline. For example, a value of
        // 1000 with the clock at exactly 1000 s returns true, since the comparison is `>=`.
        return lockState != PbSensorV3.LockState.UNKNOWN_LOCK_STATE &&
            lockState != PbSensorV3.LockState.UNCALIBRATED &&
            nextCalibration != 0L &&
            clock.now() >= Instant.fromEpochSeconds(nextCalibration)
    }

    private fun Map<ContentfulStringId, CharSequence>.contentfulCharSequenceHolder(
        key: ContentfulStrings,
    ): CharSequenceHolder {
        // A string missing from the map becomes empty text rather than failing.
        return CharSequenceHolder.Value(this[key.id] ?: "")
    }

    /**
     * Keys for the Contentful strings this card shows.
     */
    private enum class ContentfulStrings(
        val id: ContentfulStringId,
    ) {
        Offline(id = ContentfulStringId("7yjBC8jPLTtAtebGYw9n1z")),
        UpdateAvailable(id = ContentfulStringId("6xjxQVm6bjGwg5MmFxSlYv")),
        LockLowBattery(id = ContentfulStringId("52BfLnJ7JQj1z7BgC4Vtu4")),
        PinPadLowBattery(id = ContentfulStringId("5f8V8gFEWwKfMhSbhFPJKb")),
        LockAndPinPadLowBattery(id = ContentfulStringId("6DhrMrcXbPgAfTpvgDVxI2")),
        Jammed(id = ContentfulStringId("7H0jgbWZK0zpV6WHR5IqrS")),
        RecalibrationNeeded(id = ContentfulStringId("45NfeKMNnoTdZkjVoEpjH7")),
        DoorOpen(id = ContentfulStringId("6Jlh9pHCR107zFwCMhEFmM")),
    }
}
