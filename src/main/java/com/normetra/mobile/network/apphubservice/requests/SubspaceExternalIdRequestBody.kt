/*
 * Request body of email and country, both private so callers cannot read them.
 */
package com.normetra.mobile.network.apphubservice.requests

data class SubspaceExternalIdRequestBody(
    private val email: String,
    private val country: String,
)
