/*
 * Declares the Retrofit interface through which the app reaches the backend for users,
 * subscriptions, SS3 systems, activation, cameras, door locks, billing and events. Retrofit
 * generates the implementation, and each method becomes one HTTP request: @Path values fill the
 * relative URL, @Query values are appended, and @Body objects go through the configured converter.
 * Many endpoints appear twice, as a Call for enqueue or execute and as a suspend function, and
 * both forms send the same request. With Retrofit's built-in handling, a suspend method returning
 * the body type throws on a non-2xx status, while one returning Response hands the status back
 * instead.
 */
package com.normetra.mobile.network.yodaservice

import com.google.gson.JsonObject
import com.normetra.mobile.network.common.UseKotlinSerialization
import com.normetra.mobile.network.common.requests.CSRPostBody
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS2ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS3ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import com.normetra.mobile.network.yodaservice.common.BillingDetails
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.PinGroup
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.common.WrapUser
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.ActivationServicePostBody
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody
import com.normetra.mobile.network.yodaservice.requests.DeleteLoggedInDeviceBody
import com.normetra.mobile.network.yodaservice.requests.DoorLockCommandRequestBody
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.requests.LocationSettingsInfoRequestBody
import com.normetra.mobile.network.yodaservice.requests.LoginInfoRequestBody
import com.normetra.mobile.network.yodaservice.requests.MFAAuthTokenRequestBody
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequestBody
import com.normetra.mobile.network.yodaservice.requests.NewLocationRequestBody
import com.normetra.mobile.network.yodaservice.requests.PinUnlockRequestBody
import com.normetra.mobile.network.yodaservice.requests.PostLockFirmwareVersionBody
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import com.normetra.mobile.network.yodaservice.requests.SettingsRequestBody
import com.normetra.mobile.network.yodaservice.requests.ShareAcknowledgementRequestBody
import com.normetra.mobile.network.yodaservice.requests.TimeZoneInfoRequest
import com.normetra.mobile.network.yodaservice.responses.ActivationCodeResponse
import com.normetra.mobile.network.yodaservice.responses.BaseStationSerialsResponse
import com.normetra.mobile.network.yodaservice.responses.CameraProvisioningTokenResponse
import com.normetra.mobile.network.yodaservice.responses.DoorLockCertificateResponse
import com.normetra.mobile.network.yodaservice.responses.EventsResponse
import com.normetra.mobile.network.yodaservice.responses.GetPbSensorsV3Response
import com.normetra.mobile.network.yodaservice.responses.GetPbSettingV2Response
import com.normetra.mobile.network.yodaservice.responses.IsConnectedResponse
import com.normetra.mobile.network.yodaservice.responses.LocationAlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevicesResponse
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse
import com.normetra.mobile.network.yodaservice.responses.ManualRecordStartResponse
import com.normetra.mobile.network.yodaservice.responses.MfaOptInResponse
import com.normetra.mobile.network.yodaservice.responses.NewSubscriptionResponse
import com.normetra.mobile.network.yodaservice.responses.SubscriptionResponse
import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse
import com.normetra.mobile.network.yodaservice.responses.PostLockFirmwareVersionResponse
import com.normetra.mobile.network.yodaservice.responses.RecordEventStopResponse
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.network.yodaservice.responses.SS2StateResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsPostResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SensorsResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse
import com.normetra.mobile.network.yodaservice.responses.SerialOwnershipResponse
import com.normetra.mobile.network.yodaservice.responses.ServicePlan
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.network.yodaservice.responses.ZipInfo

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service with the NormeTra API endpoints (base endpoint: yodaservice)
 */
interface NormeTraRestService {
    /** The user whatever its active flag (activeOnly=false is fixed in the path). */
    @GET("users/{userId}?activeOnly=false")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getUserById(@Path("userId") userId: String): WrapUser

    /**
     * Returns a Call that sends nothing until execute() or enqueue() is invoked; a Call can run
     * only once, so a retry needs clone().
     */
    @GET("users/{userId}/loginInfo")
    fun getLoginInfo(@Path("userId") userId: String): Call<LoginInfoResponse>

