/*
 * A FrameLayout overlay for a video that is waiting to be played. The overlay switches between its
 * main text and its picture-in-picture text when the PiP mode changes.
 */
package com.normetra.mobile.features.media.video.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.normetra.mobile.R
import com.normetra.mobile.databinding.VideoPlayOverlayBinding

class VideoPlayOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This two-argument inflate adds the layout's views directly into this FrameLayout as its
     * children.
     */
    private val binding: VideoPlayOverlayBinding =
        VideoPlayOverlayBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The init block runs after the super constructor, so this drawable replaces any
        // background set from XML attributes.
        background = ContextCompat.getDrawable(context, R.drawable.clickable_overlay)
    }
    /**
     * Exactly one of the two texts is visible at a time, and GONE frees the hidden text's layout
     * space.
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        binding.videoPlayMainText.visibility = if (isInPictureInPictureMode) GONE else VISIBLE
        binding.videoPlayPipText.visibility = if (isInPictureInPictureMode) VISIBLE else GONE
    }
}
