/*
 * Unmet performance mode criteria: power, battery, temperature, or UNKNOWN.
 */
package com.normetra.mobile.network.common.enums

enum class SsUnmetPerformanceModeCriteria {
    POWER,
    BATTERY,
    TEMPERATURE,
    UNKNOWN
}
