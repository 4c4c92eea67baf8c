/*
 * Builds the AIQA opt-in screen state and persists the user's operational QA and machine learning
 * choices. uiState merges the usage type, the local edits held in internalState, the repository's
 * monitoring features and the catalog strings into one AiQaOptInUiState. Toggle methods only
 * record local overrides. save() then reads fresh snapshots of the same sources and writes each
 * changed, editable feature through the repository, operational QA first. It appends a success or
 * failure event that the screen removes through eventHandled. Analytics calls accompany page view,
 * toggles, save, save errors, close and skip, and skipping also stores a timestamp in
 * SharedPreferences.
 */
package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.OdmQaAiTogglesNotEditableReasons
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.extensions.onFirst
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeatureAvailability
import java.time.Clock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

// =====================================================================================
// Shared helpers for resolving MonitoringFeature decisions.
// =====================================================================================

/**
 * Returns the [MonitoringFeature] matching [flag], or null if the response didn't include it.
 */
private fun List<MonitoringFeature>.byFlag(flag: MonitoringFeatureFlag): MonitoringFeature? =
    firstOrNull { it.name == flag }

/**
 * The opt-in default for this feature.
 *
 * A non-null `enabled` always wins. Otherwise the feature defaults to on only for
 * [AiQaOptInUsageType.Onboarding] when its availability is enabled in the opt-in flow.
 */
private fun MonitoringFeature.defaultValue(usageType: AiQaOptInUsageType): Boolean =
    enabled ?: (usageType == AiQaOptInUsageType.Onboarding && availability.isEnabledInOptInFlow)

/**
 * usageType is a Flow that is both combined into uiState and read once with first() inside save(),
 * so it must emit at least once or neither path proceeds; clock is used only for the skip
 * timestamp.
 */
