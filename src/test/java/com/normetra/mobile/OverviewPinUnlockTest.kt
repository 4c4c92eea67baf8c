package com.normetra.mobile

import android.view.View
import com.normetra.mobile.features.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/**
 * A location that waits for its master PIN: the dashboard's overview shows its PIN entry; a wrong master PIN is
 * refused, the right one unlocks the location, and the overview then shows its arming buttons and no PIN entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class OverviewPinUnlockTest {
    private val steps = SignInTest()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() = steps.device()

    @After
    fun stop() = steps.stop()

    @Test
    fun theOverviewsPinEntryRefusesAWrongPinAndTheRightOneLeavesTheArmingButtons(): Unit = with(steps) {
        server.state.lockUntilPinUnlock()
        signIn(StandInServer.DEFAULT_PASSWORD)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, await { shadowOf(app).nextStartedActivity })
            .setup().get()
        val entry = await { dashboard.findViewById<View>(R.id.pinEntryView) }
        val shown = ShadowDialog.getLatestDialog()
        typePin(entry, "0000")
        await { ShadowDialog.getLatestDialog()?.takeIf { it != shown && !it.isShowing } } // the unlock's blocker, gone with its answer
        assertFalse(pinUnlocked())
        typePin(entry, "1234")
        await { pinUnlocked() }
        // The overview follows: its arming buttons, and no PIN entry left beside them.
        await { views(dashboard.window.decorView).let { v -> v.any { it.id == R.id.away_control } && v.none { it.id == R.id.pinEntryView } } }
        assertEquals(emptyList<String>(), server.unmatched)
    }
}
