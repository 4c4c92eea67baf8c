package com.normetra.mobile.features.arming_animation.views.animations

/**
 * These are mutable globals, so changing one affects every later reader.
 */
object AnimationDelays {

    var ARMING_ANIMATION_START_DELAY: Long = 500

    // This delay is used to delay the arming animation
    var ARMING_ANIMATION_DELAY: Long = 8000

    var OUTDOOR_CAMERA_ANIMATION_DELAY: Long = 2000

    var INDOOR_CAMERA_ANIMATION_DELAY: Long = 4000

    /**
     * Declared Int, not Long, so convert it before mixing it with the other delays.
     */
    var ANIMATED_VISIBILITY_DELAY: Int = 700

    //This delay is used to delay the circular reveal close animation
    var ARMING_ANIMATION_CIRCULAR_REVEAL_CLOSE_DELAY: Long = 7000

    //This delay is used to delay the circular reveal animator
    var ARMING_ANIMATION_CIRCULAR_REVEAL_ANIMATOR_DELAY: Long = 1500
}
