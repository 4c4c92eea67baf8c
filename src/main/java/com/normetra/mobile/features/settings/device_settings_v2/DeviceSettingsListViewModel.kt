package com.normetra.mobile.features.settings.device_settings_v2

/**
 * Used in the view model as the stale-data threshold; the unit is not stated here.
 */
private const val STALE_DATA_LIMIT = 24
