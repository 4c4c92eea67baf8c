/*
 * Applies styling spans to one piece of text through chained calls. The text is wrapped once in a
 * SpannableString. Each add method searches it for the first case-insensitive occurrence of a
 * fragment, attaches a span there and returns the same builder, so styles can stack on overlapping
 * ranges. A fragment that does not occur is skipped without error. build returns that same
 * instance, so spans added later also show up in it.
 */
package com.normetra.mobile.utils.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.normetra.mobile.compose_ui.R
import java.util.Locale

class SpannableStringBuilder(private val context: Context, fullText: CharSequence) {

    /**
     * Resolves the resource with getText, so styling already in the string resource stays in the
     * base text.
     */
    constructor(context: Context, @StringRes fullText: Int) : this(context, context.getText(fullText))

    private val spannableString = SpannableString(fullText)

    fun addLinkedText(
        textView: TextView,
        @StringRes linkText: Int,
        listener: View.OnClickListener
    ): SpannableStringBuilder {
        val text = context.getText(linkText)
        return addLinkedText(textView, text, listener)
    }

    fun addLinkedText(
        textView: TextView,
        @StringRes linkText: Int,
        @ColorRes colorRes: Int,
        listener: View.OnClickListener
    ): SpannableStringBuilder {
        val text = context.getText(linkText)
        return addLinkedText(textView, text, colorRes, listener)
    }

    fun addLinkedText(
        textView: TextView,
        linkText: CharSequence,
        listener: View.OnClickListener
    ): SpannableStringBuilder {
        return addLinkedText(textView, linkText, R.color.linkDefault, listener)
    }

    fun addLinkedText(
        textView: TextView,
        linkText: CharSequence,
        @ColorRes colorRes: Int = R.color.linkDefault,
        listener: View.OnClickListener
    ): SpannableStringBuilder {
        // Sends taps on the matched range to listener. While drawing, it swaps the default link
        // look for colorRes, an underline and the normal style of the current typeface.
        val noClicking = object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(context, colorRes)
                ds.isUnderlineText = true
                ds.typeface = Typeface.create(ds.typeface, Typeface.NORMAL)
                textView.invalidate()
            }
        }

        // Lowercasing both with Locale.ROOT makes the match ignore case; for example, text Tap
        // Here to retry with link here gives startIndex 4 and endIndex 4 + 4 = 8, covering Here.
        val fullTextCheck = spannableString.toString().lowercase(Locale.ROOT)
        val linkCheck = linkText.toString().lowercase(Locale.ROOT)
        val startIndex = fullTextCheck.indexOf(linkCheck)
        val endIndex = startIndex + linkText.toString().length

        if (startIndex >= 0) {
            spannableString.setSpan(noClicking, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what delivers touches to ClickableSpan, and it is set only
            // when a span was actually added.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        return this
    }

    fun addBoldText(
        @StringRes boldText: Int
    ): SpannableStringBuilder {
        val string = context.getString(boldText)
        return addBoldText(string)
    }

    fun addBoldText(
        boldText: String
    ): SpannableStringBuilder {
        val boldSpan = StyleSpan(Typeface.BOLD)

        val fullTextCheck = spannableString.toString().lowercase(Locale.ROOT)
        val linkCheck = boldText.lowercase(Locale.ROOT)
        val startIndex = fullTextCheck.indexOf(linkCheck)
        val endIndex = startIndex + boldText.length

        if (startIndex >= 0) {
            spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return this
    }

    fun addTextColor(
        colorText: String,
        @ColorRes colorRes: Int
    ): SpannableStringBuilder {
        // The color is resolved once here, so the span keeps this value even if the theme changes
        // later.
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, colorRes))

        val fullTextCheck = spannableString.toString().lowercase(Locale.ROOT)
        val linkCheck = colorText.lowercase(Locale.ROOT)
        val startIndex = fullTextCheck.indexOf(linkCheck)
        val endIndex = startIndex + colorText.length

        if (startIndex >= 0) {
            spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    @Suppress("MagicNumber")
    fun addNumberedStepsLeadingMargin(textView: TextView): SpannableStringBuilder {
        // Width of the prefix 1. in the TextView's current paint, so the text size must be set
        // before this call.
        val indent = textView.paint.measureText("1. ")
        // First lines start at zero and the following lines are indented by that width, so wrapped
        // lines of each numbered step line up after its number.
        val span = LeadingMarginSpan.Standard(0, indent.toInt())
        spannableString.setSpan(span, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): SpannableString = spannableString
}
