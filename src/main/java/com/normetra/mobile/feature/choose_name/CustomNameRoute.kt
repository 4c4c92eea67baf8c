/*
 * Serializable route key for the custom name entry screen.
 */
package com.normetra.mobile.feature.choose_name

import kotlinx.serialization.Serializable

@Serializable
object CustomNameRoute
