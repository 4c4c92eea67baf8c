/*
 * Turns each AlarmSettings value into a localized label, in either a short or a full wording. Two
 * private when-expressions map every constant to a string resource ID. getTextShort and
 * getTextFull resolve that ID through the given Context, and getText picks one of the two by a
 * flag. Neither when has an else branch, so a constant added to AlarmSettings stops this file
 * compiling until both maps cover it.
 */
@file:JvmName("AlarmSettingsExtKt")

package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.AlarmSettings

/**
 * ALERT_ONLY and the last five constants use the same resource here as in fullTextRes. Only
 * AUDIBLE_ALARM, SILENT_ALARM, IN_AWAY_AND_HOME, IN_AWAY, AT_32 and AT_41 differ between the short
 * and full labels.
 */
private fun AlarmSettings.shortTextRes() = when (this) {
    AlarmSettings.AUDIBLE_ALARM -> R.string.audible_text
    AlarmSettings.SILENT_ALARM -> R.string.silent_text
    AlarmSettings.IN_AWAY_AND_HOME -> R.string.in_home_and_away_text
    AlarmSettings.IN_AWAY -> R.string.in_away_text
    AlarmSettings.ALERT_ONLY -> R.string.alert_only_text
    AlarmSettings.AT_32 -> R.string.at_32_text
    AlarmSettings.AT_41 -> R.string.at_41_text
    AlarmSettings.ENABLED -> R.string.enabled_text
    AlarmSettings.PANIC_ENABLED -> R.string.panic_enabled_text
    AlarmSettings.PANIC_DISABLED -> R.string.panic_disabled_text
    AlarmSettings.DISABLED -> R.string.disabled_text
    AlarmSettings.ALWAYS_ON -> R.string.always_on_text
}

private fun AlarmSettings.fullTextRes() = when (this) {
    AlarmSettings.AUDIBLE_ALARM -> R.string.audible_alarm_text
    AlarmSettings.SILENT_ALARM -> R.string.silent_alarm_text
    AlarmSettings.IN_AWAY_AND_HOME -> R.string.alarm_in_home_and_away_text
    AlarmSettings.IN_AWAY -> R.string.alarm_in_away_text
    AlarmSettings.ALERT_ONLY -> R.string.alert_only_text
    AlarmSettings.AT_32 -> R.string.alarm_at_32_text
    AlarmSettings.AT_41 -> R.string.alarm_at_41_text
    AlarmSettings.ENABLED -> R.string.enabled_text
    AlarmSettings.PANIC_ENABLED -> R.string.panic_enabled_text
    AlarmSettings.PANIC_DISABLED -> R.string.panic_disabled_text
    AlarmSettings.DISABLED -> R.string.disabled_text
    AlarmSettings.ALWAYS_ON -> R.string.always_on_text
}

fun AlarmSettings.getTextShort(context: Context) = context.getString(shortTextRes())
fun AlarmSettings.getTextFull(context: Context) = context.getString(fullTextRes())

/**
 * Example: getText(context, true) for AT_32 resolves R.string.alarm_at_32_text, while false
 * resolves R.string.at_32_text.
 */
fun AlarmSettings.getText(context: Context, full: Boolean) = if (full) getTextFull(context) else getTextShort(context)
