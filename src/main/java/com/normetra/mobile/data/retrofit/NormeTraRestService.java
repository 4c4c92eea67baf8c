/*
 * Declares the Retrofit endpoint contract for the REST API used by the mobile app. Each abstract
 * method maps one HTTP verb and path to a typed Call, and Retrofit builds the implementation at
 * runtime from the annotations. Callers pass identifiers such as user ids, subscription ids (sid),
 * camera uuids and lock serials, which Retrofit URL-encodes into the {placeholders}. Bodies and
 * responses go through whichever converter the Retrofit instance was built with. No request is
 * sent until the returned Call is executed or enqueued, and a Call runs only once, so a retry
 * needs clone().
 */
package com.normetra.mobile.data.retrofit;

import com.google.gson.JsonObject;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.model.WrapCameras;
import com.normetra.mobile.data.model.WrapUser;
import com.normetra.mobile.models.AlertsUserPost;
import com.normetra.mobile.models.AlertsUsers;
import com.normetra.mobile.models.AuthTokenRequestBody;
import com.normetra.mobile.models.AuthTokenRequestResponse;
import com.normetra.mobile.models.CSRPostBody;
import com.normetra.mobile.models.CameraServicePlan;
import com.normetra.mobile.models.CameraSettings;
import com.normetra.mobile.models.DoorLockCertificateResponse;
import com.normetra.mobile.models.DoorLockFirmware;
import com.normetra.mobile.models.ManualRecordStartResponse;
import com.normetra.mobile.network.yodaservice.common.PaymentAddress;
import com.normetra.mobile.models.PaymentProfile;
import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.models.Plan;
import com.normetra.mobile.models.PushUser;
import com.normetra.mobile.models.PushUsers;
import com.normetra.mobile.models.RecordEventStop;
import com.normetra.mobile.models.SS3SensorsPostBody;
import com.normetra.mobile.models.SS3SensorsPostResponse;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.ServicePlan;
import com.normetra.mobile.models.SubscriptionResponse;
import com.normetra.mobile.models.UserAccountInfo;
import com.normetra.mobile.models.UserExistsResponse;
import com.normetra.mobile.models.Zone;
import com.normetra.mobile.models.enums.AlarmState;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.requests.ActivationServicePostBody;
import com.normetra.mobile.network.yodaservice.requests.CameraProvisioningTokenRequestBody;
import com.normetra.mobile.models.network.requests.CameraSetupCredentialsBody;
import com.normetra.mobile.models.network.requests.DeleteLoggedInDeviceBody;
import com.normetra.mobile.models.network.requests.DoorLockCommandRequestBody;
import com.normetra.mobile.models.network.requests.DoorLockStateRequestBody;
import com.normetra.mobile.network.yodaservice.requests.LoginInfoRequestBody;
import com.normetra.mobile.models.network.requests.MFAAuthTokenRequestBody;
import com.normetra.mobile.models.network.requests.MFAChallengeBodyRequest;
import com.normetra.mobile.models.network.requests.MonitoredLocationRequestBody;
import com.normetra.mobile.models.network.requests.PinUnlockRequestBody;
import com.normetra.mobile.models.network.requests.PostLockFirmwareVersionBody;
import com.normetra.mobile.models.network.requests.PushNotificationEnrollBody;
import com.normetra.mobile.models.network.requests.RefreshTokenRequestBody;
import com.normetra.mobile.models.network.requests.SettingsRequestBody;
import com.normetra.mobile.models.network.responses.ActivationCodeResponse;
import com.normetra.mobile.models.network.responses.AppMessagesResponse;
import com.normetra.mobile.network.yodaservice.responses.CameraProvisioningTokenResponse;
import com.normetra.mobile.models.network.responses.CheckBaseSerialResult;
import com.normetra.mobile.models.network.responses.IsConnectedResponse;
import com.normetra.mobile.models.network.responses.LoggedInDevicesResponse;
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse;
import com.normetra.mobile.models.network.responses.MFAChallengeResponse;
import com.normetra.mobile.models.network.responses.MfaOptInResponse;
import com.normetra.mobile.models.network.responses.PINUnlockResponse;
import com.normetra.mobile.models.network.responses.PaymentProfileIdResponse;
import com.normetra.mobile.models.network.responses.PlanOptionsResponse;
import com.normetra.mobile.models.network.responses.PostLockFirmwareVersionResponse;
import com.normetra.mobile.models.network.responses.SS2StateResponse;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.models.network.responses.SS3StateResponse;
import com.normetra.mobile.models.network.responses.ServiceResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.models.network.responses.SidResponse;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.models.network.responses.WifiSpeedTestResponse;
import com.normetra.mobile.models.network.responses.ZipResponse;
import com.normetra.mobile.network.yodaservice.common.SSUserOrder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Fields declared in an interface are implicitly public static final, and its methods are
 * implicitly public abstract. Retrofit's proxy supplies the method bodies, so every method here
 * needs exactly one HTTP-method annotation, and each parameter needs a Path, Query, Header or Body
 * annotation.
 */
