/*
 * Stands in for the app hub REST service with fixed, in-memory answers backed by a shared
 * DemoSystem, so screens can run without a backend. Most endpoints throw IOException at once. A
 * few return canned, empty or default objects. The camera endpoints read from and write to the
 * DemoSystem, which is the only state they share. The suspending camera read waits for demo assets
 * before it reads, while the Call-based camera read does not, so the two can see different data if
 * assets are still loading.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.common.RealtorValidationAddress
import com.normetra.mobile.network.apphubservice.requests.AlarmActionPostBody
import com.normetra.mobile.network.apphubservice.requests.BatteryCameraWifiRequestBody
import com.normetra.mobile.network.apphubservice.requests.CameraSetupCredentialsBody
import com.normetra.mobile.network.apphubservice.requests.CameraWakeUpBody
import com.normetra.mobile.network.apphubservice.requests.CancellationRequest
import com.normetra.mobile.network.apphubservice.requests.CreateLocationRequestBody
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
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.requests.CSRPostBody
import com.normetra.mobile.network.common.responses.CameraSettings
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

import java.io.IOException
import com.normetra.mobile.network.apphubservice.responses.HippoOfferEligibilityResponse
import com.normetra.mobile.network.apphubservice.requests.HippoOfferRequestBody

import retrofit2.Call
import retrofit2.Response

/**
 * Each override either throws or answers straight from constants or the injected system; nothing
 * here issues network traffic or holds state of its own.
 */
class DemoAppHubRestService(private val system: DemoSystem) : SsAppHubRestService {
    override fun getWebRTCInfo(
        headers: Map<String, String>,
        uuid: String,
        sid: Long
    ): Call<WebRTCLiveViewResponse> {
        // The exception is thrown when the method is called, before any Call object exists.
        // Callers see it from this method itself, not from Call.execute or an enqueue failure
        // callback, so only a try/catch around the call itself will catch it.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getSuspendingWebRTCInfoV2(
        headers: Map<String, String>,
        uuid: String,
        sid: Long
    ): WebRTCLiveViewResponse {
        // As a suspend function, the exception surfaces at the call site like any other thrown
        // IOException.
        throw IOException("Not implemented for demo")
    }

    override fun postCameraSetupCredentials(
        sid: String,
        body: CameraSetupCredentialsBody
    ): Call<DeviceSetupResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun postCreateLocation(
        body: CreateLocationRequestBody,
        overrideActivationStatus: Boolean,
        headers: Map<String, String>
    ): Call<CreateLocationResponse> {
        // Creating a location always fails, so any setup flow that starts here stops at its first
        // request.
        throw IOException("Not implemented for demo")
    }

    override fun postBaseStationCSR(
        serial: String,
        body: CSRPostBody,
        headers: Map<String, String>
    ): Call<BaseStationCertificateResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun getOperationsByUuid(uuid: String): Call<OperationsResponse<Void>> {
        // Operation polling takes only a uuid and also throws, so no operation started through
        // this service can be followed up.
        throw IOException("Not implemented for demo")
    }

    override fun getCameraInstallationOperationsByUuid(uuid: String): Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> {
        throw IOException("Not implemented for demo")
    }

    override fun getSupportedAppInfo(applicationId: String): Call<SupportedAppInfoResponse> {
        // Returns the same fixed values whatever applicationId is passed. The result is wrapped in
        // a successful Response inside DemoCall rather than thrown.
        return DemoCall(
            Response.success(
                SupportedAppInfoResponse(
                    "foo",
                    "bar",
                    "1.0",
                    "7.28.0"
                )
            )
        )
    }

    override fun postCameraWifiSpeedTest(
        uuid: String,
        testType: String
    ): Call<AppHubWifiSpeedTestResponse> {
        // Both the speed-test start call and its follow-up operation poll with uuid and etag
        // throw.
        throw IOException("Not implemented for demo")
    }

    override fun getCameraWifiSpeedTestOperation(
        uuid: String,
        etag: String
    ): Call<OperationsResponse<AppHubWifiSpeedTestResponse>> {
        throw IOException("Not implemented for demo")
    }

