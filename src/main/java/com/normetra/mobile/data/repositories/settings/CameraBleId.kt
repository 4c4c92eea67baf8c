/*
 * Identifies a camera by uuid, or by serial when uuid is null.
 */
package com.normetra.mobile.data.repositories.settings

class CameraBleId(
    val uuid: String?,
    val serial: String,
)
