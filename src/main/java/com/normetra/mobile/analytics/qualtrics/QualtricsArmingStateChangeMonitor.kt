package com.normetra.mobile.analytics.qualtrics

/**
 * Implementations begin watching arming state changes once start is called.
 */
interface QualtricsArmingStateChangeMonitor {
    fun start()
}
