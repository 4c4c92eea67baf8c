/*
 * Emits, for the current location, the first server-provided upsell of the requested type, or null
 * when it should not show. flatMapLatest restarts the work whenever the location changes, dropping
 * the previous location's inner flow. For a location with a base station, a preference flow keyed
 * by type and location id is combined with the repository's upsell list, so a change to either
 * recomputes the result. dismissUpsell writes through the same type and location-id key that
 * invoke reads.
 */
package com.normetra.mobile.features.upsell

import android.content.SharedPreferences
import com.normetra.mobile.core.extensions.monitorLong
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.upsell.SubscriptionUpsellRepository
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class UpsellSharedPrefUseCaseImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationUpsellRepository: SubscriptionUpsellRepository,
    private val prefs: SharedPreferences,
    private val clock: Clock = Clock.systemUTC()
) : UpsellSharedPrefUseCase {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(type: UpsellType): Flow<SsUpsell?> =
        locationDetailsRepository.currentLocationFlow.flatMapLatest { location ->
            val upsellPrefKey = type.toPrefKey()
            // The `!= true` comparison treats a null status the same as a status without a base
            // station.
            if (location == null || location.location.status?.hasBaseStation() != true) {
                flowOf(null)
            } else {
                // The location id is the sid half of the preference key, so dismissals are tracked
                // separately for each location.
                val sid = location.location.locationId
                // The stored long is ignored in the lambda; this flow only forces a re-evaluation,
                // for example after dismissUpsell writes the key.
                combine(
                    prefs.monitorLong(
                        upsellPrefKey.getSidKey(sid),
                        Instant.now().epochSecond,
                    ),
                    locationUpsellRepository.locationUpsells,
                ) { _, locationUpsells ->
                    val upsell = locationUpsells?.upsells?.firstOrNull { it.type == type }

                    // When redisplayDays is null the upsell is emitted regardless of any recorded
                    // dismissal; a value of 7 becomes Duration.ofDays(7) for the check.
                    val upsellRedisplayDays = upsell?.redisplayDays

                    // see if we can redisplay card whenever redisplayDays are specified
                    if (
                        upsellRedisplayDays != null &&
                        !canDisplayCameraUpsellCard(upsellPrefKey, sid, Duration.ofDays(upsellRedisplayDays.toLong()))
                    ) {
                        // Null hides the card until the check passes on a later emission.
                        null
                    } else {
                        upsell
                    }
                }
            }
        }

    private fun canDisplayCameraUpsellCard(type: UpsellPrefKey, sid: String, redisplayDay: Duration) =
        type.canRedisplayUpsell(prefs, redisplayDay, clock, sid)

    /**
     * The sid must match the location's locationId for invoke to read this record.
     */
    override fun dismissUpsell(type: UpsellType, sid: String) {
        type.toPrefKey().updateLastUpsellDisplay(prefs, clock, sid)
    }
}
