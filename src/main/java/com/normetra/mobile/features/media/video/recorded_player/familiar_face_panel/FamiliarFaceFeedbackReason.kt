/*
 * Reasons a user can give for a wrong face match; each carries the string resource key used to
 * look up its label in the content catalog.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import androidx.annotation.StringRes
import com.normetra.mobile.R

enum class FamiliarFaceFeedbackReason(
    @StringRes val labelKey: Int
) {
    POOR_IMAGE_QUALITY(R.string.contentful_6y3jdNkHVOC64iUByNWJJF),
    INCORRECT_IDENTIFICATION(R.string.contentful_5AmXyCZLhLOQQ7BtoiBGvf),
    NOT_A_PERSON(R.string.contentful_DSgtfhwip5NdX9bJrXwWQ),
}
