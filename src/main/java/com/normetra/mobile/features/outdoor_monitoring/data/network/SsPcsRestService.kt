/*
 * Declares the Retrofit endpoints under a per-user v2 path for people profiles, location services,
 * event agent responses, notification settings and cameras. Each method is a suspend function. Its
 * @Path arguments fill the URL placeholders by name, not by position, so parameter order need not
 * match the path. Request bodies and responses pass through the JSON converter set up in
 * createService, which ignores unknown keys and coerces invalid values to defaults.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.network

import com.normetra.mobile.features.outdoor_monitoring.data.models.CreatePersonBody
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.UpdatePersonBody
import com.normetra.mobile.features.outdoor_monitoring.data.models.agentResponse.PcsAgentResponse
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCamera
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraRequestBody
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsNotificationSetting
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.request.PcsNotificationSettingRequest
import com.normetra.mobile.features.outdoor_monitoring.data.models.service.PcsService

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SsPcsRestService {
    @GET("v2/users/{userId}/people")
    suspend fun getProfiles(
        @Path("userId") userId: String
    ): List<Profile>

    @POST("v2/users/{userId}/people")
    suspend fun createProfile(
        @Path("userId") userId: String,
        @Body body: CreatePersonBody
    ): Profile

    /**
     * userId and sid are Int here, while the profile endpoints take userId as a String. Either way
     * the id ends up as text in the path.
     */
    @GET("v2/users/{userId}/services/{sid}")
    suspend fun getLocationService(
        @Path("userId") uid: Int,
        @Path("sid") locationId: Int
    ): PcsService

    /**
     * Sends the given PcsService object as the PATCH body and returns the service from the
     * response.
     */
    @PATCH("v2/users/{userId}/services/{sid}")
    suspend fun updateLocationService(
        @Path("userId") uid: Int,
        @Path("sid") locationId: Int,
        @Body service: PcsService
    ): PcsService

    @PATCH("v2/users/{userId}/people/{personId}")
    suspend fun updateProfile(
        @Path("personId") personId: String,
        @Path("userId") userId: String,
        @Body body: UpdatePersonBody
    ): Profile

    @Multipart
    @POST("v2/users/{userId}/people/{personId}/new-photo")
    suspend fun uploadPhoto(
        @Path("personId") personId: String,
        @Path("userId") userId: String,
        @Part photo: MultipartBody.Part,
        @Part originalPhoto: MultipartBody.Part
    ): Profile

    @DELETE("v2/users/{userId}/people/{personId}")
    suspend fun deleteProfile(
        @Path("personId") personId: String,
        @Path("userId") userId: String
    )

    /**
     * Uses the same Int user and service ids as getLocationService, under the faces sub-path.
     */
    @DELETE("v2/users/{userId}/services/{sid}/faces")
    suspend fun deleteBiometricHistory(
        @Path("userId") uid: Int,
        @Path("sid") locationId: Int
    )

    /**
     * Callers that omit plainText still send plain_text=true in the query, because Kotlin fills in
     * the default before the proxy is called.
     */
    @GET("v2/users/{userId}/events/{eventId}/agent-responses")
    suspend fun getEventAgentResponse(
        @Path("userId") userId: String,
        @Path("eventId") eventId: Long,
        @Query("plain_text") plainText: Boolean = true
    ): List<PcsAgentResponse>

    @GET("v2/users/{userId}/notifications/settings")
    suspend fun getNotificationSettings(
        @Path("userId") userId: String
    ): List<PcsNotificationSetting>

    /**
     * Takes one request body and returns a single PcsNotificationSetting, unlike
     * getNotificationSettings, which returns a list.
     */
    @PUT("v2/users/{userId}/notifications/settings")
    suspend fun updateNotificationSettings(
        @Path("userId") userId: String,
        @Body body: PcsNotificationSettingRequest
    ): PcsNotificationSetting

    @GET("v2/users/{userId}/cameras/{uuid}")
    suspend fun getCamera(
        @Path("uuid") cameraUUID: String,
        @Path("userId") uid: String
    ): PcsCamera

    /**
     * The location id goes in the query as sid, not in the path as it does on the services
     * endpoints.
     */
    @PATCH("v2/users/{userId}/cameras/{uuid}")
    suspend fun patchCamera(
        @Path("uuid") cameraUUID: String,
        @Path("userId") uid: String,
        @Query("sid") locationId: String,
        @Body body: PcsCameraRequestBody
    ): PcsCamera
}
