/*
 * Declares the operations on scheduled arming events and arming reminders: two observable lists, a
 * refresh, reads, creates, edits and removals of single entries, a pause for scheduled events, and
 * a lookup of scheduled events by sid. The @Throws lists make these failures visible to Java
 * callers. Every create, edit and remove call also lists AutomationRefreshException, the same
 * failure refreshAutomations declares.
 */
package com.normetra.mobile.data.repositories.automations

import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

interface AutomationsRepository {
    /**
     * On the JVM, kotlinx.coroutines CancellationException is a typealias of this
     * java.util.concurrent class, so coroutine cancellation is covered by this declaration.
     */
    @Throws(AutomationRefreshException::class, CancellationException::class)
    suspend fun refreshAutomations()
    /**
     * The element list is nullable, so collectors must handle a null value as well as an empty
     * list.
     */
    fun getScheduledEvents(): StateFlow<List<ReminderResponse>?>
    fun getArmingReminders(): StateFlow<List<ReminderResponse>?>
    /**
     * Returns a nullable list and, unlike the create, edit and remove calls, declares no
     * AutomationRefreshException.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun pauseScheduledEvents(enableVacationMode: Boolean): List<ReminderResponse>?
    @Throws(
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    suspend fun removeScheduledEvent(reminderId: String)
    @Throws(
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    suspend fun removeArmingReminder(reminderId: String)
    @Throws(
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        IllegalStateException::class
    )
    /**
     * The result is nullable, unlike getArmingReminder below, so callers must handle a missing
     * event here.
     */
    suspend fun getScheduledEvent(reminderId: String): ReminderResponse?
    @Throws(
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        IllegalStateException::class
    )
    suspend fun getArmingReminder(reminderId: String): ReminderResponse
    /**
     * Returns a non-null list and declares neither IllegalStateException nor
     * AutomationRefreshException.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getScheduledEventsForSid(
        sid: String,
    ): List<ReminderResponse>
    @Throws(
        BackendErrorSS3Exception::class,
        ScheduledArmingConflictException::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    /**
     * This is the only operation that declares ScheduledArmingConflictException, so its callers
     * must handle that case.
     */
    suspend fun createScheduledEvent(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int,
    )
    @Throws(
        BackendErrorSS3Exception::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    /**
     * Takes the create parameters plus the reminderId to change, and declares
     * IllegalStateException instead of the conflict exception.
     */
    suspend fun editScheduledEvent(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int,
    )
    @Throws(
        BackendErrorSS3Exception::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    /**
     * Has the same parameters and exception list as editScheduledEvent, without reminderId.
     */
    suspend fun createArmingReminder(
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int,
    )
    @Throws(
        BackendErrorSS3Exception::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class,
        AutomationRefreshException::class
    )
    /**
     * Matches editScheduledEvent in parameters and declared failures, applied to an arming
     * reminder.
     */
    suspend fun editArmingReminder(
        reminderId: String,
        desiredState: DesiredState,
        days: List<Boolean>,
        hour: Int,
        minute: Int,
    )
}
