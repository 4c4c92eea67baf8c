/*
 * Names the outdoor monitoring availability modes: all day, overnight, or Unknown.
 */
package com.normetra.mobile.network.yodaservice.enums

enum class OutdoorMonitoringAvailability {
    TwentyFourSeven,
    Overnight,
    Unknown
}