public interface NormeTraRestService {

    /**
     * Interface constants are compile-time constants and are inlined into any class that reads
     * them, so changing a value means recompiling those classes too.
     */
    String ALERT_TYPE_EMAIL = "email";
    String ALERT_TYPE_SMS = "sms";

    // ---------------------------------------------------------------------------------------------
    // User
    // ---------------------------------------------------------------------------------------------

    @GET("users/{userId}/loginInfo")
    Call<LoginInfoResponse> getLoginInfo(@Path("userId") String userId);

    @GET("users/{uid}/mfaOptIn")
    Call<MfaOptInResponse> getMfaOptIn(@Path("uid") String userId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. With a base path of /x/, this becomes /v1/api/mfa/challenge, while a relative
     * path such as api/token becomes /x/api/token.
     */
    @POST("/v1/api/mfa/challenge")
    Call<MFAChallengeResponse> postMFAChallenge(@Body MFAChallengeBodyRequest body);

    /**
     * Like the call above, this uses a root-relative path. It reaches the same URL as refreshToken
     * and generateTokens only if the base URL's path is /v1/. The response stays a raw Gson
     * JsonObject, so the caller must read the token fields by name.
     */
    @POST("/v1/api/token")
    Call<JsonObject> mfaChallengeGetToken(@Body MFAAuthTokenRequestBody body);

    /**
     * Shares its path with getLoginInfo and differs only in verb and body. A change to the path
     * string has to be made in both places to keep them pointing at the same resource.
     */
    @POST("users/{userId}/loginInfo")
    Call<Void> postLoginInfo(@Path("userId") String userId, @Body LoginInfoRequestBody body);

    @HTTP(method = "DELETE", path = "ss3/subscriptions/{sid}/messages/", hasBody = true)
    Call<Void> deleteMessages(@Path("sid") String subscriptionId,
                              @Body List<String> messageIds);

    @GET("ss3/subscriptions/{sid}/messages")
    Call<AppMessagesResponse> getMessages(@Path("sid") String subscriptionId);

    /**
     * Removes one message by id in the path, whereas deleteMessages sends a batch in the body. The
     * id is URL-encoded, so a slash inside it becomes %2F rather than a new path segment.
     */
    @DELETE("ss3/subscriptions/{sid}/messages/{id}")
    Call<Void> deleteMessage(@Path("sid") String subscriptionId, @Path("id") String messageId);

    /**
     * The fixed query string in the relative URL goes on every request. activeOnly=false is always
     * sent, and a caller cannot change it without a separate method.
     */
    @GET("users/{userId}?activeOnly=false")
    Call<WrapUser> getUserById(@Path("userId") String userId);

    /**
     * Post request for the NormeTra notifications.
     *
     * @param userId   the user id
     * @param enrollRQ The {@link PushNotificationEnrollBody} body
     * @return A Call with no expected return type
     */
    @POST("users/{userId}/notifications/enroll")
    Call<Void> pushNotificationEnroll(
        @Path("userId") String userId,
        @Body PushNotificationEnrollBody enrollRQ
    );

    // ---------------------------------------------------------------------------------------------
    // Auth
    // ---------------------------------------------------------------------------------------------

    /**
     * Post request to refresh the tokens.
     *
     * @param refreshToken  the Authorization header
     * @param tokenRQPost   The required body {@link RefreshTokenRequestBody}
     * @return A Call object with the awaited response
     */
    @POST("api/token")
    Call<JsonObject> refreshToken(
        @Header("Authorization") String refreshToken,
        @Body RefreshTokenRequestBody tokenRQPost
    );

    /**
     * Post request for the token system, used for logging in.
     *
     * @param authorization The authorization header
     * @param tokenRQPost   The required body {@link AuthTokenRequestBody}
     * @return A Call object with the awaited response
     */
    @POST("api/token")
    Call<AuthTokenRequestResponse> generateTokens(
        @Header("Authorization") String authorization,
        @Body AuthTokenRequestBody tokenRQPost
    );

    /**
     * Checks whether the provided Authorization header is accepted.
     *
     * @return A Call object with the awaited response
     */
    @GET("api/authCheck")
    Call<Map<String, String>> authCheck();

    // ---------------------------------------------------------------------------------------------
    // Subscription
    // ---------------------------------------------------------------------------------------------

    /**
     * Get request for a given subscription.
     *
     * @param sid A NormeTra subscription ID
     * @return A Call object with the awaited response
     */
    @GET("subscriptions/{sid}")
    Call<SubscriptionResponse> getSubscription(@Path("sid") String sid);

    /**
     * Post request for a subscription with a passed SsSubscription.
     *
     * @param sid          A NormeTra subscription ID
     * @param subscription The {@link SsSubscription} object
     * @param country      The country query parameter
     * @return A Call object with the awaited response of the {@link SubscriptionResponse}
     */
    @POST("subscriptions/{sid}")
    Call<SubscriptionResponse> postSubscription(
        @Path("sid") String sid,
        @Body SsSubscription subscription,
        @Query("country") String country
    );

    /**
     * This method call will get the 2.0 subscription settings {@link SettingsResponse}.
     *
     * @param sid          A NormeTra subscription ID
     * @param settingsType The requested settings
     * @return The subscription settings.
     */
    @GET("subscriptions/{sid}/settings")
    Call<SettingsResponse> getSettings(@Path("sid") String sid, @Query("settingsType") SettingsType settingsType, @Query("cached") boolean cache);

    /**
     * Post 2.0 subscription settings and return the result
     *
     * @param sid      A NormeTra subscription ID
     * @param settings The {@link SettingsRequestBody} to post
     * @return The settings result.
     */
    @POST("subscriptions/{sid}/settings")
    Call<SettingsResponse> postSettings(@Path("sid") String sid, @Body SettingsRequestBody settings);

    @POST("ss3/subscriptions/{sid}/testAndName")
    Call<Void> postTestAndName(@Path("sid") String sid);

    // ---------------------------------------------------------------------------------------------
    // Sensors
    // ---------------------------------------------------------------------------------------------
    @GET("ss3/subscriptions/{sid}/sensors")
    Call<SS3SensorsResponse> getSS3Sensors(@Path("sid") String subscriptionId, @Query("forceUpdate") boolean forceUpdate);

    /**
     * Uses the same path as getSS3Sensors: GET reads sensors, and POST sends an SS3SensorsPostBody
     * whose reply is parsed into a different type than the GET response.
     */
    @POST("ss3/subscriptions/{sid}/sensors")
    Call<SS3SensorsPostResponse> postSS3Sensors(@Path("sid") String subscriptionId, @Body SS3SensorsPostBody body);

    // ---------------------------------------------------------------------------------------------
    // Camera
    // ---------------------------------------------------------------------------------------------

    @GET("cameras/{sid}/{uuid}/wifiSpeedTest/results")
    Call<WifiSpeedTestResponse> getCameraWifiSpeedTestResults(
        @Path("sid") String subscriptionId,
        @Path("uuid") String uuid,
        @Query("resultType") String resultType);

    @POST("cameras/{uuid}/wifiSpeedTest/{operation}")
    Call<Void> postCameraWifiSpeedTest(
        @Path("uuid") String uuid,
        @Path("operation") String operation,
        @Query("testType") String testType);

    /**
     * Sends the whole CameraSettings object as the body and parses the reply back into
     * CameraSettings. Any field the caller leaves unset is serialized however the converter treats
     * nulls.
     */
    @POST("cameras/{uuid}/settings")
    Call<CameraSettings> updatePirCoefficient(
        @Path("uuid") String uuid,
        @Body CameraSettings settings);

    /* CAMERA COMMANDS START */

    @GET("subscriptions/{sid}/events")
    Call<JsonObject> getEvents(@Path("sid") String sid,
                               @Query("numEvents") Integer numEvents,
                               @Query("fromTimestamp") Long fromTimestamp,
                               @Query("start") Long start, @Query("end") Long end,
                               @Query("type") String type);

    /**
     * Returns the wrapper type WrapCameras rather than a bare list, so callers unwrap it
     * themselves. getCamera below fetches a single camera by uuid alone, without a sid.
     */
    @GET("subscriptions/{sid}/cameras")
    Call<WrapCameras> getCamerasList(@Path("sid") String sid);

    /**
     * Addresses the camera only by uuid; the subscription is not part of this path.
     */
    @GET("cameras/{uuid}")
    Call<SsCamera> getCamera(@Path("uuid") String uuid);

    /**
     * Same path as getCamera with the DELETE verb; no body is sent and an empty Void response is
     * expected.
     */
    @DELETE("cameras/{uuid}")
    Call<Void> deleteCamera(@Path("uuid") String uuid);

    /**
     * Takes no path or query values; everything the server needs travels in the request body.
     */
    @POST("cameras/provisioningToken")
    Call<CameraProvisioningTokenResponse> generateCameraProvisioningToken(
        @Body CameraProvisioningTokenRequestBody body);

    /**
     * enable is a primitive boolean, so it is always sent as "true" or "false" and cannot be
     * omitted. One call switches privacy mode for the whole subscription, not for a single camera.
     */
    @POST("subscriptions/{sid}/cameras/privacy")
    Call<Void> enablePrivacyModeForSid(
        @Path("sid") String sid,
        @Query("enable") boolean enable);

    /* CAMERA COMMANDS END */

    // ---------------------------------------------------------------------------------------------
    // Pins
    // ---------------------------------------------------------------------------------------------

    @GET("subscriptions/{sid}/pins")
    Call<PinGroup> getPins(@Path("sid") String sid, @Query("cached") boolean cache);

    /**
     * masterPin travels in the URL query string, while the PinUnlockRequestBody travels separately
     * in the request body. A null masterPin drops the parameter.
     */
    @POST("subscriptions/{sid}/pinUnlock")
    Call<PINUnlockResponse> postPINUnlock(@Path("sid") String sid, @Query("masterPin") String masterPin, @Body PinUnlockRequestBody pinRqBody);

    /**
     * getPins returns the same PinGroup type, so a caller can fetch the group, change it and post
     * it back. The server reply is discarded as Void.
     */
    @POST("subscriptions/{sid}/pins")
    Call<Void> postPins(@Path("sid") String sid, @Body PinGroup pinGroup);

    // ---------------------------------------------------------------------------------------------
    // States
    // ---------------------------------------------------------------------------------------------

    @GET("subscriptions/{sid}/state")
    Call<SS2StateResponse> getSS2State(@Path("sid") String subscriptionId);

    /**
     * Retrofit's default string conversion turns the AlarmState enum into its toString() value for
     * the query. A converter factory that supplies a string converter would change that text.
     */
    @POST("subscriptions/{sid}/state")
    Call<SS2StateResponse> postSS2State(@Path("sid") String subscriptionId, @Query("state") AlarmState alarmState);

    /**
     * forceUpdate is a primitive boolean, so it is sent on every call, including as false.
     */
    @GET("ss3/subscriptions/{sid}/state")
    Call<SS3StateResponse> getSS3State(@Path("sid") String subscriptionId, @Query("forceUpdate") boolean forceUpdate);

    /**
     * Unlike postSS2State, the state goes into a path segment, URL-encoded from the enum's string
     * form, and the request has no body.
     */
    @POST("ss3/subscriptions/{sid}/state/{state}")
    Call<SS3StateResponse> postSS3State(@Path("sid") String subscriptionId, @Path("state") AlarmState validStates);

    // ---------------------------------------------------------------------------------------------
    // Push Users
    // ---------------------------------------------------------------------------------------------

    @GET("subscriptions/{sid}/pushUsers")
    Call<PushUsers> getPushUsers(@Path("sid") String subscriptionId);

    /**
     * The map is serialized as a JSON object keyed by the map's string keys. An empty map sends an
     * empty object rather than omitting the body.
     */
    @POST("subscriptions/{sid}/pushUsers")
    Call<PushUsers> postPushUsers(@Path("sid") String subscriptionId, @Body Map<String, PushUser> pushUsersMap);

    // ---------------------------------------------------------------------------------------------
    // Alert Users ( Contacts )
    // ---------------------------------------------------------------------------------------------

    @GET("subscriptions/{sid}/alertsUsers")
    Call<AlertsUsers> getAlertsUsers(@Path("sid") String subscriptionId);

    /**
     * The accountUserId placeholder is filled from the parameter named alertUserId. A null type
     * drops the query parameter.
     */
    @POST("subscriptions/{sid}/alertsUsers/{accountUserId}/resend")
    Call<Void> resendAlert(@Path("sid") String subscriptionId, @Path("accountUserId") String alertUserId, @Query("type") String type);

    /**
     * The confirmation code is passed as a query parameter and no body is sent.
     */
    @POST("subscriptions/{sid}/alertsUsers/{accountUserId}/confirm")
    Call<Void> verifyAlert(@Path("sid") String subscriptionId, @Path("accountUserId") String alertUserId, @Query("code") String code);

    /**
     * Plain DELETE with no body, using the same two path values as resend and confirm.
     */
    @DELETE("subscriptions/{sid}/alertsUsers/{accountUserId}")
    Call<Void> removeAlert(@Path("sid") String subscriptionId, @Path("accountUserId") String alertUserId);

    /**
     * The reply is parsed as a flat string-to-string map, so any nested JSON in it would fail to
     * convert.
     */
    @POST("subscriptions/{sid}/alertsUsers")
    Call<Map<String, String>> postAlertsUser(
        @Path("sid") String subscriptionId,
        @Body Map<String, AlertsUserPost> alertsUserMap);

    // ---------------------------------------------------------------------------------------------
    // SS3 Settings
    // ---------------------------------------------------------------------------------------------

    /* ------------SS3 System Settings---------- */

    @GET("ss3/subscriptions/{sid}/settings/{section}")
    Call<SS3SettingsResponse> getSS3Settings(
        @Path("sid") String subscriptionId,
        @Path("section") String section,
        @Query("forceUpdate") boolean forceUpdate);

    /**
     * Must receive the same section string used with getSS3Settings for the two calls to address
     * the same settings block. The reply is parsed into the same SS3SettingsResponse type.
     */
    @POST("ss3/subscriptions/{sid}/settings/{section}")
    Call<SS3SettingsResponse> postSS3Settings(
        @Path("sid") String subscriptionId,
        @Path("section") String section,
        @Body SS3SystemSettings settings);

    // ---------------------------------------------------------------------------------------------
    // Camera Settings
    // ---------------------------------------------------------------------------------------------

    /* ------------SS3 Camera----------------- */

    @POST("ss3/subscriptions/{sid}/cameraToken")
    Call<Void> postCameraSetupCredentials(
        @Path("sid") String subscriptionId,
        @Body CameraSetupCredentialsBody body
    );

    // ---------------------------------------------------------------------------------------------
    // Plans
    // ---------------------------------------------------------------------------------------------

    @GET("subscriptions/service/plans")
    Call<List<Plan>> getServicePlans(@Query("country") String country);

    /**
     * A null country drops the parameter, since Retrofit omits null query values.
     */
    @GET("utility/zones")
    Call<List<Zone>> getZones(@Query("country") String country);

    /**
     * Takes no parameters and parses the reply as a JSON array of CameraServicePlan.
     */
    @GET("utility/cameraServicePlans")
    Call<List<CameraServicePlan>> getCameraServicePlans();

    /**
     * POST with no body; only the subscription id in the path identifies what is changed.
     */
    @POST("subscriptions/{sid}/upgrade")
    Call<Void> upgradeSubscription(@Path("sid") String subscriptionId);

    // ---------------------------------------------------------------------------------------------
    // Utility
    // ---------------------------------------------------------------------------------------------
    @GET("utility/smsCarriers")
    Call<Map<String, String>> getSmsCarriers(@Query("country") String country);

    // ---------------------------------------------------------------------------------------------
    // Manual Activation
    // ---------------------------------------------------------------------------------------------

    @GET("activation/{userId}/check/{baseSerial}")
    Call<CheckBaseSerialResult> checkBaseSerial(@Path("userId") String userId, @Path("baseSerial") String baseSerial);

    /**
     * The zip code is a path segment, so characters such as spaces are percent-encoded rather than
     * rejected.
     */
    @GET("utility/zipInfo/{zip}")
    Call<ZipResponse> getZipInfo(@Path("zip") String zip);

    /**
     * Keyed only by user id, before any subscription id is involved in the activation flow shown
     * here.
     */
    @GET("activation/{userId}/planOptions")
    Call<PlanOptionsResponse> getPlanOptions(@Path("userId") String userId);

    /**
     * Combines two path ids, a body and two query values. The ServicePlanType enum is sent through
     * its string form, and a null mergeSid is left off the URL entirely.
     */
    @POST("activation/{userId}/{sid}/service")
    Call<SidResponse> postService(@Path("userId") String userId,
                                  @Path("sid") String subscriptionId,
                                  @Body ActivationServicePostBody servicePostBody,
                                  @Query("plan") ServicePlan.ServicePlanType servicePlanType,
                                  @Query("mergeSid") String mergeSid);

    /**
     * Same path as postService with GET; it carries no body or plan query.
     */
    @GET("activation/{userId}/{sid}/service")
    Call<ServiceResponse> getService(@Path("userId") String userId, @Path("sid") String subscriptionId);

    @POST("activation/{userId}/activationCode/{code}")
    Call<ActivationCodeResponse> submitActivationCode(@Path("userId") String userId, @Path("code") String code);

    /**
     * Here country is a query value while the location details travel in the body; the reply is
     * discarded as Void.
     */
    @POST("activation/{userId}/{sid}/location")
    Call<Void> activateLocation(@Path("userId") String userId,
                                @Path("sid") String subscriptionId,
                                @Query("country") String country,
                                @Body MonitoredLocationRequestBody monitoredLocationRequestBody);

    // ---------------------------------------------------------------------------------------------
    // Mobile Devices
    // ---------------------------------------------------------------------------------------------

    @GET("users/{userId}/mobileDevices")
    Call<LoggedInDevicesResponse> getLoggedInDevices(@Path("userId") String userId);

    @HTTP(method = "DELETE", path = "users/{userId}/mobileDevices", hasBody = true)
    Call<Void> deleteLoggedInDevice(@Path("userId") String userId, @Body DeleteLoggedInDeviceBody body);

    // ---------------------------------------------------------------------------------------------
    // Payment Profiles
    // ---------------------------------------------------------------------------------------------

    @GET("users/{userId}/paymentMethods")
    Call<List<PaymentProfile>> getPaymentProfiles(@Path("userId") String userId);

    /**
     * Returns only an id wrapper rather than the saved profile, so callers that need the stored
     * record must fetch the list again.
     */
    @POST("users/{userId}/paymentMethods")
    Call<PaymentProfileIdResponse> savePaymentProfile(@Path("userId") String userId,
                                                      @Body PaymentProfile paymentProfile);

    /**
     * Parses the reply as a JSON array of PaymentAddress; its type comes from a different package
     * than PaymentProfile.
     */
    @GET("users/{userId}/addresses")
    Call<List<PaymentAddress>> getAddresses(@Path("userId") String userId);

    // ---------------------------------------------------------------------------------------------
    // Manual Record
    // ---------------------------------------------------------------------------------------------

    @POST("subscriptions/{sid}/cameras/{uuid}/record")
    Call<ManualRecordStartResponse> manualRecordStart(@Path("sid") String subscriptionId, @Path("uuid") String deviceUuid);

    /**
     * eventId is a primitive long, so it is always sent; a caller without an id would send 0. It
     * identifies which recording started by manualRecordStart to stop.
     */
    @POST("subscriptions/{sid}/cameras/stopRecord")
    Call<RecordEventStop> manualRecordStop(@Path("sid") String subscriptionId, @Query("eventId") long eventId);

    // ---------------------------------------------------------------------------------------------
    // User
    // ---------------------------------------------------------------------------------------------

    @POST("users")
    Call<AuthTokenRequestResponse> createUser(@Body UserAccountInfo userAccountInfo);

    /**
     * Both identifiers are path segments; Retrofit throws before sending if either is null.
     */
    @GET("users/{userId}/orderHistory/{orderId}")
    Call<SSUserOrder> getUserOrder(@Path("userId") String userId, @Path("orderId") String orderId);

    /**
     * The email goes in the query string and is percent-encoded, so "+" or "@" arrive escaped.
     */
    @GET("users/exists")
    Call<UserExistsResponse> getUserExists(@Query("email") String email);

    /**
     * POST with no body; the email query value alone identifies the account.
     */
    @POST("users/resendWelcome")
    Call<Void> resendWelcomeEmail(@Query("email") String email);

    /**
     * Same shape as resendWelcomeEmail: an empty POST with the email as its only parameter.
     */
    @POST("users/passwordReset")
    Call<Void> resetPassword(@Query("email") String email);

    // ---------------------------------------------------------------------------------------------
    // CSR
    // ---------------------------------------------------------------------------------------------

    @POST("doorlock/{sid}/csr/{serial}")
    Call<DoorLockCertificateResponse> postCSR(
        @Path("sid") String subscriptionId,
        @Path("serial") String fullSerial,
        @Body CSRPostBody csrPostBody
    );

    // ---------------------------------------------------------------------------------------------
    // Doorlock
    // ---------------------------------------------------------------------------------------------

    @GET("doorlock/{sid}")
    Call<List<SsDoorLockResponse>> getLocks(@Path("sid") String subscriptionId);

    /**
     * The firmware lookup is keyed by the lock's full serial alone, with no subscription id.
     */
    @GET("doorlock/{fullserial}/firmware")
    Call<DoorLockFirmware> getLatestDoorlockFirmware(@Path("fullserial") String fullserial);

    /**
     * The sid and full serial together select the lock; the reply carries no data (Void).
     */
    @POST("doorlock/{sid}/{serial}/state")
    Call<Void> postDoorLockState(
        @Path("sid") String subscriptionId,
        @Path("serial") String fullSerial,
        @Body DoorLockStateRequestBody body
    );

    /**
     * Same path shape and path values as postDoorLockState, differing only in the last segment and
     * the body type.
     */
    @POST("doorlock/{sid}/{serial}/command")
    Call<Void> postDoorlockCommand(
        @Path("sid") String subscriptionId,
        @Path("serial") String fullSerial,
        @Body DoorLockCommandRequestBody body
    );

    /**
     * Keyed only by serial, like getLatestDoorlockFirmware, and returns a typed response rather
     * than Void.
     */
    @POST("doorlock/{serial}/fwVersion")
    Call<PostLockFirmwareVersionResponse> postDoorlockFirmwareVersion(@Path("serial") String fullserial,
                                                                      @Body PostLockFirmwareVersionBody postLockFirmwareVersionBody);

    // ---------------------------------------------------------------------------------------------
    // Misc
    // ---------------------------------------------------------------------------------------------

    @GET("ss3/subscriptions/{sid}/isConnected")
    Call<IsConnectedResponse> checkIsConnected(@Path("sid") String subscriptionId);

    /**
     * The primitive boolean is always sent, so enabling and disabling share this one endpoint.
     */
    @POST("subscriptions/{sid}/copsOptIn")
    Call<Void> postCopsOptIn(@Path("sid") String subscriptionId, @Query("enable") boolean userIsCopsOptIn);

}
