/*
 * Residence kinds whose kotlinx.serialization form is produced by ResidenceTypeSerializer instead
 * of the default enum encoding.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.normetra.mobile.network.apphubservice.serialization.ResidenceTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ResidenceTypeSerializer::class)
enum class ResidenceType {
    Commercial,
    House,
    Apartment,
    Unknown
}
