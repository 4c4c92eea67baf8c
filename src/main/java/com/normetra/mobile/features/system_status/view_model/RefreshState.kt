/*
 * Three refresh phases, Idle, Refreshing and Error, visible only within this module.
 */
package com.normetra.mobile.features.system_status.view_model

internal enum class RefreshState {
    Idle, Refreshing, Error
}
