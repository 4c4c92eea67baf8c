/*
 * Checks what creating a scheduled arming through the update-automations view model leads to: a
 * conflict event, a save, nothing sent, or a failed save. The fake automations repository holds
 * one arming reminder at 22:30 on days 1 and 5 and an empty list of scheduled events. A created
 * event replaces that list, and every other repository call throws. Each save call builds a fresh
 * fake and view model and runs one create. It then reads the fake, the UI events and the saving
 * flag straight after updateAutomation returns, without idling any looper.
 */
package com.normetra.mobile.features.automations.viewmodels

import android.app.Application
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.features.automations.enums.AutomationType
import com.normetra.mobile.network.apphubservice.enums.DesiredState
import com.normetra.mobile.network.apphubservice.enums.ReminderType
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import com.normetra.mobile.network.common.exceptions.ScheduledArmingConflictException
import com.normetra.mobile.utils.buildCrontab
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Services that the path under test never calls: any call fails the test. */
private inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T

/**
 * Seven flags, true at each listed index, so days(1, 5) is [false, true, false, false, false,
 * true, false]; an index outside 0..6 sets nothing.
 */
private fun days(vararg selected: Int) = List(7) { it in selected }

/**
 * A new scheduled arming is checked against the arming reminders: one at the same hour and minute
 * on a shared day is a conflict that the screen offers to resolve; any other time or day saves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateAutomationsScheduleConflictTest {

    /**
     * Delegating to unused() makes every member not overridden here throw
     * UnsupportedOperationException with the method name.
     */
    private class Automations(reminderCrontab: String, val backEndRefuses: Boolean) : AutomationsRepository by unused() {
        /**
         * Starts as an empty list, not null, because the tests read it with !!.
         */
        val scheduled = MutableStateFlow<List<ReminderResponse>?>(emptyList())
        val reminders = MutableStateFlow<List<ReminderResponse>?>(
            listOf(ReminderResponse("r1", 7, ReminderType.ARMING, ReminderOptions(DesiredState.AWAY), reminderCrontab, "d1"))
        )
        override fun getScheduledEvents() = scheduled
        override fun getArmingReminders() = reminders
        /**
         * A refusal throws before the list is touched, so a failed create leaves it empty;
         * otherwise the event is built with buildCrontab(minute, hour, days), the same builder and
         * argument order as the reminder.
         */
        override suspend fun createScheduledEvent(desiredState: DesiredState, days: List<Boolean>, hour: Int, minute: Int) {
            if (backEndRefuses) throw ScheduledArmingConflictException()
            scheduled.value = listOf(ReminderResponse("s1", 7, ReminderType.SCHEDULED_EVENT, ReminderOptions(desiredState), buildCrontab(minute, hour, days), "d1"))
        }
    }

    /**
     * Returns the fake repository, the emitted UI events and the saving flag, in that order.
     */
    private fun save(data: UpdateAutomationData, backEndRefuses: Boolean = false): Triple<Automations, List<UpdateAutomationsUiEvent>, Boolean> {
        // Minute 30, hour 22, days 1 and 5: the reminder every case is compared against.
        val automations = Automations(buildCrontab(30, 22, days(1, 5)), backEndRefuses)
        // Only the automations fake and the location repository answer calls; the location has no
        // current value and its flow emits a single null.
        val viewModel = UpdateAutomationsViewModel(
            automations, unused(), unused(),
            object : com.normetra.mobile.data.repositories.location.LocationDetailsRepository by unused() {
                override val currentLocation = null
                override val currentLocationFlow = flowOf(null)
            },
            unused(), UpdateAutomationsInput(AutomationType.ScheduledArming),
        )
        viewModel.updateAutomation(UpdateAutomationType.CreateAutomation.CreateNewScheduledArming, data)
        return Triple(automations, viewModel.uiEvents.value, viewModel.saveState.value)
    }

    @Test
    fun reminderAtTheSameTimeOnASharedDayConflicts() {
        // 22:30 on day 5 matches the reminder's minute, hour and one of its days.
        val (automations, events) = save(UpdateAutomationData(DesiredState.AWAY, days(5), 22, 30))
        assertEquals(listOf(UpdateAutomationsUiEvent.OnScheduleConflict), events)
        // The conflict does not stop the create: the event is still stored.
        assertEquals(1, automations.scheduled.value!!.size)
    }

    @Test
    fun otherTimeOrDaySavesAndAnIncompleteScheduleIsNotSent() {
        val saved = UpdateAutomationsUiEvent.OnSaveSuccess(UpdateAutomationType.CreateAutomation.CreateNewScheduledArming, null)
        // One minute later on the shared day 5 is no conflict.
        val (_, events31, saving) = save(UpdateAutomationData(DesiredState.HOME, days(5), 22, 31))
        assertEquals(listOf(saved), events31)
        assertFalse(saving)
        // Same 22:30 but on days 2 and 3, which the reminder does not share, also saves.
        assertEquals(listOf(saved), save(UpdateAutomationData(DesiredState.HOME, days(2, 3), 22, 30)).second)

        // With no hour the schedule is incomplete: no event is emitted and nothing reaches the
        // repository.
        val (automations, events) = save(UpdateAutomationData(DesiredState.HOME, days(5), hour = null, minute = 30))
        assertTrue(events.isEmpty())
        assertTrue(automations.scheduled.value!!.isEmpty())
    }

    /**
     * 07:00 on day 2 matches no reminder, so only the fake's refusal on create makes this save
     * fail.
     */
    @Test
    fun aConflictThatOnlyTheBackEndKnowsFailsTheSave() {
        // the clashing schedule was made on another device, so the cached list holds none
        val (automations, events, saving) = save(UpdateAutomationData(DesiredState.HOME, days(2), 7, 0), backEndRefuses = true)
        assertEquals(listOf(UpdateAutomationsUiEvent.OnSaveFailed), events)
        assertFalse(saving)
        // The exception is thrown before the fake assigns the list, so it stays empty.
        assertTrue(automations.scheduled.value!!.isEmpty())
    }
}
