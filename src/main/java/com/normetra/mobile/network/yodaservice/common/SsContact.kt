/*
 * Holds a contact name and phone number, mapped by Gson to JSON keys "name" and "phone", both
 * defaulting to empty strings.
 */
package com.normetra.mobile.network.yodaservice.common

import com.google.gson.annotations.SerializedName
import com.normetra.mobile.network.common.responses.MetaData

data class SsContact
@JvmOverloads constructor(
    @SerializedName("name") var name: String = "",
    @SerializedName("phone") var phone: String = ""
) : MetaData() {
    constructor(other: SsContact) : this(other.name, other.phone)
    fun isEmpty(): Boolean = name.isEmpty() && phone.isEmpty()
    val isPhoneEmpty: Boolean get() = phone.isEmpty()
    // Blanks both fields, so isEmpty returns true afterwards.
    fun delete() {
        name = ""
        phone = ""
    }
}
