/*
 * Serializable screen-ID holder; doorLock falls back to a built-in ID when the key is absent.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentfulInstallationInstructionsScreenIds(
    val doorLock: String? = "5uwRWxtDal1UXd3MUNFMkC"
)
