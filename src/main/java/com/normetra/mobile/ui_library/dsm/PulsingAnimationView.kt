/*
 * Shows a front image over a back image that pulses with an animation started and stopped on
 * demand. The layout is inflated into this FrameLayout, and images can come from XML attributes or
 * from setters. start and stop control both the back image's visibility and its animation.
 */
package com.normetra.mobile.ui_library.dsm

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.normetra.mobile.R
import com.normetra.mobile.databinding.PulsingAnimationViewBinding

class PulsingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding : PulsingAnimationViewBinding =
        PulsingAnimationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loaded once and reused by each call to the no-argument start.
     */
    private val waitingAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.bs_waiting_animation)

    init {
        // Views built from code have no attributes, so their images come only from the setters.
        if (attrs != null) {
            val styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.PulsingAnimationView, defStyle, 0)
            // The front image is made visible only when a drawable was supplied.
            styledAttrs.getDrawable(R.styleable.PulsingAnimationView_frontImage)?.let {
                binding.frontImage.setImageDrawable(it)
                binding.frontImage.visibility = View.VISIBLE
            }
            // Only the drawable is set here, and the back image is shown by start.
            styledAttrs.getDrawable(R.styleable.PulsingAnimationView_animationImage)?.let {
                binding.backImage.setImageDrawable(it)
            }
            styledAttrs.recycle()
        }
    }

    fun start() {
        binding.backImage.visibility = View.VISIBLE
        binding.backImage.startAnimation(waitingAnimation)
    }

    fun start(animation: Animation) {
        binding.backImage.visibility = View.VISIBLE
        binding.backImage.startAnimation(animation)
    }

    /**
     * Clearing the animation before hiding stops it, and GONE also removes the image from layout.
     */
    fun stop() {
        binding.backImage.clearAnimation()
        binding.backImage.visibility = View.GONE
    }

    fun setAnimationImageDrawable(drawable: Drawable) {
        binding.backImage.setImageDrawable(drawable)
    }

    fun setAnimationImageResourceId(@DrawableRes resId: Int) {
        binding.backImage.setImageResource(resId)
    }

    fun setImageDrawable(drawable: Drawable) {
        binding.frontImage.setImageDrawable(drawable)
        binding.frontImage.visibility = View.VISIBLE
    }

    fun setImageResourceId(@DrawableRes resId: Int) {
        binding.frontImage.setImageResource(resId)
        binding.frontImage.visibility = View.VISIBLE
    }
}
