/*
 * Builds AlarmDetailsResponse objects from JSON with the app hub's Gson and calls getAlarmPhase on
 * each. The tests check which phase each combination of monitoring state, monitoring disposition,
 * dispatch state and alarm disposition gives, and which combinations throw. A last check covers
 * how AlarmCategory.shouldIgnoreAlarm treats the two outdoor fire categories while outdoor alarms
 * are on.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import android.app.Application
import com.normetra.mobile.features.alarm_screen.data.AlarmPhaseUi
import com.normetra.mobile.network.apphubservice.appHubGson
import com.normetra.mobile.network.apphubservice.enums.AlarmCategory
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * An alarm's details, as the app hub sends them, decide the alarm screen's phase: the monitoring
 * state first, then the monitoring disposition, then the alarm disposition and dispatch state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlarmPhaseMappingTest {

    /**
     * A null disposition becomes a JSON null, not the string "null". For example, "Cancelled"
     * gives "disposition":"Cancelled", while null gives "disposition":null. The dispatch state
     * defaults to "Unknown".
     */
    private fun phaseOf(state: String, monitoringDisposition: String? = null, dispatch: String = "Unknown", disposition: String? = null) =
        appHubGson().fromJson(
            """{"monitoring":{"state":"$state","disposition":${monitoringDisposition?.let { "\"$it\"" }}},
               "dispatch":{"state":"$dispatch"},"disposition":${disposition?.let { "\"$it\"" }}}""",
            AlarmDetailsResponse::class.java,
        ).getAlarmPhase()

    @Test
    fun monitoringStateAndDispositionsGiveThePhase() {
        assertEquals(AlarmPhaseUi.TRIGGER, phaseOf("Queued"))
        // With monitoring Active, the result is still TRIGGER even though dispatch is Requested.
        assertEquals(AlarmPhaseUi.TRIGGER, phaseOf("Active", dispatch = "Requested"))
        assertEquals(AlarmPhaseUi.SEND_HELP, phaseOf("Complete", "DispatchRequested"))
        assertEquals(AlarmPhaseUi.DISPATCH_FAILED, phaseOf("Complete", "DispatchDeclined"))
        // A Cancelled monitoring disposition gives DISMISS although dispatch was Requested.
        assertEquals(AlarmPhaseUi.DISMISS, phaseOf("Complete", "Cancelled", dispatch = "Requested"))
        // Other dispositions fall back to the alarm's disposition, then to the dispatch state
        assertEquals(AlarmPhaseUi.DISMISS, phaseOf("Complete", "CustomerNotified", "Requested", "FalseAlarm"))
        assertEquals(AlarmPhaseUi.SEND_HELP, phaseOf("Complete", "CustomerNotified", "Requested", "ActualAlarm"))
        // With no monitoring disposition and no alarm disposition, a Declined dispatch gives
        // DISPATCH_FAILED.
        assertEquals(AlarmPhaseUi.DISPATCH_FAILED, phaseOf("Complete", null, "Declined"))
        assertEquals(AlarmPhaseUi.DISMISS, phaseOf("Complete", null, "NotRequested"))
    }

    @Test
    fun statesWithoutAPhaseAreRefused() {
        // NoAction throws its own exception type, separate from the IllegalStateException the
        // other cases raise, so a caller can tell the two apart.
        assertThrows(TemporaryNoActionException::class.java) { phaseOf("Complete", "NoAction") }
        assertThrows(IllegalStateException::class.java) { phaseOf("Unmonitored") }
        // An Unknown disposition with a Contacting dispatch matches no phase.
        assertThrows(IllegalStateException::class.java) { phaseOf("Complete", "Unknown", "Contacting") }
    }

    @Test
    fun anOutdoorAlarmWithoutAScreenIsIgnoredWhenOutdoorAlarmsAreOn() {
        // no screen factory exists for a possible outdoor fire, so it must not reach getAlarmFactory
        assertTrue(AlarmCategory.OutdoorPossibleFire.shouldIgnoreAlarm(areOdmonAlarmsEnabled = true))
        // A confirmed outdoor fire is not ignored under the same setting.
        assertFalse(AlarmCategory.OutdoorConfirmedFire.shouldIgnoreAlarm(areOdmonAlarmsEnabled = true))
    }
}
