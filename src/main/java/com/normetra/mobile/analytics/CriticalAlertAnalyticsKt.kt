@file:JvmName("CriticalAlertAnalyticsKt")

package com.normetra.mobile.analytics

import android.content.Context

import androidx.core.os.bundleOf

import com.normetra.mobile.utils.SharedPrefUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils

/**
 * Logs the alarm alert status in a bundle
 */
fun logAlarmAlertStatus(event: AnalyticsEvent, isNotificationPolicyGranted: Boolean) {
    val status = if (isNotificationPolicyGranted) "allowed" else "did_not_allow"
    Analytics.logEvent(event, bundleOf("status" to status))
}

/**
 * Checks Notification Policy status and updates to SharedPreferences
 */
fun logCurrentNotificationStatus(context: Context) {
    // Nothing is logged or cached while alarm alerts are disabled by remote config.
    if (!RemoteConfigUtils.isAlarmAlertsEnabled()) return

    // Only log when the current user is the one registered for push notifications
    val registeredUid = SharedPrefUtils.getPushNotificationRegisteredUid(context)
    val currentUid = Utility.getUserId(context)
    // Another signed-in user must not log or overwrite the cached policy setting of the registered
    // user.
    if (currentUid != registeredUid) return

    // Has Notification Policy Status changed since we logged last notification policy setting?
    val hasSavedValue = SharedPrefUtils.hasCachedNotificationPolicySetting(context)
    val savedValue = SharedPrefUtils.getCachedNotificationPolicySetting(context)
    val currentValue = Utility.isNotificationPolicyAccessGranted(context)
    // Without a saved value the status is always logged, so the first check after install reports
    // once.
    val isSameValue = hasSavedValue && savedValue == currentValue
    if (isSameValue) return

    logAlarmAlertStatus(AnalyticsEvent.Alarm_Critical_Alert_Status, currentValue)
    // The cache is written only after logging, so a repeat call with the same status is skipped.
    SharedPrefUtils.storeNotificationPolicySettings(context)
}
