/*
 * Decides whether the arming-reminders onboarding prompt should appear, and records each time it
 * is dismissed. armingRemindersShouldShow first resolves the current subscription from the sid
 * flow, then applies time and dismiss-count limits stored in SharedPreferences, and finally shows
 * the prompt only when the repository reports no reminders. armingRemindersDismissed writes the
 * count and timestamp that timeToShow reads.
 */
package com.normetra.mobile.features.dashboard.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.data.repositories.ArmingRemindersRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.utils.SettingsAccessUtility
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.firstOrNull

/**
 * Both keys are read by timeToShow and written by armingRemindersDismissed, so the two must keep
 * using the same names.
 */
private const val DISMISS_COUNT_KEY = "onboarding_prompt_dismiss_countarming_reminder"
private const val DISMISS_TS_KEY = "onboarding_prompt_dismiss_time_stamparming_reminder"
private val SHOW_AGAIN_AFTER_DISMISS: Duration = Duration.ofDays(30L)
private val MINIMUM_USAGE_DURATION: Duration = Duration.ofDays(10L)
private const val MAX_DISMISS_COUNT = 3

suspend fun armingRemindersShouldShow(
    armingRemindersRepository: ArmingRemindersRepository,
    sidRepository: SidRepository,
    user: SsUser,
    prefs: SharedPreferences,
    clock: Clock
): Boolean {
    val subscription = armingRemindersGetSubscription(sidRepository, user) ?: return false
    if (!timeToShow(subscription, prefs, clock)) return false

    // Only prompt when no reminders exist; a failed lookup hides the prompt
    return try {
        armingRemindersRepository.getArmingReminders().isEmpty()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops, instead of the catch below
        // turning it into false.
        throw e
    } catch (e: Exception) {
        false
    }
}

private fun timeToShow(
    subscription: SsSubscription,
    prefs: SharedPreferences,
    clock: Clock
): Boolean {
    val now = Instant.now(clock)
    // activated is in epoch seconds, so a subscription activated on day 0 can first see the prompt
    // on day 10.
    if (now.isBefore(Instant.ofEpochSecond(subscription.activated) + MINIMUM_USAGE_DURATION)) return false
    // With no dismissal stored the timestamp defaults to 0, and epoch plus 30 days is already
    // past, so this check passes.
    if (now.isBefore(
            Instant.ofEpochSecond(prefs.getLong(DISMISS_TS_KEY, 0L)) +
                SHOW_AGAIN_AFTER_DISMISS
        )
    ) return false
    // After the third dismissal the count is 3 and the prompt never shows again.
    return prefs.getInt(DISMISS_COUNT_KEY, 0) < MAX_DISMISS_COUNT
}

fun armingRemindersDismissed(
    prefs: SharedPreferences,
    clock: Clock
) {
    // The count is read here and then written back plus one, along with the current time in epoch
    // seconds.
    val dismissCount = prefs.getInt(DISMISS_COUNT_KEY, 0)
    prefs.edit {
        putInt(DISMISS_COUNT_KEY, dismissCount + 1)
            .putLong(DISMISS_TS_KEY, Instant.now(clock).epochSecond)
    }
}

private suspend fun armingRemindersGetSubscription(
    sidRepository: SidRepository,
    user: SsUser
): SsSubscription? {
    if (user.subscriptions.isEmpty()) return null
    // Only the first sid the flow emits is used, and null is returned if the flow emits nothing.
    val subId = sidRepository.sidFlow.firstOrNull() ?: return null
    val subscription = user.getSubscriptionForSid(subId) ?: return null

    return subscription.takeIf { SettingsAccessUtility.hasAccessToArmingReminders(it) }
}
