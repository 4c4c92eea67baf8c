/*
 * Declares the HTTP calls the client makes to the app hub backend as a Retrofit interface. It
 * covers cameras, base station firmware and Wi-Fi, arming reminders and scheduled events, lock
 * calibration, subscriptions, and monitoring features, permits and alarms. Retrofit builds the
 * implementation from the annotations, so each method's verb, path, headers and parameters are its
 * whole contract. Suspend methods either return a decoded body, so a non-2xx status throws, or a
 * Response the caller must check; Call results do nothing until executed or enqueued. Several
 * flows start a job and then poll v1/operations/{uuid}, sending the last ETag in If-None-Match and
 * a Prefer wait.
 */
package com.normetra.mobile.network.apphubservice

import com.normetra.mobile.network.apphubservice.common.RealtorValidationAddress
import com.normetra.mobile.network.apphubservice.requests.AlarmActionPostBody
import com.normetra.mobile.network.apphubservice.requests.BatteryCameraWifiRequestBody
import com.normetra.mobile.network.apphubservice.requests.CameraSetupCredentialsBody
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import com.normetra.mobile.network.apphubservice.requests.CancellationRequest
import com.normetra.mobile.network.apphubservice.requests.CreateLocationRequestBody
import com.normetra.mobile.network.apphubservice.requests.HippoOfferRequestBody
import com.normetra.mobile.network.apphubservice.responses.HippoOfferEligibilityResponse
import com.normetra.mobile.network.apphubservice.requests.EmailMonitoringCertificateBody
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeaturePostBody
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeaturePutBody
import com.normetra.mobile.network.apphubservice.requests.PermitPostBody
import com.normetra.mobile.network.apphubservice.requests.ReminderOptionRequest
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody
import com.normetra.mobile.network.apphubservice.requests.SafewordValidationRequest
import com.normetra.mobile.network.apphubservice.requests.SubspaceExternalIdRequestBody
import com.normetra.mobile.network.apphubservice.requests.WifiCredentialsRequestBody
import com.normetra.mobile.network.apphubservice.responses.AppHubWifiSpeedTestResponse
import com.normetra.mobile.network.apphubservice.responses.AserBsConnectionStatusResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationCanActivateSimResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationCertificateResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTADownloadingResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationOTAResponse
import com.normetra.mobile.network.apphubservice.responses.BaseStationOperationProgressData
import com.normetra.mobile.network.apphubservice.responses.BatteryCameraNetworkSetupResponse
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.network.apphubservice.responses.CreateLocationResponse
import com.normetra.mobile.network.apphubservice.responses.DeviceSetupResponse
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.apphubservice.responses.EmailExistsResponse
import com.normetra.mobile.network.apphubservice.responses.EmailMonitoringCertificateResponse
import com.normetra.mobile.network.apphubservice.responses.FirebaseCredentialsResponse
import com.normetra.mobile.network.apphubservice.responses.GetPbCamerasResponse
import com.normetra.mobile.network.apphubservice.responses.LockCalibrationResponse
import com.normetra.mobile.network.apphubservice.responses.MoversUpdateAddressCardModelResponse
import com.normetra.mobile.network.apphubservice.responses.MoversUpdateAddressCardResponse
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper
import com.normetra.mobile.network.apphubservice.responses.SafewordValidationResponse
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.apphubservice.responses.SubspaceExternalIdResponse
import com.normetra.mobile.network.apphubservice.responses.SupportedAppInfoResponse
import com.normetra.mobile.network.apphubservice.responses.UpsellResponse
import com.normetra.mobile.network.apphubservice.responses.WebRTCLiveViewResponse
import com.normetra.mobile.network.apphubservice.responses.WifiCredentialsResponse
import com.normetra.mobile.network.apphubservice.responses.WifiSsids
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmSummaryResponse
import com.normetra.mobile.network.apphubservice.responses.permitting.LocationPermitDetailsResponse
import com.normetra.mobile.network.apphubservice.responses.permitting.PermitModel
import com.normetra.mobile.network.apphubservice.responses.realtor.MonitoringFeature
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorAddressValidationResponse
import com.normetra.mobile.network.common.UseKotlinSerialization
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.requests.CSRPostBody
import com.normetra.mobile.network.common.responses.CameraSettings
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS3ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper

