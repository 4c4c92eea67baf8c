package com.normetra.mobile.ui_library.custom.what_happened_view

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Fifteen seconds, held as a kotlin.time Duration.
 */
val TimeOffset = 15.toDuration(DurationUnit.SECONDS)
