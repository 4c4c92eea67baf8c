/*
 * Splits a name at the first space: "Ann Marie Lee" gives ("Ann", "Marie Lee"), and a name with no
 * space gives (name, "").
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsContact

internal fun SsContact.splitName(): Pair<String, String> {
    val splitName = name.split(" ", limit = 2)
    val firstName = splitName.getOrElse(0) { "" }
    val lastName = splitName.getOrElse(1) { "" }
    return Pair(firstName, lastName)
}
