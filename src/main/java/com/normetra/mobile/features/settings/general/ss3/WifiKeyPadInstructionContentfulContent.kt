/*
 * A serializable singleton object that holds no properties.
 */
package com.normetra.mobile.features.settings.general.ss3

import kotlinx.serialization.Serializable

@Serializable
internal data object WifiKeyPadInstructionContentfulContent
