/*
 * Holds the dashboard camera screen's state: a lock-update snackbar flag in a StateFlow, and a
 * LiveData list of camera uuids that get the LGP indication. The init block collects the
 * recent-alarm flow and rebuilds that list on every emission. The snackbar flag is only computed
 * from the lock use case when a debug flag is set or the last dismissal, stored in
 * SharedPreferences as epoch seconds, is more than three days old.
 */
package com.normetra.mobile.features.dashboard.cameras

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.usecase.GetLocksRequiringUpdateUseCase
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class CamerasViewModel(
    private val getLocksRequiringUpdateUseCase: GetLocksRequiringUpdateUseCase,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.systemUTC(),
    private val mDevicesRepository: DevicesRepository,
    private val mEventsRepository: EventsRepository,
    private val mMonitoringRepository: WatchtowerMonitoringRepository,
) : ViewModel() {

    /**
     * Quiet period after a dismissal during which the lock-update snackbar is not computed and
     * stays false.
     */
    private val maxDaysSinceLastDismiss = Duration.ofDays(3)

    private val _uiState = MutableStateFlow(CamerasUiState())
    val uiState: StateFlow<CamerasUiState> = _uiState.asStateFlow()
    /**
     * Mirrors the same state for observers that use LiveData instead of collecting the flow.
     */
    val uiStateLiveData = _uiState.asLiveData()

    private val _camerasWithLGPIndicationLiveData: MutableLiveData<List<String>> =
        MutableLiveData(ArrayList())
    val camerasWithLGPIndicationLiveData: LiveData<List<String>> = _camerasWithLGPIndicationLiveData

    init {
        viewModelScope.launch {
            // Each alarm-state emission recomputes the list, so indications follow the alarm
            // state; collection stops when viewModelScope is cancelled.
            mEventsRepository.isRecentAlarmEvent.collect {
                checkForCamerasWithLGPIndication()
            }
        }
    }

    fun checkIfLocksRequireUpdate() {
        viewModelScope.launch {
            // Only the first emission of the use case flow is taken, so later changes to locks do
            // not update the flag until this is called again.
            if (DebugFlagUtils.isForceShowSmartLockFWUpdate || shouldShowLockUpdateSnackbar()) {
                _uiState.update { state ->
                    state.copy(
                        locksRequireUpdate = getLocksRequiringUpdateUseCase()
                            .first().isNotEmpty()
                    )
                }
            } else {
                // Set explicitly so a true left over from an earlier check is cleared.
                _uiState.update { state ->
                    state.copy(locksRequireUpdate = false)
                }
            }
        }
    }

    fun dismissLocksUpdateSnackbar() {
        _uiState.update { state ->
            state.copy(locksRequireUpdate = false)
        }
    }

    fun checkForCamerasWithLGPIndication() {
        viewModelScope.launch {
            // Reads the current value instead of suspending, so a call from outside the init
            // collector uses whatever alarm state is held now.
            val isRecentAlarmEvent = mEventsRepository.isRecentAlarmEvent.value
            val preLaunchBetaProgramEnabled = try {
                mMonitoringRepository.fetchWatchtowerStatus(false)
                    .preLaunchBetaProgramEnabled
            } catch (e: Exception) {
                Timber.e(e)
                // A failed status fetch is logged and treated as not enrolled, which yields an
                // empty list rather than an error.
                false
            }
            val camerasWithLgpIndication = mutableListOf<String>()
            // Both conditions are required; otherwise an empty list is posted, clearing any
            // earlier indications.
            if (preLaunchBetaProgramEnabled && isRecentAlarmEvent) {
                mDevicesRepository.cameras.forEach { camera ->
                    if (SsCameraModel.SCOUT_INDOOR_BATTERY == camera.model) {
                        camerasWithLgpIndication.add(camera.uuid)
                    }
                }
            }
            _camerasWithLGPIndicationLiveData.value = camerasWithLgpIndication
        }
    }

    // True once the last dismissal (epoch seconds) is older than maxDaysSinceLastDismiss
    private fun shouldShowLockUpdateSnackbar(): Boolean {
        // With no stored timestamp the default 0 gives 1970-01-01 plus 3 days, so this returns
        // true; with a timestamp T it turns true once now passes T + 259200 seconds.
        return Instant.now(clock).isAfter(
            Instant.ofEpochSecond(
                prefs.getLong(
                    "onboarding_prompt_dismiss_time_stamplock_update_required_card_dismiss_time_stamp",
                    0L
                )
            ).plus(maxDaysSinceLastDismiss)
        )
    }
}
