package com.normetra.mobile.utils.extensions

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * Unknown tags get an empty style, so their text is kept but left unstyled.
 */
private fun getStyleFromTag(tag: String): SpanStyle = when (tag) {
    "b" -> SpanStyle(fontWeight = FontWeight.SemiBold)
    "i" -> SpanStyle(fontStyle = FontStyle.Italic)
    "u" -> SpanStyle(textDecoration = TextDecoration.Underline)
    else -> SpanStyle()
}

/**
 * Turns simple `<b>`, `<i>` and `<u>` tags into styled spans
 *
 * @return an AnnotatedString with the tagged parts styled, or the original text when no tag matches
 */
@Deprecated("Use Spanned.toAnnotatedString() instead", ReplaceWith("Spanned.toAnnotatedString()"))
fun CharSequence.toAnnotatedString(): CharSequence {
    // Matches one non-nested tag pair at a time: prefix, tag letter, inner text, trailing text up
    // to the next "<". For "a<b>x</b>y" the groups are "a", "b", "x", "y". Text that no match
    // covers is kept unstyled.
    val r = Regex("(.*?)<(.)>(.*?)</.>([^<]*)")
    val matches = r.findAll(this)
    // count() walks the sequence once and forEach walks it again, so the regex runs twice.
    return if (matches.count() > 0) {
        buildAnnotatedString {
            var last = 0
            matches.forEach {
                append(this@toAnnotatedString.subSequence(last, it.range.first).toString())
                append(it.groupValues[1])
                withStyle(style = getStyleFromTag(it.groupValues[2])) {
                    append(it.groupValues[3])
                }
                append(it.groupValues[4])
                last = it.range.last + 1
            }
            append(this@toAnnotatedString.subSequence(last, this@toAnnotatedString.length).toString())
        }
    } else {
        this
    }
}
