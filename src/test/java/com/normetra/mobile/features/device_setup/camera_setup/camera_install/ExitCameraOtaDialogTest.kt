/*
 * Shows ExitCameraOtaDialog with a string-resource label, saves the activity's state, and builds a
 * second activity from that bundle. It then checks that the restored dialog, found by tag, still
 * has the same label. The fragment manager rebuilds the dialog without its constructor argument,
 * so the label can only come back through saved state.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.R
import com.normetra.mobile.StartTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The firmware step's exit dialog, open when its screen is rebuilt from saved state, comes back with its label. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class ExitCameraOtaDialogTest {
    @Test
    fun theDialogComesBackWithItsLabel() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        ExitCameraOtaDialog(R.string.scout_camera_singular).show(screen.get().supportFragmentManager, "exit")
        // Commits the show transaction so the dialog is in the saved state.
        shadowOf(Looper.getMainLooper()).idle()
        val saved = Bundle().also { screen.saveInstanceState(it) }
        // The new activity restores the fragment from the bundle; the cast fails if the dialog did
        // not come back.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup(saved).get()
        assertEquals(R.string.scout_camera_singular, (again.supportFragmentManager.findFragmentByTag("exit") as ExitCameraOtaDialog).label)
    }
}
