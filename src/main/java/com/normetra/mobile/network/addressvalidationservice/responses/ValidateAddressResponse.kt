package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents the result of an address validation request.
 *
 * @property isDeliverable returns back true if the address is deliverable
 * @property metadata metadata information about the address
 * @property corrections suggestions about how to correct the address
 * @property footnotes footnotes associated with the address
 */
sealed class ValidateAddressResponse {
    /**
     * Only this class can set it, so it stays false unless the response supplies a value.
     */
    var isDeliverable: Boolean = false
        private set
    /**
     * Defaults keep these non-null: an absent field yields empty metadata and empty lists.
     */
    val metadata: MetadataResponse = MetadataResponse()
    val corrections: List<String> = listOf()
    val footnotes: List<FootnoteType> = listOf()
}
