package com.normetra.mobile.network.yodaservice.responses

data class Contact(
    var name: String,
    var firstName: String,
    var lastName: String,
    var phone: String,
) {

    /**
     * Clears fields in place, so isEmpty() then returns true.
     */
    fun delete() {
        name = ""
        firstName = ""
        lastName = ""
        phone = ""
    }

    companion object {
        /** A new contact with every field blank, as an empty slot holds it. */
        val EMPTY: Contact get() = Contact("", "", "", "")
    }

}

/**
 * Counts as empty only when both name and phone are empty; first and last names are ignored.
 */
fun Contact.isEmpty() = name.isEmpty() && phone.isEmpty()
fun Contact.isPhoneEmpty() = phone.isEmpty()
