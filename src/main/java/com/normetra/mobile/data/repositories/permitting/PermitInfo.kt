/*
 * Holds one permit's details; with no arguments it means unregistered and not NormeTra-managed,
 * with every other field null.
 */
package com.normetra.mobile.data.repositories.permitting

import com.normetra.mobile.network.apphubservice.responses.permitting.PermitStatus

data class PermitInfo(
    val isRegistered: Boolean = false,
    val isNormeTraManaged: Boolean? = false,
    val permitNumber: String? = null,
    val isNotNumbered: Boolean? = null,
    val expirationDate: String? = null,
    val isEternal: Boolean? = null,
    val status: PermitStatus? = null
)
