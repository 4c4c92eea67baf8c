/*
 * Holds a master PIN, a duress PIN, four custom (name, pin) slots and an update time, and Gson
 * reads and writes it through PinGroupAdapter. toPinSettings converts it to the PinSettings model,
 * and equality looks only at the PINs.
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.JsonAdapter
import com.normetra.mobile.network.yodaservice.typeadapters.PinGroupAdapter
import kotlin.Pair

@JsonAdapter(PinGroupAdapter::class)
data class PinGroup(
    var masterPin: String?,
    var customPin1: Pair<String?, String?>?,
    var customPin2: Pair<String?, String?>?,
    var customPin3: Pair<String?, String?>?,
    var customPin4: Pair<String?, String?>?,
    var duressPin: String?,
    var lastUpdated: Long
) {
    /**
     * Builds a fresh list on every read, in slot order 1 to 4, so changing the list does not
     * change the slots.
     */
    val customPins: List<Pair<String?, String?>?>
        get() = arrayListOf(customPin1, customPin2, customPin3, customPin4)

    /**
     * Each setter wraps the name and pin in a new pair, replacing the whole slot.
     */
    fun setCustomPin1(name: String?, pin: String?) { customPin1 = Pair(name, pin) }
    fun setCustomPin2(name: String?, pin: String?) { customPin2 = Pair(name, pin) }
    fun setCustomPin3(name: String?, pin: String?) { customPin3 = Pair(name, pin) }
    fun setCustomPin4(name: String?, pin: String?) { customPin4 = Pair(name, pin) }

    fun toPinSettings(): PinSettings {
        return PinSettings.createFromSS2PinGroup(this)
    }

    // lastUpdated is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so it also fails here.
        if (javaClass != other?.javaClass) return false

        other as PinGroup

        if (masterPin != other.masterPin) return false
        if (customPin1 != other.customPin1) return false
        if (customPin2 != other.customPin2) return false
        if (customPin3 != other.customPin3) return false
        if (customPin4 != other.customPin4) return false

        return duressPin == other.duressPin
    }

    /**
     * Leaves out lastUpdated to match equals, so groups that differ only in that time hash alike.
     */
    override fun hashCode(): Int {
        var result = masterPin?.hashCode() ?: 0
        result = 31 * result + (customPin1?.hashCode() ?: 0)
        result = 31 * result + (customPin2?.hashCode() ?: 0)
        result = 31 * result + (customPin3?.hashCode() ?: 0)
        result = 31 * result + (customPin4?.hashCode() ?: 0)
        result = 31 * result + (duressPin?.hashCode() ?: 0)
        return result
    }
}
