/*
 * Decides whether the rating prompt may appear, using the counters that RatingsDialog stores and
 * the location's activation time. It never shows in demo mode and always shows on the first check.
 * After more than two showings it stops. Otherwise it needs more than 60 days since activation and
 * at least 31 days since the last showing.
 */
@file:JvmName("RatingsDialogKt")

package com.normetra.mobile.features.dashboard.ratings

import android.content.SharedPreferences
import androidx.core.content.edit
import com.normetra.mobile.data.models.extensions.activatedTimestamp
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.time.Duration
import java.time.Instant

@Suppress("MagicNumber")
private val DURATION_BEFORE_POPUP = Duration.ofDays(60)
private val DURATION_BETWEEN_POPUPS = Duration.ofDays(31)

fun shouldShowRatingDialog(prefs: SharedPreferences, locationDetails: LocationDetails): Boolean {
    if (DemoMode.enabled) return false

    val timesPopupShown = prefs.getInt("timesPopupShown", 0)

    if (timesPopupShown == 0) return true
    // With a count of 3 this writes the flag and returns false, so the check has a side effect.
    if (timesPopupShown > 2) {
        prefs.edit {
            putBoolean("userEnteredRatingFlow", true)
        }
        return false
    }

    val activatedTime = Instant.ofEpochSecond(locationDetails.activatedTimestamp())
    val now = Instant.now()
    val iterationNow = activatedTime.plus(DURATION_BEFORE_POPUP)

    // The test is strictly after, so a check exactly 60 days after activation still returns false.
    if (now <= iterationNow) return false

    // A missing timestamp defaults to epoch zero, which makes the gap decades long, so it passes
    // the 31-day test.
    val lastActiveTime = Instant.ofEpochSecond(prefs.getLong("lastTimeStampPopup", 0))
    val timeBetweenLastActivePopup = Duration.between(lastActiveTime, now)

    return timeBetweenLastActivePopup >= DURATION_BETWEEN_POPUPS
}
