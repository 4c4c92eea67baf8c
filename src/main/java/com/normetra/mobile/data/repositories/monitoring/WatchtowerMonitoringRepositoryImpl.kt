/*
 * Turns the monitoring feature list held by the location monitoring repository into a
 * WatchTowerStatus, both as a continuously updated stream and on demand. Reads go through
 * getFeatureList, which reloads the list when it is empty, when asked to, or when the sid differs
 * from the one last fetched under. Writes send one feature to update and read the list back. The
 * two protection toggles check each other's state before writing.
 */
package com.normetra.mobile.data.repositories.monitoring

import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.normetra.mobile.data.repositories.sid.SidRepository
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.future.future

/**
 * Folds the list into a default WatchTowerStatus, copying one field per recognised name; if a name
 * appears twice the later entry wins.
 */
internal fun List<MonitoringFeature>.featuresToWatchtowerStatus(): WatchTowerStatus {
    return this
        .map {
            it.name to it.enabled
        }
        .fold(
            WatchTowerStatus(),
        ) { acc, pair ->
            val key = pair.first
            // A null enabled counts as false, so the matching field is set to false rather than
            // left alone.
            val value: Boolean = pair.second == true
            when (key) {
                MonitoringFeatureFlag.LIVE_GUARD_PROTECTION ->
                    acc.copy(watchtowerFeatureEnabled = value)
                MonitoringFeatureFlag.VISUAL_VERIFICATION ->
                    acc.copy(visualVerificationEnabled = value)
                // Names other than these four flags fall to the else branch and leave the
                // accumulator untouched.
                MonitoringFeatureFlag.INTERNAL_REVIEW_RECORDING_ACCESS ->
                    acc.copy(internalReviewRecordingAccess = value)
                MonitoringFeatureFlag.WATCHTOWER_PRE_LAUNCH_BETA_PROGRAM ->
                    acc.copy(preLaunchBetaProgramEnabled = value)
                else -> acc
            }
        }
}

class WatchtowerMonitoringRepositoryImpl(
    private val locationMonitoringRepository: LocationMonitoringRepository,
    private val sidRepository: SidRepository,
    private val coroutineScope: CoroutineScope,
) : WatchtowerMonitoringRepository {

    /**
     * Sid the list was last reloaded under; because getSid never returns null, starting at null
     * makes the first getFeatureList call reload.
     */
    private var fetchedSid: String? = null

    /**
     * Collection starts at once, and the flow holds null until the first mapped list arrives;
     * mapLatest drops a mapping still running when a newer list comes in.
     */
    override val watchtowerStatus: StateFlow<WatchTowerStatus?> =
        locationMonitoringRepository.features.mapLatest {
            it.featuresToWatchtowerStatus()
        }.stateIn(coroutineScope, SharingStarted.Eagerly, null)

    override val watchtowerStatusLive: LiveData<WatchTowerStatus?> =
        watchtowerStatus.asLiveData()

    override suspend fun fetchWatchtowerStatus(refresh: Boolean): WatchTowerStatus =
        getFeatureList(refresh).featuresToWatchtowerStatus()

    override fun fetchWatchtowerStatusFuture(refresh: Boolean): CompletableFuture<WatchTowerStatus> {
        // The future completes with the status, or exceptionally with whatever
        // fetchWatchtowerStatus threw, including cancellation of the scope.
        return coroutineScope.future { fetchWatchtowerStatus(refresh) }
    }

    override suspend fun setupVisualVerificationFeature(isEnabled: Boolean): WatchTowerStatus {
        // Visual verification can't be turned off while live guard protection is on
        if (isEnabled.not() &&
            getFeatureList().find {
                it.name == MonitoringFeatureFlag.LIVE_GUARD_PROTECTION
            }?.enabled == true
        ) {
            throw IllegalStateException("${MonitoringFeatureFlag.LIVE_GUARD_PROTECTION.flag} is enabled")
        }
        return setFeatureFlag(MonitoringFeatureFlag.VISUAL_VERIFICATION, isEnabled).featuresToWatchtowerStatus()
    }

    override suspend fun setupLiveGuardProtectionFeature(isEnabled: Boolean): WatchTowerStatus {
        // Live guard protection can only be turned on while visual verification is on
        if (isEnabled &&
            getFeatureList().find {
                it.name == MonitoringFeatureFlag.VISUAL_VERIFICATION
            }?.enabled != true
        ) {
            throw IllegalStateException("${MonitoringFeatureFlag.VISUAL_VERIFICATION.flag} is disabled")
        }
        return setFeatureFlag(MonitoringFeatureFlag.LIVE_GUARD_PROTECTION, isEnabled).featuresToWatchtowerStatus()
    }

    override fun setupLiveGuardProtectionFeatureFuture(
        isEnabled: Boolean,
    ): CompletableFuture<WatchTowerStatus> {
        return coroutineScope.future { setupLiveGuardProtectionFeature(isEnabled) }
    }

    override fun setupVisualVerificationFeatureFuture(isEnabled: Boolean): CompletableFuture<WatchTowerStatus> {
        return coroutineScope.future { setupVisualVerificationFeature(isEnabled) }
    }

    override suspend fun isInterestedInBeta(): Boolean =
        getFeatureList().find {
            it.name == MonitoringFeatureFlag.BETA_PROGRAM_INTEREST_LIST
        }?.enabled ?: false

    /**
     * Returns the value read back through getFeatureList rather than the requested one, so the
     * result reflects the list as read after the write.
     */
    override suspend fun enrollIntoBetaInterestFeature(enroll: Boolean): Boolean {
        setFeatureFlag(MonitoringFeatureFlag.BETA_PROGRAM_INTEREST_LIST, enroll)
        return isInterestedInBeta()
    }

    override suspend fun isFlagCreated(flag: MonitoringFeatureFlag): Boolean =
        getFeatureList().any { it.name == flag }

    /**
     * Uses only the first value of sidFlow; a null value and a flow that ends empty both throw.
     */
    private suspend fun getSid(): String = sidRepository.sidFlow.firstOrNull()
        ?: throw IllegalStateException("Sid is null")

    private suspend fun getFeatureList(refresh: Boolean = false): List<MonitoringFeature> =
        locationMonitoringRepository.features.first().let {
            val sid = getSid()
            if (it.isEmpty() || refresh || fetchedSid != sid) {
                locationMonitoringRepository.refresh()
                fetchedSid = sid
                locationMonitoringRepository.features.first()
            } else {
                it
            }
        }

    private suspend fun setFeatureFlag(
        flag: MonitoringFeatureFlag,
        enable: Boolean = true,
    ): List<MonitoringFeature> {
        // Only name and enabled are filled and the other two fields go as null; the returned list
        // is whatever the features flow holds once update returns.
        locationMonitoringRepository.update(MonitoringFeature(flag, enable, null, null))
        return locationMonitoringRepository.features.first()
    }
}
