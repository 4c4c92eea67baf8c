/*
 * Serializable navigation key for the account-settings flow, used by both navigation APIs.
 */
package com.normetra.mobile.features.manage_account.delete_account

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object AccountSettingsNavGraph : NavKey
