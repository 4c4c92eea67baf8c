package com.normetra.mobile

import android.app.Activity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.normetra.mobile.config.RemoteConfigKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.pin_unlock.PINUnlockActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * A location that waits for its master PIN, with two messages in its inbox, one sign-in: the dashboard's inbox icon
 * opens the inbox, which shows them; opening one marks it read and its Dismiss completes it on the stand-in, and the
 * list and the unread count follow.
 * My System's Verify PIN: a wrong master PIN is refused, the right one unlocks the location.
 * A second location, picked from the toolbar, shows none of the first one's messages nor its count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class PinUnlockAndInboxTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theInboxShowsAndDismissesAMessageAndTheMasterPinUnlocksTheLocation(): Unit = with(steps) {
        server.state.lockUntilPinUnlock() // the test's own calls: the location waits for its PIN, a message arrives
        val message = server.state.addCommunication("INFORMATIONAL", "New feature", "Try the new feature")
        server.state.addCommunication("WARNING", "Plan renewal", "Your plan renews soon")
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity }).setup()
        await { GlobalContext.get().get<LocationDetailsRepository>().currentLocation }

        // The inbox icon beside the toolbar's menu button; Remote Config (no server here) turns the app inbox on.
        val inboxOn = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.USE_APP_INBOX_SS3.key to true))
        await { inboxOn.isComplete }
        await { node("2") } // the icon's badge counts both messages before the inbox is opened
        await {
            nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("hamburger_menu") == true }
                ?.parent?.let { menu -> menu.parent?.children?.lastOrNull { it.id != menu.id && it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        }.click()
        // The dashboard may start its push-permission page meanwhile: the inbox is the start naming its destination.
        val inbox = await { shadowOf(app).nextStartedActivity?.takeIf {
            it.getParcelableExtra("startDestination", TheActivityStartDestination::class.java) == TheActivityStartDestination.Inbox } }
        Robolectric.buildActivity(TheActivity::class.java, inbox).setup()
        tap(await { node("New feature") })
        // The message's own action, which dismisses it (pressed again while the Button drops clicks: its page not resumed).
        await { node("Dismiss")?.let(::tap); server.state.communicationCompleted(message) }
        assertEquals(1, server.state.communications(null).size())
        await { node("New feature") == null && node("Plan renewal") != null && node("2") == null && node("1") != null } // list and unread count follow

        // My System's Verify PIN opens the PIN unlock; the master PIN (the stand-in's keypad: 1234) unlocks.
        tap(await { node(app.getString(R.string.verify_pin)) })
        val pin = Robolectric.buildActivity(PINUnlockActivity::class.java, await { shadowOf(app).nextStartedActivity
            ?.takeIf { it.component?.className == PINUnlockActivity::class.java.name } }).setup().get()
        val shown = ShadowDialog.getLatestDialog()
        typePin(pin.window.decorView, "0000")
        await { ShadowDialog.getLatestDialog()?.takeIf { it != shown && !it.isShowing } } // the unlock's blocker, gone with its answer
        assertFalse(pin.isFinishing)
        assertFalse(pinUnlocked())
        typePin(pin.window.decorView, "1234")
        await { pin.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        assertEquals(true, pinUnlocked())

        // A second location, no address yet: the dashboard back in front lists it, the toolbar's title opens the picker,
        // and at Lake House Home's message and count show nowhere (its fetch fails: a location without a country).
        server.state.createLocation(JsonObject().apply { addProperty("serial", "00CD34EF"); addProperty("locationName", "Lake House") })
        dashboard.pause().resume()
        val title = { name: String -> nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("hamburger_menu") == true }
            .parent!!.parent!!.let(::semantics).lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } } }
        tap(await { node("Lake House") ?: title("Home")?.let(::tap).let { null } }) // tapped again while a refresh holds the picker
        await { title("Lake House") != null && node("Plan renewal") == null && node("1") == null }
        assertEquals(emptyList<String>(), server.unmatched)
    }

    private fun semantics(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::semantics)

    private fun nodes() = steps.composeRoots().flatMap { semantics(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun node(text: String) = nodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    private fun tap(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }.click()

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()
}
