/*
 * Predicate that is true only for PcsMetadataDetection.Faces values; null gives false.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection

internal val FacesFilter: (Any?) -> Boolean = { it is PcsMetadataDetection.Faces }
