package com.normetra.mobile.compose_ui.utility

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.sp

/**
 * Utility functions for building [AnnotatedString] content.
 */
class AnnotatedTextUtils {
    companion object {

        /**
         * Returns an [AnnotatedString] that contains no special formatting, only [title].
         *
         * @param title The immutable title string requested by calling code
         * @return The [AnnotatedString] that represents the String
         */
        fun text(title: String): AnnotatedString {
            val annotatedTitle = AnnotatedString.Builder().run {
                append(title)
                toAnnotatedString()
            }
            return annotatedTitle
        }

        /**
         * Convenience function for returning the annotated string with the bulleted list
         * included. Avoids needing all sections to pass in the [AnnotatedString] as [title].
         *
         * @param title The immutable [String] content for the top of the bulleted list
         * @param bulletPoints The list of immutable [AnnotatedString] in the bulleted format
         * @return The [AnnotatedString] with the title and bulleted items included
         */
        fun buildAnnotatedList(
            title: String,
            bulletPoints: List<AnnotatedString>? = null
        ): AnnotatedString {

            // Wraps the plain title with no styling so both overloads build the list the same way.
            val annotatedTitle = AnnotatedString.Builder().run {
                append(title)
                toAnnotatedString()
            }
            return buildAnnotatedList(annotatedTitle, bulletPoints)
        }

        /**
         * Builds an annotated string that starts with [title] followed by a bulleted list.
         * Wrapped lines are indented so that they line up after the bullet.
         *
         * @param title [AnnotatedString] that is first row of text before the bulleted list
         * @param bulletPoints A list of annotated strings in a bulleted list
         * @return AnnotatedString with the title and bulleted items included
         */
        fun buildAnnotatedList(
            title: AnnotatedString,
            bulletPoints: List<AnnotatedString>? = null
        ): AnnotatedString =
            AnnotatedString.Builder().run {
                // The paragraph style covers the title and every bullet, so a bullet that wraps
                // starts its next line 28sp in, past the bullet rather than under it.
                val index = pushStyle(
                    style = ParagraphStyle(
                        textIndent = TextIndent(
                            firstLine = 0.sp,
                            restLine = 28.sp
                        )
                    )
                )
                // Popping in finally keeps the builder's style stack balanced even if an append
                // throws.
                try {
                    // 1. Title text before bulleted list
                    append(title)

                    // 2. Bulleted items
                    bulletPoints?.forEach {
                        // Each item begins on a new line after two tabs, the bullet character and
                        // one more tab; a null or empty list leaves only the title.
                        append("\n\t\t\u2022\t")
                        append(it)          // takes annotated string and just appends it
                    }
                } finally {
                    // Pops back to the level returned by pushStyle, closing this paragraph style
                    // and any style above it.
                    pop(index)
                }
                toAnnotatedString()
            }
    }
}

/**
 * Returns [text] with the first occurrence of [boldText] in bold; text without it stays plain.
 */
fun annotatedBoldText(text: String, boldText: String): AnnotatedString = buildAnnotatedString {
    append(text)
    val start = text.indexOf(boldText)
    if (boldText.isNotEmpty() && start >= 0) {
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + boldText.length)
    }
}
