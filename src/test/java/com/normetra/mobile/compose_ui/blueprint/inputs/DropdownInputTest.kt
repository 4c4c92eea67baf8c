/*
 * Composes a DropdownInput whose onClick closes over the value current in its own composition.
 * After the first frame the test changes that value and settles again, then sends a raw down and
 * up touch at the field's centre and checks what the handler recorded. A handler left over from
 * the first composition would record "France" rather than "Spain".
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dropdown field that reports taps instead of opening a menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DropdownInputTest {

    @Test
    fun aTapReachesTheCallbackOfTheLatestComposition() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var country by mutableStateOf("France")
        val opened = mutableListOf<String>()
        screen.setContent {
            SsTheme {
                val current = country
                DropdownInput(value = current, onClick = { opened += current })
            }
        }
        settle(screen.window.decorView)
        // Writing the snapshot state outside composition schedules a recomposition, and the
        // following settle lets it run. The field then holds a lambda that captured "Spain".
        country = "Spain"
        val root = settle(screen.window.decorView)

        val field = nodes(root)
            .first { SemanticsProperties.EditableText in it.config }.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        // Both events share the down time t, which marks them as one gesture. The up comes 50 ms
        // later at the same point, so the pair reads as a tap, not a drag.
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, field.x, field.y, 0))
        root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, field.x, field.y, 0))
        settle(screen.window.decorView)

        // Exactly one entry: a single tap calls the handler once, and with the newest value.
        assertEquals(listOf("Spain"), opened)
    }
}
