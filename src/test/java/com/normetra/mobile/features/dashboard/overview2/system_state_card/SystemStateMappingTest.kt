package com.normetra.mobile.features.dashboard.overview2.system_state_card

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.models.extensions.getAlarmState
import com.normetra.mobile.features.dashboard.DashboardRepositoryImpl
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.yodaGson
import java.lang.reflect.Proxy
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The alarm state that the core API sends for a location's system, as the app decodes it (yodaGson),
 * reads it (getAlarmState) and maps it to the state that the dashboard's system card shows
 * (SystemStateRepository.systemState).
 */
class SystemStateMappingTest {

    private fun details(system: String, remoteControl: String = "\"ArmDisarm\""): LocationDetails = yodaGson().fromJson(
        """{"location":{"subscriptionFeatures":{"remoteControl":[$remoteControl]}},"system":$system}""",
        LocationDetails::class.java)

    /** Only currentLocationFlow is read on this path; the overview repository only when the state is changed. */
    private fun systemState(details: LocationDetails): SystemState {
        val locations = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LocationDetailsRepository::class.java)) { _, m, _ ->
            if (m.name == "getCurrentLocationFlow") flowOf(details) else throw UnsupportedOperationException(m.name) } as LocationDetailsRepository
        val overview = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OverviewRepository::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name) } as OverviewRepository
        val repository = SystemStateRepository(DashboardRepositoryImpl(CoroutineScope(Dispatchers.Unconfined)), overview, locations)
        return runBlocking { repository.systemState.first().systemState }
    }

    private fun state(alarmState: String, extra: String = "") = systemState(details("""{"alarmState":"$alarmState"$extra}"""))

    @Test
    fun serverAlarmStatesMapToTheSystemCardStates() {
        // settled states, the secondary home and away counting as their parents
        assertEquals(SystemState.Off, state("off"))
        assertEquals(SystemState.Home, state("home"))
        assertEquals(SystemState.Home, state("HOME2"))
        assertEquals(SystemState.Away, state("away"))
        assertEquals(SystemState.Away, state("AWAY2"))
        assertEquals(SystemState.Alarm, state("alarm"))
        // countdowns to home or away, with the system's exit delay or 60 s where it sends none
        assertEquals(SystemState.Countdown(SystemState.Home, 30.seconds, 12.seconds),
            state("HOME_COUNT", ""","exitDelay":30,"exitDelayRemaining":12"""))
        assertEquals(SystemState.Countdown(SystemState.Away, 60.seconds, 60.seconds), state("exitDelay"))
        assertEquals(SystemState.Countdown(SystemState.Away, 45.seconds, 5.seconds),
            state("AWAY_COUNT", ""","exitDelay":45,"exitDelayRemaining":5"""))
        // entry delay: an alarm pending
        assertEquals(SystemState.Pending(SystemState.Alarm), state("ENTRY"))
        assertEquals(SystemState.Pending(SystemState.Alarm), state("ALARM_COUNT"))
        // test mode, the empty state and a state the app does not know
        assertEquals(SystemState.Unknown, state("TEST"))
        assertEquals(SystemState.Unknown, state(""))
        assertEquals(SystemState.Unknown, state("bogus"))
    }

    @Test
    fun stateIsUnknownWhereTheSystemCannotBeControlled() {
        // no arm/disarm in the subscription; an SS3 base station that the service cannot reach
        assertEquals(SystemState.Unknown, systemState(details("""{"alarmState":"home"}""", remoteControl = "")))
        assertEquals(SystemState.Unknown, state("home", ""","version":3,"baseStationServiceReachable":false"""))
        assertEquals(SystemState.Home, state("home", ""","version":3,"baseStationServiceReachable":true"""))
        // an empty system object is no system
        assertEquals(SystemState.Unknown, systemState(details("{}")))

        // The dashboard's other readers (getAlarmState): an alarming system is in alarm whatever its
        // stored state; no system, or a state the app does not know, reads as UNKNOWN.
        assertEquals(AlarmState.ALARM, details("""{"alarmState":"home","isAlarming":true}""").getAlarmState())
        assertEquals(AlarmState.UNKNOWN, details("{}").getAlarmState())
        assertEquals(AlarmState.UNKNOWN, details("""{"alarmState":"bogus"}""").getAlarmState())
    }
}
