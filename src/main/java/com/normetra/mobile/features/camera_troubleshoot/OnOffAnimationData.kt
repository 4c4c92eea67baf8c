/*
 * Describes an animation between an off drawable and an on drawable, each with fade and duration
 * values. fadeOffUntilAlpha defaults to null.
 */
package com.normetra.mobile.features.camera_troubleshoot

import androidx.annotation.DrawableRes

data class OnOffAnimationData(
    @DrawableRes val offDrawable: Int,
    val fadeOffDuration: Long,
    val offDuration: Long,
    @DrawableRes val onDrawable: Int,
    val fadeOnDuration: Long,
    val onDuration: Long,
    val fadeOffUntilAlpha: Float? = null
)
