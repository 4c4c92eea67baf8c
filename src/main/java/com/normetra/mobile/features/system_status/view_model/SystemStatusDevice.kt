/*
 * Sealed device type; implementations must share its package and module.
 */
package com.normetra.mobile.features.system_status.view_model

sealed interface SystemStatusDevice {
    val serial: String
    val name: String
}
