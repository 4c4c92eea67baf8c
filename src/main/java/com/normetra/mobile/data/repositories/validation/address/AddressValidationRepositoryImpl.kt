/*
 * Validates addresses against two back ends. validateAddress sends one request to the country's
 * address validation endpoint and turns the first result into a LocationAddress, throwing when the
 * service reports no match or a PO box. validateAddressRealtor forwards the address to the app hub
 * realtor endpoint and returns its candidates as they are. The two process methods use the same
 * order of checks and the same mapping, differing only in the response type and the street field
 * they read. Empty strings and a zero offset fill the fields the validation responses don't
 * supply.
 */
package com.normetra.mobile.data.repositories.validation.address

import com.normetra.mobile.data.repositories.validation.address.exceptions.AddressValidationException
import com.normetra.mobile.network.addressvalidationservice.AddressValidationRestService
import com.normetra.mobile.network.addressvalidationservice.requests.ValidatedAddressRequest
import com.normetra.mobile.network.addressvalidationservice.responses.FootnoteType
import com.normetra.mobile.network.addressvalidationservice.responses.ResidencyType
import com.normetra.mobile.network.addressvalidationservice.responses.UkValidatedAddressResponse
import com.normetra.mobile.network.addressvalidationservice.responses.UsValidatedAddressResponse
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.common.RealtorValidationAddress
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorAddressValidationResponse
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorCandidate
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import java.io.IOException

class AddressValidationRepositoryImpl(
    private val restService: AddressValidationRestService,
    private val appHubRestService: SsAppHubRestService
) : AddressValidationRepository {

    companion object {
        /**
         * These constants fill the LocationAddress fields that the validation responses don't
         * carry. A validated address therefore always comes back with an empty street2, an empty
         * cross street and offset 0, whatever the input held.
         */
        private const val DEFAULT_LOCATION_OFFSET = 0
        private const val DEFAULT_CROSS_STREET = ""
        private const val DEFAULT_STREET2 = ""
    }

    @Throws(
        AddressValidationException::class,
        IllegalStateException::class,
        ParseException::class,
        IOException::class
    )
    override suspend fun validateAddress(
        country: SsCountry,
        address: LocationAddress
    ): LocationAddress = when (country) {
        SsCountry.US -> {
            // Only street1, city, state and zip are sent; the input's street2 is not part of the
            // request.
            val request = ValidatedAddressRequest(address.street1, address.city, address.state, address.zip)
            // The US endpoint takes a list and returns matches, of which only the first is used.
            val response = restService.suspendValidateUsAddress(
                SsCountry.US,
                listOf(request)
            )
            processUsValidation(response.matches)
        }
        SsCountry.GB -> {
            val request = ValidatedAddressRequest(address.street1, address.city, address.state, address.zip)
            val response = restService.suspendValidateUkAddress(SsCountry.GB, request)
            processUkValidation(response)
        }
    }

    @Throws(IOException::class)
    override suspend fun validateAddressRealtor(
        address: LocationAddress
    ): List<RealtorCandidate> {

        val count = address.country.toString()

        // A null state becomes an empty string. Here street2 is passed through, unlike in
        // validateAddress.
        val addr = RealtorValidationAddress(
            street1 = address.street1,
            street2 = address.street2,
            city = address.city,
            state = address.state ?: "",
            zip = address.zip,
            country = count
        )

        val candidatesResponse: RealtorAddressValidationResponse = appHubRestService.postRealtorAddressValidation(addr)

        return candidatesResponse.candidates
    }

    @Throws(AddressValidationException.AddressNotFound::class, AddressValidationException.POBox::class)
    private fun processUsValidation(validateAddressResponse: List<UsValidatedAddressResponse>): LocationAddress {
        // An empty match list is treated as a service error rather than a missing address, so it
        // throws IllegalStateException instead of AddressNotFound.
        val validation = validateAddressResponse.firstOrNull()
            ?: throw IllegalStateException("Got empty validation response")
        // Address-not-found is checked first, so a response flagged both as not found and as a PO
        // box throws AddressNotFound.
        if (validation.footnotes.contains(FootnoteType.AddressNotFound)) {
            throw AddressValidationException.AddressNotFound("Address not found")
        } else if (validation.metadata.residencyType == ResidencyType.PostOfficeBox) {
            throw AddressValidationException.POBox("Address cannot be a PO box")
        } else {
            val result = validation.address
            // County comes from the metadata rather than from the address block.
            return LocationAddress(
                result.street,
                DEFAULT_STREET2,
                DEFAULT_CROSS_STREET,
                result.city,
                validation.metadata.county,
                result.state,
                result.zipcode,
                SsCountry.US,
                DEFAULT_LOCATION_OFFSET
            )
        }
    }

    @Throws(AddressValidationException.AddressNotFound::class, AddressValidationException.POBox::class)
    private fun processUkValidation(validateAddressResponse: List<UkValidatedAddressResponse>): LocationAddress {
        val validation = validateAddressResponse.getOrNull(0)
            ?: throw IllegalStateException("Got empty validation response")

        if (validation.footnotes.contains(FootnoteType.AddressNotFound)) {
            throw AddressValidationException.AddressNotFound("Address not found")
        } else if (validation.metadata.residencyType == ResidencyType.PostOfficeBox) {
            throw AddressValidationException.POBox("Address cannot be a PO box")
        } else {
            val result = validation.address
            return LocationAddress(
                result.street1,
                DEFAULT_STREET2,
                DEFAULT_CROSS_STREET,
                result.city,
                validation.metadata.county,
                result.state,
                result.zipcode,
                SsCountry.GB,
                DEFAULT_LOCATION_OFFSET
            )
        }
    }
}