import java.io.IOException

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve against the base URL of the Retrofit instance that
 * creates this service; the monitoring/ and suspensions/ paths sit beside the v1/ and v2/ ones
 * under that same base.
 */
interface SsAppHubRestService {
    companion object {
        private const val MAX_APPHUB_POLL_TIME = "Prefer: wait=45"
        /**
         * Carries the ETag from the previous operation reply; a 304 for an unchanged operation
         * falls outside 200..299, so Call and Response results report it as unsuccessful with no
         * body.
         */
        private const val IF_NONE_MATCH_HEADER_KEY = "If-None-Match"
        /**
         * Header name whose value each call supplies, such as "wait=1", unlike the fixed line
         * above.
         */
        private const val PREFER_HEADER_KEY = "Prefer"
    }

    /**
     * Fetches Firebase credentials for a user id; it is marked for Kotlin serialization and names
     * BackendErrorSS3ExceptionMapper for its errors.
     */
    @GET("v1/users/{uid}/firebaseCredentials")
    @UseKotlinSerialization
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getFirebaseCredentials(@Path(value = "uid") userId: String): FirebaseCredentialsResponse

    /**
     * Suspend twin of getCameras on the same path, decoding into GetPbCamerasResponse instead of
     * WrapCameras; a non-2xx status throws instead of coming back as a result.
     */
    @GET("v1/subscriptions/{sid}/cameras")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getPbCameras(@Path("sid") sid: String): GetPbCamerasResponse

    /**
     * The uuid is URL-encoded into the path, so a value containing a slash stays a single segment.
     */
    @GET("v1/cameras/{uuid}")
    suspend fun getCamera(@Path("uuid") uuid: String): PbCamera

