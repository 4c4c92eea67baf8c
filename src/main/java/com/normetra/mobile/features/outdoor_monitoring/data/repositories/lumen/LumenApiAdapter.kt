/*
 * Implements LumenApiContract on top of the generated FaceApi client, holding no state of its own.
 * Each method forwards its arguments to one generated endpoint and passes the response through
 * handleResponse. Both rated-face lookups call the same rated-faces endpoint and differ only in
 * which optional parameter they pass.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen

import com.normetra.mobile.network.lumen.LumenApiContract
import com.normetra.mobile.network.openapi.handleResponse
import com.normetra.openapi.lumen.api.FaceApi
import com.normetra.openapi.lumen.model.FaceFeedbackRequest

/**
 * Adapter that wraps the generated [FaceApi] to implement [LumenApiContract]
 * and handle unwrapping its responses
 */
internal class LumenApiAdapter(
    private val faceApi: FaceApi
) : LumenApiContract {

    override suspend fun getRatedFacesByMatchId(
        sid: Int,
        matchIds: String?
    ): Map<String, Boolean> {
        // Only matchIds is passed here, so limit falls back to the generated method's default.
        val response = faceApi.getRatedFacesByLocationV1FaceSidRatedGet(
            sid = sid,
            matchIds = matchIds
        )
        return response.handleResponse()
    }

    override suspend fun getRatedFacesByLocation(
        sid: Int,
        limit: Int?
    ): Map<String, Boolean> {
        // This is the same endpoint as above, but it is filtered by limit instead of matchIds.
        val response = faceApi.getRatedFacesByLocationV1FaceSidRatedGet(
            sid = sid,
            limit = limit
        )
        return response.handleResponse()
    }

    override suspend fun submitFeedback(
        sid: Int,
        faceFeedbackRequest: FaceFeedbackRequest
    ) {
        val response = faceApi.submitFeedbackV1FaceSidFeedbackPost(
            sid = sid,
            faceFeedbackRequest = faceFeedbackRequest
        )
        // The unwrapped value is discarded, but the response still goes through the same handling
        // as the lookups.
        response.handleResponse()
    }
}
