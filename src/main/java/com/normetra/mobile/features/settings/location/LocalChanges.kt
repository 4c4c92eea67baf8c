/*
 * Holds a set of optional edits to a location profile, where null means a field was not touched.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.network.yodaservice.enums.ResidenceType

internal data class LocalChanges(
    val propertyName: String? = null,
    val numAdults: Int? = null,
    val numChildren: Int? = null,
    val notes: String? = null,
    val safeWord: String? = null,
    val primaryContacts: List<SsContact>? = null,
    val secondaryContacts: List<SsContact>? = null,
    val street1: String? = null,
    val street2: String? = null,
    val city: String? = null,
    val county: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val residenceType: ResidenceType? = null
) {
    // True when no field has been changed
    val isEmpty get() = this == EMPTY

    companion object {
        /**
         * Every field of EMPTY is null, so isEmpty holds only when all fourteen are null; an empty
         * contact list still counts as a change.
         */
        val EMPTY = LocalChanges()
    }
}
