/*
 * Renders one list-card row with the error flag set inside SsTheme in a bare activity, finds the
 * semantics node whose text is exactly "Battery low", and checks the colour that text was laid out
 * with against the theme's error colour.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.nodes
import com.normetra.mobile.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A list card's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionViewGroupScopeInstanceTest {

    @Test
    fun aRowWithAnErrorShowsItInTheErrorColour() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var errorColour = Color.Unspecified
        screen.setContent {
            SsTheme {
                // The theme colour can only be read inside composition, so it is captured here.
                // The assertion runs after settle, so it sees the value from the last composition.
                errorColour = SsTheme.colors.textError
                SectionViewGroupScopeInstance.Row("Backup battery", "Battery low", null, false, {}, null, null, true)
            }
        }
        val root = settle(screen.window.decorView)

        val body = nodes(root)
            .single { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("Battery low") }
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult adds the node's current layout to the list. The colour checked is
        // therefore the one the text was measured and drawn with, not a parameter passed in.
        body.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
        assertEquals(errorColour, layout.single().layoutInput.style.color)
    }
}
