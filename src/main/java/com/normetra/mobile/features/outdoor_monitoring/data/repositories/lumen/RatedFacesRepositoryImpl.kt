package com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen

import com.normetra.mobile.network.lumen.LumenApiContract
import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Implementation of [RatedFacesRepository] that provides access to rated faces from the Lumen API.
 *
 * This repository manages the state of rated faces and provides methods to fetch
 * face rating information and submit feedback.
 *
 * @property lumenApiContract The API contract for communicating with the Lumen API
 * @property sidFlow Flow that provides the current SID as a string
 * @property externalScope The coroutine scope used to observe SID changes
 */
class RatedFacesRepositoryImpl(
    private val lumenApiContract: LumenApiContract,
    private val sidFlow: Flow<String?>,
    private val externalScope: CoroutineScope
) : RatedFacesRepository {

    /**
     * Backing property for the ratedFaces StateFlow.
     * This is a mutable state flow that stores the current map of rated faces.
     */
    private val _ratedFaces = MutableStateFlow<Map<String, Boolean>?>(null)

    /**
     * Public state flow that exposes the current map of rated faces.
     * This is a read-only view of [_ratedFaces].
     */
    override val ratedFaces: StateFlow<Map<String, Boolean>?>
        get() = _ratedFaces

    /**
     * Initializes the repository by setting up a listener on the sidFlow that resets
     * the rated faces data whenever a SID is emitted, so data loaded for a previous SID is cleared.
     */
    init {
        // Launch a coroutine in the external scope when the class is instantiated
        externalScope.launch {
            // Listen for any changes in the SID flow
            sidFlow.collect { _ ->
                var oldValue: Map<String, Boolean>?
                do {
                    // Get the current value
                    oldValue = _ratedFaces.value
                    // Try to clear it, but only if it hasn't changed since we read it
                } while (!_ratedFaces.compareAndSet(oldValue, null))
            }
        }
    }

    /**
     * Retrieves rated faces for a specific location using the current SID.
     * 
     * This implementation:
     * 1. Gets the current SID from the sidFlow
     * 2. Calls the Lumen API to get rated faces for the current location
     * 3. Updates the _ratedFaces StateFlow with the result
     * 
     * @param limit Optional limit on the number of results to return (defaults to 10)
     * @param matchIds Optional comma-separated list of match IDs (not used by this call)
     */
    @Throws(IOException::class)
    override suspend fun getRatedFacesByLocation(
        limit: Int?,
        matchIds: String?
    ) {
        // firstOrNull waits for the first emission, so this suspends until sidFlow emits; a null
        // SID throws IllegalStateException and a non-numeric one throws NumberFormatException from
        // toInt.
        val sid = sidFlow.firstOrNull()?.toInt() ?: throw IllegalStateException("No SID, cannot get rated faces")
        // The matchIds argument is ignored; only sid and limit reach the API.
        val result = lumenApiContract.getRatedFacesByLocation(sid, limit)

        // Skip storing the result if the SID changed while the request was in flight
        if (sidFlow.firstOrNull()?.toIntOrNull() != sid) return

        // Update the ratedFaces StateFlow with the result
        var oldValue: Map<String, Boolean>?
        do {
            // The compareAndSet loop just overwrites with result, so the latest completed fetch
            // for the current SID wins; results fetched for an older SID are not stored.
            oldValue = _ratedFaces.value
        } while (!_ratedFaces.compareAndSet(oldValue, result))
    }

    /**
     * Retrieves rated faces for specific match IDs using the current SID.
     * 
     * This implementation:
     * 1. Gets the current SID from the sidFlow
     * 2. Calls the Lumen API to get rated faces for the specified match IDs
     * 3. Returns the result directly (does not update the _ratedFaces StateFlow)
     * 
     * @param matchIds Optional comma-separated list of match IDs to query
     * @return A map of face keys to their rating flag
     */
    @Throws(IOException::class)
    override suspend fun getRatedFacesByMatchId(matchIds: String?): Map<String, Boolean> {
        // Same SID rules as the location lookup: suspends for the first emission, throws
        // IllegalStateException on null and NumberFormatException on non-numeric text.
        val sid = sidFlow.firstOrNull()?.toInt() ?: throw IllegalStateException("No SID, cannot get rated faces")
        return lumenApiContract.getRatedFacesByMatchId(sid, matchIds)
    }

    /**
     * Submits feedback about a face recognition result using the current SID.
     * 
     * This implementation:
     * 1. Gets the current SID from the sidFlow
     * 2. Calls the Lumen API to submit the feedback
     * 
     * @param faceFeedbackRequest The feedback request to submit
     */
    @Throws(IOException::class)
    override suspend fun submitFeedback(faceFeedbackRequest: FaceFeedbackRequest) {
        // A missing SID aborts before any network call, so no feedback is sent without a location.
        val sid = sidFlow.firstOrNull()?.toInt() ?: throw IllegalStateException("No SID, cannot submit feedback")
        lumenApiContract.submitFeedback(sid, faceFeedbackRequest)
    }
}
