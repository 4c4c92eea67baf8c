package com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import java.io.IOException

import kotlinx.coroutines.flow.StateFlow

/**
 * A repository that provides access to rated faces from the Lumen API.
 *
 * This interface defines the contract for retrieving face rating information and submitting feedback
 * about face recognition results. Implementations handle the actual API communication and data caching.
 */
interface RatedFacesRepository {

    /**
     * A flow of rated faces, represented as a map of face keys to their rating flag.
     * This StateFlow is populated when data is successfully retrieved from the API.
     * A null value indicates that no data is currently loaded.
     */
    val ratedFaces: StateFlow<Map<String, Boolean>?>

    /**
     * Retrieves rated faces for a specific location.
     *
     * This method fetches face rating information for the current location.
     * The result is stored in the [ratedFaces] flow for observation.
     *
     * @param limit Optional limit on the number of results to return (defaults to 10)
     * @param matchIds Optional comma-separated list of match IDs
     * @throws IllegalStateException if no SID is available
     * @throws Exception if the API call fails
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
        NumberFormatException::class
    )
    /**
     * Defaults live on the interface, so callers through this type get a limit of 10; matchIds is
     * accepted here but the implementation does not forward it.
     */
    suspend fun getRatedFacesByLocation(limit: Int? = 10, matchIds: String? = null)

    /**
     * Retrieves rated faces for specific match IDs.
     *
     * This method fetches face rating information for the specified match IDs.
     * Unlike [getRatedFacesByLocation], this method returns the result directly
     * instead of storing it in the [ratedFaces] flow.
     *
     * @param matchIds Optional comma-separated list of match IDs to query
     * @return A map of face keys to their rating flag
     * @throws IllegalStateException if no SID is available
     * @throws Exception if the API call fails
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
        NumberFormatException::class
    )
    /**
     * Returns the map instead of publishing it, so ratedFaces is left untouched by this call.
     */
    suspend fun getRatedFacesByMatchId(matchIds: String? = null): Map<String, Boolean>

    /**
     * Submits feedback about a face recognition result.
     *
     * This method allows users to provide feedback on whether a face match was correct or incorrect.
     *
     * @param faceFeedbackRequest The feedback request to submit
     * @throws IllegalStateException if no SID is available
     * @throws Exception if the API call fails
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
        NumberFormatException::class
    )
    /**
     * The SID comes from the implementation, so callers supply only the request body.
     */
    suspend fun submitFeedback(faceFeedbackRequest: FaceFeedbackRequest)
}
