/*
 * Drives the dashboard's door lock card: it merges the current location, the lock list and the
 * user's favourite-lock preference into an organised list, publishes it as DoorLockCardUiState,
 * and sends lock and unlock commands. After a command is posted, a per-lock job in pendingJob
 * waits (in stages on cellular base stations) and then re-reads the lock list to confirm the
 * change, restoring the previous display and queuing an event when it cannot. doorLockResponseList
 * holds the latest raw lock data and is what each row's Active status is rebuilt from. The UI
 * state holds what is shown, including transient Loading and Delay statuses and firmware update
 * offers. One-shot notices are appended to the state's events list and stay there until
 * onEventHandled removes them.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.monitorString
import com.normetra.mobile.data.models.extensions.shouldIgnore
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.OrganiseDoorLockUseCase
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DelayInfoResources
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockDisplayStatus
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockUiState
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.LockInProgress
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.LockVisualOverride
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.enums.ConnType
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The injected clock is only read when deciding whether a lock's calibration is stale; it defaults
 * to the system UTC clock.
 */
class DoorLockCardViewModel(
    private val lockRepository: LockRepository,
    private val sidRepository: SidRepository,
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    internal val organiseDoorLockUseCase: OrganiseDoorLockUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val dashboardRepository: DashboardRepository,
    private val miscPreferences: SharedPreferences,
    private val clock: Clock = Clock.systemUTC(),
) : ViewModel() {
    /**
     * Every change goes through update with copy, so each edit rebuilds the whole state from its
     * latest value.
     */
    internal val _uiState = MutableStateFlow(DoorLockCardUiState())
    /**
     * Read-only view of _uiState; events in it are not consumed on read and must be acknowledged
     * through onEventHandled.
     */
    val uiState: StateFlow<DoorLockCardUiState> = _uiState.asStateFlow()

    // The latest lock data received
    internal var doorLockResponseList: MutableList<SsDoorLockResponse> = mutableListOf()

    /**
     * Shared by all locks: each confirmation job overwrites it, and updateLockList reads whatever
     * value the most recent job stored when deciding on the slow-response notice.
     */
    private var bsConnectivityType: ConnType = ConnType.CELL

    /**
     * Keyed by lock serial, holding at most one confirmation job per lock; a newer command
     * replaces it, and a property change reported for that lock cancels it.
     */
    internal val pendingJob: MutableMap<String, Job> = mutableMapOf()

    /**
     * Collection runs for the view model's lifetime and stops when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            // A missing location maps to an empty id, and distinctUntilChanged keeps re-emissions
            // of the same location from restarting the lock pipeline.
            val locationFlow = locationDetailsRepository.currentLocationFlow
                .map { it?.location?.locationId ?: "" }
                .distinctUntilChanged()
            val doorLocksFlow = lockRepository.getDoorLockList()
                .map { locks -> locks.filterNotNull() }
            // Emits the stored favourite lock serial, or null when none is set; it is passed to
            // the organise use case with every lock list.
            val favoriteLockFlow = miscPreferences.monitorString("_user_favorite_lock", null)
                .distinctUntilChanged()
            // Each new location id cancels the previous combine and starts a fresh one, so locks
            // are re-organised for the new location.
            val organisedLocksFlow = locationFlow.flatMapLatest {
                combine(doorLocksFlow, favoriteLockFlow) { locks, favLock ->
                    if (locks.isNotEmpty()) {
                        // The use case only runs on a non-empty list; an empty list goes straight
                        // through, so onLocksChanged hides the card.
                        organiseDoorLockUseCase(locks, favLock)
                    } else {
                        emptyList()
                    }
                }
            }
            // While a refresh is in progress the inner flow is empty, so no lock list is emitted;
            // when it ends, organisedLocksFlow is collected again from the start and emits the
            // current list.
            dashboardRepository.refreshInProgress
                .flatMapLatest { refreshInProgress ->
                    // lock updates are held back while the dashboard refreshes
                    if (refreshInProgress) emptyFlow() else organisedLocksFlow
                }.collect { locks ->
                    onLocksChanged(locks)
                }
        }
    }

    /**
     * Called both by the collector in init and after a confirmed command in updateLockList; it
     * replaces the stored list before comparing, so later lookups use the new data.
     */
    internal fun onLocksChanged(newList: List<SsDoorLockResponse>) {
        val oldList = doorLockResponseList
        doorLockResponseList = newList.toMutableList()
        // same locks in the same order: only their properties changed
        val oldLocksSerial = oldList.map { it.serial }
        val newLocksSerial = doorLockResponseList.map { it.serial }
        // Example: old serials [A, B] and new [A, B] take the property path; [A, B] against [B, A]
        // or [A] rebuilds every row and recomputes visibility.
        if (oldLocksSerial == newLocksSerial) {
            onLockPropertiesChanged(oldList, doorLockResponseList)
        } else {
            _uiState.update {
                it.copy(
                    doorLocks = doorLockResponseList.map { item -> item.toDoorLockUiState() },
                    isVisible = doorLockResponseList.isNotEmpty(),
                    isLoading = false,
                )
            }
        }
        // A firmware check is launched for each lock not reporting low battery; a null flag counts
        // as not low. Each check runs in its own coroutine and writes its result into the row
        // independently.
        doorLockResponseList.forEach { doorLock ->
            if (doorLock.lockStatus.lockLowBattery != true) {
                viewModelScope.launch {
                    checkIfUpdateAvailable(doorLock)
                }
            }
        }
    }

    /**
     * Both lists hold the same serials in the same order. Every row is rebuilt as Active from the
     * new data, so any Loading or Delay status on screen is replaced.
     */
    private fun onLockPropertiesChanged(
        oldList: List<SsDoorLockResponse>,
        newList: List<SsDoorLockResponse>,
    ) {
        // A single flag, so one ShowLockDisabled event is queued even if several locks become
        // disabled in the same update.
        var showDisabledDialog = false

        val newUiModels = newList.map { newSsDoorLockResponse ->
            val oldSsDoorLockResponse =
                oldList.firstOrNull { it.serial == newSsDoorLockResponse.serial }
            // A new lock response means the command's outcome has arrived, so the pending
            // confirmation for that lock is cancelled.
            if (oldSsDoorLockResponse != null && oldSsDoorLockResponse != newSsDoorLockResponse) {
                // lock properties changed
                val job = pendingJob.remove(oldSsDoorLockResponse.serial)
                job?.cancel()
                // Only the transition from enabled to disabled raises the dialog; a lock that was
                // already disabled does not.
                if (!oldSsDoorLockResponse.lockStatus.lockDisabled &&
                    newSsDoorLockResponse.lockStatus.lockDisabled
                ) {
                    showDisabledDialog = true
                }
            }
            newSsDoorLockResponse.toDoorLockUiState()
        }

        _uiState.update { it.copy(doorLocks = newUiModels) }

        if (showDisabledDialog) {
            _uiState.update { currentState ->
                currentState.copy(events = currentState.events + DoorLockCardEvent.ShowLockDisabled)
            }
        }
    }

    /**
     * Does nothing when the serial is unknown or when neither state yields an action, and the row
     * then stays as it is.
     */
    fun changeDoorLockState(serial: String) {
        val lockIndex = findLockIndex(serial)
        if (lockIndex < 0) return

        val currentLockData = doorLockResponseList[lockIndex]
        
        // The lock state takes priority: LOCKED gives UNLOCK and UNLOCKED gives LOCK, whatever the
        // jam state.
        val actionFromLockState = when(currentLockData.lockStatus.lockState) {
            LockState.LOCKED -> DoorLockAction.UNLOCK
            LockState.UNLOCKED -> DoorLockAction.LOCK
            else -> null
        }
        
        // Used only when the lock state gives no action; it retries the jammed direction, e.g.
        // JAMMED_LOCKING with an unknown state sends LOCK again.
        val actionFromJamState = when(currentLockData.lockStatus.lockJamState) {
            LockJamState.JAMMED_LOCKING -> DoorLockAction.LOCK
            LockJamState.JAMMED_UNLOCKING -> DoorLockAction.UNLOCK
            else -> null
        }

        val action = actionFromLockState ?: actionFromJamState

        if (action != null) {
            val lockInProgress = if (action == DoorLockAction.LOCK) {
                LockInProgress.LOCKING
            } else {
                LockInProgress.UNLOCKING
            }
            // The row shows the spinner before the network call starts, so the user gets feedback
            // immediately.
            updateLockDisplayStatus(serial, DoorLockDisplayStatus.Loading(lockInProgress))
            postDoorLockState(serial, action)
        }
    }

    private fun postDoorLockState(lockSerial: String, action: DoorLockAction) {
        val body = DoorLockStateRequestBody(action)

        viewModelScope.launch {
            // Suspends until a non-null sid is published; the request is not sent before then.
            val sid = sidRepository.sidObservable.filterNotNull().first()
            try {
                lockRepository.postDoorLockState(sid, lockSerial, body)
                // The confirmation job only starts once the post has succeeded; a failed post
                // restores the row instead.
                launchHandlePostLockStateResponse(lockSerial, action)
            } catch (e: BackendErrorSS3Exception) {
                Timber.e("Error: Post Door lock state failed")
                // The backend error is forwarded so failedToCommunicateWithBS can recognise the
                // door-open message.
                failedToCommunicateWithBS(lockSerial, err = e.error)
            } catch (e: Exception) {
                // Cancellation, e.g. when the view model is cleared, is swallowed without touching
                // the UI.
                if (e is CancellationException) {
                    // do nothing
                } else {
                    failedToCommunicateWithBS(lockSerial)
                }
            }
        }
    }

    private fun launchHandlePostLockStateResponse(lockSerial: String, action: DoorLockAction) {
        // Cancelling first ensures a repeated command on the same lock leaves only one
        // confirmation job running.
        pendingJob[lockSerial]?.cancel()
        pendingJob[lockSerial] = viewModelScope.launch {
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            // When the location or its system is missing, the base station is treated as cellular
            // and gets the staged timer.
            val connectivityType = locationDetails?.system?.connType ?: ConnType.CELL
            this@DoorLockCardViewModel.bsConnectivityType = connectivityType

            if (this@DoorLockCardViewModel.bsConnectivityType == ConnType.CELL) {
                startBSCellOnlyTimer(lockSerial, action)
            } else {
                // Non-cellular base stations get a single 15 second wait before the lock list is
                // checked.
                delay(15.seconds)
                updateLockList(lockSerial, action)
            }
        }
    }

    /**
     * Timeline from the start of the job: the first Delay message at 5 s, the second at 15 s, and
     * the list check at 30 s. Cancelling the job through pendingJob stops it at any of these
     * waits.
     */
    private suspend fun startBSCellOnlyTimer(lockSerial: String, action: DoorLockAction) {
        delay(5.seconds)
        // If the lock has left the card during the wait, the job ends without showing a delay or
        // checking the list.
        val lockUiState = _uiState.value.doorLocks.firstOrNull { it.serial == lockSerial } ?: return
        
        val currentAnimationState = lockUiState.displayStatus.lockAnimationState
        // The when has no else branch, so it must cover every display status kind. Loading and
        // Delay keep their existing override; an Active row derives one, offline taking priority
        // over uncalibrated.
        val currentVisualOverride = when (val displayStatus = lockUiState.displayStatus) {
            is DoorLockDisplayStatus.Loading -> displayStatus.lockVisualOverride
            is DoorLockDisplayStatus.Delay -> displayStatus.lockVisualOverride
            is DoorLockDisplayStatus.Active -> {
                if (displayStatus.isOffline) {
                    LockVisualOverride.REFRESH
                } else if (displayStatus.status.lockState == LockState.UNCALIBRATED) {
                    LockVisualOverride.CALIBRATE
                } else {
                    null
                }
            }
        }

        // The visual and override are captured once and reused for both Delay steps, so the second
        // step does not derive them from the first Delay.
        val lockInProgress = if (action == DoorLockAction.LOCK) LockInProgress.LOCKING else LockInProgress.UNLOCKING
        
        val firstDelayInfo = getLockDelayInfo(5.seconds, action)
        updateLockDisplayStatus(
            lockSerial, 
            DoorLockDisplayStatus.Delay(
                delayInfo = firstDelayInfo,
                inProgress = lockInProgress,
                lastKnownLockVisual = currentAnimationState,
                lockVisualOverride = currentVisualOverride
            )
        )
        
        delay(10.seconds)
        val secondDelayInfo = getLockDelayInfo(10.seconds, action)
        updateLockDisplayStatus(
            lockSerial, 
            DoorLockDisplayStatus.Delay(
                delayInfo = secondDelayInfo,
                inProgress = lockInProgress,
                lastKnownLockVisual = currentAnimationState,
                lockVisualOverride = currentVisualOverride
            )
        )
        
        delay(15.seconds)
        updateLockList(lockSerial, action)
    }

    /**
     * Confirms the command against a fresh lock list from the backend, queuing an event on each
     * outcome.
     */
    private suspend fun updateLockList(lockSerial: String, action: DoorLockAction) {
        val sid = sidRepository.sidObservable.filterNotNull().first()
        try {
            val doorLockList = lockRepository.getLockList(sid)
            val newLockResponse = doorLockList?.firstOrNull { it?.serial == lockSerial }
            val oldLockResponse = doorLockResponseList.firstOrNull { it.serial == lockSerial }
            
            // Either the state now matches the action, or the backend reports a new lastUpdated
            // time. Example: after LOCK, a lock still UNLOCKED but with a changed timestamp counts
            // as updated; a lock missing from the response never does.
            val gotUpdatedStatus = (newLockResponse != null) &&
                (matchedAction(newLockResponse.lockStatus.lockState, action) ||
                    newLockResponse.lockStatus.lastUpdated != oldLockResponse?.lockStatus?.lastUpdated)
            
            if (gotUpdatedStatus) {
                // The fetched list is passed without the organise use case, so its order decides
                // whether onLocksChanged takes the property path or rebuilds every row.
                onLocksChanged(doorLockList.orEmpty().filterNotNull())
                
                if (bsConnectivityType == ConnType.CELL) {
                    _uiState.update { currentState ->
                        currentState.copy(events = currentState.events + DoorLockCardEvent.ShowLockSlowResponse)
                    }
                }
            } else {
                // The row returns to its last stored status before the failure event is queued.
                appendCurrentState(lockSerial)
                _uiState.update { currentState ->
                    currentState.copy(events = currentState.events + DoorLockCardEvent.FailedToCommunicateWithLock)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                // do nothing
            } else {
                Timber.e(e, "Error: Getting lock list failed")
                // A backend error is passed on so a door-open message is still recognised; other
                // errors lead to a NetworkAvailable event.
                val err = if (e is BackendErrorSS3Exception) e.error else null
                failedToCommunicateWithBS(lockSerial, err)
            }
        }
    }

    private fun failedToCommunicateWithBS(lockSerial: String, err: BackendErrorSS3? = null) {
        // A door-open error is not reported as a failure: the row is switched to Loading with the
        // OPEN state, keeping the last visual, and no event is queued.
        if (err?.message == DOOR_LOCK_ERROR_MESSAGE_DOOR_OPEN) {
            // Nothing is shown if the lock is no longer in the card.
            val props = _uiState.value.doorLocks.firstOrNull { it.serial == lockSerial } ?: return
            
            val currentState = props.displayStatus.lockAnimationState
            // Derived the same way as in startBSCellOnlyTimer, so the door-open row keeps the same
            // overlay that was on screen.
            val currentOverride = when (val displayStatus = props.displayStatus) {
                is DoorLockDisplayStatus.Loading -> displayStatus.lockVisualOverride
                is DoorLockDisplayStatus.Delay -> displayStatus.lockVisualOverride
                is DoorLockDisplayStatus.Active -> {
                    if (displayStatus.isOffline) {
                        LockVisualOverride.REFRESH
                    } else if (displayStatus.status.lockState == LockState.UNCALIBRATED) {
                        LockVisualOverride.CALIBRATE
                    } else {
                        null
                    }
                }
            }
            
            updateLockDisplayStatus(
                lockSerial, 
                DoorLockDisplayStatus.Loading(
                    inProgress = LockInProgress.OPEN,
                    lastKnownLockVisual = currentState,
                    lockVisualOverride = currentOverride
                )
            )
            return
        }

        // Every other failure restores the row from the stored data before the event is queued.
        appendCurrentState(lockSerial)
        // With a backend error the event carries it; without one, e.g. a network exception or an
        // unavailable sensor list, NetworkAvailable is queued.
        val event = if (err != null) {
            DoorLockCardEvent.FailedToCommunicateWithBS(err)
        } else {
            DoorLockCardEvent.NetworkAvailable
        }
        
        _uiState.update { currentState ->
            currentState.copy(events = currentState.events + event)
        }
    }

    /**
     * Returns -1 when no stored lock has this serial.
     */
    private fun findLockIndex(lockSerial: String): Int =
        doorLockResponseList.indexOfFirst { it.serial == lockSerial }

    /**
     * Removes every queued event equal to the given one, so repeated identical events are cleared
     * together.
     */
    fun onEventHandled(event: DoorLockCardEvent) {
        _uiState.update { currentState ->
            currentState.copy(events = currentState.events.filterNot { it == event })
        }
    }
    
    /**
     * Only the row with the matching serial changes; an unknown serial leaves the list unchanged.
     */
    private fun updateLockDisplayStatus(lockSerial: String, newDisplayStatus: DoorLockDisplayStatus) {
        _uiState.update { currentState ->
            val updatedList = currentState.doorLocks.map { lockState ->
                if (lockState.serial == lockSerial) {
                    lockState.copy(displayStatus = newDisplayStatus)
                } else {
                    lockState
                }
            }
            currentState.copy(doorLocks = updatedList)
        }
    }

    /**
     * Rebuilds the row's Active status from doorLockResponseList, not from the UI state, so it
     * reflects the last data received or refreshed.
     */
    private fun appendCurrentState(lockSerial: String) {
        val lockIndex = findLockIndex(lockSerial)
        if (lockIndex < 0) return
        
        val data = doorLockResponseList[lockIndex]

        updateLockDisplayStatus(
            lockSerial, 
            DoorLockDisplayStatus.Active(
                status = data.lockStatus,
                isOffline = data.lockFlags.isOffline,
                staleCalibration = checkIfStaleLockCalibration(data.nextCalibration, data.lockStatus.lockState)
            )
        )
    }

    /**
     * Does nothing when there is no current location or no system serial; errors are logged and
     * the row keeps its firmware value.
     */
    private suspend fun checkIfUpdateAvailable(
        doorLock: SsDoorLockResponse,
        forceFWUpdate: Boolean = false,
    ) {
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return
        val locationOid = locationDetails.system?.serial ?: return
        
        try {
            val doorLockFirmware = lockRepository.getDoorLockFirmware(locationOid, doorLock.serial)
            // A null firmware result leaves the row's firmware field untouched.
            if (doorLockFirmware != null) {
                initUpdateInfo(doorLock, doorLockFirmware, forceFWUpdate)
            }
        } catch (e: Exception) {
            if (e is CancellationException) {
                // do nothing
            } else {
                Timber.e("onFailure: Lock Version Check failed")
            }
        }
    }

    private fun initUpdateInfo(
        lock: SsDoorLockResponse,
        doorLockFirmware: DoorLockFirmware,
        forceFWUpdate: Boolean,
    ) {
        val ignoredVersions = remoteConfigRepository.ignoredLockVersions
        // A lock whose current version is on the remote ignore list is treated as needing an
        // update, regardless of the version comparison.
        val isIgnored = ignoredVersions.shouldIgnore(lock.firmwareVersion.versionString)

        val isFwUpdateRequired =
            isIgnored || doorLockFirmware.firmwareVersion.compareTo(lock.firmwareVersion) > 0
        val isBtLoaderUpdateRequired =
            doorLockFirmware.bootVersion.compareTo(lock.bootVersion) > 0

        val validLockState = lock.lockStatus.lockState == LockState.LOCKED ||
            lock.lockStatus.lockState == LockState.UNLOCKED
        // Any offline, jammed, disabled, low-battery or uncalibrated lock blocks the update offer.
        val allCheckPassed = !(lock.lockFlags.isOffline ||
            lock.lockStatus.lockJamState != LockJamState.NOT_JAMMED ||
            lock.lockStatus.lockDisabled ||
            lock.lockStatus.lockLowBattery ||
            lock.lockStatus.lockState == LockState.UNCALIBRATED)

        // Example: a LOCKED, online, unjammed, enabled lock with full battery and an older
        // firmware than the one offered gets the firmware set; the same lock while jammed gets
        // null.
        val shouldUpdate = (forceFWUpdate || isFwUpdateRequired || isBtLoaderUpdateRequired) && validLockState && allCheckPassed

        // Rows are matched by serial at write time, so a lock no longer in the card is left out.
        _uiState.update { currentState ->
            val updatedList = currentState.doorLocks.map { lockState ->
                if (lockState.serial == lock.serial) {
                    lockState.copy(firmware = if (shouldUpdate) doorLockFirmware else null)
                } else {
                    lockState
                }
            }
            currentState.copy(doorLocks = updatedList)
        }
    }

    /**
     * Each conversion starts in the Active status, with staleness computed from the injected
     * clock.
     */
    private fun SsDoorLockResponse.toDoorLockUiState(): DoorLockUiState {
        return DoorLockUiState(
            serial = serial,
            name = lockName,
            displayStatus = DoorLockDisplayStatus.Active(
                status = lockStatus,
                isOffline = lockFlags.isOffline,
                staleCalibration = checkIfStaleLockCalibration(nextCalibration, lockStatus.lockState)
            )
        )
    }

    // A calibration is due once its scheduled time has passed on a calibrated lock
    private fun checkIfStaleLockCalibration(nextCalibration: Instant?, lockState: LockState): Boolean =
        nextCalibration != null &&
            nextCalibration != Instant.EPOCH &&
            lockState != LockState.UNKNOWN &&
            lockState != LockState.UNCALIBRATED &&
            clock.instant() >= nextCalibration

    /**
     * The first resource is the message for this step; the second always names the action.
     * Example: UNLOCK at 10 s gives confirming with smart_lock_unlocking.
     */
    private fun getLockDelayInfo(timeout: Duration, doorLockAction: DoorLockAction): DelayInfoResources {
        val smartLockActionRes = when (doorLockAction) {
            DoorLockAction.LOCK -> R.string.smart_lock_locking
            DoorLockAction.UNLOCK -> R.string.smart_lock_unlocking
        }
        // Only the exact 5 and 10 second steps have their own message; any other timeout repeats
        // the action text.
        val lockUnlockStringRes = when (timeout) {
            5.seconds -> R.string.lock_state_info
            10.seconds -> R.string.confirming
            else -> smartLockActionRes
        }
        return DelayInfoResources(lockUnlockStringRes, smartLockActionRes)
    }

    /**
     * Any state other than LOCKED or UNLOCKED never matches, so a jammed or unknown result is not
     * taken as confirmation.
     */
    private fun matchedAction(lockState: LockState, doorLockAction: DoorLockAction): Boolean =
        when (lockState) {
            LockState.LOCKED -> doorLockAction == DoorLockAction.LOCK
            LockState.UNLOCKED -> doorLockAction == DoorLockAction.UNLOCK
            else -> false
        }

    /**
     * Shows a spinner with no direction, forces a sensor refresh, then reads the cached sensors
     * and rebuilds this lock's row from the result.
     */
    fun refreshLock(serial: String) {
        updateLockDisplayStatus(serial, DoorLockDisplayStatus.Loading(LockInProgress.NONE))
        
        viewModelScope.launch {
            try {
                devicesRepository.refreshSs3Sensors(true)
                // The refreshed list is read back from the repository's cache.
                val sid = sidRepository.sidObservable.filterNotNull().first()
                // Results arrive through the listener rather than a return value; a missing list
                // is handled as a failure with no backend error.
                devicesRepository.getSs3Sensors(sid, false, object : DevicesRepository.Ss3SensorAvailabilityListener {
                    override fun onSS3SensorListAvailable(sensors: List<SS3Sensor>) =
                        handleBSRefreshedData(serial, sensors)

                    override fun onSensorListUnAvailable(response: BackendErrorSS3?) {
                        Timber.e("Error (onFailure): Getting SS3 sensor failed")
                        failedToCommunicateWithBS(serial)
                    }
                })
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // do nothing
                } else {
                    Timber.e(e, "Error (onFailure): Getting SS3 sensor failed")
                    failedToCommunicateWithBS(serial)
                }
            }
        }
    }

    /**
     * When the sensor list has no entry for this serial, nothing is changed, and the row stays in
     * the Loading status refreshLock set.
     */
    private fun handleBSRefreshedData(lockSerial: String, sensors: List<SS3Sensor>) {
        val refreshedLockData = sensors.firstOrNull { it.serial == lockSerial }
        
        if (refreshedLockData != null) {
            val index = findLockIndex(lockSerial)
            if (index != -1) {
                // The stored response is replaced in place, so later restores and commands use the
                // refreshed data without rebuilding the other rows.
                doorLockResponseList[index] = SsDoorLockResponse(refreshedLockData)
            }
            
            // An online lock gets its row rebuilt from the refreshed data; an offline one keeps
            // its current status and only queues the failure event.
            if (!refreshedLockData.flags.offline) {
                appendCurrentState(lockSerial)
            } else {
                _uiState.update { currentState ->
                    currentState.copy(events = currentState.events + DoorLockCardEvent.FailedToCommunicateWithLock)
                }
                Timber.e("The lock is still offline after getSS3Sensor(forceUpdate) call")
            }
        }
    }

    /**
     * The CalibrateLock event is queued only when the current system reports remote calibration
     * support; without location details nothing happens.
     */
    fun calibrateLock(serial: String) {
        viewModelScope.launch {
            val details = locationDetailsRepository.currentLocationFlow.firstOrNull()
            val supportsCalibration = details?.system?.capabilities?.supportsRemoteLockCalibration == true
            
            if (supportsCalibration) {
                _uiState.update { currentState ->
                    currentState.copy(events = currentState.events + DoorLockCardEvent.CalibrateLock(serial))
                }
            }
        }
    }

    companion object {
        // > BS SS3 custom error messages
        const val DOOR_LOCK_ERROR_MESSAGE_DOOR_OPEN = "Door Open"
    }
}