    /**
     * Call<Void> decodes no body, so success is judged from the response code alone.
     */
    @POST("users/{userId}/loginInfo")
    fun postLoginInfo(
        @Path("userId") userId: String,
        @Body body: LoginInfoRequestBody
    ): Call<Void>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL, unlike the relative paths around it. The result stays a raw Gson
     * JsonObject, so the caller must read its fields by name.
     */
    @POST("/v1/api/token")
    fun mfaChallengeGetToken(@Body body: MFAAuthTokenRequestBody): Call<JsonObject>

    /**
     * Here the alarm state travels as a query parameter, whereas the SS3 endpoint puts it in the
     * path. An enum becomes text through Retrofit's string conversion, which falls back to
     * toString().
     */
    @POST("subscriptions/{sid}/state")
    fun postSS2State(
        @Path("sid") sid: String,
        @Query("state") state: AlarmState
    ): Call<SS2StateResponse>

    /**
     * Sends the same request as postSS2State but suspends and yields the decoded body directly;
     * the annotation names the SS2 mapper class.
     */
    @POST("subscriptions/{sid}/state")
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    suspend fun postSS2StateSuspend(
        @Path("sid") sid: String,
        @Query("state") state: AlarmState
    ): SS2StateResponse

    /**
     * The only pinUnlock form that sends extra headers: each map entry becomes one request header,
     * and Retrofit throws if a key or value is null.
     */
    @POST("subscriptions/{sid}/pinUnlock")
    fun postPINUnlock(
        @Path("sid") sid: String,
        @Body requestBody: PinUnlockRequestBody,
        @HeaderMap headers: Map<String, String>
    ): Call<PINUnlockResponse>

    /**
     * Because it returns Response rather than the body, an HTTP error comes back as a Response
     * whose isSuccessful is false, and the caller has to check that.
     */
    @POST("subscriptions/{sid}/pinUnlock")
    suspend fun postPINUnlockSuspend(
        @Path("sid") sid: String,
        @Body requestBody: PinUnlockRequestBody
    ): Response<PINUnlockResponse>

    /**
     * Same path as the SS2 state posts, read with GET and without an ExceptionsMapper annotation.
     */
    @GET("subscriptions/{sid}/state")
    suspend fun getSS2State(
        @Path("sid") sid: String
    ): SS2StateResponse

    /**
     * Uses the same URL and queries as getSettings but decodes into GetPbSettingV2Response; cached
     * is always sent, as true or false, because the parameter is non-null.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @GET("subscriptions/{sid}/settings")
    suspend fun getPbSettingsV2(
        @Path("sid") sid: String,
        @Query("settingsType") settingsType: SettingsType,
        @Query("cached") cached: Boolean
    ): GetPbSettingV2Response

    /**
     * Call form of the settings read. settingsType is turned into text the same way as other enum
     * queries.
     */
    @GET("subscriptions/{sid}/settings")
    fun getSettings(
        @Path("sid") sid: String,
        @Query("settingsType") settingsType: SettingsType,
        @Query("cached") cached: Boolean
    ): Call<SettingsResponse>

    /**
     * Posts settings and decodes the reply into SettingsResponse, the type getSettings also reads.
     */
    @POST("subscriptions/{sid}/settings")
    fun postSettings(
        @Path("sid") sid: String,
        @Body body: SettingsRequestBody
    ): Call<SettingsResponse>

    /**
     * The state is a path segment, so Retrofit percent-encodes its string form. For example, a
     * space would become %20 in the URL.
     */
    @POST("ss3/subscriptions/{sid}/state/{state}")
    fun postSS3State(
        @Path("sid") sid: String,
        @Path("state") state: AlarmState
    ): Call<SS3StateResponse>

    /**
     * Suspend form of postSS3State that returns the decoded body and names the SS3 mapper class.
     */
    @POST("ss3/subscriptions/{sid}/state/{state}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun postSS3StateSuspend(
        @Path("sid") sid: String,
        @Path("state") state: AlarmState
    ): SS3StateResponse

