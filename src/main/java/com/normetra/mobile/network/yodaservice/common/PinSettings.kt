/*
 * Models PIN settings in the shape Gson maps, with custom PINs under "users", and converts them to
 * and from PinGroup. Conversion to PinGroup fills four fixed slots and puts placeholders in the
 * gaps. Conversion back drops slots without a pin, so a round trip can move a PIN to a lower slot.
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.SerializedName
import java.time.Instant
import kotlin.Pair

data class PinSettings(
        val master: MasterPin?,
        val duress: DuressPin?,
        @SerializedName("users") var customPins: List<CustomPin?>?,
        val lastUpdated: String?
) {

    data class MasterPin(var pin: String? = null)

    data class DuressPin(var pin: String? = null)

    data class CustomPin(
            var name: String? = null,
            var pin: String? = null,
            @SerializedName("_id") val id: String? = null
    )

    fun toSS2PinGroup(): PinGroup {
        /**
         * A missing master or duress pin becomes "", and a list position past the end gives the
         * empty pair. Entries after the fourth are dropped, and the time is always 0 because
         * lastUpdated is not parsed.
         */
        return PinGroup(master?.pin ?: "",
                toPair(customPins?.getOrNull(0)),
                toPair(customPins?.getOrNull(1)),
                toPair(customPins?.getOrNull(2)),
                toPair(customPins?.getOrNull(3)),
                duress?.pin ?: "",
                0
        )
    }

    /** SS3 form of toSS2PinGroup, as SS3PinSettings.toPinGroup: a slot without a pin reads as (null, null). */
    fun toPinGroup(): PinGroup = toSS2PinGroup().apply {
        // Only the exact ("", "") placeholder is swapped, so a slot like ("A", null) stays as it
        // is.
        customPin1 = customPin1?.takeIf { it != Pair("", "") } ?: Pair(null, null)
        customPin2 = customPin2?.takeIf { it != Pair("", "") } ?: Pair(null, null)
        customPin3 = customPin3?.takeIf { it != Pair("", "") } ?: Pair(null, null)
        customPin4 = customPin4?.takeIf { it != Pair("", "") } ?: Pair(null, null)
    }

    private fun toPair(customPin: CustomPin?): Pair<String?, String?> {
        // A blank pin marks an unused slot even when it has a name, but a null pin does not.
        return if(customPin == null || customPin.pin == "") Pair("", "") else Pair(customPin.name, customPin.pin)
    }

    companion object {
        fun createFromSS2PinGroup(pinGroup: PinGroup): PinSettings {
            // Skipped slots leave no gap: with slot 1 empty and slot 2 set, the pin lands at index
            // 0 and comes back as customPin1.
            val customPins = buildList<CustomPin?> {
                pinGroup.customPin1?.let {
                    if(!it.second.isNullOrEmpty()) add(CustomPin(it.first, it.second))
                }
                pinGroup.customPin2?.let {
                    if(!it.second.isNullOrEmpty()) add(CustomPin(it.first, it.second))
                }
                pinGroup.customPin3?.let {
                    if(!it.second.isNullOrEmpty()) add(CustomPin(it.first, it.second))
                }
                pinGroup.customPin4?.let {
                    if(!it.second.isNullOrEmpty()) add(CustomPin(it.first, it.second))
                }
            }
            // lastUpdated is read as seconds since the epoch, so 0 becomes "1970-01-01T00:00:00Z".
            val instant = Instant.ofEpochSecond(pinGroup.lastUpdated)

            return PinSettings(MasterPin(pinGroup.masterPin ?: ""),
                    DuressPin(pinGroup.duressPin ?: ""),
                    customPins,
                    instant.toString())
        }
    }
}
