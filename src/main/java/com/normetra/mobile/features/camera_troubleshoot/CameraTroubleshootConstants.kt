/*
 * Tuning values for a pulsing amber fade: the dimmed alpha and the fade-on and fade-off durations.
 */
package com.normetra.mobile.features.camera_troubleshoot

const val SCOUT_PULSING_AMBER_FADE_OFF_ALPHA: Float = 0.25f

const val SCOUT_PULSING_AMBER_FADE_ON_DURATION: Long = 1500L

const val SCOUT_PULSING_AMBER_FADE_OFF_DURATION: Long = 1500L
