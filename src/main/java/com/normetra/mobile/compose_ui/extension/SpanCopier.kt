/*
 * Turns one kind of android.text span into the matching Compose style or link, added to an
 * AnnotatedString.Builder over start until end. Each entry pairs its spanClass with a copySpan
 * that casts the span to that class. A caller must therefore give an entry only spans of its own
 * spanClass, or the cast throws. Only URL reads the CopierContext.
 */
package com.normetra.mobile.compose_ui.extension

import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** Copies one kind of android.text span onto an AnnotatedString (see Spanned.toAnnotatedString). */
internal enum class SpanCopier(val spanClass: Class<out CharacterStyle>) {
    /**
     * The style is a bit field. Bold and italic are tested separately, so BOLD_ITALIC sets both.
     * NORMAL gives a SpanStyle with both fields null, which changes nothing.
     */
    STYLE(StyleSpan::class.java) {
        override fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext) {
            val style = (span as StyleSpan).style
            // Null fields leave the weight or style of the surrounding text in place.
            builder.addStyle(
                SpanStyle(
                    fontWeight = if (style and Typeface.BOLD != 0) FontWeight.Bold else null,
                    fontStyle = if (style and Typeface.ITALIC != 0) FontStyle.Italic else null,
                ),
                start,
                end,
            )
        }
    },
    UNDERLINE(UnderlineSpan::class.java) {
        override fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext) {
            builder.addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
        }
    },
    STRIKETHROUGH(StrikethroughSpan::class.java) {
        override fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext) {
            builder.addStyle(SpanStyle(textDecoration = TextDecoration.LineThrough), start, end)
        }
    },
    FOREGROUND_COLOR(ForegroundColorSpan::class.java) {
        override fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext) {
            // foregroundColor is an ARGB int and Color(Int) reads it as ARGB, so the span's alpha
            // is kept.
            builder.addStyle(SpanStyle(color = Color((span as ForegroundColorSpan).foregroundColor)), start, end)
        }
    },
    URL(URLSpan::class.java) {
        // The link is always drawn in context.primaryColor and underlined. With no interaction
        // listener, a tap opens url through the platform's URI handler.
        override fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext) {
            builder.addLink(
                LinkAnnotation.Url(
                    url = (span as URLSpan).url,
                    styles = TextLinkStyles(
                        SpanStyle(color = context.primaryColor, textDecoration = TextDecoration.Underline),
                    ),
                ),
                start,
                end,
            )
        }
    };

    /**
     * start and end are indices into the builder's text; an implementation adds its style or link
     * only over that range.
     */
    abstract fun copySpan(span: CharacterStyle, start: Int, end: Int, builder: AnnotatedString.Builder, context: CopierContext)
}
