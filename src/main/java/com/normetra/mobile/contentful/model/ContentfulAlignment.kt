/*
 * Content alignments parsed from lowercase strings by fromString.
 */
package com.normetra.mobile.contentful.model

import timber.log.Timber

enum class ContentfulAlignment {
    Leading,
    Center,
    Trailing,
    Top;

    companion object {
        /**
         * Matching is case-sensitive, so "Top" maps to Leading with a warning. Null also yields
         * Leading, without a warning.
         */
        fun fromString(str: String?): ContentfulAlignment = when (str) {
            "top" -> Top
            "center" -> Center
            "trailing" -> Trailing
            "leading", null -> Leading
            else -> {
                Timber.w("Unknown alignment $str")
                Leading
            }
        }
    }
}
