/*
 * Entry points into pre-activation; the only one is Payment, with value "payment".
 */
package com.normetra.mobile.features.activation.system

internal enum class PreActivationEntryPoint(
    val value: String,
) {
    Payment("payment"),
}
