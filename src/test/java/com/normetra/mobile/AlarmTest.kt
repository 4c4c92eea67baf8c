package com.normetra.mobile

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.utils.Utility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

/**
 * A sensor tripped at the stand-in while the system is armed: the dashboard turns into the alarm screen (pushed over
 * the socket link, read from the monitoring service), and its Cancel, confirmed, cancels the alarm at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class AlarmTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aTrippedSensorShowsTheAlarmScreenAndItsCancelReachesTheMonitoringCentre(): Unit = with(steps) {
        server.state.setPaidPlan(true) // professional monitoring comes with the paid plan
        val signedOut = GlobalContext.get()
        signIn(StandInServer.DEFAULT_PASSWORD)
        await { GlobalContext.get() !== signedOut && Utility.getUserId(app) != null } // the signed-in app's Koin
        // Remote Config (no server here: its values are the defaults) opens the alarm screen to all, polled every 2 s.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.ALARM_SCREEN_GENERAL_ACCESS_ENABLED.key to true,
            RemoteConfigKey.INTERACTIVE_ALARM_POLLING_CONFIG.key to "{\"pollRateSeconds\":2,\"isEnabled\":true}"))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup().get()
        await { dashboard.findViewById<View>(R.id.away_control) }.requireViewById<View>(R.id.state_button).performClick()
        await { server.state.alarmState() == "away" }

        assertEquals(true, server.tripSensor("0ENTRY01"))
        await { shows(app.getString(R.string.alarm_screen_requesting_police)) } // the alarm screen's trigger phase
        // Cancel (its label is the Contentful id), then the dialog's confirmation. On a loaded host the screen's polled
        // state (every 2 s) may overtake a confirmation before its request goes: a person then presses Cancel again.
        val cancelled = { server.latestAlarm()?.getAsJsonObject("monitoring")?.get("disposition")?.asString == "Cancelled" }
        for (attempt in 1..3) {
            if (cancelled()) break
            click(await { node("2mibHk8rh8IFMZRyQfyNZE") })
            click(await { node(AlarmScreenContentfulIds.CancelAlarmButton.id.value) })
            runCatching { await(cancelled) }
        }
        assertEquals(true, cancelled())
        await { shows(app.getString(R.string.alarm_screen_dismiss_burglary_top_bar_headline)) }
        assertEquals(listOf<String>(), server.unmatched)
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes() = steps.composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun shows(text: String) = nodes().any { text in texts(it) }

    /** The clickable node around the text. */
    private fun node(text: String) = nodes().firstOrNull { SemanticsActions.OnClick in it.config && semantics(it).any { n -> text in texts(n) } }

    private fun click(n: SemanticsNode) = n.config[SemanticsActions.OnClick].action!!.invoke()
}
