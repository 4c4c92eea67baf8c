/*
 * Shows SystemDisarmDialog for action 7 in a host that records confirmations, then saves the state
 * and rebuilds a new host from it. In the restored dialog the test finds the Compose text showing
 * the continue label and invokes the nearest click action at or above it. It expects the new host
 * to receive 7. This requires both the action id and the host callback to survive the rebuild.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.R
import com.normetra.mobile.StartTest
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The disarm prompt, open when its screen is rebuilt from saved state, comes back and confirms the action that asked for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class SystemDisarmDialogTest {
    /**
     * The dialog reports through this interface; the test expects it to reach the hosting
     * activity.
     */
    class Host : FragmentActivity(), SystemDisarmDialog.Result {
        /**
         * Null until a confirmation arrives, so a missing callback fails as null rather than as
         * some other number.
         */
        var confirmed: Int? = null
        override fun onSystemDisarmConfirmed(actionId: Int) { confirmed = actionId }
    }

    @Test
    fun theDialogComesBackWithItsAction() {
        val screen = Robolectric.buildActivity(Host::class.java).setup()
        SystemDisarmDialog(7).show(screen.get().supportFragmentManager, "disarm")
        // Commits the show before the state is saved.
        shadowOf(Looper.getMainLooper()).idle()
        val saved = Bundle().also { screen.saveInstanceState(it) }
        // A new host instance, so only what the bundle carries can bring back the action id.
        val again = Robolectric.buildActivity(Host::class.java).setup(saved).get()
        val dialog = again.supportFragmentManager.findFragmentByTag("disarm") as SystemDisarmDialog
        val text = nodes(settle(dialog.requireView()))
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == again.getString(R.string.continue_button_text) } == true }
        // The text node need not hold the click itself, so the walk goes up through parents to the
        // first node with OnClick; first() throws if none has one.
        generateSequence(text) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The id given before the rebuild reaches the new host.
        assertEquals(7, again.confirmed)
    }
}
