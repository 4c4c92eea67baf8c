/*
 * Argument-free, serializable navigation key for the delete account screen.
 */
package com.normetra.mobile.features.manage_account.delete_account

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object DeleteAccountScreenRoute : NavKey
