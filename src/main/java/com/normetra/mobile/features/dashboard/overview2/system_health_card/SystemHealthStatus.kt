/*
 * The view model's two-valued health result, which selects the status text.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

enum class SystemHealthStatus {
    GOOD,
    NEEDS_ATTENTION,
}
