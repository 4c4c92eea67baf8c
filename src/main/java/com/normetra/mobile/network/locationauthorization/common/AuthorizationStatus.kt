package com.normetra.mobile.network.locationauthorization.common

/**
 * Test as much as possible.
 * The [UNKNOWN] case should be handled with great care.
 */
enum class AuthorizationStatus {
    /**
     * Status values as read through AuthorizationStatusTypeAdapter; UNKNOWN covers values outside
     * this list.
     */
    PENDING,
    ACCEPTED,
    EXPIRED,
    UNKNOWN
}
