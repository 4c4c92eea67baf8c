package com.normetra.mobile.demo

import com.google.gson.JsonObject
import com.normetra.mobile.network.common.requests.CSRPostBody
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.BillingDetails
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.common.PinGroup
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.enums.VerificationMode
import com.normetra.mobile.network.yodaservice.requests.ActivationServicePostBody
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody
import com.normetra.mobile.network.yodaservice.requests.DeleteLoggedInDeviceBody
import com.normetra.mobile.network.yodaservice.requests.DoorLockCommandRequestBody
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.requests.LocationSettingsInfoRequestBody
import com.normetra.mobile.network.yodaservice.requests.LoginInfoRequestBody
import com.normetra.mobile.network.yodaservice.requests.MFAAuthTokenRequestBody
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
import com.normetra.mobile.network.yodaservice.responses.ZipInfo
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequestBody
import com.normetra.mobile.network.yodaservice.responses.SubscriptionResponse
import java.io.IOException
import com.normetra.mobile.network.yodaservice.common.WrapUser
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Response

@Suppress("TooManyFunctions", "MagicNumber")
class DemoNormeTraRestService(private val system: DemoSystem, private val externalScope: CoroutineScope) : NormeTraRestService {
    /**
     * Although this returns a Call, the IOException is thrown when the method itself is called,
     * not when the Call is executed or enqueued.
     */
    override fun getLoggedInDevices(userId: String): Call<LoggedInDevicesResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun deleteLoggedInDevice(userId: String, deleteLoggedInDeviceBody: DeleteLoggedInDeviceBody): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Throws at call time, as the other Call-returning stubs do, instead of returning a Call that
     * fails later.
     */
    override fun postSubscriptionCall(sid: String, body: NewLocationRequestBody, country: String): Call<NewSubscriptionResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * This overload and the next one fail the same way, whichever country type the caller passes.
     */
    override suspend fun postSubscription(sid: String, locationDetails: LocationDetails, country: String): NewSubscriptionResponse {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postSubscription(sid: String, body: NewLocationRequestBody, country: SsCountry): NewSubscriptionResponse {
        throw IOException("Not implemented for demo")
    }

    /**
     * Only start and end are used. numEvents, fromTimestamp, type, eventCategory, camerasToFilter
     * and sid do not narrow the result.
     */
    override suspend fun getEvents(
        sid: String,
        numEvents: Int?,
        fromTimestamp: Long?,
        start: Long?,
        end: Long?,
        type: String?,
        eventCategory: String?,
        camerasToFilter: String?
    ): EventsResponse {
        // The range filter applies only when both bounds are given, and both bounds are inclusive.
        // With start=100 and end=200, events stamped 100, 150 and 200 are kept and 201 is dropped.
        // If only one bound is set, every event is returned. If start is greater than end, the
        // range is empty and no events come back.
        val filteredEvents = if ((start != null) && (end != null)) {
            system.getEvents().filter { it.timestamp in start..end }
        } else {
            system.getEvents()
        }
        // The second constructor argument is always false here, whatever the filter did.
        return EventsResponse(filteredEvents, false)
    }

    override suspend fun getPaymentProfileList(userId: String): List<PaymentProfile> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun deletePaymentMethod(userId: String, methodId: String) {
        TODO("Not yet implemented")
    }

    override suspend fun getEvent(sid: String, eventId: String): RemoteEvent {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getUserOrder(userId: String, orderId: String): SSUserOrder {
        throw IOException("Not implemented for demo")
    }

    override fun submitActivationCode(userId: String, code: String): Call<ActivationCodeResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * None of the arguments, including mergeSid and planType, are looked at before the throw.
     */
    override suspend fun postActivationService(
        userId: String,
        sid: String,
        body: ActivationServicePostBody,
        planType: ServicePlan.ServicePlanType?,
        mergeSid: String?
    ) {
        throw IOException("Not implemented for demo")
    }

    /**
     * Location settings and time zone updates both throw, so demo location data cannot be edited
     * through this service.
     */
    override suspend fun updateLocationSettings(userId: String, sid: String, country: String, body: LocationSettingsInfoRequestBody) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun updateLocationTimeZone(sid: String, body: TimeZoneInfoRequest) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getZones(country: String): List<Zone> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Manual recording start and stop both throw at call time.
     */
    override fun manualRecordStart(sid: String, uuid: String): Call<ManualRecordStartResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun manualRecordStop(sid: String, eventId: Long): Call<RecordEventStopResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The camera endpoints in this class all throw, so the demo provides no camera data through
     * this service.
     */
    override fun getCamera(uuid: String): Call<SsCamera> {
        throw IOException("Not implemented for demo")
    }

    override fun generateCameraProvisioningToken(requestBody: CameraProvisioningTokenRequestBody): Call<CameraProvisioningTokenResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun checkIsConnected(sid: String): Call<IsConnectedResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The suspend variant fails with NotImplementedError, while checkIsConnected above throws
     * IOException.
     */
    override suspend fun checkIsConnectedSuspend(sid: String): IsConnectedResponse {
        TODO("Not yet implemented")
    }

    /**
     * The headers map is never read, because the method throws first.
     */
    override fun postPINUnlock(sid: String, requestBody: PinUnlockRequestBody, headers: Map<String, String>): Call<PINUnlockResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postPINUnlockSuspend(sid: String, requestBody: PinUnlockRequestBody): Response<PINUnlockResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The suspend PIN endpoints throw, while getPins and postPins further down return a 500 error
     * Call instead.
     */
    override suspend fun getPinsState(sid: String, cached: Boolean): Response<PinGroup> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postPinsState(sid: String, body: PinGroup): Response<Void> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Both the settings read and the settings write throw at call time.
     */
    override fun getSettings(sid: String, settingsType: SettingsType, cached: Boolean): Call<SettingsResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getPbSettingsV2(sid: String, settingsType: SettingsType, cached: Boolean): GetPbSettingV2Response {
        throw IOException("Not implemented for demo")
    }

    override fun postSettings(sid: String, body: SettingsRequestBody): Call<SettingsResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Fails with NotImplementedError, while the Call variant below fails through an error
     * response.
     */
    override suspend fun getSS3SettingsSuspend(sid: String, section: String, forceUpdate: Boolean): SS3SettingsResponseImmutable {
        TODO("Not yet implemented")
    }

    /**
     * Fails through the response instead of an exception. Response.error(500, ...) builds a
     * non-successful Response whose error body holds the text with no media type (null). A caller
     * checking isSuccessful sees false rather than a thrown IOException.
     */
    override fun getSS3Settings(sid: String, section: String, forceUpdate: Boolean): Call<SS3SettingsResponse> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    override suspend fun postSS3SettingsStateSuspend(
        sid: String,
        section: String,
        body: SS3SystemSettingsImmutable,
        headers: Map<String, String>
    ): SS3SettingsResponseImmutable {
        TODO("Not yet implemented")
    }

    /**
     * Both postSS3Settings overloads throw at call time, with or without headers.
     */
    override fun postSS3Settings(sid: String, section: String, body: SS3SystemSettings): Call<SS3SettingsResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun postSS3Settings(sid: String, section: String, body: SS3SystemSettings, headers: Map<String, String>): Call<SS3SettingsResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The old Call-based sensor read throws. Sensor data is only available through
     * getSubscriptionSensors.
     */
    override fun getSS3Sensors(sid: String, forceUpdate: Boolean): Call<SS3SensorsResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The one-second delay happens on every call. sid and forceUpdate are ignored, so the full
     * sensor list from DemoSystem comes back for any location.
     */
    override suspend fun getSubscriptionSensors(sid: String, forceUpdate: Boolean): GetPbSensorsV3Response {
        delay(1.seconds)
        return GetPbSensorsV3Response(
            sensors = system.getSensors()
        )
    }

    /**
     * Both sensor post variants throw, so sensor changes cannot be posted in the demo.
     */
    override fun postSS3Sensors(sid: String, body: SS3SensorsPostBody): Call<SS3SensorsPostResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postSS3SensorsRequest(sid: String, body: SS3SensorsPostBody): SS3SensorsPostResponse {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getSS2State(sid: String): SS2StateResponse {
        throw IOException("Not implemented for demo")
    }

    override fun postSS2State(sid: String, state: AlarmState): Call<SS2StateResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Fails with NotImplementedError, not IOException.
     */
    override suspend fun postSS2StateSuspend(sid: String, state: AlarmState): SS2StateResponse {
        TODO("Not yet implemented")
    }

    /**
     * Reads straight from DemoSystem with no delay. forceUpdate has no effect.
     */
    override suspend fun getSS3State(sid: String, forceUpdate: Boolean): SS3StateResponse = system.getSystemState(sid)

    /**
     * setSystemState runs as soon as postSS3State is called, because the argument to
     * Response.success is evaluated before DemoCall is built. The demo state therefore changes
     * even if the returned Call is never executed. The two-second duration and externalScope only
     * go to DemoCall.
     */
    override fun postSS3State(sid: String, state: AlarmState): Call<SS3StateResponse> = DemoCall(
        Response.success(system.setSystemState(sid, state)),
        2.seconds,
        externalScope
    )

    /**
     * Callers that switch to this suspend variant get NotImplementedError, while the Call-based
     * postSS3State works.
     */
    override suspend fun postSS3StateSuspend(sid: String, state: AlarmState): SS3StateResponse {
        TODO("Not yet implemented")
    }

    /**
     * Succeeds with a null body, so a caller must handle body() being null rather than expecting a
     * LoginInfoResponse.
     */
    override fun getLoginInfo(userId: String): Call<LoginInfoResponse> = DemoCall(Response.success<LoginInfoResponse>(null))

    /**
     * The posted body is discarded. The call reports success with no content.
     */
    override fun postLoginInfo(userId: String, body: LoginInfoRequestBody): Call<Void> = DemoCall(Response.success<Void>(null))

    /**
     * Both the test-and-name entry and exit calls succeed at once and change nothing.
     */
    override fun postTestAndName(sid: String): Call<Void> = DemoCall(Response.success<Void>(null))

    override fun exitTestAndName(sid: String): Call<Void> = DemoCall(Response.success<Void>(null))

    /**
     * Nothing is deleted. This and deleteMessages return normally, so callers see success.
     */
    override suspend fun deleteMessage(sid: String, messageId: String) {
    }

    override suspend fun deleteMessages(sid: String, idsToDelete: List<String>) {
    }

    /**
     * The camera list throws at call time, even though getCamera is also unavailable.
     */
    override fun getCamerasList(sid: String): Call<WrapCameras> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Lock firmware reports are not accepted in the demo.
     */
    override fun postDoorlockFirmwareVersion(
        serial: String,
        postLockFirmwareVersionBody: PostLockFirmwareVersionBody
    ): Call<PostLockFirmwareVersionResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * getDoorLocks runs when getLocks is called, not when the returned Call is executed. No delay
     * or scope is passed to DemoCall.
     */
    override fun getLocks(sid: String): Call<List<SsDoorLockResponse>> = DemoCall(Response.success(system.getDoorLocks(sid)))

    /**
     * Same source as getLocks, but returned directly with no Call wrapper and no delay.
     */
    override suspend fun getLockList(sid: String): List<SsDoorLockResponse> = system.getDoorLocks(sid)

    /**
     * Lock certificate requests throw, so only state changes are simulated for locks.
     */
    override fun postCSR(sid: String, serial: String, body: CSRPostBody): Call<DoorLockCertificateResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Suspends through the whole of postLockState, including its two-second delay, then returns a
     * success with no body. A NoSuchElementException from the serial lookup is not turned into an
     * error Response; it propagates to the caller.
     */
    override suspend fun postDoorLockState(
        sid: String,
        serial: String,
        bodyRequest: DoorLockStateRequestBody
    ): Response<Void> {
        postLockState(sid, serial, bodyRequest)
        return Response.success(null)
    }

    /**
     * The change goes to DemoSystem, so later getLocks or getLockList calls read the state it
     * keeps after setLockState.
     */
    override suspend fun postLockState(sid: String, serial: String, bodyRequest: DoorLockStateRequestBody) {
        // Simulated response delay
        delay(2.seconds)
        // The lock with the given serial is changed. first throws NoSuchElementException if the
        // location has no lock with that serial.
        val lockResponse = system.getDoorLocks(sid).first { it.serial == serial }
        // Only DoorLockAction.LOCK maps to LockState.LOCKED. Every other action value maps to
        // LockState.UNLOCKED.
        system.setLockState(lockResponse, if (bodyRequest.state == DoorLockAction.LOCK) LockState.LOCKED else LockState.UNLOCKED)
    }

    /**
     * Lock commands other than state changes throw at call time.
     */
    override fun postDoorlockCommand(sid: String, serial: String, bodyRequest: DoorLockCommandRequestBody): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    /**
     * MFA token requests throw, although getMfaOptIn below returns a value.
     */
    override fun mfaChallengeGetToken(body: MFAAuthTokenRequestBody): Call<JsonObject> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Always reports MODE_MFA, whatever the uid.
     */
    override suspend fun getMfaOptIn(uid: String): MfaOptInResponse = MfaOptInResponse(verificationMode = VerificationMode.MODE_MFA)

    /**
     * The migration throws, so callers that run it in the demo must handle the IOException.
     */
    override suspend fun migrateLegacyPreactivations(accountId: String) {
        throw IOException("Not implemented for demo")
    }

    /**
     * The base station serial lookup throws at call time.
     */
    override fun getBaseStationsSerials(userId: String, sid: String): Call<BaseStationSerialsResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * The same DemoUserAccount is returned for every userId.
     */
    override suspend fun getUserAccount(userId: String) = DemoUserAccount

    /**
     * A single location with sid "1", disarmed and not alarming, is returned regardless of userId.
     * Its state is fixed here and does not follow changes made through postSS3State.
     */
    override suspend fun getLocationsAlarmState(userId: String) = listOf(
        LocationAlarmState(
            locationId = "1",
            alarmState = AlarmState.OFF,
            isAlarming = false
        )
    )

    /**
     * Billing details throw, while location details are served from DemoSystem.
     */
    override suspend fun getBillingDetails(sid: String): BillingDetails {
        throw IOException("Not implemented for demo")
    }

    /**
     * locationId is passed to DemoSystem unchanged.
     */
    override suspend fun getLocationDetails(locationId: String): LocationDetails = system.getLocation(locationId)

    /**
     * Serial ownership checks throw instead of returning an error Response, although the return
     * type is a Response.
     */
    override suspend fun checkSerialOwnership(accountId: String, serial: String): Response<SerialOwnershipResponse> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Share acknowledgements throw and are not recorded.
     */
    override suspend fun postShareAcknowledgement(sid: String, requestBody: ShareAcknowledgementRequestBody) {
        throw IOException("Not implemented for demo")
    }

    /**
     * The suspend zip lookup throws IOException, while getZipInfoCall reports failure as a 500
     * response. Callers of each must handle different failure paths.
     */
    override suspend fun getZipInfo(zip: String): ZipInfo {
        throw IOException("Not implemented for demo")
    }

    override fun getZipInfoCall(zip: String): Call<ZipInfo> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * The opt-in value is not stored. The Call always carries the same 500 error.
     */
    override fun postCopsOptIn(subscriptionId: String, userIsCopsOptIn: Boolean): Call<Void> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * The suspend address lookup throws, while getAddressesCall below returns a 500 Call.
     */
    override suspend fun getAddresses(userId: String): List<PaymentAddress> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Activation throws here, while activateLocationCall fails through a 500 response.
     */
    override suspend fun activateLocation(uid: String, sid: String, country: String, body: MonitoredLocationRequestBody) {
        throw IOException("Not implemented for demo")
    }

    /**
     * This third postSubscription overload throws IOException, like the other two.
     */
    override suspend fun postSubscription(sid: String, subscription: SsSubscription, country: String?): SubscriptionResponse {
        throw IOException("Not implemented for demo")
    }

    /**
     * User lookups by id throw, while getUserAccount returns the demo account.
     */
    override suspend fun getUserById(userId: String): WrapUser {
        throw IOException("Not implemented for demo")
    }

    /**
     * From here to the end, every method returns a DemoCall holding the same 500 error. The
     * failure only appears when the caller reads the response; none of these methods throws at
     * call time.
     */
    override fun getPins(sid: String, cached: Boolean): Call<PinGroup> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    override fun postPins(sid: String, pinGroup: PinGroup): Call<Void> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * Fails through the response, unlike the suspend getAddresses, which throws.
     */
    override fun getAddressesCall(userId: String): Call<List<PaymentAddress>> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    override fun getZonesCall(country: String?): Call<List<Zone>> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * country may be null, but it is never read.
     */
    override fun activateLocationCall(userId: String, sid: String, country: String?, body: MonitoredLocationRequestBody): Call<Void> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    override fun postSubscriptionCall(sid: String, subscription: SsSubscription, country: String?): Call<SubscriptionResponse> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * Fails through the response, while the suspend getPaymentProfileList throws IOException.
     */
    override fun getPaymentProfiles(userId: String): Call<List<PaymentProfile>> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    /**
     * The response types are written with full package names because they are not imported above.
     * Both getService and postService fail through the 500 response.
     */
    override fun getService(userId: String, sid: String): Call<com.normetra.mobile.network.yodaservice.responses.ServiceResponse> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))

    override fun postService(userId: String, sid: String, body: ActivationServicePostBody, planType: ServicePlan.ServicePlanType?, mergeSid: String?): Call<com.normetra.mobile.network.yodaservice.responses.SidResponse> =
        DemoCall(Response.error(500, "Not implemented for demo".toResponseBody(null)))
}
