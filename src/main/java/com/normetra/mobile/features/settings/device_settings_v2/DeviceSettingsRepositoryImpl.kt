package com.normetra.mobile.features.settings.device_settings_v2

import kotlin.time.Duration.Companion.milliseconds

/**
 * Shared debounce window of 100 ms for combining flow emissions.
 */
internal val COMBINED_FLOW_DEBOUNCE_TIMEOUT = 100.milliseconds
