/*
 * Converts an Android Spanned into a Compose AnnotatedString: the plain text is copied, then each
 * SpanCopier entry maps spans of its class into builder styles, sharing one CopierContext that
 * carries the primary color.
 */
package com.normetra.mobile.compose_ui.extension

import android.text.Spanned
import android.text.style.CharacterStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

fun Spanned.toAnnotatedString(
    primaryColor: Color = Color.Unspecified,
): AnnotatedString {
    val builder = AnnotatedString.Builder(toString())
    val context = CopierContext(primaryColor)
    for (copier in SpanCopier.entries) {
        // Offsets from the Spanned apply unchanged, since the builder holds the same text.
        getSpans(0, length, copier.spanClass).forEach { span ->
            val characterStyle = span as CharacterStyle
            copier.copySpan(
                span = characterStyle,
                start = getSpanStart(characterStyle),
                end = getSpanEnd(characterStyle),
                builder = builder,
                context = context
            )
        }
    }
    return builder.toAnnotatedString()
}
