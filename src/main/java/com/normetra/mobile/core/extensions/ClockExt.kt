/*
 * Gives the epoch second lying xDays whole days before this clock's current instant.
 */
package com.normetra.mobile.core.extensions

import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit

fun Clock.getLastXDaysInSecs(xDays: Int): Long =
    Instant.now(this).minus(xDays.toLong(), ChronoUnit.DAYS).epochSecond
