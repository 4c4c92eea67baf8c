/*
 * Drives the door lock firmware update screen through two state flows: the door lock state, which
 * holds the firmware info and the matching lock response, and the UI state, which holds a loading
 * flag, the remote calibration capability and a queue of one-shot events. At creation it does one
 * of two things. If no lock serial was given, it looks for locks that still need an update.
 * Otherwise it loads the firmware info and the lock entry for that serial. Downloads and firmware
 * checks add events to the queue, and the UI removes each one through onUiEventHandled after
 * acting on it.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.networkclient.FileDownloadState
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * ViewModel for LockFirmwareUpdate UI.
 */
class LockUpdateViewModel(
    val doorLockSerial: String?,
    private val firmwareFile: File,
    private val getLocksRequiringUpdateUseCase: GetLocksRequiringUpdateUseCase,
    private val lockRepository: LockRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository
) : ViewModel() {

    /**
     * Null means the lock data has not loaded yet. If the load in init fails, this becomes an
     * empty DoorLockState() rather than staying null.
     */
    private val _doorLockState = MutableStateFlow<DoorLockState?>(null)
    val doorLockStateFlow: StateFlow<DoorLockState?> = _doorLockState.asStateFlow()
    val doorLockState: LiveData<DoorLockState?> = _doorLockState.asLiveData()

    /**
     * pendingEvents only grows through plus, so events stay queued until the UI acknowledges them.
     */
    private val _uiState = MutableStateFlow(
        LockUpdateUiState(
            isLoading = false,
            isRemoteCalibrationSupported = false
        )
    )
    val uiState: LiveData<LockUpdateUiState> = _uiState.asLiveData()
    val uiStateFlow: StateFlow<LockUpdateUiState> = _uiState.asStateFlow()

    /**
     * The capability flag is written before any lock events are queued, so the UI sees it set when
     * it handles the first event.
     */
    init {
        viewModelScope.launch {
            val supportsRemoteCalibration = supportsRemoteCalibration()
            _uiState.update { it.copy(isRemoteCalibrationSupported = supportsRemoteCalibration) }

            if (doorLockSerial == null) {
                fetchLocksRequiringUpdate()
            } else {
                // A specific door lock serial was supplied
                try {
                    // A missing base station serial throws IllegalStateException. The generic
                    // catch below handles it, and the state becomes empty.
                    val baseStationSerial = getBaseStationSerial()
                        ?: error("LockUpdateViewModel.init - baseStationSerial or currentSubscription is null")
                    val doorLockFirmware = lockRepository.getDoorLockFirmware(
                        baseStationSerial = baseStationSerial,
                        lockSerial = doorLockSerial,
                    )
                    val doorLockResponses = lockRepository.getDoorLockList().first()
                    // first with a predicate throws NoSuchElementException when no entry matches
                    // the serial, which also leads to the empty state. A null list gives a null
                    // response instead.
                    val doorLockResponse = doorLockResponses?.first { it?.serial == doorLockSerial }
                    _doorLockState.value = DoorLockState(
                        doorLockFirmware = doorLockFirmware,
                        doorLockResponse = doorLockResponse
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that clearing the view model stops the coroutine
                    // instead of logging the cancellation as a load failure.
                    throw e
                } catch (e: Exception) {
                    Timber.e("Get lock response and firmware exception: %s", e.message)
                    crashlyticsRepository.log(Throwable("Get lock response and firmware exception: %s", e))
                    _doorLockState.value = DoorLockState()
                }
            }
        }
    }

    /**
     * The downloaded firmware file lives only as long as this view model.
     */
    override fun onCleared() {
        firmwareFile.delete()
        super.onCleared()
    }

    fun onSystemUpdated() {
        viewModelScope.launch {
            // The finally block below clears the flag again on every path, including failure and
            // cancellation.
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                val supportsRemoteCalibration = supportsRemoteCalibration()
                val baseStationSerial = getBaseStationSerial()
                // Precondition: this may only run after init was given a serial and the current
                // location has a system serial.
                if (doorLockSerial == null || baseStationSerial == null) {
                    error("onSystemUpdated() should not be called when door lock or base station serial is not available.")
                }
                val firmware = lockRepository.getDoorLockFirmware(
                    lockSerial = doorLockSerial,
                    baseStationSerial = baseStationSerial
                )

                // A null firmware counts as up to date. For example, isBSUpdateRequired=false and
                // isKPUpdateRequired=true gives !(false || true) = false.
                val isUpToDate = firmware?.let { !(it.isBSUpdateRequired || it.isKPUpdateRequired) } ?: true

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    isRemoteCalibrationSupported = supportsRemoteCalibration,
                    pendingEvents = _uiState.value.pendingEvents.plus(
                        LockUpdateUiEvent.FirmwareUpToDateDone(
                            isUpToDate
                        )
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: BackendErrorSS3Exception) {
                // On either failure no event is queued, so the UI sees only the loading flag
                // cleared.
                Timber.e("Get lock firmware failure: %s", e.error.message)
                crashlyticsRepository.log(e)
            } catch (e: Exception) {
                Timber.e("Get lock firmware exception: %s", e.message)
                crashlyticsRepository.log(e)
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Removes every queued event equal to uiEvent, so an equal event queued twice disappears in
     * one call.
     */
    fun onUiEventHandled(uiEvent: LockUpdateUiEvent) {
        _uiState.value = _uiState.value.copy(
            pendingEvents = _uiState.value.pendingEvents.filter { it != uiEvent }
        )
    }

    /**
     * Takes only the first emission of the location flow. The result is null if the flow ends
     * without emitting or the location has no system.
     */
    private suspend fun getBaseStationSerial(): String? =
        locationDetailsRepository.currentLocationFlow.firstOrNull()?.system?.serial

    /**
     * Reports false when the location, system or capabilities are unavailable.
     */
    private suspend fun supportsRemoteCalibration(): Boolean =
        locationDetailsRepository.currentLocationFlow.firstOrNull()?.system?.capabilities?.supportsRemoteLockCalibration ?: false

    /**
     * Does nothing until the door lock state holds firmware info.
     */
    fun downloadFirmwareFromBoot() {
        doorLockFirmware()?.let { firmware ->
            downloadFirmware(firmware.bootPath)
        }
    }

    fun downloadFirmware() {
        doorLockFirmware()?.let { firmware ->
            downloadFirmware(firmware.firmwarePath)
        }
    }

    /**
     * Returns the Job so callers can cancel or wait for the download. Each state from the
     * repository becomes one queued event.
     */
    fun downloadFirmware(url: String): Job = viewModelScope.launch {
        try {
            lockRepository.downloadFirmware(
                url = url,
                dst = firmwareFile
            ).collect { response ->
                val uiEvent = when (response) {
                    is FileDownloadState.Completed -> {
                        LockUpdateUiEvent.FirmwareDownloadCompleted(firmwareFile)
                    }
                    is FileDownloadState.Failed -> {
                        LockUpdateUiEvent.FirmwareDownloadFailed
                    }
                    is FileDownloadState.InProgress -> {
                        // Percentage from bytes. For example, completed=512 and contentLength=2048
                        // gives 512*100/2048 = 25. Multiplying as Long before dividing keeps the
                        // fraction that integer division would drop.
                        val progress = (response.completed * 100L / response.contentLength).toInt()
                        LockUpdateUiEvent.FirmwareDownloadProgressUpdated(progress)
                    }
                    FileDownloadState.NotStarted -> {
                        LockUpdateUiEvent.FirmwareDownloadStarted
                    }
                }
                _uiState.value = _uiState.value.copy(pendingEvents = _uiState.value.pendingEvents.plus(uiEvent))
            }
        } catch (e: IOException) {
            Timber.e("Firmware download exception: %s", e.message)
            _uiState.value = _uiState.value.copy(pendingEvents = _uiState.value.pendingEvents.plus(LockUpdateUiEvent.FirmwareDownloadFailed))
        }
    }

    fun doorLockResponse(): SsDoorLockResponse? = _doorLockState.value?.doorLockResponse

    private fun doorLockFirmware(): DoorLockFirmware? = _doorLockState.value?.doorLockFirmware

    /**
     * Does nothing when no lock response is loaded. Otherwise the version is written onto the
     * existing response object.
     */
    fun setBootVersion(version: String) {
        _doorLockState.value?.doorLockResponse?.let {
            it.setBootVersion(version)
            _doorLockState.value!!.copy(doorLockResponse = it)
        }
    }

    /**
     * Same as setBootVersion, but for the firmware version field.
     */
    fun setFirmwareVersion(version: String) {
        _doorLockState.value?.doorLockResponse?.let {
            it.setFirmwareVersion(version)
            _doorLockState.value?.copy(doorLockResponse = it)
        }
    }

    /**
     * Re-checks which locks still need an update after a recalibration.
     */
    fun onLockRecalibrated() {
        viewModelScope.launch { fetchLocksRequiringUpdate() }
    }

    /**
     * Collects until the use case flow completes, and queues one event per emission. With the
     * debug flag set, the use case is asked to treat every lock as needing an update.
     */
    private suspend fun fetchLocksRequiringUpdate() {
        _uiState.update { it.copy(isLoading = true) }
        try {
            getLocksRequiringUpdateUseCase(forceAllLocksToUpdate = DebugFlagUtils.isForceShowSmartLockFWUpdate)
                .collect { doorLocks ->
                    val uiEvent = when {
                        doorLocks.isEmpty() -> LockUpdateUiEvent.NoMoreLocksRequireFWUpdate
                        doorLocks.count() == 1 -> LockUpdateUiEvent.OneMoreLockRequiresFWUpdate(doorLocks.first())
                        else -> LockUpdateUiEvent.MoreThanOneLockRequiresFWUpdate(doorLocks)
                    }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            pendingEvents = it.pendingEvents.plus(
                                uiEvent
                            )
                        )
                    }
                }
        } finally {
            // Clears loading even when the flow emits nothing, fails or is cancelled.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    companion object {
        const val FILENAME_FIRMWARE = "firmware.zip"
    }
}
