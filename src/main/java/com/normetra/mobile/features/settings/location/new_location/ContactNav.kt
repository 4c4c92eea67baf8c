/*
 * Serializable navigation key with an optional contact index, null by default, and an isPrimary
 * flag that must always be given.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data class ContactNav(val contactIndex: Int? = null, val isPrimary: Boolean) : NavKey
