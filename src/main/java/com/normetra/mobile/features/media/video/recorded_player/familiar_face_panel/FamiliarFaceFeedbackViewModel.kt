/*
 * Drives the familiar-face feedback panel: it builds a queue of AI-matched face detections that
 * still need a rating, then walks the user through one face at a time. load must run first, since
 * it sets the source used by the analytics calls and fills the UI state flow. Yes posts positive
 * feedback and advances. No shows reasons, and submitting one posts negative feedback and may lead
 * to reassigning the face to another profile. Advancing marks the face as shown in preferences so
 * later loads skip it, and reaching the end sets Finished and reports how many faces were rated.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.ui.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.media.video.recorded_player.EventWithDetections
import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isMonitored
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.ProfileFaceUpdate
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.RatedFacesRepository
import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

private const val POSITIVE_DEFAULT =
    "Face matched correctly"

class FamiliarFaceFeedbackViewModel(
    private val profilesRepository: ProfilesRepository,
    private val familiarFacesPreferences: FamiliarFacesPreferences,
    private val eventsRepository: EventsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val contentfulStringCatalog: ContentfulStringCatalog,
    private val ratedFacesRepository: RatedFacesRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(FamiliarFaceFeedbackUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set by load; because it is lateinit, any method that reads it before load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var source: FFSource
    /**
     * Counts Yes and No taps over this view model's lifetime; sent with FF_Feedback_Count when the
     * queue ends.
     */
    private var ratedCount = 0

    /**
     * Rebuilds the queue from events already held by eventsRepository, reading current profiles
     * and rated faces once each; can be called again to refresh.
     */
    fun load(eventId: Long?, source: FFSource) {
        this.source = source
        viewModelScope.launch {
            val state = uiState.value
            // Remembered so a reload keeps the same face on screen.
            val currentTrackedId = state.faces
                .getOrNull(state.clipIndex)
                ?.trackedObject
                ?.id

            val refreshedReasons = FamiliarFaceFeedbackReasonSelection.from(
                catalog = contentfulStringCatalog
            )
            val currentProfiles = profilesRepository.getCurrentProfiles().first()
            val ratedFaces = ratedFacesRepository.ratedFaces.first()
            val shownIds = familiarFacesPreferences.getShownFaceIds()
            // With an eventId only that event's detections are used, with null every event that
            // has pcsMetadata. The result is then narrowed to faces not yet shown, matched by AI
            // to a profile with a person ID whose profile has no face yet; a null rated map or an
            // ID missing from it keeps the face.
            val newFaces = if (eventId != null) {
                eventsRepository.allEvents.value
                    .firstOrNull { it.eventId == eventId }
                    ?.takeIf { it.pcsMetadata != null }
                    ?.let { EventWithDetections(it, currentProfiles, it.pcsMetadata.isMonitored()) }
                    ?.detections.orEmpty()
            } else {
                eventsRepository.allEvents.value.asSequence()
                    .filter{it.pcsMetadata != null}
                    .map {
                        EventWithDetections(
                            event = it,
                            profiles = currentProfiles,
                            isOutdoor = it.pcsMetadata.isMonitored()
                        )
                    }
                    .flatMap { it.detections }
                    .toList()
            }
                .filterIsInstance<PcsMetadataDetection.Faces>()
                .filter { it.trackedObject.id !in shownIds }
                .filter { it.trackedObject.personId != null && it.isMatchedByAI && it.profile != null && !it.profileHasFace }
                // Skip faces that were already rated as correct
                .filter { ratedFaces?.get(it.trackedObject.id)?.not() ?: true }

            // Remote config caps the queue per source; take keeps the first maxRatings faces in
            // event order, e.g. 12 candidates with a cap of 5 leaves 5.
            val maxRatings = when (source) {
                FFSource.RECORDED_PLAYER -> remoteConfigRepository.familiarFacesFeedbackConfig
                    .recordingsMaxRatingsPerSession
                FFSource.TIMELINE -> remoteConfigRepository.familiarFacesFeedbackConfig
                    .timelineMaxRatingsPerSession
            }

            // If the shown face left the list, or none was shown, the old index is clamped to the
            // last index; on an empty list lastIndex is -1, so clipIndex becomes -1 and the step
            // below is Finished.
            val filteredFaces = newFaces.take(maxRatings)
            // Keep the currently shown face selected if it is still in the list
            val newIndex = currentTrackedId?.let { trackedId ->
                filteredFaces.indexOfFirst { it.trackedObject.id == trackedId }
                    .takeIf { it != -1 }
            }
                ?: state.clipIndex.coerceAtMost(filteredFaces.lastIndex)

            // Sent on every load, including reloads.
            analyticsRepository.send(
                analyticsEvent = AnalyticsEvent.FF_Feedback_Viewed,
                "Source" to source.analyticName
            )

            // totalInitialClips is set only while it is 0, so a reload keeps the first count, e.g.
            // 4 faces then 2 keeps 4; an empty first load leaves it 0 for the next load to fill.
            _uiState.update {
                it.copy(
                    faces = filteredFaces,
                    clipIndex = newIndex,
                    totalInitialClips = it.totalInitialClips.takeIf { it > 0 } ?: filteredFaces.size,
                    familiarProfiles = currentProfiles,
                    currentStep = when {
                        filteredFaces.isEmpty() -> FamiliarFacesFeedbackStep.Finished
                        else -> FamiliarFacesFeedbackStep.Prompt
                    },
                    reasons = refreshedReasons,
                )
            }
        }
    }

    /**
     * Records the current face as shown without advancing, and does nothing when there is no
     * current face; the membership check avoids a redundant write.
     */
    private fun markCurrentFaceShownOnly() {
        val state = uiState.value
        val current = state.faces.getOrNull(state.clipIndex) ?: return
        val id = current.trackedObject?.id ?: return
        if (id !in familiarFacesPreferences.getShownFaceIds()) {
            familiarFacesPreferences.markFaceIdShown(id)
        }
    }

    /**
     * Besides the exit event, this sets the session flag, so shouldShowFamiliarFacePanel returns
     * false until that flag is reset.
     */
    fun onClosePanel() {
        trackExited()
        markFaceShown()
    }


    /**
     * Sets the in-memory session flag, then stores the current face's ID.
     */
    fun markFaceShown() {
        familiarFacesPreferences.markShownInThisSession()
        markCurrentFaceShownOnly()
    }

    /**
     * Null in gives null; otherwise the repository builds the URL.
     */
    fun imageUrl(imageUrl: String?): HttpUrl? =
        imageUrl?.let { profilesRepository.imageUrl(it) }

    /**
     * Only records the choice; submitReasons acts on it.
     */
    fun selectReason(reason: FamiliarFaceFeedbackReason){
        _uiState.update {
            it.copy(reasons = it.reasons.select(reason))
        }
    }

    /**
     * In this class only the true branch is used, from onNoClicked.
     */
    private fun toggleReasons(show: Boolean) = _uiState.update {
        it.copy(currentStep = if (show) FamiliarFacesFeedbackStep.Reasons else FamiliarFacesFeedbackStep.Prompt)
    }

    /**
     * Does nothing until a reason is selected. Only INCORRECT_IDENTIFICATION with at least one
     * familiar profile moves to AssignCorrectFace; any other reason, or an empty profile list,
     * marks the face and advances.
     */
    fun submitReasons() {
        val selectedReason = uiState.value.reasons.selected ?: return

        val needsReassign = selectedReason == FamiliarFaceFeedbackReason.INCORRECT_IDENTIFICATION
        val noFamiliarFaces = uiState.value.familiarProfiles.isEmpty()

        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Mismatch_Reason,
            "options" to selectedReason.name.lowercase(),
            "Source" to source.analyticName
        )

        // Label resolved from the catalog at load time; null if the items lack this reason, in
        // which case comments are sent as null.
        val selectedReasonText = uiState.value.reasons.items
            .find { it.reason == selectedReason }
            ?.label
            ?.toString()

        val currentFaceDetection = uiState.value.faces.getOrNull(uiState.value.clipIndex)
        if (currentFaceDetection != null) {
            // postRatedFeedback launches its own coroutine, so the step changes below without
            // waiting for the server.
            postRatedFeedback(FaceFeedbackRequest(
                matchId = currentFaceDetection.trackedObject.id,
                eventId = currentFaceDetection.event.eventId,
                feedbackType = FaceFeedbackType.NEGATIVE.value,
                comments = selectedReasonText
            ))
        }

        if (!needsReassign || noFamiliarFaces) {
            markCurrentFaceAndAdvance()
        } else {
            _uiState.update {
                it.copy(currentStep = FamiliarFacesFeedbackStep.AssignCorrectFace)
            }
        }
    }

    /**
     * Adds the current face's tracked ID, with its event ID, to the profile's existing faces and
     * sends the whole list, then refreshes the event so its detections reflect the new match.
     * Failures are logged and the panel still advances; cancellation is rethrown so the coroutine
     * stops.
     */
    fun assignProfileToClip(profile: Profile) {
        viewModelScope.launch {
            val current = _uiState.value.faces.getOrNull(_uiState.value.clipIndex) ?: return@launch
            val trackedId = current.trackedObject.id

            analyticsRepository.send(
                analyticsEvent = AnalyticsEvent.FF_Feedback_Reassign,
                "action" to "reassign",
                "Source" to source.analyticName
            )

            try {
                // Existing faces are sent by ID only, while the new entry also carries the event
                // ID as a string. A face without an ID or a profile without a personId throws
                // NullPointerException, which the catch below logs.
                val updatedFaces = profile.faces.map { face -> ProfileFaceUpdate(face.id!!) }.plus(
                    ProfileFaceUpdate(
                        trackedId,
                        current.event.eventId?.toString()
                    )
                )

                profilesRepository.update(
                    personId = profile.personId!!,
                    faces = updatedFaces
                )

                eventsRepository.refreshEvent(current.event.eventId.toString())
            } catch (e: CancellationException) {
                throw e
            }catch (e: Exception) {
                crashlyticsRepository.log(e)
            }

            // Placed after the try, so success and failure both move on.
            markCurrentFaceAndAdvance()
        }
    }

    /**
     * The user declined to pick a profile; the face is marked and the queue advances.
     */
    fun skipAssignment() {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Reassign,
            "action" to "no_id",
            "Source" to source.analyticName
        )
        markCurrentFaceAndAdvance()
    }

    /**
     * Counts the rating, posts positive feedback for the current face, then advances or finishes.
     */
    fun onYesClicked() {
        ratedCount++
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Tapped,
            "action" to "yes",
            "Source" to source.analyticName,
        )

        val currentFaceDetection = uiState.value.faces.getOrNull(uiState.value.clipIndex)
        if (currentFaceDetection != null) {
            postRatedFeedback(
                FaceFeedbackRequest(
                    matchId = currentFaceDetection.trackedObject.id,
                    eventId = currentFaceDetection.event.eventId,
                    feedbackType = FaceFeedbackType.POSITIVE.value,
                    comments = "Face matched correctly"
                )
            )
        }

        onYesConfirmed()
    }

    /**
     * Counts the rating but posts nothing yet; negative feedback is sent once a reason is
     * submitted.
     */
    fun onNoClicked() {
        ratedCount++
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Tapped,
            "action" to "no",
            "Source" to source.analyticName
        )

        toggleReasons(true)
    }

    private fun onYesConfirmed() {
        val lastIndex = _uiState.value.faces.lastIndex
        // On the last face Yes finishes without going through moveToNextClip, so the count event
        // is sent here directly; the face is still stored as shown.
        if (uiState.value.clipIndex >= lastIndex) {
            _uiState.update {
                it.copy(currentStep = FamiliarFacesFeedbackStep.Finished)
            }
            sendCountEvent()
            markCurrentFaceShownOnly()
            return
        } else {
            markCurrentFaceAndAdvance()
        }
    }

    /**
     * Stores the ID so later loads filter this face out, then advances; an index outside the list
     * returns without advancing.
     */
    private fun markCurrentFaceAndAdvance() {
        val state = uiState.value
        val current = state.faces.getOrNull(state.clipIndex) ?: return
        familiarFacesPreferences.markFaceIdShown(current.trackedObject.id)
        moveToNextClip()
    }

    /**
     * Returns whether it advanced; the caller here ignores the result. Example: with 3 faces,
     * index 1 moves to 2 with step Prompt, while index 2 sets Finished and sends the count event.
     */
    private fun moveToNextClip(): Boolean {
        val state = _uiState.value
        return if (state.clipIndex < state.faces.lastIndex) {
            _uiState.update {
                it.copy(
                    faces = state.faces,
                    clipIndex = state.clipIndex + 1,
                    currentStep = FamiliarFacesFeedbackStep.Prompt
                )
            }
            true
        } else {
            _uiState.update { it.copy(currentStep = FamiliarFacesFeedbackStep.Finished) }
            sendCountEvent()
            false
        }
    }

    private fun trackExited() {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Exited,
            "Source" to source.analyticName
        )
    }

    /**
     * exit is passed through unchanged as the analytics exit value.
     */
    fun trackThankYouExit(exit: String) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Thank_You_Viewed,
            "exit" to exit,
            "Source" to source.analyticName
        )
    }

    private fun sendCountEvent() {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.FF_Feedback_Count,
            "count" to ratedCount,
            "Source" to source.analyticName,
        )
    }

    /**
     * Runs in viewModelScope, so it is cancelled if the view model is cleared; other failures send
     * FF_Feedback_Fetch_Failed and are logged.
     */
    private fun postRatedFeedback(feedbackRequest: FaceFeedbackRequest){
        viewModelScope.launch {
            try {
                ratedFacesRepository.submitFeedback(feedbackRequest)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                analyticsRepository.send(AnalyticsEvent.FF_Feedback_Fetch_Failed)
                crashlyticsRepository.log(e)
            }
        }
    }
}
