package com.normetra.mobile.network.lumen

import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import java.io.IOException

/**
 * Face-rating calls for one system. Each reports failure by throwing, never by an empty or partial
 * map.
 */
interface LumenApiContract {

    /**
     * Fetches the rated faces of a system.
     *
     * @param sid System Id
     * @param limit The maximum number of face rating responses to fetch.
     * @return Map of rated faces. True means: face rated positive
     * @throws [HttpResponseException] if the endpoint returns any other status than 200 OK
     * @throws [IOException] if the request could not be executed due to cancellation, a connectivity problem or timeout.
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
    )
    /**
     * Callers that omit limit ask for 10 ratings. An explicit null is allowed and is passed on as
     * is.
     */
    suspend fun getRatedFacesByLocation(sid: Int, limit: Int? = 10): Map<String, Boolean>

    /**
     * Checks if the user has rated the given faces positive or negative.
     *
     * @param sid System Id
     * @param matchIds Comma separated list of match Ids to filter the response by. If no filter is provided it will return locations of all matched faces.
     * @return Map with uri key and ratings stored as boolean value
     * @throws [HttpResponseException] if the endpoint returns any other status than 200 OK
     * @throws [IOException] if the request could not be executed due to cancellation, a connectivity problem or timeout.
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
    )
    /**
     * matchIds is a single comma-joined string, e.g. "a,b,c", not a list. When it is null the
     * response covers all matched faces.
     */
    suspend fun getRatedFacesByMatchId(
        sid: Int,
        matchIds: String? = null,
    ): Map<String, Boolean>

    /**
     * POST to add facial recognition feedback
     *
     * @param sid System Id
     * @param faceFeedbackRequest Feedback map
     * @throws [HttpResponseException] if the endpoint returns any other status than 200 OK
     * @throws [IOException] if the request could not be executed due to cancellation, a connectivity problem or timeout.
     */
    @Throws(
        IllegalStateException::class,
        IOException::class,
        UnsupportedOperationException::class,
        HttpResponseException::class,
    )
    /**
     * Returns nothing on success, so only the declared exceptions show that the feedback was not
     * stored.
     */
    suspend fun submitFeedback(
        sid: Int,
        faceFeedbackRequest: FaceFeedbackRequest,
    )
}
