/*
 * Sets the alarm siren duration bounds and slider step size, all in seconds.
 */
@file:JvmName("AlarmSirenSettingViewModelKt")

package com.normetra.mobile.features.settings.general.ss3

const val ALARM_SIREN_MINIMUM = 30

const val ALARM_SIREN_MAXIMUM = 480

const val ALARM_SIREN_INTERVAL = 30
