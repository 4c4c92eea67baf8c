/*
 * Computes whether the current location's system is in practice mode, meaning its subscription is
 * professionally monitored and was activated less than 72 hours ago. The check runs at
 * construction. It reads the location sid from shared preferences and the user from the
 * repository, then posts the result to uiState. While practice mode holds, it schedules itself to
 * run again when the window ends.
 */
package com.normetra.mobile.features.system_usage_tips

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.SsUserRepository
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.utils.SharedPrefUtils
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val RECENTLY_ACTIVATED_HOURS = 72L

class SystemReadyViewModel(
    app: Application,
    private val clock: Clock,
) : AndroidViewModel(app) {

    /**
     * The one-argument constructor uses the UTC system clock.
     */
    constructor(app: Application) : this(app, Clock.systemUTC())

    private val userRepository: UserRepository = SsUserRepository.instance

    private val _uiState = MutableLiveData<SystemReadyUiState>()
    val uiState: LiveData<SystemReadyUiState> = _uiState

    init {
        updateMonitoringPlan()
    }

    internal fun updateMonitoringPlan() {
        val locationId = SharedPrefUtils.getCurrentLocationSid(getApplication<Application>())
        val user = userRepository.user
        val subscription = user?.getSubscriptionForSid(locationId)
        val isProfessionallyMonitored = subscription?.subscriptionFeatures?.isProfessionallyMonitored ?: false
        // A missing subscription or activation gives 0, which leads to -1 below and never to
        // practice mode.
        val activationSeconds: Long = subscription?.activated ?: 0L

        // Check if the system is recently activated and the plan should be professionally monitored.
        val remainingPracticeTimeSeconds: Long =
            if (activationSeconds > 0L) {
                // Example: activation at epoch second 1000 gives an end of 1000 + 72 × 3600 =
                // 260200; at now = 200000 the remaining time is 60200 seconds.
                val endPracticeModeDate = Instant.ofEpochSecond(activationSeconds).plus(Duration.ofHours(RECENTLY_ACTIVATED_HOURS))
                val remainingTimeDuration = Duration.between(Instant.now(clock), endPracticeModeDate)
                remainingTimeDuration.seconds
            } else {
                -1L
            }
        val isSystemInPracticeMode = isProfessionallyMonitored && remainingPracticeTimeSeconds > 0L
        _uiState.value = SystemReadyUiState(isSystemInPracticeMode = isSystemInPracticeMode)
        // Repeats the check when the window closes so uiState turns false; viewModelScope cancels
        // this wait when the view model is cleared.
        if (isProfessionallyMonitored && remainingPracticeTimeSeconds > 0L) {
            viewModelScope.launch {
                delay(TimeUnit.SECONDS.toMillis(remainingPracticeTimeSeconds))
                updateMonitoringPlan()
            }
        }
    }
}
