/*
 * Calls model.loadRatedFaces only when refresh is true; otherwise does nothing.
 */
package com.normetra.mobile.features.dashboard.timeline

internal suspend inline fun loadRatedFacesIfRefresh(
    model: TimelineViewModel,
    refresh: Boolean
) {
    if (refresh) {
        model.loadRatedFaces()
    }
}
