/*
 * Decides when to offer the scheduled-arming announcement dialog, builds that dialog, and records
 * its dismissals. shouldShowScheduledArmingDialog first runs the synchronous checks in
 * isTimeToShow and only then suspends to ask the repository whether any scheduled events exist.
 * scheduledArmingDialogDismissed writes a dismissal count and timestamp under the same
 * SharedPreferences keys that isTimeToShow reads. Each recorded dismissal therefore pauses the
 * dialog for 14 days, and the second dismissal stops it for good.
 */
package com.normetra.mobile.features.dashboard.overview.dialogs.scheduled_arming

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.data.repositories.RemoteConfigRepository
import com.normetra.mobile.data.repositories.scheduled_events.ScheduledEventsRepository
import com.normetra.mobile.features.settings.scheduled_arming.ScheduledArmingActivity
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.enums.SubscriptionAlertType
import com.normetra.mobile.ui_library.custom.EducationDialogFragment
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException

/**
 * Counted from the subscription's activation second. For example, activation at epoch 1,000,000
 * keeps the dialog hidden until 1,432,000, which is 5 × 86,400 seconds later.
 */
private val MINIMUM_USAGE_DURATION = Duration.ofDays(5)
private val SHOW_AGAIN_AFTER_DISMISS = Duration.ofDays(14)
/**
 * Compared with <=, so the dialog can appear while the count is 0 or 1, which means at most twice.
 */
private const val MAX_DISMISS_COUNT = 1

/**
 * Both keys are read by isTimeToShow and written by scheduledArmingDialogDismissed, so changing a
 * key string discards the stored dismissal state.
 */
private const val SCHEDULED_ARMING_DISMISS_COUNT = "SCHEDULED_ARMING_DISMISS_COUNT"
private const val SCHEDULED_ARMING_DISMISS_TIMESTAMP = "SCHEDULED_ARMING_DISMISS_TIMESTAMP"

/**
 * Both buttons call dialog.dismiss(), so either choice ends in dismissal. The primary button first
 * starts ScheduledArmingActivity from the given context.
 */
fun getScheduledArmingIsHereDialog(
    context: Context,
    onDismissed: (DialogInterface) -> Unit
) = EducationDialogFragment.getBuilder()
    .setOnDismissCallback(onDismissed)
    .setDialogView(context) { dialog ->
        EducationDialogParams(
            image = R.drawable.il_scheduled_arming,
            imageDescription = context.getString(R.string.scheduled_arming_image_description),
            labelText = context.getString(R.string.whats_new),
            titleText = context.getString(R.string.scheduled_arming_is_here),
            bodyText = context.getString(R.string.scheduled_arming_is_here_dialog_description),
            primaryButtonText = context.getString(R.string.try_it_out),
            primaryOnClick = {
                context.startActivity(
                    Intent(
                        context,
                        ScheduledArmingActivity::class.java
                    )
                )
                dialog.dismiss()
            },
            secondaryButtonText = context.getString(R.string.got_it),
            secondaryOnClick = { dialog.dismiss() },
            imagePaddingValues = PaddingValues(top = 30.dp)
        )
    }

suspend fun shouldShowScheduledArmingDialog(
    scheduledEventsRepository: ScheduledEventsRepository,
    remoteConfigRepository: RemoteConfigRepository,
    subscription: SsSubscription,
    prefs: SharedPreferences,
): Boolean {
    // Only shown when the user has no scheduled events yet; a failed lookup hides the dialog
    return isTimeToShow(remoteConfigRepository, subscription, prefs) && try {
        // Reached only when isTimeToShow returned true, because && short-circuits and skips the
        // repository call otherwise.
        scheduledEventsRepository.getScheduledEvents().isEmpty()
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being turned into false by
        // the generic catch below.
        throw e
    } catch (e: Exception) {
        false
    }
}

private fun isTimeToShow(remoteConfigRepository: RemoteConfigRepository, subscription: SsSubscription, prefs: SharedPreferences, clock: Clock = Clock.systemUTC()): Boolean {
    val instant = Instant.now(clock)
    // All five conditions must hold. A null feature set or alert-type list counts as lacking the
    // reminder, because of the == true comparison.
    return remoteConfigRepository.isScheduledArmingEnabled &&
            subscription.subscriptionFeatures?.alertTypes?.contains(SubscriptionAlertType.ARMING_REMINDER) == true &&
            !instant.isBefore(Instant.ofEpochSecond(subscription.activated) + MINIMUM_USAGE_DURATION) &&
            !instant.isBefore(Instant.ofEpochSecond(prefs.getLong(SCHEDULED_ARMING_DISMISS_TIMESTAMP, 0L)) + SHOW_AGAIN_AFTER_DISMISS) &&
            prefs.getInt(SCHEDULED_ARMING_DISMISS_COUNT, 0) <= MAX_DISMISS_COUNT
}

fun scheduledArmingDialogDismissed(prefs: SharedPreferences, clock: Clock = Clock.systemUTC()) {
    val dismissCount = prefs.getInt(SCHEDULED_ARMING_DISMISS_COUNT, 0)

    prefs.edit {
        putInt(SCHEDULED_ARMING_DISMISS_COUNT, dismissCount + 1)
        // Stored in epoch seconds to match the Instant.ofEpochSecond read in isTimeToShow. The
        // core-ktx edit block applies asynchronously by default.
        putLong(SCHEDULED_ARMING_DISMISS_TIMESTAMP, Instant.now(clock).epochSecond)
    }
}
