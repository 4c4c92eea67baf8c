/*
 * Carries an alarm's optional cid and zid plus the instant that event lookups start from.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view

import java.time.Instant

data class WhatHappenedSignal(
    val cid: Int?,
    val zid: String?,
    val timestamp: Instant
)
