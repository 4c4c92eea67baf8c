/*
 * Builds display strings from a LocationAddress; the nullable-receiver versions return an empty
 * string for null, and the multiline form ends with the city-state-zip line.
 */
@file:JvmName("LocationAddressKt")

package com.normetra.mobile.network.yodaservice.responses

fun LocationAddress?.toFormattedAddress() = buildString {
    if (this@toFormattedAddress == null) return@buildString
    append(street1)
    this@toFormattedAddress.street2.takeIf { it.isNotEmpty() }?.also {
        append(", ").append(it)
    }
    append(", ").append(city)
}

fun LocationAddress?.formattedCityStateZip() = buildString {
    if (this@formattedCityStateZip == null) return@buildString
    append(city)
    // A null state adds nothing, but an empty non-null state still adds a trailing ", ".
    state?.also { append(", ").append(it) }
    zip.takeIf { it.isNotEmpty() }?.also {
        append(", ").append(it)
    }
}

fun LocationAddress.toMultilineAddress() = buildString {
    append(street1)
    street2.takeIf { it.isNotEmpty() }?.also {
        append("\n").append(it)
    }
    append("\n").append(formattedCityStateZip())
}
