/*
 * Feedback verdict whose value string becomes the request's feedbackType field.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

enum class FaceFeedbackType(val value: String) {
    POSITIVE("positive"),
    NEGATIVE("negative"),
}
