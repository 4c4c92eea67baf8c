/*
 * Declares reading and changing of monitoring feature flags, exposed both as an observable status
 * (a StateFlow with a LiveData mirror) and through suspend calls. Callers that cannot suspend use
 * the CompletableFuture variants of the status fetch and the two protection toggles.
 */
package com.normetra.mobile.data.repositories.monitoring

import androidx.lifecycle.LiveData
import com.normetra.mobile.data.models.local.WatchTowerStatus
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CompletableFuture

interface WatchtowerMonitoringRepository {
    val watchtowerStatus: StateFlow<WatchTowerStatus?>
    val watchtowerStatusLive: LiveData<WatchTowerStatus?>

    @Throws(MonitoringException::class)
    suspend fun isFlagCreated(flag: MonitoringFeatureFlag): Boolean

    /**
     * When refresh is true the status is reloaded rather than built from the list already held;
     * refresh defaults to false.
     */
    fun fetchWatchtowerStatusFuture(refresh: Boolean = false): CompletableFuture<WatchTowerStatus>

    @Throws(IllegalStateException::class, MonitoringException::class)
    suspend fun fetchWatchtowerStatus(refresh: Boolean = false): WatchTowerStatus

    @Throws(MonitoringException::class)
    suspend fun isInterestedInBeta(): Boolean

    @Throws(MonitoringException::class)
    suspend fun enrollIntoBetaInterestFeature(enroll: Boolean): Boolean

    @Throws(IllegalStateException::class, MonitoringException::class)
    suspend fun setupLiveGuardProtectionFeature(isEnabled: Boolean): WatchTowerStatus
    fun setupLiveGuardProtectionFeatureFuture(isEnabled: Boolean): CompletableFuture<WatchTowerStatus>

    @Throws(IllegalStateException::class, MonitoringException::class)
    suspend fun setupVisualVerificationFeature(isEnabled: Boolean): WatchTowerStatus
    fun setupVisualVerificationFeatureFuture(isEnabled: Boolean): CompletableFuture<WatchTowerStatus>
}
