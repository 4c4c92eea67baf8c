/*
 * Doorbell chime kinds, serializable through kotlinx.serialization.
 */
package com.normetra.mobile.data.repositories.settings

import kotlinx.serialization.Serializable

@Serializable
enum class ChimeType {
    Mechanical,
    Digital,
    NoChime
}
