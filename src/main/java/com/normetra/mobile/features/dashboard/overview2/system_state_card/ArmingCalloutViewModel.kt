package com.normetra.mobile.features.dashboard.overview2.system_state_card

/**
 * Timeout in milliseconds, one second, for reading the user preference.
 */
private const val USER_PREF_TIMEOUT = 1_000L