    /**
     * forceUpdate is non-null, so it is always present in the URL as forceUpdate=true or
     * forceUpdate=false.
     */
    @GET("ss3/subscriptions/{sid}/state")
    suspend fun getSS3State(
        @Path("sid") sid: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): SS3StateResponse

    /**
     * Same URL as getSubscriptionSensors, but this form returns a Call and decodes into
     * SS3SensorsResponse.
     */
    @GET("ss3/subscriptions/{sid}/sensors")
    fun getSS3Sensors(
        @Path("sid") sid: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): Call<SS3SensorsResponse>

    /**
     * Call form of the sensor post; the body is serialized from SS3SensorsPostBody.
     */
    @POST("ss3/subscriptions/{sid}/sensors")
    fun postSS3Sensors(
        @Path("sid") sid: String,
        @Body body: SS3SensorsPostBody
    ): Call<SS3SensorsPostResponse>

    /**
     * Suspend form of postSS3Sensors with the SS3 mapper annotation.
     */
    @POST("ss3/subscriptions/{sid}/sensors")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun postSS3SensorsRequest(
        @Path("sid") sid: String,
        @Body body: SS3SensorsPostBody
    ): SS3SensorsPostResponse

    /**
     * Posts with no body. exitTestAndName uses the same path with an extra exit query key.
     */
    @POST("ss3/subscriptions/{sid}/testAndName")
    fun postTestAndName(@Path("sid") sid: String): Call<Void>

    /**
     * section is a path segment and is percent-encoded, so a section holding a slash is sent as
     * %2F rather than as a new path level.
     */
    @GET("ss3/subscriptions/{sid}/settings/{section}")
    fun getSS3Settings(
        @Path("sid") sid: String,
        @Path("section") section: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): Call<SS3SettingsResponse>

    /**
     * Suspend read of one settings section, decoded into the immutable response type.
     */
    @GET("ss3/subscriptions/{sid}/settings/{section}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getSS3SettingsSuspend(
        @Path("sid") sid: String,
        @Path("section") section: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): SS3SettingsResponseImmutable

    /**
     * Same URL and query as getSS3Sensors, decoded into GetPbSensorsV3Response instead.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("ss3/subscriptions/{sid}/sensors")
    suspend fun getSubscriptionSensors(
        @Path("sid") sid: String,
        @Query("forceUpdate") forceUpdate: Boolean
    ): GetPbSensorsV3Response

    /**
     * Overload without headers. Kotlin chooses between the two postSS3Settings methods by argument
     * count, and both send the same URL and body.
     */
    @POST("ss3/subscriptions/{sid}/settings/{section}")
    fun postSS3Settings(
        @Path("sid") sid: String,
        @Path("section") section: String,
        @Body body: SS3SystemSettings
    ): Call<SS3SettingsResponse>

    /**
     * Overload that adds every entry of headers to the request. The suspend variant below gets the
     * same effect with a default emptyMap() that Kotlin fills in at the call site, so Retrofit
     * always receives a map, and an empty one adds no headers.
     */
    @POST("ss3/subscriptions/{sid}/settings/{section}")
    fun postSS3Settings(
        @Path("sid") sid: String,
        @Path("section") section: String,
        @Body body: SS3SystemSettings,
        @HeaderMap headers: Map<String, String>
    ): Call<SS3SettingsResponse>

    /** Post one section of settings to backend **/
    @POST("ss3/subscriptions/{sid}/settings/{section}")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun postSS3SettingsStateSuspend(
        @Path("sid") sid: String,
        @Path("section") section: String,
        @Body body: SS3SystemSettingsImmutable,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): SS3SettingsResponseImmutable

    /**
     * The literal ?exit in the annotation adds a query key with no value. That key is the only
     * difference from postTestAndName's request.
     */
    @POST("ss3/subscriptions/{sid}/testAndName?exit")
    fun exitTestAndName(@Path("sid") sid: String): Call<Void>

    /**
     * Both userId and sid are path segments, so both are needed to build the URL.
     */
    @GET("activation/{userId}/{sid}/autoActivation/serials")
    fun getBaseStationsSerials(
        @Path("userId") userId: String,
        @Path("sid") sid: String
    ): Call<BaseStationSerialsResponse>

