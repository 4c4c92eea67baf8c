package com.normetra.mobile.utils

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

import com.normetra.mobile.R
import com.normetra.mobile.utils.ui.SpannableStringBuilder

/**
 * Utility for creating clickable text link
 *
 * @param context Context
 * @param textView TextView on which the clickable text link is applied
 * @param text built spannable string used for creating a clickable link
 * @param link text on the [text] that will be underlined and clickable
 * @param colorRes color of the clickable text link
 * @param listener handler for onClick action on clickable text link
 *
 */
fun buildTextLink(
    context: Context,
    textView: TextView,
    text: CharSequence,
    link: CharSequence,
    @ColorRes colorRes: Int,
    listener: View.OnClickListener
): SpannableString {
    // Wraps the text and makes the link portion clickable on the given TextView.
    return SpannableStringBuilder(context, text)
        .addLinkedText(textView, link, colorRes, listener)
        .build()
}

/**
 * Utility for creating clickable need help text.
 *
 * @param context Context
 * @param textView TextView on which the clickable text link is applied
 * @param textFormat text format that include need help text that will be underlined and clickable
 * @param colorRes color of the clickable text link
 * @param listener handler for onClick action on clickable text link
 */
fun buildContactTextLink(
    context: Context,
    textView: TextView,
    @StringRes textFormat: Int = R.string.need_help_format,
    @ColorRes colorRes: Int = com.normetra.mobile.compose_ui.R.color.linkDefault,
    listener: View.OnClickListener
): CharSequence {
    // The contact text is substituted into the format and also used to find the span to link, so
    // both must render the same text after HTML parsing.
    val linkedText = context.getText(R.string.contact_us)
    // Compact mode keeps block elements from adding extra blank lines.
    val built = HtmlCompat.fromHtml(
        context.getString(textFormat, linkedText),
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    return buildTextLink(context, textView, built, linkedText, colorRes, listener)
}

/**
 * Overload with the default link color, for callers that cannot use default arguments.
 */
fun buildContactTextLink(
    context: Context,
    textView: TextView,
    @StringRes textFormat: Int,
    listener: View.OnClickListener
): CharSequence = buildContactTextLink(
        context = context,
        textView = textView,
        textFormat = textFormat,
        listener = listener,
        colorRes = com.normetra.mobile.compose_ui.R.color.linkDefault
    )
/**
 * Overload using both the default help format and link color.
 */
fun buildContactTextLink(
    context: Context,
    textView: TextView,
    listener: View.OnClickListener
): CharSequence = buildContactTextLink(
    context = context,
    textView = textView,
    listener = listener,
    textFormat = R.string.need_help_format,
    colorRes = com.normetra.mobile.compose_ui.R.color.linkDefault
)
