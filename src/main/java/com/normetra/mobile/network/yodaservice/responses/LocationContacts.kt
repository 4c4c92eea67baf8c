/*
 * Groups a location's contacts into primary and secondary lists.
 */
package com.normetra.mobile.network.yodaservice.responses

data class LocationContacts(
    val primaryContacts: List<Contact>,
    val secondaryContacts: List<Contact>,
)