    /**
     * Declares no return type, so it completes with Unit; only success or a thrown failure tells
     * the caller anything.
     */
    @UseKotlinSerialization
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @POST("preactivations/account/{accountId}/migrate")
    suspend fun migrateLegacyPreactivations(
        @Path("accountId") accountId: String
    )

    /**
     * A null planType or mergeSid leaves that query out of the URL entirely rather than sending an
     * empty value. For example, plan=null with mergeSid="x" produces only ?mergeSid=x.
     */
    @POST("activation/{userId}/{sid}/service")
    suspend fun postActivationService(
        @Path("userId") userId: String,
        @Path("sid") sid: String,
        @Body body: ActivationServicePostBody,
        @Query("plan") planType: ServicePlan.ServicePlanType?,
        @Query("mergeSid") mergeSid: String?
    )

    /**
     * The activation code travels in the path, percent-encoded, not in a body.
     */
    @POST("activation/{userId}/activationCode/{code}")
    fun submitActivationCode(
        @Path("userId") userId: String,
        @Path("code") code: String
    ): Call<ActivationCodeResponse>

    /**
     * Lists the user's logged-in mobile devices. deleteLoggedInDevice uses the same path with
     * DELETE.
     */
    @GET("users/{userId}/mobileDevices")
    fun getLoggedInDevices(@Path("userId") userId: String): Call<LoggedInDevicesResponse>

    @HTTP(method = "DELETE", path = "users/{userId}/mobileDevices", hasBody = true)
    fun deleteLoggedInDevice(
        @Path("userId") userId: String,
        @Body deleteLoggedInDeviceBody: DeleteLoggedInDeviceBody
    ): Call<Void>

    // Calls to the cameras service

    @POST("subscriptions/{sid}/cameras/{uuid}/record")
    fun manualRecordStart(
        @Path("sid") sid: String,
        @Path("uuid") uuid: String
    ): Call<ManualRecordStartResponse>

    /**
     * Identifies the recording by a Long eventId query, not by camera uuid as manualRecordStart
     * does.
     */
    @POST("subscriptions/{sid}/cameras/stopRecord")
    fun manualRecordStop(
        @Path("sid") sid: String,
        @Query("eventId") eventId: Long
    ): Call<RecordEventStopResponse>

    /**
     * Lists the cameras under one subscription.
     */
    @GET("subscriptions/{sid}/cameras")
    fun getCamerasList(@Path("sid") sid: String): Call<WrapCameras>

    /**
     * Reads one camera by uuid alone, with no subscription id in the path.
     */
    @GET("cameras/{uuid}")
    fun getCamera(@Path("uuid") uuid: String): Call<SsCamera>

    // Calls to the cameras service end here

    @GET("users/{userId}/paymentMethods")
    suspend fun getPaymentProfileList(
        @Path("userId") userId: String
    ): List<PaymentProfile>

    /**
     * Completes with Unit; any failure reaches the caller as an exception.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @DELETE("users/{userId}/methods/{methodId}")
    suspend fun deletePaymentMethod(
        @Path("userId") userId: String,
        @Path("methodId") methodId: String
    )

    /**
     * Reads one order of the user, addressed by both ids in the path.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("users/{userId}/orderHistory/{orderId}")
    suspend fun getUserOrder(
        @Path("userId") userId: String,
        @Path("orderId") orderId: String
    ): SSUserOrder

    /**
     * Get the list of locks for a subscription id
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("doorlock/{sid}")
    suspend fun getLockList(
        @Path("sid") sid: String
    ): List<SsDoorLockResponse>

    @GET("doorlock/{sid}")
    @Deprecated("Use coroutine implementation getLockList(String) instead")
    fun getLocks(
        @Path("sid") sid: String
    ): Call<List<SsDoorLockResponse>>

    /**
     * Posts a CSRPostBody for one lock serial and decodes the reply as
     * DoorLockCertificateResponse.
     */
    @POST("doorlock/{sid}/csr/{serial}")
    fun postCSR(
        @Path("sid") sid: String,
        @Path("serial") serial: String,
        @Body body: CSRPostBody
    ): Call<DoorLockCertificateResponse>