class AiQaOptInViewModel(
    private val locationMonitoringRepository: LocationMonitoringRepository,
    remoteConfigRepository: RemoteConfigRepository,
    private val analytics: AiQaOptInAnalytics,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.systemUTC(),
    private val usageType: Flow<AiQaOptInUsageType>,
    private val contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    // The reasons object is read from remote config once, at construction, and each field is
    // attached to the matching feature on every emission.
    private val notEditableReasons: OdmQaAiTogglesNotEditableReasons =
        remoteConfigRepository.odmQaAiTogglesNotEditableReasons

    // A null toggle in this state means the user has not touched it, so the server value or
    // default shows through; a non-null value is a pending local choice.
    private val internalState = MutableStateFlow(InternalState())

    // combine emits only after all four sources have emitted; until then uiState holds the empty
    // default state. WhileSubscribed with no timeout stops the upstream as soon as the last
    // collector leaves.
    val uiState: StateFlow<AiQaOptInUiState> = combine(
        usageType,
        internalState,
        locationMonitoringRepository.features,
        contentfulStringCatalog.getStrings(
            setOf(
                title,
                qaToggle,
                qaText,
                aiToggle,
                recordingAccessCaption,
                aiText1,
                aiLink1,
                aiText2,
                aiLink2,
                aiText3,
            ),
        ),
    ) { usageType, internalState, features, strings ->
        val operationalQaFeature = features.byFlag(MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW)
        // A feature absent from the response still gets a default MonitoringFeatureAvailability so
        // the UI always has one.
        val operationalQaAvailability = operationalQaFeature?.availability
            ?: MonitoringFeatureAvailability()
        val machineLearningFeature = features.byFlag(MonitoringFeatureFlag.ML_TRAINING)
        val machineLearningAvailability = machineLearningFeature?.availability
            ?: MonitoringFeatureAvailability()

        // Precedence is local edit, then defaultValue, then false. Example: with no local edit,
        // server enabled null and availability enabled in the opt-in flow, Onboarding shows true
        // while Settings shows false.
        val operationalQaEnabled = internalState.operationalQaEnabled
            ?: operationalQaFeature?.defaultValue(usageType)
            ?: false
        val operationalQa = AiQaOptInFeature(
            enabled = operationalQaEnabled,
            availability = operationalQaAvailability,
            notEditableReason = notEditableReasons.operationalQualityAssuranceReviewEligible,
        )
        val machineLearningEnabled = internalState.machineLearningEnabled
            ?: machineLearningFeature?.defaultValue(usageType)
            ?: false
        val machineLearning = AiQaOptInFeature(
            enabled = machineLearningEnabled,
            availability = machineLearningAvailability,
            notEditableReason = notEditableReasons.machineLearningTrainingEligible,
        )
        // A feature counts as pending only when a local edit exists and differs from the server's
        // enabled value. Example: server true, user switches off, giving pending; user switches
        // back on, takeIf yields null and it is no longer pending. A local false against a server
        // null also counts as pending.
        val changed = internalState.operationalQaEnabled
            ?.takeIf { it != operationalQaFeature?.enabled } != null ||
            internalState.machineLearningEnabled
                ?.takeIf { it != machineLearningFeature?.enabled } != null

        // Any string the catalog did not return becomes empty rather than null.
        AiQaOptInUiState(
            usageType = usageType,
            operationalQa = operationalQa,
            machineLearning = machineLearning,
            changesPending = changed,
            busy = internalState.busy,
            uiEvents = internalState.events,
            title = strings[title] ?: "",
            qaToggle = strings[qaToggle] ?: "",
            qaText = strings[qaText] ?: "",
            aiToggle = strings[aiToggle] ?: "",
            recordingAccessCaption = strings[recordingAccessCaption] ?: "",
            aiText1 = strings[aiText1] ?: "",
            aiLink1 = strings[aiLink1] ?: "",
            aiText2 = strings[aiText2] ?: "",
            aiLink2 = strings[aiLink2] ?: "",
            aiText3 = strings[aiText3] ?: "",
        )
    }.onFirst { state ->
        analytics.pageViewed(
            listOf(
                MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW to state.operationalQa.enabled,
                MonitoringFeatureFlag.ML_TRAINING to state.machineLearning.enabled,
            ),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AiQaOptInUiState())

    // List minus removes only the first equal element, so duplicate events queued by repeated
    // saves are cleared one per call.
    fun eventHandled(event: AiQaOptInUiEvent) {
        internalState.update { it.copy(events = it.events - event) }
    }

    // The toggle is reported to analytics before the local override is stored, even if the value
    // equals the current one.
    fun enableOperationalQualityAssuranceReview(isEnabled: Boolean) {
        analytics.toggleStateChanged(
            feature = MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW,
            enabled = isEnabled,
        )
        internalState.update { it.copy(operationalQaEnabled = isEnabled) }
    }

    fun enableMachineLearningTraining(isEnabled: Boolean) {
        analytics.toggleStateChanged(
            feature = MonitoringFeatureFlag.ML_TRAINING,
            enabled = isEnabled,
        )
        internalState.update { it.copy(machineLearningEnabled = isEnabled) }
    }

    // Reads the current snapshot, which is still the empty default state if combine has not yet
    // emitted, so both values would be reported as false.
    fun recordingTogglesSaveChanges(isSaving: Boolean) {
        uiState.value.apply {
            analytics.recordingTogglesSaveChanges(
                isSaving,
                listOf(
                    MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW to operationalQa.enabled,
                    MonitoringFeatureFlag.ML_TRAINING to machineLearning.enabled,
                ),
            )
        }
    }

    fun save() {
        // busy is set synchronously so the UI reflects it before the coroutine starts.
        internalState.update { it.copy(busy = true) }
        viewModelScope.launch {
            // Each source is read as a one-off snapshot rather than through uiState, so saving
            // works even without a collector.
            val currentUsageType = usageType.first()
            val currentInternalState = internalState.first()
            val currentFeatures = locationMonitoringRepository.features.first()

            // Compute desired state per feature
            val operationalQaFeature =
                currentFeatures.byFlag(MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW)
            // Unlike uiState there is no final false fallback: a feature missing from the response
            // yields null, and saveFeature then skips it.
            val desiredOperationalQa = currentInternalState.operationalQaEnabled
                ?: operationalQaFeature?.defaultValue(currentUsageType)

            val machineLearningFeature =
                currentFeatures.byFlag(MonitoringFeatureFlag.ML_TRAINING)
            val desiredMachineLearning = currentInternalState.machineLearningEnabled
                ?: machineLearningFeature?.defaultValue(currentUsageType)

            // Only features with a resolved desired value are reported.
            analytics.saved(
                buildList {
                    desiredOperationalQa?.let { add(MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW to it) }
                    desiredMachineLearning?.let { add(MonitoringFeatureFlag.ML_TRAINING to it) }
                },
            )

            // Machine learning is only saved once operational QA saved successfully
            val success = saveFeature(operationalQaFeature, desiredOperationalQa) &&
                saveFeature(machineLearningFeature, desiredMachineLearning)

            // busy is cleared and the outcome event appended in one atomic update; the screen must
            // call eventHandled to consume it.
            internalState.update {
                it.copy(
                    busy = false,
                    events = it.events + if (success) {
                        AiQaOptInUiEvent.SaveSuccess
                    } else {
                        AiQaOptInUiEvent.SaveFailure
                    },
                )
            }
        }
    }

    // Skip reports the same analytics as close, then records the skip time as epoch seconds; apply
    // writes asynchronously.
    fun onSkipped() {
        onClosed()
        with(prefs.edit()) {
            putLong(skippedKey, clock.instant().epochSecond)
            apply()
        }
    }

    // Reports the currently displayed toggle values as skipped.
    fun onClosed() {
        uiState.value.apply {
            analytics.skipped(
                listOf(
                    MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW to operationalQa.enabled,
                    MonitoringFeatureFlag.ML_TRAINING to machineLearning.enabled,
                ),
            )
        }
    }

    // Returns true when there is nothing to write: the feature is missing or not editable, the
    // user made no choice, or the choice equals the server value. Otherwise it sends a copy with
    // the new enabled flag and returns whether that succeeded.
    private suspend fun saveFeature(
        feature: MonitoringFeature?,
        localState: Boolean?,
    ): Boolean {
        if (feature?.availability?.isEditable == true &&
            localState != null &&
            localState != feature.enabled
        ) {
            try {
                locationMonitoringRepository.update(feature.copy(enabled = localState))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled viewModelScope ends the coroutine
                // instead of being reported as a save error.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not save feature ${feature.name}")
                // The analytics call requires a name; checkNotNull throws IllegalStateException if
                // the feature has none.
                val name = checkNotNull(feature.name)
                analytics.saveError(name, localState)
                return false
            }
        }
        return true
    }

    // skippedKey and the timestamp written under it are shared with whatever reads the skip time
    // elsewhere; UsageType is a public key name.
    companion object {
        // Key that this VM writes to shared prefs when it is skipped
        private const val skippedKey = "qa_ai_toggles_opt_in_skipped"

        // Key for the usage type
        const val UsageType = "usageType"

        /**
         * Catalog string IDs requested together in uiState; each one fills the UI state field of
         * the same name.
         */
        internal val title = ContentfulStringId("18crt2RPfRPdHk44HlUz75")

        internal val qaToggle = ContentfulStringId("1R4eOzAXldzDTxIE0xvT07")

        internal val qaText = ContentfulStringId("7DnNEePCPwM6QeiktdY7J7")

        internal val aiToggle = ContentfulStringId("3DyEPLQ2UyMluSJFkO4p5l")

        internal val recordingAccessCaption = ContentfulStringId("3Tt2wYWmyC4Q4HxBUTKH7A")

        internal val aiText1 = ContentfulStringId("38vAUIsCcVZemeWzxVbsPH")

        internal val aiLink1 = ContentfulStringId("499lY27QHMvdyK4IfVo53o")

        internal val aiText2 = ContentfulStringId("6IYnp7TDRqvZdyi3wDAxJX")

        internal val aiLink2 = ContentfulStringId("3lxKwGlpCz9RInCsXG6SPL")

        internal val aiText3 = ContentfulStringId("7b6t1Cdym1fOo7UCMAta4c")

        /**
         * Parsed with toHttpUrl when the companion is initialized, which throws
         * IllegalArgumentException if the string is not a valid URL.
         */
        val PrivacySupplementUrl: HttpUrl =
            "https://normetra.com/normetra-privacy-supplement".toHttpUrl()

        val AiVideoTermsUrl: HttpUrl =
            "http://normetra.com/ai-addendum".toHttpUrl()
    }
}
