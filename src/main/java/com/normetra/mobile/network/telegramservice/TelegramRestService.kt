/*
 * Declares the Gson-backed Retrofit endpoints for email, text message and push registrations,
 * which createTelegramRestClient builds. The email and SMS operations return Call objects, so
 * nothing is sent until the caller executes or enqueues them. The push operations are suspend
 * functions that run when awaited, and all of them except deletePushNotificationRegistration carry
 * an ExceptionsMapper annotation. For each channel, verification and code resend post to the same
 * confirmations URL and differ only in their body type.
 */
package com.normetra.mobile.network.telegramservice

import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS3ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.telegramservice.requests.PushNotificationSnoozeRequest
import com.normetra.mobile.network.telegramservice.requests.PushRegistrationRequest
import com.normetra.mobile.network.telegramservice.responses.PushDevicesResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TelegramRestService {

	/**
	 * Call<Void> means the reply body is discarded and only the status is useful to the caller.
	 */
	@POST("registrations/email")
	fun createEmailRegistration(@Body body: EmailRegistrationRequest): Call<Void>

	/**
	 * Unlike the email variant, this decodes the created SmsRegistration from the reply body.
	 */
	@POST("registrations/sms")
	fun createSmsRegistration(@Body body: SmsRegistration): Call<SmsRegistration>

	/**
	 * Delete an email registration that is associated with the current subscription
	 */
	@DELETE("registrations/email/{smsDeviceId}")
	fun deleteEmailRegistration(@Path("smsDeviceId") smsDeviceId: String): Call<Void>

	/**
	 * The push registration is addressed by user id and device name, not by the registration id
	 * that updatePushDevice takes.
	 */
	@DELETE("registrations/users/{uid}/pushRegistrations/devices/{deviceName}")
	suspend fun deletePushNotificationRegistration(
		@Path("uid") uid: String,
		@Path("deviceName") deviceName: String,
	)

	/**
	 * Delete a text message registration that is associated with the current subscription
	 */
	@DELETE("registrations/sms/{smsDeviceId}")
	fun deleteSmsRegistration(@Path("smsDeviceId") smsDeviceId: String): Call<Void>

	@PATCH("registrations/email/{smsDeviceId}")
	fun editEmailRegistration(@Path("smsDeviceId") smsDeviceId: String, @Body body: EmailRegistrationRequest): Call<Void>

	@PATCH("registrations/sms/{smsDeviceId}")
	fun editSmsRegistration(@Path("smsDeviceId") smsDeviceId: String, @Body body: SmsRegistration): Call<Void>

	/**
	 * showAll is sent as a query parameter with the value true or false.
	 */
	@GET("registrations/subscriptions/{sid}/emailDevices")
	fun getEmailRegistrations(@Path("sid") sid: String, @Query("showAll") showAll: Boolean): Call<EmailRegistrationsResponse>

	@GET("registrations/subscriptions/{sid}/pushDevices")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun getPushDevices(@Path("sid") sid: String): PushDevicesResponse

	/**
	 * Get text message registrations that are associated with the current subscription
	 */
	@GET("registrations/subscriptions/{sid}/smsDevices")
	fun getSmsRegistrations(@Path("sid") sid: String, @Query("showAll") showAll: Boolean): Call<SmsRegistrationsResponse>

	/**
	 * Suspends until the enrollment request completes, and has no return value.
	 */
	@POST("registrations/pushRegistrations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun pushNotificationEnroll(@Body body: PushRegistrationRequest)

	@POST("notifications/snooze/device")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun pushNotificationsSnooze(@Body body: PushNotificationSnoozeRequest)

	/**
	 * Posts to the same URL as verifyPhoneNumber, so only the VerificationCodeResendBody payload
	 * sets this request apart.
	 */
	@POST("registrations/sms/{smsDeviceId}/confirmations")
	fun resendCodeToVerify(
		@Path("smsDeviceId") smsDeviceId: String,
		@Body resendCode: VerificationCodeResendBody,
	): Call<Void>

	/**
	 * Shares its URL with verifyEmail, and only the body type differs.
	 */
	@POST("registrations/email/{emailDeviceId}/confirmations")
	fun resendEmailCodeToVerify(
		@Path("emailDeviceId") deviceId: String,
		@Body resendCode: VerificationCodeResendBody,
	): Call<Void>

	@PATCH("registrations/pushRegistrations/{pushDeviceId}")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun updatePushDevice(
		@Path("pushDeviceId") pushDeviceId: String,
		@Body body: PushDevice,
	)

	/**
	 * The reply is decoded with Gson into VerificationResponse when the returned Call is executed.
	 */
	@POST("registrations/email/{emailDeviceId}/confirmations")
	fun verifyEmail(
		@Path("emailDeviceId") deviceId: String,
		@Body verificationCode: VerificationRequestBody,
	): Call<VerificationResponse>

	@POST("registrations/sms/{smsDeviceId}/confirmations")
	fun verifyPhoneNumber(
		@Path("smsDeviceId") smsDeviceId: String,
		@Body verificationCode: VerificationRequestBody,
	): Call<VerificationResponse>
}
