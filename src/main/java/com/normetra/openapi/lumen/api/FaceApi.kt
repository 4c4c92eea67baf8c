package com.normetra.openapi.lumen.api

import com.normetra.openapi.lumen.model.FaceFeedbackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each call suspends and returns the Retrofit Response, so HTTP error statuses come back as
 * non-successful responses rather than exceptions; callers must check isSuccessful. The sid path
 * value is written into the URL as its decimal text.
 */
interface FaceApi {

    /**
     * Fetch rated face match IDs for a location.
     *
     * @param limit Number of results to return
     * @param matchIds Optional match_id values to look up
     * @return [Map<String, Boolean>]
     */
    @GET("v1/face/{sid}/rated")
    suspend fun getRatedFacesByLocationV1FaceSidRatedGet(@Path("sid") sid: Int, @Query("limit") limit: Int? = 10, @Query("match_ids") matchIds: String? = null): Response<Map<String, Boolean>>

    /**
     * Submit face user feedback.
     *
     * @return [Any]
     */
    @POST("v1/face/{sid}/feedback")
    suspend fun submitFeedbackV1FaceSidFeedbackPost(@Path("sid") sid: Int, @Body faceFeedbackRequest: FaceFeedbackRequest): Response<Any>

}
