package com.normetra.mobile.data.models.local.enums

import java.time.Duration

/**
 *
 * @param dismissCountBase base of the key storing how many times this card has been dismissed
 * @param dismissTimestampBase base of the key storing when this card was last dismissed
 * @param maxDismiss maximum number of times this card can be dismissed
 */
enum class LocalOnboardingCard(
    private val dismissCountBase: String,
    private val dismissTimestampBase: String,
    val maxDismiss: Int,
    val showAfter: Duration,
    val useLocationId: Boolean
) {
    /**
     * maxDismiss is 2 and showAfter is 14 days; since useLocationId is false, both keys are the
     * fixed base strings.
     */
    GeofencePermission(
        "geofence_permission_dismiss_countgeofence_permission",
        "geofence_permission_dismiss_time_stampgeofence_permission",
        2,
        Duration.ofDays(14),
        useLocationId = false
    )
    ;

    /**
     * With useLocationId true the key is just the location id plus a colon, so the count and
     * timestamp keys come out identical.
     */
    fun dismissCountKey(locationId: String) =
        if (useLocationId) "$locationId:" else "$dismissCountBase"

    fun dismissTimestampKey(locationId: String) =
        if (useLocationId) "$locationId:" else "$dismissTimestampBase"
}
