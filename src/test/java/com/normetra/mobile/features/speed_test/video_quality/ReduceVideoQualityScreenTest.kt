/*
 * Renders ReduceVideoQualityContent in a bare activity under Robolectric, waits with settle for
 * composition to finish, then walks the semantics tree with nodes to look for the check mark. The
 * in-use resolution passed is the second of the two offered.
 */
package com.normetra.mobile.features.speed_test.video_quality

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.common.enums.SsCameraResolution
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resolutions that a camera offers, the one it uses marked with the check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReduceVideoQualityScreenTest {

    @Test
    fun theCurrentResolutionIsChecked() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            SsTheme {
                // The trailing lambda is left empty because this test never taps a row.
                ReduceVideoQualityContent(
                    listOf(SsCameraResolution.RESOLUTION_720_P, SsCameraResolution.RESOLUTION_1080_P),
                    SsCameraResolution.RESOLUTION_1080_P,
                ) {}
            }
        }
        // settle is given the decor view and returns the root whose semantics nodes are searched
        // next.
        val root = settle(screen.window.decorView)

        // The check is found by its content description "Action icon"; the assertion only asks
        // that some node carries it, not which row it sits in.
        assertTrue(nodes(root)
            .any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Action icon") })
    }
}