    /**
     * Sends a lock command. Call<Void> means only the status code matters.
     */
    @POST("doorlock/{sid}/{serial}/command")
    fun postDoorlockCommand(
        @Path("sid") sid: String,
        @Path("serial") serial: String,
        @Body bodyRequest: DoorLockCommandRequestBody
    ): Call<Void>

    /**
     * postLockState and postDoorLockState post the same body to the same URL. This one returns
     * Unit and carries no mapper annotation.
     */
    @POST("doorlock/{sid}/{serial}/state")
    suspend fun postLockState(
        @Path("sid") sid: String,
        @Path("serial") serial: String,
        @Body bodyRequest: DoorLockStateRequestBody
    )

    /**
     * Returns Response<Void> so the caller can read the status code without decoding a body.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @POST("doorlock/{sid}/{serial}/state")
    suspend fun postDoorLockState(
        @Path("sid") sid: String,
        @Path("serial") serial: String,
        @Body bodyRequest: DoorLockStateRequestBody
    ): Response<Void>

    /**
     * Addresses the lock by serial only, with no sid in the path.
     */
    @POST("doorlock/{serial}/fwVersion")
    fun postDoorlockFirmwareVersion(
        @Path("serial") serial: String,
        @Body postLockFirmwareVersionBody: PostLockFirmwareVersionBody
    ): Call<PostLockFirmwareVersionResponse>

    /**
     * Shares this URL with activateLocation and activateLocationCall but sends
     * LocationSettingsInfoRequestBody as the body.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @POST("activation/{userId}/{sid}/location")
    suspend fun updateLocationSettings(
        @Path("userId") userId: String,
        @Path("sid") sid: String,
        @Query("country") country: String,
        @Body body: LocationSettingsInfoRequestBody
    )

    /**
     * The leading slash resolves against the host root, as in mfaChallengeGetToken. Returning
     * Response lets the caller read the status code as well as the ownership body.
     */
    @UseKotlinSerialization
    @GET("/v1/accounts/{accountId}/serial/{serial}")
    suspend fun checkSerialOwnership(
        @Path("accountId") accountId: String,
        @Path("serial") serial: String
    ): Response<SerialOwnershipResponse>

    /**
     * First of three postSubscription overloads. Kotlin picks one by the static types of the body
     * and country, and this one takes LocationDetails with a String country.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @POST("subscriptions/{sid}")
    suspend fun postSubscription(
        @Path("sid") sid: String,
        @Body locationDetails: LocationDetails,
        @Query("country") country: String
    ): NewSubscriptionResponse

    /**
     * Call form taking NewLocationRequestBody; country is required here.
     */
    @POST("subscriptions/{sid}")
    fun postSubscriptionCall(
        @Path("sid") sid: String,
        @Body body: NewLocationRequestBody,
        @Query("country") country: String
    ): Call<NewSubscriptionResponse>

	/**
	 * Overload taking an SsCountry enum, which becomes query text through the enum's string
	 * conversion.
	 */
	@POST("subscriptions/{sid}")
	suspend fun postSubscription(
        @Path("sid") sid: String,
		@Body body: NewLocationRequestBody,
		@Query("country") country: SsCountry,
	): NewSubscriptionResponse

	/**
	 * Call form of the connection check.
	 */
	@GET("ss3/subscriptions/{sid}/isConnected")
	fun checkIsConnected(
        @Path("sid") sid: String,
	): Call<IsConnectedResponse>

	/**
	 * Suspend form of checkIsConnected, with no mapper annotation.
	 */
	@GET("ss3/subscriptions/{sid}/isConnected")
	suspend fun checkIsConnectedSuspend(
		@Path("sid") sid: String,
	): IsConnectedResponse

	/**
	 * Reads the user's account with its locations through the accounts path, not the users path.
	 */
	@UseKotlinSerialization
	@GET("accounts/{userId}/locations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun getUserAccount(
		@Path("userId") userId: String
	): UserAccount

    /**
     * country is required here, while getZonesCall accepts null.
     */
    @GET("utility/zones")
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    suspend fun getZones(
        @Query("country") country: String
    ): List<Zone>

