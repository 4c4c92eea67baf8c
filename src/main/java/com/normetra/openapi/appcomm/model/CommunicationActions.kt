/*
 * Serializable holder for up to three optional actions, each null when omitted.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunicationActions(
    val primary: Action? = null,

    val secondary: Action? = null,

    val tertiary: Action? = null
)
