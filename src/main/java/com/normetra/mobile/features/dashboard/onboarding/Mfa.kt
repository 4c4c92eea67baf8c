/*
 * Decides when the dashboard shows MFA setup prompts: an optional reminder that stops after two
 * dismissals, and a required prompt once a remote-config deadline has passed. Both checks use
 * isMfaEnabled, which returns null when the lookup fails. Because both compare that result with
 * false, a failed lookup hides both prompts. mfaReminderDismissed increments the SharedPreferences
 * counter that mfaShouldShowReminder reads.
 */
package com.normetra.mobile.features.dashboard.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.MfaRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.yodaservice.enums.VerificationMode
import java.time.Clock
import java.time.Instant
import java.util.concurrent.CancellationException

private const val DISMISS_COUNT_KEY = "onboarding_prompt_dismiss_countsetup_mfa_request"
private const val MAX_DISMISS_COUNT = 2

internal suspend fun mfaShouldShowReminder(
    repository: MfaRepository,
    prefs: SharedPreferences,
): Boolean {
    val dismissCount = prefs.getInt(DISMISS_COUNT_KEY, 0)
    // With a limit of 2, counts 0 and 1 still allow the reminder. After the second dismissal the
    // backend is no longer asked.
    if (dismissCount >= MAX_DISMISS_COUNT) return false
    return isMfaEnabled(repository) == false
}

internal suspend fun mfaIsRequired(
    mfaRepository: MfaRepository,
    remoteConfigRepository: RemoteConfigRepository,
    clock: Clock,
): Boolean {
    // The remote value is in epoch seconds, and isAfter is strict, so at the exact deadline the
    // prompt is not yet required.
    val forceTime = Instant.ofEpochSecond(remoteConfigRepository.forceMfaSetupTimestamp)
    if (Instant.now(clock).isAfter(forceTime)) {
        return isMfaEnabled(mfaRepository) == false
    }
    return false
}

internal fun mfaReminderDismissed(prefs: SharedPreferences) {
    val dismissCount = prefs.getInt(DISMISS_COUNT_KEY, 0)
    prefs.edit { putInt(DISMISS_COUNT_KEY, dismissCount + 1) }
}

/** Returns null when the verification mode could not be fetched. */
private suspend fun isMfaEnabled(repository: MfaRepository): Boolean? {
    return try {
        repository.getUserAuthenticationVerificationMode() == VerificationMode.MODE_MFA
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not logged and treated as a failed lookup.
        throw e
    } catch (e: Exception) {
        if (e is BackendErrorSS2Exception) {
            FirebaseCrashlytics.getInstance()
                .log("checkUserAuthenticationVerificationMode failed with response code ${e.error.code}")
        } else {
            FirebaseCrashlytics.getInstance()
                .log("onFailure: checkUserAuthenticationVerificationMode failed")
        }
        null
    }
}
