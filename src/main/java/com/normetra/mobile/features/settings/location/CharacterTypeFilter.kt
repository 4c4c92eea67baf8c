package com.normetra.mobile.features.settings.location

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only characters that the backend stores as plain text in location fields: emoji and
 * other symbols (surrogate pairs, OTHER_SYMBOL) and control characters are dropped as they are
 * typed or pasted. Returns null, keeping the input as is, when nothing is dropped.
 */
class CharacterTypeFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = StringBuilder(end - start)
        for (index in start until end) {
            val char = source[index]
            if (isAllowed(char)) kept.append(char)
        }
        return if (kept.length == end - start) null else kept
    }

    private fun isAllowed(char: Char): Boolean = when (Character.getType(char).toByte()) {
        Character.SURROGATE, Character.OTHER_SYMBOL, Character.CONTROL, Character.PRIVATE_USE -> false
        else -> true
    }
}
