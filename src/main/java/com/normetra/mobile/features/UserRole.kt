/*
 * Account roles with raw strings; UNKNOWN gets no permissions in AppFeaturesImpl.
 */
package com.normetra.mobile.features

enum class UserRole(val rawValue: String) {
    OWNER("owner"),
    MANAGER("manager"),
    STAFF("staff"),
    UNKNOWN("unknown"),
}
