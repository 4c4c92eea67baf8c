/*
 * Maps SMS and email notification registration operations onto TelegramRestServiceV2 calls. List
 * calls unwrap the response wrapper's devices or registrations field. Create calls return a
 * NotificationDeviceId taken from the create response's Location header, and the edit, delete,
 * verify and resend calls send that id's raw value back, so a registration must be created before
 * it can be managed. Verification throws unless the service explicitly reports confirmation.
 */
package com.normetra.mobile.data.repositories.notifications

import com.normetra.mobile.network.telegramservice.EmailRegistration
import com.normetra.mobile.network.telegramservice.EmailRegistrationRequest
import com.normetra.mobile.network.telegramservice.SmsRegistration
import com.normetra.mobile.network.telegramservice.TelegramRestServiceV2
import com.normetra.mobile.network.telegramservice.VerificationCodeResendBody
import com.normetra.mobile.network.telegramservice.VerificationRequestBody
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import retrofit2.Response

class NotificationRegistrationRepositoryImpl(
    private val telegramRestService: TelegramRestServiceV2
) : NotificationRegistrationRepository {

    override suspend fun getSmsRegistrations(
        showAll: Boolean,
        sid: String
    ): List<SmsRegistration> =
        telegramRestService.getSmsRegistrations(
            sid = sid,
            showAll = showAll
        ).devices

    override suspend fun createSmsRegistration(
        registration: SmsRegistration
    ): NotificationDeviceId {
        val response = telegramRestService.createSmsRegistration(registration)
        // The id comes from the response headers, not the body. A missing or malformed Location
        // header makes this call throw, even though the registration request has already been
        // sent.
        return response.extractDeviceIdFromHeaders()
    }

    override suspend fun deleteSmsRegistration(deviceId: NotificationDeviceId) {
        telegramRestService.deleteSmsRegistration(deviceId.value)
    }

    override suspend fun editSmsRegistration(
        deviceId: NotificationDeviceId,
        editedRegistration: SmsRegistration
    ) {
        telegramRestService.editSmsRegistration(deviceId.value, editedRegistration)
    }

    override suspend fun verifyPhoneNumber(
        deviceId: NotificationDeviceId,
        verificationCode: String,
        country: SsCountry
    ) {
        // The country is sent as the SsCountry constant's name, the same way as in verifyEmail.
        val verificationResult = telegramRestService.verifyPhoneNumber(
            deviceId.value,
            VerificationRequestBody(
                confirmationCode = verificationCode,
                countryCode = country.name
            )
        )
        // A null confirmed counts as failure just like false, so only an explicit true returns
        // normally.
        if (verificationResult.confirmed != true) {
            throw IllegalStateException("Phone verification failed")
        }
    }

    /**
     * The return type is whatever resendCodeToVerify returns, because this is an expression body.
     * The resend body always carries true.
     */
    override suspend fun resendCodeForVerification(deviceId: NotificationDeviceId) =
        telegramRestService.resendCodeToVerify(
            deviceId.value,
            VerificationCodeResendBody(true)
        )

    override suspend fun getEmailRegistrations(
        showAll: Boolean,
        sid: String
    ): List<EmailRegistration> =
        telegramRestService.getEmailRegistrations(
            sid = sid,
            showAll = showAll
        ).registrations

    override suspend fun createEmailRegistration(
        registration: EmailRegistrationRequest
    ): NotificationDeviceId {
        val response = telegramRestService.createEmailRegistration(registration)
        // This uses the same Location header parsing as createSmsRegistration, so both channels
        // throw in the same cases.
        return response.extractDeviceIdFromHeaders()
    }

    override suspend fun deleteEmailRegistration(deviceId: NotificationDeviceId) {
        telegramRestService.deleteEmailRegistration(deviceId.value)
    }

    override suspend fun editEmailRegistration(
        deviceId: NotificationDeviceId,
        editedRegistration: EmailRegistrationRequest
    ) {
        telegramRestService.editEmailRegistration(deviceId.value, editedRegistration)
    }

    override suspend fun verifyEmail(
        deviceId: NotificationDeviceId,
        verificationCode: String,
        country: SsCountry
    ) {
        val verificationResult = telegramRestService.verifyEmail(
            deviceId.value,
            VerificationRequestBody(
                confirmationCode = verificationCode,
                countryCode = country.name
            )
        )
        // As with phone verification, a null or false confirmed throws IllegalStateException.
        if (verificationResult.confirmed != true) {
            throw IllegalStateException("Email verification failed")
        }
    }

    override suspend fun resendEmailForVerification(deviceId: NotificationDeviceId) =
        telegramRestService.resendEmailCodeToVerify(
            deviceId.value,
            VerificationCodeResendBody(true)
        )

    // The device id is the last path segment of the Location header.
    private fun Response<Unit>.extractDeviceIdFromHeaders(): NotificationDeviceId {
        // A missing header throws IllegalArgumentException, the same exception type that require
        // throws, so callers see one type for both failures.
        val location = headers()["Location"] ?: throw IllegalArgumentException("Missing Location header")
        val lastSlashIndex = location.lastIndexOf('/')
        // This rejects values with no slash and values ending in a slash. For example,
        // "/registrations/" has length 15 and its last slash is at 14, so 14 + 1 == 15 fails.
        // "/registrations/abc" has its last slash at 14, which passes.
        require(lastSlashIndex != -1 && lastSlashIndex + 1 != location.length) {
            "Invalid Location header: $location"
        }
        // Continuing the example, substring(15) of "/registrations/abc" yields "abc". Any query
        // string after the final slash would stay in the id.
        val deviceId = location.substring(lastSlashIndex + 1)

        return NotificationDeviceId(deviceId)
    }
}
