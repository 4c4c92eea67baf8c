/*
 * A function value that ignores its argument and always yields null.
 */
package com.normetra.mobile.features.media.video.recorded_history

object CameraAiEventItemsKey : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? {
        return null
    }
}
