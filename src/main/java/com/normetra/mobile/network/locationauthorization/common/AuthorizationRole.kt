package com.normetra.mobile.network.locationauthorization.common

/**
 * Test as much as possible.
 * The [UNKNOWN] case should be handled with great care.
 */
enum class AuthorizationRole {
    MANAGER, STAFF, UNKNOWN;

    companion object {
        /**
         * Matches names ignoring case, so "manager" gives MANAGER; null or any unmatched text
         * gives UNKNOWN rather than throwing.
         */
        fun fromString(role: String?): AuthorizationRole =
            AuthorizationRole.entries.firstOrNull { it.name.equals(role, ignoreCase = true) } ?: UNKNOWN
    }
}
