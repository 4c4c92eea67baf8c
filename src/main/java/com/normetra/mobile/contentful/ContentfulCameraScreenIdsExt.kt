/*
 * Maps a camera model to the Contentful screen id stored in the config's per-model fields.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.config.model.ContentfulCameraScreenIds
import com.normetra.mobile.network.data.PbCameraModel

fun ContentfulCameraScreenIds.get(cameraModel: PbCameraModel): String? {
    // Only three models have a field; any other model yields null, so callers must handle that
    // case.
    return when (cameraModel) {
        PbCameraModel.SCOUT_INDOOR_BATTERY -> scout
        PbCameraModel.SHIELD_BATTERY_OUTDOOR -> shield
        PbCameraModel.OLYMPUS -> olympus
        else -> null
    }
}
