package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

/**
 * Fallback text used for positive feedback.
 */
private const val POSITIVE_DEFAULT =
    "Face matched correctly"
