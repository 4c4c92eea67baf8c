/*
 * Backs a prompt asking the user to turn on video verification, exposing one UI state built by
 * combining three flows: the prompt text, a processing flag and a list of pending one-shot events.
 * Enabling logs an analytics event, raises the flag around the repository call, then appends a
 * success or failure event. The UI is expected to call onUiEventHandled after acting on each event
 * so it is not handled again. Declining only logs analytics.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VideoVerificationPromptViewModel(
    private val monitoringRepository: WatchtowerMonitoringRepository,
    private val analyticsRepository: AnalyticsRepository,
    country: SsCountry,
    catalog: ContentfulStringCatalog,
    private val cameraAnalyticParams: Array<Pair<String, Any?>>? = null
) : ViewModel() {

    /**
     * True only while the enable request runs; it stays true if the coroutine is cancelled,
     * because the rethrow skips the reset.
     */
    private val isProcessingFlow = MutableStateFlow(false)

    // GB copy comes from Contentful; other countries use the bundled string resources
    private val stringResources: Flow<StringResources> = if (country == SsCountry.GB) {
        catalog.getStrings(
            setOf(GB_HEADLINE, GB_BODY1, GB_BODY2)
        ).map {
            // A key missing from the catalog result becomes empty text, so the prompt still
            // renders.
            StringResources(
                CharSequenceHolder.Value(it[GB_HEADLINE]?: ""),
                CharSequenceHolder.Value(it[GB_BODY1]?: ""),
                CharSequenceHolder.Value(it[GB_BODY2]?: "")
            )
        }
    } else {
        flowOf(StringResources(
            CharSequenceHolder.Resource(R.string.video_verification_dialog_header),
            CharSequenceHolder.Resource(R.string.video_verification_dialog_body_1),
            CharSequenceHolder.Resource(R.string.video_verification_dialog_body_2)
        ))
    }

    /**
     * A list rather than a single value, so a second event can queue before the UI consumes the
     * first.
     */
    private val uiEvents = MutableStateFlow(emptyList<UiEvent>())

    /**
     * combine emits nothing until every source has emitted once, so for GB the state waits for the
     * catalog's first result.
     */
    internal val uiState = combine(stringResources, isProcessingFlow, uiEvents) {
            resources, isProcessing, events -> UiState(
        isProcessing,
        resources,
        events
    )}

    internal fun enableVideoVerification() {
        viewModelScope.launch {
            logCameraSetupVVEnabled()
            isProcessingFlow.update { true }
            try {
                monitoringRepository.setupVisualVerificationFeature(true)
                uiEvents.update { it + UiEvent.EnableSuccess }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops; any other error becomes
                // EnableFail.
                when(e) {
                    is CancellationException -> throw e
                    else -> { uiEvents.update { it + UiEvent.EnableFail } }
                }
            }
            isProcessingFlow.update { false }
        }
    }

    internal fun declineVideoVerification() {
        logCameraSetupVVDismissed()
    }

    private fun logCameraSetupVVEnabled() {
        // Copying to a local lets the null check smart-cast it, and the spread passes each pair as
        // a separate vararg argument.
        val params = cameraAnalyticParams
        if (params != null) {
            analyticsRepository.send(AnalyticsEvent.Camera_Setup_VV_Enabled, *params)
        } else {
            analyticsRepository.send(AnalyticsEvent.Camera_Setup_VV_Enabled)
        }
    }

    private fun logCameraSetupVVDismissed() {
        val params = cameraAnalyticParams
        if (params != null) {
            analyticsRepository.send(AnalyticsEvent.Camera_Setup_VV_Dismissed, *params)
        } else {
            analyticsRepository.send(AnalyticsEvent.Camera_Setup_VV_Dismissed)
        }
    }

    internal fun onUiEventHandled(event: UiEvent) {
        // Removes every entry equal to the event, so duplicates queued together are cleared at
        // once.
        uiEvents.update { events -> events.filter { it != event } }
    }

    companion object {
        internal val GB_HEADLINE = ContentfulStringId("1jwGAPoxAg3Uvo8BIZMWlI")
        internal val GB_BODY1 = ContentfulStringId("5ZnP6JbKAHHbh8pMCpVXPE")
        internal val GB_BODY2 = ContentfulStringId("1BKhGxSoQ0nmvT3DkbgNYP")
    }

}
