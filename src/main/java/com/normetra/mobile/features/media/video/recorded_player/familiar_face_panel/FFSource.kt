/*
 * Screen that opened the feedback panel, reported as the analytics "Source" value.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

enum class FFSource(
    val analyticName: String
) {
    TIMELINE("timeline"),
    RECORDED_PLAYER("recorded_player"),
}
