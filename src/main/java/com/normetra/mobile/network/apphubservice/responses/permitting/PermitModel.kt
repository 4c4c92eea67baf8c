package com.normetra.mobile.network.apphubservice.responses.permitting

import com.normetra.mobile.network.apphubservice.enums.PermitSource

/**
 * Only isNormeTraManaged is required; every other field defaults to null when absent.
 */
data class PermitModel(
    val isNormeTraManaged: Boolean,
    val permitNumber: String? = null,
    val isNotNumbered: Boolean? = null,
    val expirationDate: String? = null,
    val isEternal: Boolean? = null,
    val source: PermitSource? = null,
    val status: PermitStatus? = null
)
