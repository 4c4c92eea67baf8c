/*
 * Declares suspend calls to create, list, edit, delete and verify SMS and email notification
 * registrations. After creation, each registration is addressed by the NotificationDeviceId that
 * the create call returns. Every call declares IOException, BackendErrorSS3Exception and
 * ParseException. The create calls also declare IllegalArgumentException, and the verify calls add
 * IllegalStateException.
 */
package com.normetra.mobile.data.repositories.notifications

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.telegramservice.EmailRegistration
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest
import com.normetra.mobile.network.telegramservice.SmsRegistration
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.io.IOException

interface NotificationRegistrationRepository {
    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class, IllegalArgumentException::class)
    suspend fun createSmsRegistration(registration: SmsRegistration): NotificationDeviceId

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class, IllegalArgumentException::class)
    suspend fun createEmailRegistration(registration: EmailRegistrationRequest): NotificationDeviceId

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun deleteEmailRegistration(deviceId: NotificationDeviceId)

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun deleteSmsRegistration(deviceId: NotificationDeviceId)

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun editEmailRegistration(
        deviceId: NotificationDeviceId,
        editedRegistration: EmailRegistrationRequest,
    )

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun editSmsRegistration(
        deviceId: NotificationDeviceId,
        editedRegistration: SmsRegistration,
    )

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun getSmsRegistrations(showAll: Boolean, sid: String): List<SmsRegistration>

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun getEmailRegistrations(showAll: Boolean, sid: String): List<EmailRegistration>

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun resendCodeForVerification(deviceId: NotificationDeviceId)

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class)
    suspend fun resendEmailForVerification(deviceId: NotificationDeviceId)

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class, IllegalStateException::class)
    suspend fun verifyPhoneNumber(deviceId: NotificationDeviceId, verificationCode: String, country: SsCountry)

    @Throws(IOException::class, BackendErrorSS3Exception::class, ParseException::class, IllegalStateException::class)
    suspend fun verifyEmail(deviceId: NotificationDeviceId, verificationCode: String, country: SsCountry)
}
