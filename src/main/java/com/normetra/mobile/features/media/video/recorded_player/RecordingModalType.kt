/*
 * Three modal kinds for a recording, one of them being None.
 */
package com.normetra.mobile.features.media.video.recorded_player

enum class RecordingModalType {
    AddFace, FamiliarFaceFeedback, None
}
