package com.normetra.mobile.utils

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Shows a typed phone number in the local format of [country] (RegionUtility's rules), while the
 * field keeps the raw text. The cursor stays after the same number of digits in both texts.
 */
class PhoneNumberTransformation(private val country: SsCountry) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val raw = text.text
        val formatted = RegionUtility.getLocallyFormattedPhoneNumber(raw, country)
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                positionAfterDigits(formatted, digitsBefore(raw, offset))

            override fun transformedToOriginal(offset: Int): Int =
                positionAfterDigits(raw, digitsBefore(formatted, offset))
        }
        return TransformedText(AnnotatedString(formatted), mapping)
    }

    private fun digitsBefore(text: String, offset: Int): Int =
        text.take(offset.coerceIn(0, text.length)).count { it.isDigit() }

    /** The index just past the [digits]-th digit of [text]; 0 for none. */
    private fun positionAfterDigits(text: String, digits: Int): Int {
        if (digits == 0) return 0
        var seen = 0
        text.forEachIndexed { index, char ->
            if (char.isDigit() && ++seen == digits) return index + 1
        }
        return text.length
    }
}
