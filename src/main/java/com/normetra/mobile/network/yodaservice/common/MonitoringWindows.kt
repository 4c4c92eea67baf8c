/*
 * Wraps the default monitoring window, which is the only window this type holds.
 */
package com.normetra.mobile.network.yodaservice.common

public data class MonitoringWindows(
    public val default: MonitoringWindow
)
