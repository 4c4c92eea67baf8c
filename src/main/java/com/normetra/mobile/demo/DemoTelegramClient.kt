/*
 * Implements TelegramRestService for demo mode with no network traffic, and its behaviour depends
 * on the API style. Every Call-based SMS and email registration method fails with IOException.
 * Most of them throw as soon as they are invoked, but createSmsRegistration returns a Call that
 * throws only when the caller uses it. Every suspend push-notification method completes normally,
 * either doing nothing or reporting no devices, so push setup and teardown flows finish without
 * error. No state is kept between calls.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest
import com.normetra.mobile.network.telegramservice.EmailRegistrationsResponse
import com.normetra.mobile.network.telegramservice.SmsRegistration
import com.normetra.mobile.network.telegramservice.SmsRegistrationsResponse
import com.normetra.mobile.network.telegramservice.TelegramRestService
import com.normetra.mobile.network.telegramservice.VerificationCodeResendBody
import com.normetra.mobile.network.telegramservice.VerificationRequestBody
import com.normetra.mobile.network.telegramservice.VerificationResponse
import com.normetra.mobile.network.telegramservice.common.PushDevice
import com.normetra.mobile.network.telegramservice.requests.PushNotificationSnoozeRequest
import com.normetra.mobile.network.telegramservice.requests.PushRegistrationRequest
import com.normetra.mobile.network.telegramservice.responses.PushDevicesResponse
import java.io.IOException
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DemoTelegramClient : TelegramRestService {
    /**
     * Unlike the other Call methods, this one returns normally, so the failure shows up later:
     * every member of the returned Call, including execute, enqueue, cancel and clone, throws
     * IOException. enqueue throws directly instead of invoking the callback's onFailure, so
     * asynchronous callers must catch around the enqueue call itself.
     */
    override fun createSmsRegistration(body: SmsRegistration): Call<SmsRegistration> {
        return object : Call<SmsRegistration> {
            override fun clone(): Call<SmsRegistration> = throw IOException("Not implemented for demo")
            override fun isExecuted(): Boolean = throw IOException("Not implemented for demo")
            override fun cancel() = throw IOException("Not implemented for demo")
            override fun isCanceled(): Boolean = throw IOException("Not implemented for demo")
            override fun request(): Request = throw IOException("Not implemented for demo")
            override fun timeout(): Timeout = throw IOException("Not implemented for demo")
            override fun execute(): Response<SmsRegistration> = throw IOException("Not implemented for demo")
            override fun enqueue(callback: Callback<SmsRegistration>) = throw IOException("Not implemented for demo")
        }
    }

    /**
     * This throws before any Call exists, so a caller's try block must cover the service call
     * itself, not just execute or enqueue. The same holds for each remaining SMS and email method
     * in this class.
     */
    override fun getSmsRegistrations(
        sid: String,
        showAll: Boolean
    ): Call<SmsRegistrationsResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun editSmsRegistration(smsDeviceId: String, body: SmsRegistration): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override fun deleteSmsRegistration(smsDeviceId: String): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override fun verifyPhoneNumber(
        smsDeviceId: String,
        verificationCode: VerificationRequestBody
    ): Call<VerificationResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun resendCodeToVerify(
        smsDeviceId: String,
        resendCode: VerificationCodeResendBody
    ): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Email registration creation fails when it is invoked, unlike SMS creation, whose failure
     * waits until the returned Call is used.
     */
    override fun createEmailRegistration(body: EmailRegistrationRequest): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override fun getEmailRegistrations(
        sid: String,
        showAll: Boolean
    ): Call<EmailRegistrationsResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun editEmailRegistration(
        smsDeviceId: String,
        body: EmailRegistrationRequest
    ): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override fun deleteEmailRegistration(smsDeviceId: String): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    override fun verifyEmail(
        deviceId: String,
        verificationCode: VerificationRequestBody
    ): Call<VerificationResponse> {
        throw IOException("Not implemented for demo")
    }

    override fun resendEmailCodeToVerify(
        deviceId: String,
        resendCode: VerificationCodeResendBody
    ): Call<Void> {
        throw IOException("Not implemented for demo")
    }

    /**
     * Enrolment completes without doing anything, and getPushDevices still reports no devices
     * afterward because nothing is recorded.
     */
    override suspend fun pushNotificationEnroll(body: PushRegistrationRequest) {}

    /**
     * Returns a new response with an empty device list for any sid, so screens that list push
     * devices show none.
     */
    override suspend fun getPushDevices(sid: String) = PushDevicesResponse(emptyList())

    override suspend fun updatePushDevice(pushDeviceId: String, body: PushDevice) {}

    /**
     * Snoozing is accepted and ignored, and no snooze state is stored for later reads.
     */
    override suspend fun pushNotificationsSnooze(body: PushNotificationSnoozeRequest) {}
    /**
     * Deleting always succeeds, so teardown paths never fail in demo mode.
     */
    override suspend fun deletePushNotificationRegistration(
        uid: String,
        deviceName: String
    ) {}
}
