/*
 * Implements scheduled arming events by passing each call to the app hub REST service and
 * translating its backend errors. Only the list fetch needs the sid, which it reads as the first
 * value of the sid repository's flow. A 404 on the list becomes an empty list. A 409 on create,
 * edit or pause becomes ScheduledArmingConflictException, and other backend errors are rethrown
 * unchanged.
 */
package com.normetra.mobile.data.repositories.scheduled_events

import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.ReminderOptionRequest
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.firstOrNull
import retrofit2.Response

class ScheduledEventsRepositoryImpl(
    private val appHubRestService: SsAppHubRestService,
    private val sidRepository: SidRepository
) : ScheduledEventsRepository {

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getScheduledEvents(): List<ReminderResponse> {
        // firstOrNull suspends until the sid flow emits once. If that value is null, or the flow
        // completes empty, checkNotNull throws IllegalStateException before any request is sent.
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) {
            "getScheduledEvents - sid is null"
        }
        return try {
            // A null response or a null reminders field fails on !! with a NullPointerException,
            // which the catch below does not handle.
            appHubRestService.getScheduledEvents(sid = sid)!!.reminders!!
        } catch (exception: BackendErrorSS3Exception) {
            // A 404 is read as no events scheduled, so callers get an empty list rather than an
            // error.
            if (exception.error.statusCode == HttpURLConnection.HTTP_NOT_FOUND) return emptyList()
            throw exception
        }
    }

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getScheduledEvent(reminderId: String): ReminderResponse =
        appHubRestService.getScheduledEvent(reminderId = reminderId)!!

    @Throws(
        BackendErrorSS3Exception::class,
        ScheduledArmingConflictException::class,
        ParseException::class,
        IOException::class
    )
    override suspend fun createScheduledEvent(requestBody: ReminderRequestBody): Response<Unit> =
        try {
            appHubRestService.createScheduledEvent(requestBody = requestBody)
            // The service result is discarded, so this success only means the call did not throw.
            Response.success(Unit)
        } catch (exception: BackendErrorSS3Exception) {
            // A 409 is replaced by ScheduledArmingConflictException, while a 500, for example,
            // rethrows the original exception.
            throw if (exception.error.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                ScheduledArmingConflictException()
            } else {
                exception
            }
        }

    @Throws(
        BackendErrorSS3Exception::class,
        ScheduledArmingConflictException::class,
        ParseException::class,
        IOException::class
    )
    /**
     * The return type is inferred as Response<Unit> from both branches, and a 409 is mapped the
     * same way as in createScheduledEvent.
     */
    override suspend fun editScheduledEvent(
        reminderId: String,
        requestBody: ReminderRequestBody
    ) =
        try {
            appHubRestService.editScheduledEvent(
                reminderId = reminderId,
                requestBody = requestBody
            )
            Response.success(Unit)
        } catch (exception: BackendErrorSS3Exception) {
            throw if (exception.error.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                ScheduledArmingConflictException()
            } else {
                exception
            }
        }

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun removeScheduledEvent(reminderId: String) =
        appHubRestService.removeScheduledEvent(reminderId = reminderId).let {
            // The service result is dropped by let and replaced with a new success.
            Response.success(Unit)
        }

    /**
     * The service's own Response is returned as is, with no error mapping.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun clearScheduledEvents(deviceId: String) =
        appHubRestService.clearScheduledEvents(deviceId = deviceId)

    @Throws(BackendErrorSS3Exception::class, ScheduledArmingConflictException::class, IOException::class)
    override suspend fun pauseScheduledEvents(
        locationId: String,
        requestBody: ReminderOptionRequest
    ) =
        try {
            // The service's wrapper is returned unchanged, and a 409 maps to
            // ScheduledArmingConflictException as in create and edit.
            appHubRestService.pauseReminder(
                locationId = locationId,
                requestBody = requestBody
            )
        } catch (exception: BackendErrorSS3Exception) {
            throw if (exception.error.statusCode == HttpURLConnection.HTTP_CONFLICT) {
                ScheduledArmingConflictException()
            } else {
                exception
            }
        }
}
