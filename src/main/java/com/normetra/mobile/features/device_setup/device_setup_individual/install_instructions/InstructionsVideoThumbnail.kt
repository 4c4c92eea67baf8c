/*
 * Wraps a video preview image and a caption label in one inflated layout. The image can come from
 * a drawable resource, which is set right away, or from an HttpUrl, which Coil loads in the
 * background into the same view. The label's text and its visibility are set separately, so a
 * caller can change one without the other.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import com.normetra.mobile.databinding.InstructionsVideoThumbnailBinding
import okhttp3.HttpUrl

@ExcludeFromCoverage
class InstructionsVideoThumbnail @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Passing this as the parent puts the inflated views inside this ConstraintLayout rather than
     * in a separate root.
     */
    private val binding =
        InstructionsVideoThumbnailBinding.inflate(LayoutInflater.from(context), this)

    fun setThumbnail(@DrawableRes thumbnail: Int) {
        binding.thumbnail.setImageResource(thumbnail)
    }

    fun setThumbnail(httpUrl: HttpUrl) {
        val thumbnail = binding.thumbnail
        // The request is only queued, so the image appears once Coil has loaded it, after this
        // method returns.
        SingletonImageLoader.get(thumbnail.context).enqueue(
            ImageRequest.Builder(thumbnail.context).data(httpUrl).target(thumbnail).build()
        )
    }

    fun setLabelVisibility(isVisible: Boolean) {
        binding.labelText.isVisible = isVisible
    }

    fun setLabel(string: CharSequence) {
        binding.labelText.text = string
    }
}
