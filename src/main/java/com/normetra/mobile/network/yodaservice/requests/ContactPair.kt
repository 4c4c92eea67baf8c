/*
 * Name and phone pair; a nine-character phone gets a leading 1.
 */
package com.normetra.mobile.network.yodaservice.requests

data class ContactPair(
    var name: String,
    var phone: String,
) {
    init {
        // E.g. "123456789" becomes "1123456789"; other lengths stay as given.
        if (phone.length == 9) phone = "1$phone"
    }
}
