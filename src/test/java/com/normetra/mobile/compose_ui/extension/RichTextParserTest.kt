/*
 * Parses one sample string containing bold and link markup. It checks the plain text left after
 * the markers are removed, and the character ranges covered by the bold span and the URL link
 * annotation.
 */
package com.normetra.mobile.compose_ui.extension

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Contentful and banner texts come as light markup that the parser turns into styled text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RichTextParserTest {

    @Test
    fun markupBecomesStyledTextAndLinks() {
        // The colour lambda's result is never checked; only text, ranges, weight and URL are.
        val parsed = "Tap **here** or see [help](https://example.com/help)".parseRichText { Color.Black }

        assertEquals("Tap here or see help", parsed.text)
        // The bold span is picked by a weight of at least SemiBold, not an exact weight. single()
        // fails if the markup produces a second heavy span.
        val bold = parsed.spanStyles.single { it.item.fontWeight != null && it.item.fontWeight!! >= FontWeight.SemiBold }
        assertEquals("here", parsed.text.substring(bold.start, bold.end))
        val link = parsed.getLinkAnnotations(0, parsed.length).single()
        assertEquals("help", parsed.text.substring(link.start, link.end))
        // The cast throws if the link comes back as another LinkAnnotation kind instead of Url.
        assertTrue((link.item as LinkAnnotation.Url).url == "https://example.com/help")
    }
}
