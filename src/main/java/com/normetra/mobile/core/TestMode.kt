package com.normetra.mobile.core

/**
 * Set by a test run before Koin starts: with a token, KoinConfigurator loads testModeModule, so the
 * network scope hands out this fixed token and connectivity is faked. Nothing in the app sets it.
 */
object TestMode {
    @JvmStatic
    var token: String? = null

    @JvmStatic
    val enabled: Boolean get() = token != null
}
