/*
 * Holds a serializable postal address in which street1, city, state, zip and country are required,
 * while residenceType, name, street2 and county default to null.
 */
package com.normetra.mobile.network.apphubservice.common

import com.normetra.mobile.network.apphubservice.enums.ResidenceType
import kotlinx.serialization.Serializable

/**
 * When decoding with kotlinx.serialization, any omitted required field throws an exception, while
 * omitted nullable fields take their null defaults.
 */
@Serializable
public data class RealtorValidationAddress(
    public val residenceType: ResidenceType? = null,
    public val name: String? = null,
    public val street1: String,
    public val street2: String? = null,
    public val city: String,
    public val state: String,
    public val zip: String,
    public val county: String? = null,
    public val country: String,
)
