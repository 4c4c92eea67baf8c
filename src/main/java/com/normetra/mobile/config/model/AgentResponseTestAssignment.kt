/*
 * Defines three assignment variants with lowercase string forms; fromString trims and lowercases
 * its input first, so toString output always parses back to the same constant.
 */
package com.normetra.mobile.config.model

import java.util.Locale

enum class AgentResponseTestAssignment {
    NO_CHANGE,
    WITH_SCREEN_GRAB,
    WITHOUT_SCREEN_GRAB;

    override fun toString(): String {
        return when (this) {
            NO_CHANGE -> "no_change"
            WITH_SCREEN_GRAB -> "with_screen_grab"
            WITHOUT_SCREEN_GRAB -> "without_screen_grab"
        }
    }

    companion object {
        /**
         * Null, blank or unknown input throws IllegalArgumentException instead of falling back to
         * a default; for example, " With_Screen_Grab " yields WITH_SCREEN_GRAB.
         */
        fun fromString(design: String?) =
            when (design?.trim()?.lowercase(Locale.ROOT)) {
                "no_change" -> NO_CHANGE
                "with_screen_grab" -> WITH_SCREEN_GRAB
                "without_screen_grab" -> WITHOUT_SCREEN_GRAB
                else -> throw IllegalArgumentException("Unexpected input $design")
            }
    }
}
