package com.normetra.mobile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.network.data.PbSensorType
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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
import retrofit2.HttpException
import server.StandInServer

/**
 * The overview: a lock that jammed while locking at the stand-in shows on the lock card, whose tap unlocks it; the card,
 * once the dashboard's refresh has settled, locks and unlocks the stand-in's lock and shows each new state when the app
 * reads the lock list again (15 s after the command, its wait for the socket link); Away, Home and Off arm and disarm
 * the stand-in. A pairing command reaches the stand-in's lock; one that the service refuses fails as the lock repository
 * declares.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class OverviewLockTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theLockCardAndTheArmingButtonsReachTheStandIn(): Unit = with(steps) {
        assertEquals(true, server.jamLock("0LOCK001", true))
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity })
            .setup().get()
        val root = dashboard.window.decorView
        click(await { textNode(root, app.getString(R.string.doorlock_jammed_text)) })
        await { "\"lockJamState\":0" in server.state.locks().toString() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        for ((shown, command, next) in listOf(
            Triple(R.string.doorlock_unlocked_text, "\"lockState\":1", R.string.doorlock_locked_text),
            Triple(R.string.doorlock_locked_text, "\"lockState\":2", R.string.doorlock_unlocked_text),
        )) {
            click(await { textNode(root, app.getString(shown)) })
            await { command in server.state.locks().toString() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
            await { textNode(root, app.getString(next)) }
        }
        for ((control, state) in listOf(R.id.away_control to "away", R.id.home_control to "home", R.id.off_control to "off")) {
            await { dashboard.findViewById<View>(control) }.requireViewById<View>(R.id.state_button).performClick()
            await { server.state.alarmState() == state }
        }
        // A pairing command reaches the lock; one that the service refuses (no such lock) fails as declared
        val repository = GlobalContext.get().get<LockRepository>()
        val pairing = CoroutineScope(Dispatchers.IO).async {
            listOf("0LOCK001", "0LOCK404").map { runCatching { repository.setPairingMode(it, PbSensorType.ENTRY_SENSOR) } }
        }
        val (known, unknown) = await { pairing.takeIf { it.isCompleted } }.getCompleted()
        assertTrue(known.isSuccess && unknown.exceptionOrNull() is HttpException)
        assertEquals(listOf<String>(), server.unmatched)
    }

    private fun click(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /** The overview's cards are Compose views inside the dashboard's Compose content: each root is searched. */
    private fun roots(v: View): List<ViewRootForTest> = listOfNotNull(v as? ViewRootForTest) +
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

    private fun textNode(root: View, text: String) = roots(root).onEach { it.measureAndLayoutForTest() }
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
}
