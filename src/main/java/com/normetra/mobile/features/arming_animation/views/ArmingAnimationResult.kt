/*
 * Lists the two outcomes an arming animation can end with.
 */
package com.normetra.mobile.features.arming_animation.views

enum class ArmingAnimationResult {
    Dismissed,
    Canceled,
}
