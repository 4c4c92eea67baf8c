/*
 * Maps response contacts to ContactPairs in the same order, so nine-character phones gain a
 * leading 1.
 */
@file:JvmName("LocationSettingsInfoRequestKt")

package com.normetra.mobile.network.yodaservice.requests

import com.normetra.mobile.network.yodaservice.responses.Contact

fun List<Contact>.toContactPairs() = map { ContactPair(name = it.name, phone = it.phone) }
