package com.normetra.mobile.widgets.system_state.worker

import android.content.Context
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.normetra.mobile.features.applock.AppLockPinUtility
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Handles the countdown update for the widget.
 * @param countDownRemaining Number of updates to perform.
 * @param views The RemoteViews object to update.
 * @param buttonRes The resource ID of the button.
 * @param themedContext The themed context of the widget.
 * @param textColor The resource ID of the text color.
 * @param progressBarRes The resource ID of the progress bar.
 * @param maxCountDown The max countdown value.
 */
suspend fun SystemStateWidgetUpdateWorker.countDownWidgetUpdate(
    countDownRemaining: Int,
    views: RemoteViews,
    buttonRes: Int,
    themedContext: Context,
    textColor: Int,
    progressBarRes: Int,
    maxCountDown: Int,
) {
    // Counts down from countDownRemaining to 1, one tick per second; does nothing when it is zero
    // or negative.
    for (i in countDownRemaining downTo 1) {
        views.setTextViewText(buttonRes, i.toString())
        views.setTextColor(
            buttonRes,
            ContextCompat.getColor(
                themedContext,
                textColor,
            ),
        )
        views.setInt(buttonRes, "setBackgroundResource", emptyBackgroundResource)
        // Progress fills as the count falls, e.g. max 10 with i 3 shows 7 of 10.
        views.setProgressBar(progressBarRes, maxCountDown, maxCountDown - i, false)
        // Sends a full update while unlocked and only a partial update while the app is locked.
        if (!AppLockPinUtility.checkIfAppLocked(applicationContext, false)) {
            manager.updateAppWidget(appWidgetId, views)
        } else {
            manager.partiallyUpdateAppWidget(appWidgetId, views)
        }
        // The wait follows the update, so each number stays visible for a full second.
        delay(1.toDuration(DurationUnit.SECONDS))
    }
}
