package com.normetra.mobile.data.repositories.scheduled_events

import com.normetra.mobile.network.apphubservice.requests.ReminderOptionRequest
import com.normetra.mobile.network.apphubservice.requests.ReminderRequestBody
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.apphubservice.responses.ReminderResponseWrapper
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import java.io.IOException
import retrofit2.Response

/**
 * Every method suspends on a network call, and failures surface as the declared exceptions rather
 * than as error return values.
 */
interface ScheduledEventsRepository {
    /**
     * Will get a list of scheduled arming events for the current location.
     *
     * @return A List of [ReminderResponse] Objects.
     */
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getScheduledEvents(): List<ReminderResponse>

    /**
     * Unlike getScheduledEvents, a not-found reply is not turned into an empty result here; it
     * propagates as BackendErrorSS3Exception.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getScheduledEvent(reminderId: String): ReminderResponse

    /**
     * This will add a scheduled arming event for the given location. This event will
     * be applied according to the "disarmed" mode. The backend will treat scheduled arming events
     * as part of the "disarmed" arming mode. The event will be applied with the alarm is disarmed.
     * The Alarm could be disarmed by either the timed-off mode or a manual disarm.
     * The day of the week property requires "TUE" short format.
     * Scheduled arming events could also be set during the timed-off mode.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun createScheduledEvent(requestBody: ReminderRequestBody): Response<Unit>

    /**
     * This will edit an existing scheduled arming event for the given location. This event will
     * be applied according to the "disarmed" mode. The backend will treat scheduled arming events
     * as part of the "disarmed" arming mode. The updated event will be applied with the alarm is disarmed.
     * The Alarm could be disarmed by either the timed-off mode or a manual disarm.
     * The day of the week property requires "TUE" short format.
     * Scheduled arming events could also be set during the timed-off mode.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun editScheduledEvent(reminderId: String, requestBody: ReminderRequestBody): Response<Unit>

    /**
     * This will remove a scheduled arming event for the given location.
     *
     * @return A successful [Response].
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun removeScheduledEvent(reminderId: String): Response<Unit>

    /**
     * This will remove all scheduled arming events for the given location.
     *
     * @return The [Response] of the request.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun clearScheduledEvents(deviceId: String): Response<Unit>

    /**
     * This will pause all scheduled arming events for the given location
     * for the specified interval.
     *
     * @return reference to the start and end of the pause duration
     */
    @Throws(
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        ScheduledArmingConflictException::class
    )
    /**
     * Takes a locationId explicitly, while getScheduledEvents resolves its location from the
     * current sid. A conflict with the current arming schedule is reported as
     * ScheduledArmingConflictException.
     */
    suspend fun pauseScheduledEvents(
        locationId: String,
        requestBody: ReminderOptionRequest
    ): ReminderResponseWrapper
}
