/*
 * Relays an over-the-air update of the base station from the manager to the screen: init registers
 * a listener, baseStationOTARequest starts the update in a coroutine, and the listener turns stage
 * and progress callbacks into LiveData values. A SharedPreferences flag is set when the INIT stage
 * arrives and cleared on COMPLETED, and a true flag found when a later instance is built logs the
 * success analytics event.
 */
package com.normetra.mobile.features.base_station_ota.downloading

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.network.manager.base_station_ota.BaseStationOTADownloadingManager
import com.normetra.mobile.data.network.manager.base_station_ota.BaseStationOTAStages
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTADownloadingProgressResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class BaseStationOTADownloadingViewModel constructor(
    private val repo: BaseStationOTADownloadingManager,
    private val sharedPref: SharedPreferences
) : ViewModel() {

    private val _uiState = MutableLiveData(BaseStationOTAStages.INIT)

    private val _downloadProgress = MutableLiveData(0)
    val downloadProgress: LiveData<Int> = _downloadProgress

    val uiState: LiveData<BaseStationOTAStages> = _uiState

    /**
     * Last stage posted to uiState, marked volatile because callbacks may arrive on another
     * thread; it starts as INIT, so a first INIT callback posts nothing.
     */
    @Volatile
    private var lastStage = BaseStationOTAStages.INIT

    private val listener = object : BaseStationOTADownloadingManager.Listener {

        override fun onStateChange(stage: BaseStationOTAStages) {
            Timber.d("BS viewmodel - listener stage $stage")
            if (lastStage != stage) {
                lastStage = stage
                _uiState.postValue(stage)
            }
            // This sits outside the change check, so every INIT callback writes the flag again,
            // even one equal to lastStage.
            if (stage == BaseStationOTAStages.INIT) {
                storeBaseStationOtaInstallStarted()
            }

            if (stage == BaseStationOTAStages.COMPLETED) {
                clearBaseStationOtaInstallStarted()
            }
        }

        override fun updateProgress(progress: BaseStationOTADownloadingProgressResponse) {
            // Only the baseStation field of the response reaches the screen.
            _downloadProgress.postValue(progress.baseStation)
        }

    }

    init {
        repo.setListener(listener)

        if (sharedPref.getBoolean("baseStationOtInstallStarted", false)) {
            Analytics.logEvent(AnalyticsEvent.BS_Setup_OTA_Success)
        }
    }

    fun baseStationOTARequest() {
        // The job belongs to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repo.startUpdateProcess()
        }
    }

    fun storeBaseStationOtaInstallStarted() {
        with (sharedPref.edit()) {
            putBoolean("baseStationOtInstallStarted", true)
            apply()
        }
    }

    fun clearBaseStationOtaInstallStarted() {
        with (sharedPref.edit()) {
            putBoolean("baseStationOtInstallStarted", false)
            apply()
        }
    }
}
