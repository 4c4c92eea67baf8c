package com.normetra.mobile

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Practice mode of a paid plan, from its row in location settings: 30 minutes started (the stand-in's location in
 * practice mode until then, the screen offering to end it), then ended.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class PracticeModeTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun thirtyMinutesStartAndEnd(): Unit = with(steps) {
        server.state.setPaidPlan(true) // practice mode comes with professional monitoring
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // no notifications prompt first
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/location-profile"))).resume()
        val opened = await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TheActivity::class.java.name } }
        screen = Robolectric.buildActivity(TheActivity::class.java, opened).setup().get()
        val practiceMode = { server.state.locationMonitoring().getAsJsonObject("serviceStatus").getAsJsonObject("practiceMode") }

        click(app.getString(R.string.practice_mode_info_headline))
        click(app.getString(R.string.practice_mode_select_duration))
        click(app.resources.getQuantityString(R.plurals.practice_mode_minutes, 30, 30))
        click(app.getString(R.string.practice_mode_start))
        val end = Instant.parse(await { practiceMode().takeIf { it["isEnabled"].asBoolean } }["endTimestamp"].asString)
        assertTrue(Duration.between(Instant.now(), end).toMinutes() in 29..30)

        click(app.getString(R.string.practice_mode_info_headline)) // back in location settings: on, it offers to end it
        button().config[SemanticsActions.OnClick].action!!.invoke() // the end button, then the dialog's
        button().config[SemanticsActions.OnClick].action!!.invoke()
        await { !practiceMode()["isEnabled"].asBoolean && node(app.getString(R.string.practice_mode_select_duration)) != null }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun activityOf(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.let { activityOf(it.baseContext) }


    /** The semantics of the screen's windows: its own and its dialogs'. */
    private fun all() = steps.composeRoots().filter { activityOf((it as View).context) === screen }
        .flatMap { steps.semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun node(text: String) = all().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** The first button of the screen's top window once it settles (the end screen's and its dialog's labels are the content service's). */
    private fun button(): SemanticsNode {
        settle()
        return steps.await { steps.composeRoots().lastOrNull { activityOf((it as View).context) === screen }
            ?.let { steps.semantics(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?.firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
    }

    /** Lets the screen settle (a new screen takes clicks once its transition has run), then clicks what shows the text. */
    private fun click(text: String) {
        settle()
        generateSequence(steps.await { node(text) }) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun settle() {
        var frames = 0
        steps.await { ++frames > 40 }
    }
}
