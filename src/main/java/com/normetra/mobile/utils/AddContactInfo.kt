/*
 * Holds a contact's name, organization name and phone numbers as plain values.
 */
package com.normetra.mobile.utils

data class AddContactInfo(
    val contactName: String,
    val orgName: String,
    val phoneNumbers: List<String>
)