    /**
     * No declared result: success is only the absence of an exception. deleteCamera below sends
     * the same request as a Call<Void>.
     */
    @DELETE("v1/cameras/{uuid}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun deletePbCamera(@Path("uuid") uuid: String)

    /**
     * Sends the settings with PATCH and returns the PbCameraSettings decoded from the reply.
     */
    @PATCH("v1/cameras/{uuid}/settings")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun postPbCameraSettings(
        @Path("uuid") uuid: String,
        @Body cameraSettings: PbCameraSettings
    ): PbCameraSettings

    /**
     * sid is a Long here while most methods take it as a String; the header map lets callers add
     * per-request headers without changing this signature.
     */
    @GET("v2/cameras/{uuid}/{sid}/live-view")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun getSuspendingWebRTCInfoV2(
        @HeaderMap headers: Map<String, String>,
        @Path("uuid") uuid: String,
        @Path("sid") sid: Long
    ): WebRTCLiveViewResponse

    /**
     * Deletes a recording by numeric id; nothing is returned, so a failure shows only as a thrown
     * exception.
     */
    @DELETE("v1/recordings/{id}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun deleteClip(@Path("id") clipId: Long)

    /**
     * Call form of getPbCameras: an error status arrives as an unsuccessful Response rather than
     * an exception.
     */
    @GET("v1/subscriptions/{sid}/cameras")
    fun getCameras(@Path("sid") sid: String): Call<WrapCameras>

    /**
     * Call-based twin of getSuspendingWebRTCInfoV2, with the same v2 path and parameters.
     */
    @GET("v2/cameras/{uuid}/{sid}/live-view")
    fun getWebRTCInfo(
        @HeaderMap headers: Map<String, String>,
        @Path("uuid") uuid: String,
        @Path("sid") sid: Long
    ): Call<WebRTCLiveViewResponse>

    /**
     * Call<Void> twin of deletePbCamera; the Response body is always null, so only the status code
     * gives the outcome.
     */
    @DELETE("v1/cameras/{uuid}")
    @Throws(IOException::class)
    fun deleteCamera(@Path("uuid") uuid: String): Call<Void>

    /**
     * Call-based twin of postPbCameraSettings, using the CameraSettings type.
     */
    @PATCH("v1/cameras/{uuid}/settings")
    @Throws(IOException::class)
    fun postCameraSettings(
        @Path("uuid") uuid: String,
        @Body cameraSettings: CameraSettings
    ): Call<CameraSettings>

    /**
     * Returns Response, so a non-2xx status does not throw and the caller checks isSuccessful;
     * excludeAudio is always sent because the Boolean is non-null.
     */
    @GET("v1/ss3/{serial}/otas")
    suspend fun getBaseStationOTAStatus(
        @Path("serial") serial: String,
        @Query("excludeAudio") excludeAudio: Boolean
    ): Response<BaseStationOTAResponse>

    /**
     * autoApply and excludeAudio both go into the query string, for example
     * autoApply=true&excludeAudio=false; the reply is wrapped in Response so failures are read
     * from the status.
     */
    @POST("v1/ss3/{serial}/ota-requests")
    @Throws(IOException::class)
    suspend fun postBastStationOTARequests(
        @Path("serial") serial: String,
        @Query("autoApply") autoApply: Boolean,
        @Query("excludeAudio") excludeAudio: Boolean
    ): Response<BaseStationOTADownloadingResponse>

    /**
     * Polling step for a firmware operation: pass the last ETag as etag and a Prefer value such as
     * wait=45 as time. The type argument sets how progress data decodes, and a 304 arrives as an
     * unsuccessful Response rather than an exception.
     */
    @GET("v1/operations/{uuid}")
    @Throws(IOException::class)
    suspend fun getBaseStationOTAStatusOperation(
        @Path("uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String,
        @Header(PREFER_HEADER_KEY) time: String
    ): Response<OperationsResponse<BaseStationOperationProgressData>>

    // Reminders
    @GET("v1/reminders/{reminderId}")
    @Throws(IOException::class)
    suspend fun getArmingReminder(@Path("reminderId") reminderId: String): ReminderResponse

    /**
     * Same request as getArmingReminder; the deprecation only flags callers at compile time.
     */
    @GET("v1/reminders/{reminderId}")
    @Deprecated("Use getArmingReminder")
    fun getReminder(@Path(value = "reminderId") reminderId: String): Call<ReminderResponse>

    /**
     * Lists the reminders tied to one device id; getReminders below exposes the same path as a
     * Call.
     */
    @GET("v1/reminders/devices/{deviceId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getArmingReminders(@Path(value = "deviceId") deviceId: String): ReminderResponseWrapper?

    @GET("v1/reminders/devices/{deviceId}")
    @Deprecated("Use getArmingReminders")
    fun getReminders(@Path(value = "deviceId") deviceId: String): Call<ReminderResponseWrapper?>

    /**
     * Creates a reminder with no decoded result, so the call either returns or throws;
     * postReminder below posts the same body through a Call typed as the request body.
     */
    @POST("v1/reminders")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun createReminder(@Body requestBody: ReminderRequestBody)

    /**
     * Not marked deprecated, unlike the other Call-based reminder methods, although createReminder
     * targets the same path.
     */
    @POST("v1/reminders")
    fun postReminder(@Body requestBody: ReminderRequestBody): Call<ReminderRequestBody>

    /**
     * Updates a reminder with PUT and returns nothing; the deprecated editReminder below sends the
     * identical request.
     */
    @PUT("v1/reminders/{reminderId}")
    @Throws(IOException::class)
    suspend fun editArmingReminder(
        @Path(value = "reminderId") reminderId: String,
        @Body requestBody: ReminderRequestBody
    )

    @PUT("v1/reminders/{reminderId}")
    @Deprecated("Use editArmingReminder")
    fun editReminder(
        @Path(value = "reminderId") reminderId: String,
        @Body requestBody: ReminderRequestBody
    ): Call<Void>

    /**
     * Same DELETE as the deprecated removeReminder below, but failures surface as exceptions
     * instead of an unsuccessful Response.
     */
    @DELETE("v1/reminders/{reminderId}")
    @Throws(IOException::class)
    suspend fun removeArmingReminder(@Path(value = "reminderId") reminderId: String)

    @DELETE("v1/reminders/{reminderId}")
    @Deprecated("Use removeArmingReminder")
    fun removeReminder(@Path(value = "reminderId") reminderId: String): Call<Void>

    // Scheduled Event
    @GET("v1/scheduledEvents/{reminderId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun getScheduledEvent(@Path("reminderId") reminderId: String): ReminderResponse?

    @GET("v1/scheduledEvents/locations/{sid}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getScheduledEvents(
        @Path(value = "sid") sid: String,
        @Query("deviceId") deviceId: String? = null
    ): ReminderResponseWrapper?

    @PUT("v1/scheduledEvents/locations/{locationId}")
    @Throws(IOException::class)
    suspend fun pauseReminder(
        @Path(value = "locationId") locationId: String,
        @Body requestBody: ReminderOptionRequest
    ): ReminderResponseWrapper

    /**
     * Returns Response<Unit> rather than Unit, so the status code stays available to the caller
     * after clearing a device's scheduled events.
     */
    @DELETE("v1/scheduledEvents/devices/{deviceId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun clearScheduledEvents(@Path(value = "deviceId") deviceId: String): Response<Unit>

    /**
     * Scheduled-event counterpart of createReminder: same ReminderRequestBody, posted to
     * v1/scheduledEvents.
     */
    @POST("v1/scheduledEvents")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun createScheduledEvent(@Body requestBody: ReminderRequestBody)

    /**
     * Replaces one scheduled event by id with PUT and decodes no result.
     */
    @PUT("v1/scheduledEvents/{reminderId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun editScheduledEvent(
        @Path(value = "reminderId") reminderId: String,
        @Body requestBody: ReminderRequestBody
    )

    /**
     * Deletes one scheduled event by id; an error status throws.
     */
    @DELETE("v1/scheduledEvents/{reminderId}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun removeScheduledEvent(@Path(value = "reminderId") reminderId: String)

    /**
     * Looks up support information for an application id; the Call leaves blocking or async
     * execution to the caller.
     */
    @GET("v1/supported-apps/{applicationId}")
    fun getSupportedAppInfo(@Path("applicationId") applicationId: String): Call<SupportedAppInfoResponse>

    /**
     * Reads an operation once, sending neither an ETag nor a Prefer header, unlike the polling
     * variants below.
     */
    @GET("v1/operations/{uuid}")
    @Throws(IOException::class)
    fun getOperationsByUuid(@Path(value = "uuid") uuid: String): Call<OperationsResponse<Void>>

    /**
     * Wi-Fi connection status by base station serial; the caller supplies the Prefer value, for
     * example wait=1, as waitInterval.
     */
    @GET("v1/ss3/{serial}/connection-status/wifi")
    fun getBsConnectionStatusBySerial(
        @Path("serial") serial: String,
        @Header(PREFER_HEADER_KEY) waitInterval: String
    ): Call<AserBsConnectionStatusResponse>

    /**
     * Callers may omit the last two arguments; Prefer: wait=1 is then sent with no extra headers.
     */
    @GET("v1/ss3/subscriptions/{sid}/connection-status/wifi")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getBsConnectionStatusBySidSuspend(
        @Path("sid") sid: String,
        @Header(PREFER_HEADER_KEY) waitInterval: String = "wait=1",
        @HeaderMap headers: Map<String, String> = mapOf()
    ): AserBsConnectionStatusResponse

    /**
     * Call form of the method above without defaults, so every caller passes a wait value and a
     * header map, which may be empty.
     */
    @GET("v1/ss3/subscriptions/{sid}/connection-status/wifi")
    fun getBsConnectionStatusBySid(
        @Path("sid") sid: String,
        @Header(PREFER_HEADER_KEY) waitInterval: String,
        @HeaderMap headers: Map<String, String>
    ): Call<AserBsConnectionStatusResponse>

    /**
     * Polling step for a connection-status check: send the ETag from the last reply plus a Prefer
     * wait value; the operation is typed to carry AserBsConnectionStatusResponse.
     */
    @GET("v1/operations/{uuid}")
    fun getBsConnectionStatusOperation(
        @Path(value = "uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String,
        @Header(PREFER_HEADER_KEY) waitInterval: String
    ): Call<OperationsResponse<AserBsConnectionStatusResponse?>>

    /**
     * Lists Wi-Fi networks for the base station; the fixed Prefer line asks the server to wait up
     * to 45 seconds before replying.
     */
    @GET("v1/ss3/subscriptions/{sid}/ssids")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getBaseStationWifiSsids(@Path(value = "sid") sid: String): Call<WifiSsids>

    /**
     * Follow-up poll for the SSID list with the last ETag and the same fixed wait; as a Call, a
     * 304 returns an unsuccessful Response with a null body.
     */
    @GET("v1/operations/{uuid}")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getBaseStationWifiSsidsOperation(
        @Path(value = "uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String
    ): Call<OperationsResponse<WifiSsids>>

    /**
     * Both serials go into the path; the result is a Response, so its status must be checked
     * before reading LockCalibrationResponse.
     */
    @POST("v1/ss3/{baseStationSerial}/lock/{lockSerial}/calibrations")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun calibrateLock(
        @Path("baseStationSerial") baseStationSerial: String,
        @Path("lockSerial") lockSerial: String
    ): Response<LockCalibrationResponse>

    /**
     * Posts to the confirmations path beneath calibrateLock's path for the same two serials,
     * sending success=true or success=false in the query.
     */
    @POST("v1/ss3/{baseStationSerial}/lock/{lockSerial}/calibrations/confirmations")
    @Throws(IOException::class)
    suspend fun confirmLockCalibration(
        @Path("baseStationSerial") baseStationSerial: String,
        @Path("lockSerial") lockSerial: String,
        @Query("success") success: Boolean
    )

    /**
     * The country code travels as the countryCode query parameter alongside the serial in the
     * path.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("v1/account/{serial}/canActivateSim")
    @Throws(IOException::class)
    suspend fun getActivateSim(@Path("serial") serial: String, @Query("countryCode") countryCode: String): BaseStationCanActivateSimResponse

    /**
     * override is always sent as a query flag, and the header map adds per-call headers; execution
     * is left to the caller through the Call.
     */
    @POST("v1/subscriptions/location")
    fun postCreateLocation(
        @Body body: CreateLocationRequestBody,
        @Query("override") overrideActivationStatus: Boolean,
        @HeaderMap headers: Map<String, String>
    ): Call<CreateLocationResponse>

    /**
     * The path segment here is sensors, while the calibration paths use lock.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("v1/ss3/{baseStationSerial}/sensors/{lockSerial}/firmware-updates")
    suspend fun getDoorLockFirmware(
        @Path("baseStationSerial") baseStationSerial: String,
        @Path("lockSerial") lockSerial: String
    ): DoorLockFirmware

    /**
     * Fetches credentials with a POST carrying WifiCredentialsRequestBody, with serial and sid
     * both in the path.
     */
    @POST("v1/ss3/{serial}/{sid}/wifiCredentials")
    @UseKotlinSerialization
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getWifiCredentials(
        @Path("serial") serial: String,
        @Path("sid") sid: String,
        @Body body: WifiCredentialsRequestBody
    ): WifiCredentialsResponse

    /**
     * Posts a CSR for the base station with per-call headers and decodes
     * BaseStationCertificateResponse.
     */
    @POST("v1/ss3/{serial}/provision-certificate")
    @Throws(IOException::class)
    fun postBaseStationCSR(
        @Path("serial") serial: String,
        @Body body: CSRPostBody,
        @HeaderMap headers: Map<String, String>
    ): Call<BaseStationCertificateResponse>

    /**
     * Single read of an operation typed to BatteryCameraNetworkSetupResponse, with no ETag and no
     * wait header.
     */
    @GET("v1/operations/{uuid}")
    fun getCameraInstallationOperationsByUuid(
        @Path(value = "uuid") uuid: String
    ): Call<OperationsResponse<BatteryCameraNetworkSetupResponse>>

    /**
     * Long-poll form of the read above: same result type, plus the fixed 45-second wait and the
     * caller's last ETag.
     */
    @GET("v1/operations/{uuid}")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getBatteryCameraWifiOperation(
        @Path(value = "uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String
    ): Call<OperationsResponse<BatteryCameraNetworkSetupResponse>>

    /**
     * Scan through one camera, named by cameraUuid within the subscription;
     * getBatteryCameraWifiSsidsOperation returns the same WifiSsids type wrapped in an operation.
     */
    @GET("v1/ss3/subscriptions/{sid}/cameras/{uuid}/ssids")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getBatteryCameraWifiSsids(
        @Path(value = "sid") sid: String,
        @Path(value = "uuid") cameraUuid: String
    ): Call<WifiSsids>

    @GET("v1/operations/{uuid}")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getBatteryCameraWifiSsidsOperation(
        @Path(value = "uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String
    ): Call<OperationsResponse<WifiSsids>>

    /**
     * Its reply type matches the operation payload of getBatteryCameraWifiOperation.
     */
    @POST("v1/ss3/subscriptions/{sid}/camera-wifi")
    fun postBatteryCameraWifi(
        @Path(value = "sid") sid: String,
        @Body requestBody: BatteryCameraWifiRequestBody
    ): Call<BatteryCameraNetworkSetupResponse>

    /**
     * Posts camera setup credentials for a subscription and decodes DeviceSetupResponse.
     */
    @POST("v1/ss3/subscriptions/{sid}/camera-setup")
    fun postCameraSetupCredentials(
        @Path(value = "sid") sid: String,
        @Body body: CameraSetupCredentialsBody
    ): Call<DeviceSetupResponse>

    /**
     * Call<Void> result: only the status code carries the outcome.
     */
    @POST("v1/ss3/subscriptions/{sid}/camera-wakeup")
    fun postCameraWakeup(
        @Path(value = "sid") sid: String,
        @Body body: CameraWakeUpBody
    ): Call<Void>

    /**
     * Reads concludedSuspensions into MoversUpdateAddressCardResponse, the same type
     * postConcludedSuspensions takes as its body.
     */
    @GET("v1/subscriptions/{sid}/concludedSuspensions")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun getShowUpdateAddressCard(@Path(value = "sid") sid: String): MoversUpdateAddressCardResponse

    /**
     * Same path as the read above, so a fetched object can be sent back; the reply is wrapped in
     * Response for status checks.
     */
    @POST("v1/subscriptions/{sid}/concludedSuspensions")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun postConcludedSuspensions(
        @Path(value = "sid") sid: String,
        @Body request: MoversUpdateAddressCardResponse
    ): Response<MoversUpdateAddressCardModelResponse>

    /**
     * No body is decoded, so success is the call returning without an exception.
     */
    @UseKotlinSerialization
    @POST("v1/subscriptions/{sid}/cancellations")
    @Throws(IOException::class)
    suspend fun requestCancelSubscription(@Path(value = "sid") sid: String, @Body body: CancellationRequest)

    /**
     * Nullable CameraOtaState result; it names BackendErrorSS3ExceptionMapper for errors.
     */
    @GET("v1/cameras/{uuid}/status")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(IOException::class)
    suspend fun getCameraOTAState(@Path("uuid") uuid: String): CameraOtaState?

    @POST("v1/offers/hippo")
    suspend fun checkHippoOfferEligibility(@Body requestBody: HippoOfferRequestBody): HippoOfferEligibilityResponse

    /**
     * Posts the external id to the user's marketingProfile path and decodes a nullable
     * SubspaceExternalIdResponse.
     */
    @POST("v1/users/{uid}/marketingProfile")
    suspend fun postSubspaceExternalId(
        @Path(value = "uid") uid: String,
        @Body requestBody: SubspaceExternalIdRequestBody
    ): SubspaceExternalIdResponse?

    @GET("v1/upsells/plans/{planSku}")
    suspend fun getUpsells(
        @Path(value = "planSku") planSku: String,
        @Query("type") upsellType: String?
    ): UpsellResponse

    /**
     * Reads from the v2 path while the writes below use v1; an empty list and an error status can
     * be told apart only through the Response.
     */
    @GET("monitoring/v2/locations/{locationId}/features")
    @UseKotlinSerialization
    suspend fun getMonitoringLocationFeatures(
        @Path(value = "locationId") locationId: String
    ): Response<List<MonitoringFeature>>

    /**
     * Adds a feature by POST to the v1 collection; the PUT below updates one named feature.
     */
    @POST("monitoring/v1/locations/{locationId}/features")
    @Throws(IOException::class)
    suspend fun postMonitoringLocationFeature(
        @Path(value = "locationId") locationId: String,
        @Body body: MonitoringFeaturePostBody
    ): Response<MonitoringFeature>

    /**
     * The feature name is URL-encoded into the path; only the status comes back, as
     * Response<Unit>.
     */
    @PUT("monitoring/v1/locations/{locationId}/features/{feature}")
    @Throws(IOException::class)
    suspend fun putMonitoringLocationFeature(
        @Path(value = "locationId") locationId: String,
        @Path(value = "feature") feature: String,
        @Body body: MonitoringFeaturePutBody
    ): Response<Unit>

    /**
     * Without a Response wrapper, a non-2xx status throws instead of returning
     * RealtorAddressValidationResponse.
     */
    @POST("monitoring/v1/locations/validations/address")
    @UseKotlinSerialization
    @Throws(IOException::class)
    suspend fun postRealtorAddressValidation(
        @Body body: RealtorValidationAddress
    ): RealtorAddressValidationResponse

    /**
     * testType is sent verbatim in the query; getCameraWifiSpeedTestOperation decodes the same
     * AppHubWifiSpeedTestResponse type inside an operation.
     */
    @POST("v1/cameras/{uuid}/wifi-speed-test")
    fun postCameraWifiSpeedTest(
        @Path(value = "uuid") uuid: String,
        @Query("testType") testType: String
    ): Call<AppHubWifiSpeedTestResponse>

    /**
     * Same ETag and 45-second wait pattern as the other operation polls.
     */
    @GET("v1/operations/{uuid}")
    @Headers(MAX_APPHUB_POLL_TIME)
    fun getCameraWifiSpeedTestOperation(
        @Path(value = "uuid") uuid: String,
        @Header(IF_NONE_MATCH_HEADER_KEY) etag: String
    ): Call<OperationsResponse<AppHubWifiSpeedTestResponse>>

    /**
     * As a body-returning suspend call, a non-2xx status throws rather than returning
     * LocationPermitDetailsResponse.
     */
    @GET("monitoring/v1/locations/{locationId}/permits")
    suspend fun getLocationPermitDetails(
        @Path(value = "locationId") locationId: String
    ): LocationPermitDetailsResponse

    /**
     * Removes the permit for one agency type; the three permit writes share the locationId and
     * agencyType path.
     */
    @DELETE("monitoring/v1/locations/{locationId}/permits/{agencyType}")
    suspend fun deleteLocationPermit(
        @Path("locationId") locationId: String,
        @Path("agencyType") agencyType: String
    )

    /**
     * PUT here and POST below both send PermitPostBody and decode the resulting PermitModel.
     */
    @PUT("monitoring/v1/locations/{locationId}/permits/{agencyType}")
    suspend fun updateLocationPermit(
        @Path("locationId") locationId: String,
        @Path("agencyType") agencyType: String,
        @Body body: PermitPostBody
    ): PermitModel

    @POST("monitoring/v1/locations/{locationId}/permits/{agencyType}")
    @Throws(IOException::class)
    suspend fun postLocationPermit(
        @Path("locationId") locationId: String,
        @Path("agencyType") agencyType: String,
        @Body body: PermitPostBody
    ): PermitModel

    /**
     * Wrapped in Response so the caller reads the status code before the body.
     */
    @GET("monitoring/v1/locations/{locationId}/alarms")
    @Throws(IOException::class)
    suspend fun getAlarmSummary(
        @Path("locationId") locationId: String
    ): Response<AlarmSummaryResponse>

    /**
     * Latest alarm for a location, also wrapped in Response.
     */
    @GET("monitoring/v1/locations/{locationId}/alarms/latest")
    suspend fun getLatestAlarmDetails(
        @Path("locationId") locationId: String
    ): Response<AlarmDetailsResponse>

    /**
     * Posts an action on one alarm; Response<Unit> carries only the status.
     */
    @POST("monitoring/v1/locations/{locationId}/alarms/{alarmId}/actions")
    suspend fun postAlarmExperienceAction(
        @Path("locationId") locationId: String,
        @Path("alarmId") alarmId: String,
        @Body body: AlarmActionPostBody
    ): Response<Unit>

    /**
     * The email goes into the path, where Retrofit percent-encodes it as a single segment.
     */
    @GET("v1/users/email/{email}")
    fun getIfEmailExists(@Path(value = "email") email: String): Call<EmailExistsResponse>

    /**
     * Sends the safeword in the request body rather than the URL.
     */
    @UseKotlinSerialization
    @POST("monitoring/v1/locations/validations/safeword")
    suspend fun postSafeWordValidation(@Body body: SafewordValidationRequest): SafewordValidationResponse

    @GET("suspensions/v1/suspensions/{sid}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @Throws(BackendErrorSS3Exception::class)
    suspend fun getSubscriptionSuspensionState(
        @Path("sid") sid: String
    ): SubscriptionSuspension

    /**
     * Marked for Kotlin serialization with errors named to BackendErrorSS3ExceptionMapper; decodes
     * EmailMonitoringCertificateResponse.
     */
    @UseKotlinSerialization
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @POST("monitoring/v1/locations/{locationId}/certificates/monitoring/email")
    @Throws(IOException::class)
    suspend fun emailMonitoringCertificate(
        @Path("locationId") locationId: String,
        @Body body: EmailMonitoringCertificateBody
    ): EmailMonitoringCertificateResponse
}
