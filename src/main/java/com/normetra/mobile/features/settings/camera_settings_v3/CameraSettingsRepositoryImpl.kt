package com.normetra.mobile.features.settings.camera_settings_v3

import kotlin.time.Duration.Companion.milliseconds

/**
 * Upstream flows emitting within 100 ms of each other collapse into one combined emission.
 */
internal val COMBINED_FLOW_DEBOUNCE_TIMEOUT = 100.milliseconds
