package com.normetra.mobile

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.TheActivityStartDestination.AutomationNotifications
import com.normetra.mobile.core.TheActivityStartDestination.AutomationsList
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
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
 * Scheduled arming from its link: a schedule added (Home, Monday and Wednesday, 12:00) is held by the stand-in; its
 * row opens the editor with its values, and a new state and time are saved to the stand-in; another schedule at that
 * time on a shared day is refused by the stand-in (409) and the app shows its conflict dialog. With notifications off,
 * the navigator's reminders list link asks for them first and its scheduled-arming link does not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ScheduledArmingTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun aScheduleIsAddedAndEditedAndAClashIsRefused(): Unit = with(steps) {
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }
        dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.homesecure.example/scheduled-arming"))).resume()
        val list = await { generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.getParcelableExtra("startDestination", TheActivityStartDestination::class.java) is AutomationsList } }
        val screen = Robolectric.buildActivity(TheActivity::class.java, list).setup().get()
        fun held() = server.state.reminders("scheduled_event", null).getAsJsonArray("reminders")

        val add = app.getString(R.string.add_schedule_capitalized)
        click(node(add))
        fill(screen, R.string.home_title, listOf("M", "W"), 12, add)
        await { held().size() == 1 }
        click(node("Monday, Wednesday"))
        node(app.getString(R.string.edit_schedule_header))
        fill(screen, R.string.away_title, emptyList(), 13, app.getString(R.string.action_settings_save))
        await { held()[0].toString().let { "\"0 13 * * 1,3\"" in it && "\"away\"" in it } }

        node("Monday, Wednesday")
        click(node(add))
        fill(screen, R.string.home_title, listOf("M"), 13, add)
        node(app.resources.getQuantityString(R.plurals.schedule_conflict, 1))
        assertEquals(1, held().size())

        // The navigator's list links with notifications off: only the reminders list asks for them first.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        for ((path, asks) in listOf("scheduled-arming" to false, "arming-reminders" to true)) {
            dashboard.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://mobileapp.example/$path"))).resume()
            val start = await { generateSequence { shadowOf(app).nextStartedActivity }
                .map { it.getParcelableExtra("startDestination", TheActivityStartDestination::class.java) }
                .firstOrNull { it is AutomationNotifications || it is AutomationsList } }
            assertEquals(path, asks, start is AutomationNotifications)
        }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    /** The editor: a state, days, the time picker's hour, then its save button. */
    private fun fill(screen: FragmentActivity, state: Int, days: List<String>, hour: Int, save: String) {
        click(node(app.getString(state)))
        days.forEach { click(node(it)) }
        click(node(app.getString(R.string.time_row_description)))
        val picker = steps.await { screen.supportFragmentManager.findFragmentByTag("MaterialTimePicker") as MaterialTimePicker? }
        picker.setHour(hour)
        steps.await { picker.view?.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button) }.performClick()
        click(steps.await { nodes().lastOrNull { text(it) == save } })
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)

    private fun nodes() = steps.composeRoots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun node(text: String) = steps.await { nodes().firstOrNull { text(it) == text } }

    /** The design system's buttons drop clicks until their screen is resumed: the looper settles (a second) first. */
    private fun click(n: SemanticsNode) {
        val settled = System.currentTimeMillis() + 1000
        steps.await { System.currentTimeMillis() > settled }
        generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
