package com.normetra.mobile.features.settings.general.ss3

/**
 * Threshold used to decide when cached data counts as stale.
 */
private const val STALE_DATA_LIMIT = 24
