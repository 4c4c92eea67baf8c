/*
 * Pairs a profile with a face id as one value with data-class equality.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile

internal data class RemoveFaceInfo(val profile: Profile, val faceId: String)
