/*
 * Groups three Int ids: title, body and image.
 */
package com.normetra.mobile.features.system_usage_tips

data class UiPracticeModeLandingState(val titleId: Int, val bodyId: Int, val image: Int)
