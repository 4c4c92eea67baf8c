/*
 * Turns the current location into the state for a practice-mode info screen and records the
 * screen's analytics. Each location emission becomes a Loaded state. Its body text and tips card
 * depend on the country, and its day count comes from the monitoring repository. Its button label
 * and next screen depend on eligibility checks and a remote config id. The state starts as
 * Loading, and because of SharingStarted.Lazily it only begins collecting once first subscribed.
 * preloadContentful reads the same remote config id that getNextScreen uses.
 */
package com.normetra.mobile.features.practice_mode_info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.models.extensions.isLocationEligibleForInteractiveAlarmExperience
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.openapi.monitoring.model.Monitoring
import java.time.Clock
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * isProjectZero turns off the alarm-screen path entirely. The injectable clock lets the day count
 * be computed against a fixed time.
 */
internal class PracticeModeInfoViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val monitoringStatusRepository: MonitoringStatusRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val isProjectZero: Boolean,
    private val clock: Clock = Clock.systemUTC()
): ViewModel() {

    /**
     * The mapping suspends on each emission to fetch monitoring details, so a new location
     * re-fetches the day count. A start 2 days 5 hours ago gives toDays 2, shown as 3. A null
     * location or a failed lookup gives 0, shown as 1.
     */
    val uiState: StateFlow<PracticeModeInfoUiState> = locationDetailsRepository.currentLocationFlow
        .map { details ->
            //If you account for the first day, and round up
            val numberOfDaysInPracticeMode = getDaysInPracticeMode(details) + 1
            val country = details?.location?.address?.country
            // GB is checked first, so a GB location eligible for outdoor monitoring still gets the
            // UK intrusion body.
            val bodyId = when {
                country == SsCountry.GB -> R.string.practice_mode_info_body_intrusion_uk
                details?.isLocationEligibleForOutDoorMonitoring() == true -> R.string.practice_mode_info_body_odm
                else -> R.string.practice_mode_info_body_intrusion_us
            }
            val (tipsTitleId, tipsBodyId, tipsImgId) = when {
                country == SsCountry.GB -> Triple(
                    R.string.system_ready_tips_card_title_3_uk,
                    R.string.system_ready_tips_card_body_3_uk,
                    R.drawable.il_monitoring_siren_and_notification
                )
                else -> Triple(
                    R.string.system_ready_tips_card_title_3,
                    R.string.system_ready_tips_card_body_3,
                    R.drawable.il_monitoring_phone_call
                )
            }

            PracticeModeInfoUiState.Loaded(
                bodyId = bodyId,
                daysInPracticeMode = numberOfDaysInPracticeMode,
                alarmTitleId = tipsTitleId,
                alarmBodyId = tipsBodyId,
                alarmImageId = tipsImgId,
                primaryButtonId = getPrimaryButtonId(details),
                nextScreen = getNextScreen(details)
            )
        }.stateIn(viewModelScope, SharingStarted.Lazily, PracticeModeInfoUiState.Loading)

    fun onDismissed(percentScrolled: Float) {
        // Locale.US keeps a period as the decimal separator whatever the device locale, so 0.5f is
        // sent as "0.50". The value is passed through unchecked.
        val percentScrolledStr = String.format(Locale.US, "%.2f", percentScrolled)
        analyticsRepository.send(
            AnalyticsEvent.Practice_Learn_More_Dismissed,
            "percent_scrolled" to percentScrolledStr
        )
    }

    fun onAlarmScreenLearnMore() =
        analyticsRepository.send(AnalyticsEvent.Practice_Learn_More_Next_Tapped)

    /**
     * Returns whole days since practice mode started. A missing location id, a failed fetch or a
     * failed calculation each fall back to 0 rather than breaking the state flow.
     */
    private suspend fun getDaysInPracticeMode(locationDetails: LocationDetails?): Long {
        val locationId = locationDetails?.location?.locationId ?: return 0
        val details: Monitoring? = try {
            monitoringStatusRepository.getMonitoringDetails(locationId)
        }catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Could not get monitoring details")
            null
        }
        return try {
            details?.let {
                val now = OffsetDateTime.now(clock)
                // Duration.toDays truncates, so 23 hours counts as 0 days.
                Duration.between(it.serviceStatus.practiceMode.startTimestamp, now).toDays() //rounds down
            } ?: 0
        }  catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Could not get monitoring details")
            0
        }
    }

    /**
     * Both the button label and the next screen use this check. It needs the project-zero flag off
     * and a non-null location that passes the interactive alarm eligibility check.
     */
    private fun alarmScreenPracticeMode(locationDetails: LocationDetails?): Boolean {
        return when {
            isProjectZero -> false
            locationDetails == null -> false
            else -> locationDetails.isLocationEligibleForInteractiveAlarmExperience()
        }
    }

    private fun getPrimaryButtonId(locationDetails: LocationDetails?): Int {
        return when {
            alarmScreenPracticeMode(locationDetails) -> R.string.practice_mode_info_alarm_primary_button
            else -> R.string.got_it
        }
    }

    private fun getNextScreen(locationDetails: LocationDetails?): PracticeModeInfoNextScreen {
        val contentfulNextScreenId = remoteConfigRepository.practiceModeAlarmScreenContentfulId()
        return when {
            // Even for an eligible location, an empty remote config id leads to Exit.
            alarmScreenPracticeMode(locationDetails) && contentfulNextScreenId.isNotEmpty() -> {
                PracticeModeInfoNextScreen.ContentfulAlarmScreen(contentfulNextScreenId)
            }
            else -> PracticeModeInfoNextScreen.Exit
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the ViewModel. Failures are only logged as
     * warnings. It does not check eligibility before preloading.
     */
    fun preloadContentful(contentfulService: SSContentfulService) {
        viewModelScope.launch {
            try {
                val nextScreenId = remoteConfigRepository.practiceModeAlarmScreenContentfulId()
                contentfulService.preloadScreen(nextScreenId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not preload contentful")
            }
        }
    }
}