    /**
     * Billing is read per location, with sid placed under the locations path.
     */
    @GET("locations/{sid}/billing")
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    suspend fun getBillingDetails(
        @Path("sid") sid: String
    ): BillingDetails

    /**
     * The zip code is a percent-encoded path segment; getZipInfoCall sends the same request.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("utility/zipInfo/{zip}")
    suspend fun getZipInfo(
        @Path("zip") zip: String
    ): ZipInfo

    /** The same lookup as a Call, for Java callers. */
    @GET("utility/zipInfo/{zip}")
    fun getZipInfoCall(@Path("zip") zip: String): Call<ZipInfo>

    /**
     * Every filter is nullable, and Retrofit omits each null query. For example, getEvents("s",
     * 20, null, null, null, null) sends subscriptions/s/events?numEvents=20. The last two
     * parameters default to null at the call site.
     */
    @UseKotlinSerialization
    @GET("subscriptions/{sid}/events")
    suspend fun getEvents(
        @Path("sid") sid: String,
        @Query("numEvents") numEvents: Int?,
        @Query("fromTimestamp") fromTimestamp: Long?,
        @Query("start") start: Long?,
        @Query("end") end: Long?,
        @Query("type") type: String?,
        @Query("eventCategory") eventCategory: String? = null,
        @Query("camerasToFilter") camerasToFilter: String? = null
    ): EventsResponse

    /**
     * eventId is a String path segment here, while manualRecordStop takes a Long event id as a
     * query.
     */
    @UseKotlinSerialization
    @GET("subscriptions/{sid}/events/{eventId}")
    suspend fun getEvent(
        @Path("sid") sid: String,
        @Path("eventId") eventId: String
    ): RemoteEvent

    /**
     * Uses PUT, the only such method in this interface, and completes with Unit.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @PUT("locations/{sid}/time-zone")
    suspend fun updateLocationTimeZone(
        @Path("sid") sid: String,
        @Body body: TimeZoneInfoRequest
    )

    /**
     * No path parameters; everything the backend needs travels in the request body.
     */
    @POST("cameras/provisioningToken")
    fun generateCameraProvisioningToken(
        @Body requestBody: CameraProvisioningTokenRequestBody
    ): Call<CameraProvisioningTokenResponse>

    /**
     * Returns LocationDetails, the same type the first postSubscription overload takes as its
     * body.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("locations/{locationId}/all")
    suspend fun getLocationDetails(
        @Path("locationId") locationId: String,
    ): LocationDetails

    /**
     * Reads the alarm state of every location under one user in a single call.
     */
    @ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
    @GET("accounts/{userId}/locations/alarmState")
    suspend fun getLocationsAlarmState(
        @Path("userId") userId: String
    ): List<LocationAlarmState>

    /**
     * Reads the user's MFA opt-in through the SS2 mapper.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @GET("users/{uid}/mfaOptIn")
    suspend fun getMfaOptIn(
        @Path("uid") uid: String
    ): MfaOptInResponse

    /**
     * Deletes a single message identified in the path.
     */
    @DELETE("ss3/subscriptions/{sid}/messages/{id}")
    suspend fun deleteMessage(
        @Path("sid") sid: String,
        @Path("id") messageId: String
    )

    @HTTP(method = "DELETE", path = "ss3/subscriptions/{sid}/messages/", hasBody = true)
    suspend fun deleteMessages(
        @Path("sid") sid: String,
        @Body idsToDelete: List<String>
    )

    /**
     * Response<Void> lets the caller check the status of the pin write without decoding a body.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @POST("subscriptions/{sid}/pins")
    suspend fun postPinsState(
        @Path("sid") sid: String,
        @Body body: PinGroup
    ): Response<Void>

    /**
     * When the response is not successful, body() is null and the error text is in errorBody().
     */
    @GET("subscriptions/{sid}/pins")
    suspend fun getPinsState(
        @Path("sid") sid: String,
        @Query("cached") cached: Boolean
    ): Response<PinGroup>