    override fun getBsConnectionStatusBySerial(
        serial: String,
        waitInterval: String
    ): Call<AserBsConnectionStatusResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun getBsConnectionStatusBySid(
        sid: String,
        waitInterval: String,
        headers: Map<String, String>
    ): Call<AserBsConnectionStatusResponse> {
        // The Call-based connection status lookups by serial, by sid and by operation all throw
        // IOException.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getBsConnectionStatusBySidSuspend(
        sid: String,
        waitInterval: String,
        headers: Map<String, String>
    ): AserBsConnectionStatusResponse {
        TODO("Not yet implemented")
    }

    override fun getBsConnectionStatusOperation(
        uuid: String,
        etag: String,
        waitInterval: String
    ): Call<OperationsResponse<AserBsConnectionStatusResponse?>> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getUpsells(planSku: String, upsellType: String?): UpsellResponse {
        // Returns a default-constructed UpsellResponse for every planSku and upsellType, including
        // null, instead of failing.
        return UpsellResponse()
    }

    override fun getBaseStationWifiSsids(sid: String): Call<WifiSsids> {
        throw IOException("Not implemented for demo")
    }

    override fun getBaseStationWifiSsidsOperation(
        uuid: String,
        etag: String
    ): Call<OperationsResponse<WifiSsids>> {
        throw IOException("Not implemented for demo")
    }

    override fun getReminders(deviceId: String): Call<ReminderResponseWrapper?> {
        // The Call-based reminder read throws, while the suspending getArmingReminders below
        // returns an empty wrapper. Only the suspending read path yields a usable, empty result.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getArmingReminders(deviceId: String): ReminderResponseWrapper {
        // A fresh default wrapper is built on every call, so callers never share or mutate one
        // instance.
        return ReminderResponseWrapper()
    }

    override fun getReminder(reminderId: String): Call<ReminderResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getArmingReminder(reminderId: String): ReminderResponse {
        throw IOException("Not implemented for demo")
    }

    override fun postReminder(requestBody: ReminderRequestBody): Call<ReminderRequestBody> {
        // Every reminder write in both forms throws: create, edit and remove, Call-based and
        // suspending.
        throw IOException("Not implemented for demo")
    }

    override suspend fun createReminder(requestBody: ReminderRequestBody) {
        throw IOException("Not implemented for demo")
    }

    override fun editReminder(
        reminderId: String,
        requestBody: ReminderRequestBody
    ): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun editArmingReminder(reminderId: String, requestBody: ReminderRequestBody) {
        throw IOException("Not implemented for demo")
    }

    override fun removeReminder(reminderId: String): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun removeArmingReminder(reminderId: String) {
        throw IOException("Not implemented for demo")
    }

    override fun deleteCamera(uuid: String): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getCamera(uuid: String): PbCamera {
        // Single-camera reads throw, even though the list endpoints below serve cameras from the
        // DemoSystem.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getCameraOTAState(uuid: String): CameraOtaState {
        throw IOException("Not implemented for demo")
    }

    override fun postCameraSettings(
        uuid: String,
        cameraSettings: CameraSettings
    ): Call<CameraSettings> {
        throw IOException("Not implemented for demo")
    }

    override fun postCameraWakeup(
        sid: String,
        body: CameraWakeUpBody
    ): Call<Void> {
        // Reports success with a null body, which suits the Call<Void> type. Nothing is sent to
        // the system, and sid and body are ignored.
        return DemoCall(Response.success(null))
    }

    override fun getBatteryCameraWifiSsids(
        sid: String,
        cameraUuid: String
    ): Call<WifiSsids> {
        throw IOException("Not implemented for demo")
    }

    override fun getBatteryCameraWifiSsidsOperation(
        uuid: String,
        etag: String
    ): Call<OperationsResponse<WifiSsids>> {
        throw IOException("Not implemented for demo")
    }

    override fun postBatteryCameraWifi(
        sid: String,
        requestBody: BatteryCameraWifiRequestBody
    ): Call<BatteryCameraNetworkSetupResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun getBatteryCameraWifiOperation(
        uuid: String,
        etag: String
    ): Call<OperationsResponse<BatteryCameraNetworkSetupResponse>> {
        throw IOException("Not implemented for demo")
    }

