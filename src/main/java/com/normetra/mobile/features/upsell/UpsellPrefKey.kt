/*
 * Records in SharedPreferences, as epoch seconds per key and sid, when an upsell was last shown.
 * It then checks whether enough whole days have passed to show that upsell again.
 */
package com.normetra.mobile.features.upsell

import android.content.SharedPreferences
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

@JvmInline
value class UpsellPrefKey(val value: String) {

    /**
     * For example, sid "abc" turns cameraListKey into
     * "subscription_upsell_prefs_camera_list_upsell_abc", so each sid keeps its own timestamp.
     */
    fun getSidKey(sid: String) = "${value}_$sid"

    companion object {
        private const val PREFIX = "subscription_upsell_prefs"
        val cameraListKey = UpsellPrefKey("${PREFIX}_camera_list_upsell")
        val cameraPlayerKey = UpsellPrefKey("${PREFIX}_camera_player_upsell")
        val overviewKey = UpsellPrefKey("${PREFIX}_dashboard_overview_upsell")
        val billingKey = UpsellPrefKey("${PREFIX}_plan_billing_upsell")
    }
}

internal fun UpsellType.toPrefKey(): UpsellPrefKey =
    when (this) {
        // Variation types share the key of their base type, so showing either one delays the other
        // as well.
        UpsellType.CAMERA_LIST, UpsellType.VARIATION_CAMERA_LIST -> UpsellPrefKey.cameraListKey
        UpsellType.CAMERA_PLAYER, UpsellType.VARIATION_CAMERA_PLAYER -> UpsellPrefKey.cameraPlayerKey
        UpsellType.OVERVIEW, UpsellType.DASHBOARD -> UpsellPrefKey.overviewKey
        UpsellType.BILLING -> UpsellPrefKey.billingKey
        UpsellType.UNKNOWN -> throw IllegalArgumentException("Unsupported UpsellType: $this")
    }

internal fun UpsellPrefKey.canRedisplayUpsell(
    prefs: SharedPreferences,
    redisplayDuration: Duration,
    clock: Clock,
    sid: String
): Boolean {
    return try {
        val lastDisplayedSeconds = prefs.getLong(
            this.getSidKey(sid),
            Instant.EPOCH.epochSecond,
        )

        // Epoch second 0 is the default for a missing entry, so an upsell that was never recorded
        // can always be shown.
        return if (lastDisplayedSeconds == Instant.EPOCH.epochSecond) {
            true
        } else {
            val lastDisplayedDate = Instant.ofEpochSecond(lastDisplayedSeconds)
            // Both sides count whole days only. With a 7-day duration, 6 days 23 hours elapsed
            // gives 6, so the result is false. A duration shorter than one day gives 0, so any
            // record passes.
            val elapsedDays = lastDisplayedDate.until(clock.instant(), ChronoUnit.DAYS)

            elapsedDays >= redisplayDuration.toDays()
        }
    } catch (exception: Exception) {
        // Any failure, such as the key holding a value that is not a long, hides the upsell
        // instead of crashing.
        false
    }
}

internal fun UpsellPrefKey.updateLastUpsellDisplay(prefs: SharedPreferences, clock: Clock, sid: String) {
    // apply() updates the in-memory values at once and writes them to disk in the background.
    // Precision below one second is dropped.
    prefs.edit()
        .putLong(
            this.getSidKey(sid),
            clock.instant().epochSecond,
        )
        .apply()
}
