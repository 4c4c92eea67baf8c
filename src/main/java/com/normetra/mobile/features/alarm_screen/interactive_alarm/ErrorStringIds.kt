/*
 * Bundles the content ids used for an error's headline, body and button.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

import com.normetra.mobile.features.alarm_screen.commons.AlarmScreenContentfulIds

internal data class ErrorStringIds(val headline: AlarmScreenContentfulIds, val body: AlarmScreenContentfulIds, val button: AlarmScreenContentfulIds)
