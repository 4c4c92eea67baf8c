/*
 * Merges every clip's detections into one deduplicated set; null clip detections count as empty.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.responses.Detection
import com.normetra.mobile.network.yodaservice.responses.Video

val Video.detections: Set<Detection>
    get() = clips.flatMap { it.detections ?: listOf() }.toSet()
