/*
 * Declares the kotlinx.serialization counterpart of TelegramRestService, which
 * createTelegramRestClientV2 builds over the same relative paths. Every endpoint is a suspend
 * function, so the request runs when the caller awaits it, with no Call to execute. All of them
 * except deletePushNotificationRegistration carry the BackendErrorSS3ExceptionMapper annotation.
 * Create calls return Response<Unit> so the caller can inspect the status and headers, other
 * writes return nothing, and reads return decoded bodies under the telegramJson settings.
 */
package com.normetra.mobile.network.telegramservice

import com.normetra.mobile.network.retrofit.error_handling.BackendErrorSS3ExceptionMapper
import com.normetra.mobile.network.retrofit.error_handling.ExceptionsMapper
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.telegramservice.requests.PushNotificationSnoozeRequest
import com.normetra.mobile.network.telegramservice.requests.PushRegistrationRequest
import com.normetra.mobile.network.telegramservice.responses.PushDevicesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TelegramRestServiceV2 {
	/**
	 * With Unit as the body type, Retrofit's built-in converter discards the reply body, while
	 * Response still carries the status code and headers.
	 */
	@POST("registrations/email")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun createEmailRegistration(@Body body: EmailRegistrationRequest): Response<Unit>

	/**
	 * Unlike the Gson version, which decoded the created SmsRegistration, this keeps only the
	 * Response and drops the body.
	 */
	@POST("registrations/sms")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun createSmsRegistration(@Body body: SmsRegistration): Response<Unit>

	/**
	 * Delete an email registration that is associated with the current subscription
	 */
	@DELETE("registrations/email/{smsDeviceId}")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun deleteEmailRegistration(@Path("smsDeviceId") smsDeviceId: String)

	/**
	 * The push registration is addressed by user id and device name, not by the pushDeviceId that
	 * updatePushDevice uses.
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
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun deleteSmsRegistration(@Path("smsDeviceId") smsDeviceId: String)

	/**
	 * Sends the whole EmailRegistrationRequest as the PATCH body and reads nothing back, so the
	 * edited registration is not returned.
	 */
	@PATCH("registrations/email/{smsDeviceId}")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun editEmailRegistration(@Path("smsDeviceId") smsDeviceId: String, @Body body: EmailRegistrationRequest)

	/**
	 * Takes the same SmsRegistration type used for creation as the body of a partial update.
	 */
	@PATCH("registrations/sms/{smsDeviceId}")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun editSmsRegistration(@Path("smsDeviceId") smsDeviceId: String, @Body body: SmsRegistration)

	/**
	 * Returns the decoded body directly instead of a Call. Fields missing from the reply take
	 * their defaults, and unknown fields are ignored because of the telegramJson settings.
	 */
	@GET("registrations/subscriptions/{sid}/emailDevices")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun getEmailRegistrations(@Path("sid") sid: String, @Query("showAll") showAll: Boolean):
		EmailRegistrationsResponse

	@GET("registrations/subscriptions/{sid}/pushDevices")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun getPushDevices(@Path("sid") sid: String): PushDevicesResponse

	/**
	 * Get text message registrations that are associated with the current subscription
	 */
	@GET("registrations/subscriptions/{sid}/smsDevices")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun getSmsRegistrations(@Path("sid") sid: String, @Query("showAll") showAll: Boolean):
		SmsRegistrationsResponse

	/**
	 * Suspends until the enrollment request completes, and yields no value.
	 */
	@POST("registrations/pushRegistrations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun pushNotificationEnroll(@Body body: PushRegistrationRequest)

	@POST("notifications/snooze/device")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun pushNotificationsSnooze(@Body body: PushNotificationSnoozeRequest)

	/**
	 * Posts to the same URL as verifyPhoneNumber, so only the VerificationCodeResendBody payload
	 * sets a resend apart from a verification.
	 */
	@POST("registrations/sms/{smsDeviceId}/confirmations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun resendCodeToVerify(
		@Path("smsDeviceId") smsDeviceId: String,
		@Body resendCode: VerificationCodeResendBody,
	)

	/**
	 * Shares its URL with verifyEmail, and only the body type differs.
	 */
	@POST("registrations/email/{emailDeviceId}/confirmations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun resendEmailCodeToVerify(
		@Path("emailDeviceId") deviceId: String,
		@Body resendCode: VerificationCodeResendBody,
	)

	@PATCH("registrations/pushRegistrations/{pushDeviceId}")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun updatePushDevice(
		@Path("pushDeviceId") pushDeviceId: String,
		@Body body: PushDevice,
	)

	/**
	 * The VerificationRequestBody payload makes this a verification rather than a resend, and the
	 * reply is decoded into VerificationResponse.
	 */
	@POST("registrations/email/{emailDeviceId}/confirmations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun verifyEmail(
		@Path("emailDeviceId") deviceId: String,
		@Body verificationCode: VerificationRequestBody,
	): VerificationResponse

	/**
	 * Mirrors verifyEmail for text message registrations and returns the decoded
	 * VerificationResponse.
	 */
	@POST("registrations/sms/{smsDeviceId}/confirmations")
	@ExceptionsMapper(BackendErrorSS3ExceptionMapper::class)
	suspend fun verifyPhoneNumber(
		@Path("smsDeviceId") smsDeviceId: String,
		@Body verificationCode: VerificationRequestBody,
	): VerificationResponse
}
