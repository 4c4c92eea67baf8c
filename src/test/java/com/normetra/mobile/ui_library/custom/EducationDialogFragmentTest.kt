/*
 * Shows the unblock-number dialog under the tag "dnd", saves the activity's state, builds a new
 * activity from that bundle and expects no fragment under the tag. The main looper is idled after
 * the show and after the rebuild, because fragment transactions run as posted work.
 */
package com.normetra.mobile.ui_library.custom

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.normetra.mobile.StartTest
import com.normetra.mobile.features.dashboard.overview.dialogs.getUnblockNormetraNumberDialog
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An education dialog open when its screen is rebuilt from saved state closes instead of coming back empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
class EducationDialogFragmentTest {
    @Test
    fun aRebuiltDialogCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // show commits asynchronously, so the fragment is only added once the looper is idled.
        getUnblockNormetraNumberDialog(screen.get()).show(screen.get().supportFragmentManager, "dnd")
        shadowOf(Looper.getMainLooper()).idle()
        val saved = Bundle().also { screen.saveInstanceState(it) }
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup(saved).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("dnd"))
    }
}
