/*
 * Builds the permit payload the client posts. It turns a month/day/year form date into ISO form,
 * then picks which fields and flags to send depending on whether the number and the date are
 * filled in. Every branch sets the source to Customer.
 */
package com.normetra.mobile.network.apphubservice.requests

import com.normetra.mobile.network.apphubservice.enums.PermitSource
import java.time.LocalDate
import java.time.format.DateTimeFormatter

data class PermitPostBody(
    val permitNumber: String? = null,
    val isNotNumbered: Boolean = false,
    val expirationDate: String? = null,
    val isEternal: Boolean = false,
    val source: PermitSource,
) {
    companion object {
        fun transformToPermitRequestBody(
            permitNumber: String,
            permitIsNotNumbered: Boolean,
            permitExpiryDate: String,
            permitDoesNotExpire: Boolean,
        ): PermitPostBody {
            // A non-empty date is re-parsed and printed in ISO form, for example "03/15/2026"
            // becomes "2026-03-15". Text that does not fit the pattern makes LocalDate.parse throw
            // DateTimeParseException. An empty date is passed through unchanged.
            val transformedDate = if (permitExpiryDate.isNotEmpty()) {
                LocalDate.parse(
                    permitExpiryDate,
                    DateTimeFormatter.ofPattern("MM/dd/yyy")
                ).toString()
            } else {
                permitExpiryDate
            }

            // Both empty: no number or date is sent, only the two flags.
            return if (permitNumber.isEmpty() && permitExpiryDate.isEmpty()) {
                PermitPostBody(
                    isNotNumbered = permitIsNotNumbered,
                    expirationDate = null,
                    isEternal = permitDoesNotExpire,
                    source = PermitSource.Customer
                )
            } else if (permitNumber.isEmpty()) {
                // Only the date is given: isEternal is forced to false.
                PermitPostBody(
                    isNotNumbered = permitIsNotNumbered,
                    expirationDate = transformedDate,
                    isEternal = false,
                    source = PermitSource.Customer
                )
            } else if (permitExpiryDate.isEmpty()) {
                // Only the number is given: isNotNumbered is forced to false and no date is sent.
                PermitPostBody(
                    permitNumber = permitNumber,
                    isNotNumbered = false,
                    expirationDate = null,
                    isEternal = permitDoesNotExpire,
                    source = PermitSource.Customer
                )
            } else {
                // Both are given: every field and flag is sent as received.
                PermitPostBody(
                    permitNumber = permitNumber,
                    isNotNumbered = permitIsNotNumbered,
                    expirationDate = transformedDate,
                    isEternal = permitDoesNotExpire,
                    source = PermitSource.Customer
                )
            }
        }
    }
}
