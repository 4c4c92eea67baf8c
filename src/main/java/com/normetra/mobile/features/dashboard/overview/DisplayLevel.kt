/*
 * Lists four display levels, declared in order from NONE to ALERT.
 */
package com.normetra.mobile.features.dashboard.overview

enum class DisplayLevel {
    NONE,
    INFO,
    WARNING,
    ALERT,
}
