/*
 * Records whether the customer was verified and how their safeword check turned out.
 */
package com.normetra.mobile.network.apphubservice.enums

enum class AlarmCustomerVerificationState {
    Unknown,
    NotVerified,
    ValidSafeword,
    NoSafeword,
    InvalidSafeword
}
