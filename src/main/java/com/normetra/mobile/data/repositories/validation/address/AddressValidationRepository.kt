/*
 * Declares the address checks: validateAddress returns a normalized address for a supported
 * country, and validateAddressRealtor returns candidate matches from the realtor service.
 */
package com.normetra.mobile.data.repositories.validation.address

import com.normetra.mobile.data.repositories.validation.address.exceptions.AddressValidationException
import com.normetra.mobile.data.repositories.validation.address.exceptions.RealtorAddressValidationException
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorCandidate
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import java.io.IOException

interface AddressValidationRepository {
    @Throws(
        AddressValidationException::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class
    )
    suspend fun validateAddress(country: SsCountry, address: LocationAddress): LocationAddress

    @Throws(
        RealtorAddressValidationException::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class
    )
    /**
     * Returns a list of candidates rather than one address, so choosing among them is left to the
     * caller.
     */
    suspend fun validateAddressRealtor(address: LocationAddress): List<RealtorCandidate>
}