    /** Post the acknowledgement of a share with another user **/
    @POST("subscriptions/{sid}/contracts")
    suspend fun postShareAcknowledgement(
        @Path("sid") sid: String,
        @Body requestBody: ShareAcknowledgementRequestBody
    )

    /**
     * Suspend form of getAddressesCall.
     */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @GET("users/{userId}/addresses")
    suspend fun getAddresses(
        @Path("userId") userId: String
    ): List<PaymentAddress>

    /** Sets the monitored location of a subscription through the activation endpoint. */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @POST("activation/{userId}/{sid}/location")
    suspend fun activateLocation(
        @Path("userId") uid: String,
        @Path("sid") sid: String,
        @Query("country") country: String,
        @Body body: MonitoredLocationRequestBody
    )

    /** A null country leaves the query parameter out. */
    @ExceptionsMapper(BackendErrorSS2ExceptionMapper::class)
    @POST("subscriptions/{sid}")
    suspend fun postSubscription(
        @Path("sid") sid: String,
        @Body subscription: SsSubscription,
        @Query("country") country: String?
    ): SubscriptionResponse

    /**
     * The Kotlin parameter names differ from the path and query names, which only the annotations
     * bind; enable is always sent as true or false.
     */
    @POST("subscriptions/{sid}/copsOptIn")
    fun postCopsOptIn(@Path("sid") subscriptionId: String, @Query("enable") userIsCopsOptIn: Boolean): Call<Void>

    // Call forms for the Java settings screens (pins, location, plan and billing)

    @GET("subscriptions/{sid}/pins")
    fun getPins(@Path("sid") sid: String, @Query("cached") cached: Boolean): Call<PinGroup>

    /**
     * Call form of postPinsState.
     */
    @POST("subscriptions/{sid}/pins")
    fun postPins(@Path("sid") sid: String, @Body pinGroup: PinGroup): Call<Void>

    /**
     * Call form of getAddresses; it carries no mapper annotation.
     */
    @GET("users/{userId}/addresses")
    fun getAddressesCall(@Path("userId") userId: String): Call<List<PaymentAddress>>

    /**
     * country is nullable here, unlike getZones. When it is null the query is dropped and the
     * request is plain utility/zones.
     */
    @GET("utility/zones")
    fun getZonesCall(@Query("country") country: String?): Call<List<Zone>>

    /**
     * Call form of activateLocation, with a nullable country that is omitted when null.
     */
    @POST("activation/{userId}/{sid}/location")
    fun activateLocationCall(
        @Path("userId") userId: String,
        @Path("sid") sid: String,
        @Query("country") country: String?,
        @Body body: MonitoredLocationRequestBody
    ): Call<Void>

    /**
     * Overloads the other postSubscriptionCall. The body type, SsSubscription or
     * NewLocationRequestBody, decides which one Kotlin binds, and this one allows a null country.
     */
    @POST("subscriptions/{sid}")
    fun postSubscriptionCall(
        @Path("sid") sid: String,
        @Body subscription: SsSubscription,
        @Query("country") country: String?
    ): Call<SubscriptionResponse>

    /**
     * Call form of getPaymentProfileList.
     */
    @GET("users/{userId}/paymentMethods")
    fun getPaymentProfiles(@Path("userId") userId: String): Call<List<PaymentProfile>>

    /**
     * Reads the activation service with GET on the path that postService writes to; the response
     * type is written fully qualified because it is not imported.
     */
    @GET("activation/{userId}/{sid}/service")
    fun getService(
        @Path("userId") userId: String,
        @Path("sid") sid: String
    ): Call<com.normetra.mobile.network.yodaservice.responses.ServiceResponse>

    /**
     * Sends the same request as postActivationService, but returns a Call that decodes
     * SidResponse, whereas the suspend form completes with Unit.
     */
    @POST("activation/{userId}/{sid}/service")
    fun postService(
        @Path("userId") userId: String,
        @Path("sid") sid: String,
        @Body body: ActivationServicePostBody,
        @Query("plan") planType: ServicePlan.ServicePlanType?,
        @Query("mergeSid") mergeSid: String?
    ): Call<com.normetra.mobile.network.yodaservice.responses.SidResponse>
}
