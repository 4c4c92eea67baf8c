/*
 * Chip styles parsed from lowercase strings. The caller chooses what missing or unknown input
 * yields.
 */
package com.normetra.mobile.contentful.model

import timber.log.Timber

enum class ContentfulChipType {
    Standard,
    Info,
    Alert,
    Alternative,
    Monitoring;

    companion object {
        /**
         * Null and unmatched strings both return type, which defaults to null. For example,
         * fromString("Alert", Info) logs a warning and returns Info.
         */
        fun fromString(str: String?, type: ContentfulChipType? = null): ContentfulChipType? = when (str) {
            "standard" -> Standard
            "info" -> Info
            "alert" -> Alert
            "alternative" -> Alternative
            "monitoring" -> Monitoring
            null -> type
            else -> {
                Timber.w("Unknown chip type $str")
                type
            }
        }
    }
}
