/*
 * Serializable singleton with no fields, so every serialized form is identical.
 */
package com.normetra.mobile.features.wifi_input

import kotlinx.serialization.Serializable

@Serializable
data object WiFiNameInputRoute
