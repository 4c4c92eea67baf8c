/*
 * Mutable minutes-and-seconds pair, both zero unless set.
 */
package com.normetra.mobile.features.arming_animation.views.common

data class Countdown(
    var minutes: Int = 0,
    var seconds: Int = 0
) {
    /**
     * For example, 2 minutes and 5 seconds give 125.
     */
    fun getTotalSeconds() = minutes * 60 + seconds
}
