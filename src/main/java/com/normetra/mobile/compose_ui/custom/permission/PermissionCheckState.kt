/*
 * Sealed set of states a permission check moves through; Checking records whether it follows a
 * rationale retry.
 */
package com.normetra.mobile.compose_ui.custom.permission

sealed class PermissionCheckState {
    data object ShowRationale : PermissionCheckState()
    data class Checking(val isRationaleRetry: Boolean = false) : PermissionCheckState()
    data object Denied : PermissionCheckState()
    data object Allowed : PermissionCheckState()
}