    override fun getCameras(sid: String): Call<WrapCameras> {
        // Converts each camera held by the DemoSystem with toSs and wraps the list in WrapCameras.
        // Unlike getPbCameras, it does not wait for demo assets, so it returns whatever the system
        // holds at the moment of the call.
        return DemoCall(Response.success(WrapCameras(system.getCameras().map { it.toSs() })))
    }

    override suspend fun getPbCameras(sid: String): GetPbCamerasResponse {
        // Suspends until the system reports its demo assets as loaded, so this list is read only
        // after loading finishes. The sid argument is not used to filter.
        system.awaitDemoAssetsLoaded()
        return GetPbCamerasResponse(system.getCameras())
    }

    override suspend fun requestCancelSubscription(sid: String, body: CancellationRequest) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postPbCameraSettings(
        uuid: String,
        cameraSettings: PbCameraSettings
    ): PbCameraSettings {
        // The settings are handed to the system under the given uuid before returning, so later
        // camera list reads reflect the change.
        system.updateCamera(uuid, cameraSettings)
        // Echoes the input object back instead of reading the camera again. The caller gets
        // exactly what it sent, not any state the system may have merged.
        return cameraSettings
    }

    override suspend fun deletePbCamera(uuid: String) {
        throw IOException("Not implemented for demo")
    }

    /**
     * Clip deletion throws for every clipId.
     */
    override suspend fun deleteClip(clipId: Long) {
        throw IOException("Not implemented for demo")
    }

    override fun getIfEmailExists(email: String): Call<EmailExistsResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getBaseStationOTAStatus(
        serial: String,
        excludeAudio: Boolean
    ): Response<BaseStationOTAResponse> {
        // A fixed successful response is returned for every serial and excludeAudio value.
        // Starting an OTA request or polling its operation below throws, so any OTA flow ends
        // after this status check.
        return Response.success(
            BaseStationOTAResponse(
                false,
                false,
                false,
                null,
                null
            )
        )
    }

    override suspend fun postBastStationOTARequests(
        serial: String,
        autoApply: Boolean,
        excludeAudio: Boolean
    ): Response<BaseStationOTADownloadingResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getActivateSim(
        serial: String,
        countryCode: String
    ): BaseStationCanActivateSimResponse {
        // The SIM activation check throws for every serial and countryCode.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getBaseStationOTAStatusOperation(
        uuid: String,
        etag: String,
        time: String
    ): Response<OperationsResponse<BaseStationOperationProgressData>> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getDoorLockFirmware(
        baseStationSerial: String,
        lockSerial: String
    ): DoorLockFirmware {
        // Returns a default-constructed DoorLockFirmware for any base station and lock serial
        // pair. Calibration and confirming calibration both throw.
        return DoorLockFirmware()
    }

    override suspend fun calibrateLock(
        baseStationSerial: String,
        lockSerial: String
    ): Response<LockCalibrationResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun confirmLockCalibration(
        baseStationSerial: String,
        lockSerial: String,
        success: Boolean
    ) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postSubspaceExternalId(
        uid: String,
        requestBody: SubspaceExternalIdRequestBody
    ): SubspaceExternalIdResponse {
        // Returns a default-constructed SubspaceExternalIdResponse without using uid or the
        // request body.
        return SubspaceExternalIdResponse()
    }

    override suspend fun getScheduledEvents(
        sid: String,
        deviceId: String?
    ): ReminderResponseWrapper? {
        // The return type allows null, but an empty wrapper is always returned. Callers that
        // branch on null never take that branch here.
        return ReminderResponseWrapper()
    }

    override suspend fun createScheduledEvent(requestBody: ReminderRequestBody) {
        // Like reminders, scheduled event reads of the whole list succeed, while create, get-one,
        // edit, pause, remove and clear all throw.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getScheduledEvent(reminderId: String): ReminderResponse {
        throw IOException("Not implemented for demo")
    }

