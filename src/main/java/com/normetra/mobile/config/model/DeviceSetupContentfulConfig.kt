/*
 * Holds two serializable identifier sets, preInstall and postPairing; a field missing from the
 * input decodes to a default-constructed DeviceSetupContentfulIdentifiers.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSetupContentfulConfig(
    val preInstall: DeviceSetupContentfulIdentifiers = DeviceSetupContentfulIdentifiers(),
    val postPairing: DeviceSetupContentfulIdentifiers = DeviceSetupContentfulIdentifiers(),
)
