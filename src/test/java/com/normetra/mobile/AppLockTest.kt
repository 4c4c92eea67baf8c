package com.normetra.mobile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.normetra.mobile.features.applock.AppLockEnterPinActivity
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.ui_library.custom.PinNoKeyboard
import com.normetra.mobile.views.applock.AppLockConfigurePinActivity
import com.normetra.mobile.views.applock.AppLockConfigurePinReEnterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** App lock: a PIN set in App settings locks the app; the lock screen's keys refuse a wrong PIN and open on the right one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class AppLockTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLockScreenRefusesAWrongPinAndOpensOnTheRightOne() {
        // App settings' app lock: the new PIN, then the same PIN again
        type(Robolectric.buildActivity(AppLockConfigurePinActivity::class.java).setup().get(), "2580")
        val reEnter = shadowOf(app).nextStartedActivity
        assertEquals(AppLockConfigurePinReEnterActivity::class.java.name, reEnter.component?.className)
        type(Robolectric.buildActivity(AppLockConfigurePinReEnterActivity::class.java, reEnter).setup().get(), "2580")
        while (shadowOf(app).nextStartedActivity != null) Unit

        // The next screen that starts is locked: the lock screen comes first.
        Robolectric.buildActivity(AppLockConfigurePinActivity::class.java).setup()
        val lock = shadowOf(app).nextStartedActivity
        assertEquals(AppLockEnterPinActivity::class.java.name, lock.component?.className)
        val screen = Robolectric.buildActivity(AppLockEnterPinActivity::class.java, lock).setup().get()
        press(screen, "1234")
        assertFalse(screen.isFinishing)
        assertEquals("", screen.requireViewById<PinNoKeyboard>(R.id.applock_enter_pin_pin_entry).getText())
        repeat(3) { press(screen, "1234") } // after four wrong PINs the fifth try is still checked: no sign-out
        press(screen, "2580")
        assertTrue(screen.isFinishing)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == LoginLandingActivity::class.java.name })
    }

    /** Types the PIN digit by digit into the screen's Compose PIN field. */
    private fun type(screen: Activity, pin: String) = (1..pin.length).forEach { n ->
        shadowOf(Looper.getMainLooper()).idle()
        val root = screen.requireViewById<ViewGroup>(R.id.applock_configure_pin_entry).getChildAt(0) as ViewRootForTest
        root.measureAndLayoutForTest()
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        nodes(root.semanticsOwner.unmergedRootSemanticsNode).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin.take(n)))
    }

    private val keys = intArrayOf(R.id.applock_button_0, R.id.applock_button_1, R.id.applock_button_2, R.id.applock_button_3,
        R.id.applock_button_4, R.id.applock_button_5, R.id.applock_button_6, R.id.applock_button_7, R.id.applock_button_8,
        R.id.applock_button_9)

    private fun press(screen: Activity, pin: String) =
        pin.forEach { screen.requireViewById<View>(keys[it.digitToInt()]).performClick() }
}
