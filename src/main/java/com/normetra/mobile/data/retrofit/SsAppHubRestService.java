/*
 * Declares the Retrofit endpoints for the app hub REST API: cameras and their settings,
 * base-station Wi-Fi and connection checks, certificate provisioning, offers, upsells, location
 * creation and reminders. Retrofit turns each method into a Call that the caller runs or enqueues,
 * filling paths, query strings, headers and bodies from the annotated parameters. Several methods
 * read the same operations/{uuid} resource and differ only in the generic result type the response
 * is parsed into. The caller picks the one that matches the action it started, such as a camera
 * Wi-Fi speed test, an SSID scan or a connection-status check.
 */
package com.normetra.mobile.data.retrofit;

import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.models.BaseStationCertificateResponse;
import com.normetra.mobile.models.CSRPostBody;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.network.requests.CameraSetupCredentialsBody;
import com.normetra.mobile.models.network.requests.CameraWakeUpBody;
import com.normetra.mobile.models.network.requests.CreateLocationRequestBody;
import com.normetra.mobile.network.apphubservice.requests.HippoOfferRequestBody;
import com.normetra.mobile.models.network.requests.ReminderRequestBody;
import com.normetra.mobile.models.network.responses.AppHubWifiSpeedTestResponse;
import com.normetra.mobile.models.network.responses.AserBsConnectionStatusResponse;
import com.normetra.mobile.models.network.responses.BaseStationWifiSsids;
import com.normetra.mobile.models.network.responses.CameraSetupResponse;
import com.normetra.mobile.models.network.responses.CreateLocationResponse;
import com.normetra.mobile.models.network.responses.HippoOfferEligibilityResponse;
import com.normetra.mobile.network.apphubservice.responses.OperationsResponse;
import com.normetra.mobile.models.network.responses.ReminderResponse;
import com.normetra.mobile.models.network.responses.ReminderResponseWrapper;
import com.normetra.mobile.network.apphubservice.responses.SupportedAppInfoResponse;
import com.normetra.mobile.models.network.responses.UpsellResponse;
import com.normetra.mobile.models.network.responses.WebRTCLiveViewResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SsAppHubRestService {

    String PREFER_HEADER_KEY = "Prefer";
    String IF_NONE_MATCH_HEADER_KEY = "If-None-Match";
    String PREFER_WAIT_55_HEADER = PREFER_HEADER_KEY + ": wait=55";

    /**
     * The test type goes out as the query string testType, so a value of "x" yields
     * cameras/{uuid}/wifi-speed-test?testType=x.
     */
    @POST("cameras/{uuid}/wifi-speed-test")
    Call<AppHubWifiSpeedTestResponse> postCameraWifiSpeedTest(@Path("uuid") String cameraUuid, @Query("testType") String testType);

    /**
     * The hash is sent as If-None-Match, so under standard HTTP conditional rules the server can
     * tell which state of the operation the caller already holds.
     */
    @Headers(PREFER_WAIT_55_HEADER)
    @GET("operations/{uuid}")
    Call<OperationsResponse<AppHubWifiSpeedTestResponse>> getCameraWifiSpeedTestOperation(@Path("uuid") String operationsUuid, @Header("If-None-Match") String hash);

    /**
     * Parsed with a Void payload, so only the operation envelope is read; this is the only
     * operations/{uuid} method here without Prefer or If-None-Match, so it asks for no wait.
     */
    @GET("operations/{uuid}")
    Call<OperationsResponse<Void>> getOperationsByUuid(@Path("uuid") String operationsUuid);

    @Headers(PREFER_WAIT_55_HEADER)
    @GET("ss3/subscriptions/{sid}/ssids")
    Call<BaseStationWifiSsids> getBaseStationWifiSsids(@Path("sid") String subscriptionId);

    /**
     * Same resource as the other operations methods; only the payload type BaseStationWifiSsids
     * differs.
     */
    @Headers(PREFER_WAIT_55_HEADER)
    @GET("operations/{uuid}")
    Call<OperationsResponse<BaseStationWifiSsids>> getBaseStationWifiSsidsOperation(@Path("uuid") String uuid, @Header("If-None-Match") String hash);

    @GET("supported-apps/{applicationId}")
    Call<SupportedAppInfoResponse> getSupportedAppInfo(@Path("applicationId") String applicationId);

    @GET("subscriptions/{sid}/cameras")
    Call<WrapCameras> getCameras(@Path("sid") String sid);

    @POST("ss3/{serial}/provision-certificate")
    Call<BaseStationCertificateResponse> postBaseStationCSR(@Path("serial") String serial, @Body CSRPostBody body);

    @POST("ss3/subscriptions/{sid}/camera-setup")
    Call<CameraSetupResponse> postCameraSetupCredentials(@Path("sid") String sid, @Body CameraSetupCredentialsBody body);

    @POST("ss3/subscriptions/{sid}/camera-wakeup")
    Call<Void> postCameraWakeup(@Path("sid") String sid, @Body CameraWakeUpBody body);

    @GET("ss3/subscriptions/{sid}/connection-status/wifi")
    Call<AserBsConnectionStatusResponse> getBsConnectionStatusBySid(@Path("sid") String subscriptionId, @Header(PREFER_HEADER_KEY) String preferWaitValue);

    /**
     * Same check as the lookup by subscription id, but addressed by base-station serial number.
     */
    @GET("ss3/{serial}/connection-status/wifi")
    Call<AserBsConnectionStatusResponse> getBsConnectionStatusBySerial(@Path("serial") String serialNumber, @Header(PREFER_HEADER_KEY) String preferWaitValue);

    @Headers(PREFER_WAIT_55_HEADER)
    @GET("operations/{uuid}")
    Call<OperationsResponse<AserBsConnectionStatusResponse>> getBsConnectionStatusOperation(@Path("uuid") String uuid, @Header("If-None-Match") String hash);

    @DELETE("cameras/{uuid}")
    Call<Void> deleteCamera(@Path("uuid") String cameraUuid);

    @DELETE("recordings/{id}")
    Call<Void> deleteClip(@Path("id") long clipId);

    @GET("cameras/{uuid}/{sid}/live-view")
    Call<WebRTCLiveViewResponse> getWebRTCInfo(@Path("uuid") String uuid, @Path("sid") Long sid);

    /**
     * Sent as HTTP PATCH even though the method is named post; the response is parsed back into
     * CameraSettings.
     */
    @PATCH("cameras/{uuid}/settings")
    Call<CameraSettings> postCameraSettings(@Path("uuid") String uuid, @Body CameraSettings settings);

    @POST("offers/hippo")
    Call<HippoOfferEligibilityResponse> checkHippoOfferEligibility(@Body HippoOfferRequestBody requestBody);

    @GET("upsells/plans/{planSku}")
    Call<UpsellResponse> getUpsells(@Path("planSku") String planSku, @Query("type") String type);

    /**
     * The boolean is written into the query string as override=true or override=false.
     */
    @POST("subscriptions/location")
    Call<CreateLocationResponse> postCreateLocation(@Body CreateLocationRequestBody request, @Query("override") boolean override);

    @GET("reminders/{reminderId}")
    Call<ReminderResponse> getReminder(@Path("reminderId") String reminderId);

    @GET("reminders/devices/{deviceId}")
    Call<ReminderResponseWrapper> getReminders(@Path("deviceId") String deviceId);

    /**
     * The response body is parsed into the same ReminderRequestBody type that was sent.
     */
    @POST("reminders")
    Call<ReminderRequestBody> postReminder(@Body ReminderRequestBody reminderRequestBody);

    @PUT("reminders/{reminderId}")
    Call<ReminderRequestBody> editReminder(@Path("reminderId") String reminderId,
                                           @Body ReminderRequestBody reminderRequestBody);

    @DELETE("reminders/{reminderId}")
    Call<Void> removeReminder(@Path("reminderId") String reminderId);
}