    override suspend fun editScheduledEvent(
        reminderId: String,
        requestBody: ReminderRequestBody
    ) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun pauseReminder(locationId: String, requestBody: ReminderOptionRequest): ReminderResponseWrapper
    {
        // Pausing a reminder throws IOException for every locationId and request.
        throw IOException("Not implemented for demo")
    }


    override suspend fun removeScheduledEvent(reminderId: String) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun clearScheduledEvents(deviceId: String): Response<Unit> {
        // Clearing scheduled events throws before any Response is built, so callers never get an
        // error Response to inspect.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getMonitoringLocationFeatures(locationId: String): Response<List<MonitoringFeature>> {
        // A successful Response with an empty list means the location shows no monitoring
        // features. Posting or updating a feature throws.
        return Response.success(emptyList())
    }

    override suspend fun postMonitoringLocationFeature(locationId: String, body: MonitoringFeaturePostBody): Response<MonitoringFeature> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun putMonitoringLocationFeature(locationId: String, feature: String, body: MonitoringFeaturePutBody): Response<Unit> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getAlarmSummary(locationId: String): Response<AlarmSummaryResponse> {
        // The interactive alarm endpoints for summary, latest details and action posting all
        // throw, so no alarm data reaches the demo.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getLatestAlarmDetails(locationId: String): Response<AlarmDetailsResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postAlarmExperienceAction(locationId: String, alarmId: String, body: AlarmActionPostBody): Response<Unit> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getShowUpdateAddressCard(sid: String): MoversUpdateAddressCardResponse {
        // Both the update-address card read and posting concluded suspensions throw.
        throw IOException("Not implemented for demo")
    }

    override suspend fun postConcludedSuspensions(sid: String, request: MoversUpdateAddressCardResponse): Response<MoversUpdateAddressCardModelResponse> {
        throw IOException("Not implemented for demo")
    }

    override suspend fun getSubscriptionSuspensionState(sid: String): SubscriptionSuspension {
        // Unlike most endpoints, this one fails with a backend error carrying status 404 and a
        // NotFound code instead of an IOException. Code that handles not-found separately from
        // network failures will follow its not-found path.
        throw BackendErrorSS3Exception(BackendErrorSS3("NotFound", "Not found", "002", 404))
    }

    override suspend fun getLocationPermitDetails(locationId: String): LocationPermitDetailsResponse {
        // Every permit endpoint throws: details, create, update and delete.
        throw IOException("Not implemented for demo")
    }

    override suspend fun postLocationPermit(
        locationId: String,
        agencyType: String,
        body: PermitPostBody
    ): PermitModel {
        throw IOException("Not implemented for demo")
    }

    override suspend fun updateLocationPermit(
        locationId: String,
        agencyType: String,
        body: PermitPostBody
    ): PermitModel {
        throw IOException("Not implemented for demo")
    }

    override suspend fun deleteLocationPermit(locationId: String, agencyType: String) {
        throw IOException("Not implemented for demo")
    }

    override suspend fun postSafeWordValidation(body: SafewordValidationRequest): SafewordValidationResponse {
        // Safeword and realtor address validation both throw, whatever the body.
        throw IOException("Not implemented for demo")
    }

    override suspend fun postRealtorAddressValidation(body: RealtorValidationAddress): RealtorAddressValidationResponse {
        throw IOException("Not implemented for demo")
    }

    override suspend fun emailMonitoringCertificate(
        locationId: String,
        body: EmailMonitoringCertificateBody
    ): EmailMonitoringCertificateResponse {
        // Emailing a monitoring certificate throws for every location and body.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getFirebaseCredentials(userId: String): FirebaseCredentialsResponse {
        // Firebase credentials cannot be fetched, so any step that needs them fails with
        // IOException.
        throw IOException("Not implemented for demo")
    }

    override suspend fun getWifiCredentials(
        serial: String,
        sid: String,
        body: WifiCredentialsRequestBody
    ): WifiCredentialsResponse {
        TODO("Not yet implemented")
    }

    override suspend fun checkHippoOfferEligibility(requestBody: HippoOfferRequestBody): HippoOfferEligibilityResponse {
        // The eligibility check throws IOException for every request body.
        throw IOException("Not implemented for demo")
    }
}
