/*
 * Shared constants for the motion notification snooze choices and the thumbnail width cap in
 * pixels.
 */
package com.normetra.mobile.services

import kotlin.time.Duration.Companion.minutes

internal val MOTION_EVENT_SNOOZE_SHORT_DURATION = 30.minutes
internal val MOTION_EVENT_SNOOZE_LONG_DURATION = 60.minutes
internal const val THUMBNAIL_MAX_WIDTH = 1920
