/*
 * Loads a drawable resource through AppCompatResources and returns it wrapped and tinted with a
 * color resource; when getDrawable returns null, the result is null and the color is never
 * resolved. The JvmName lets Java callers reach it as ContextExt.
 */
@file:JvmName("ContextExt")

package com.normetra.mobile.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Loads, wraps and tints a drawable with a color
 *
 * @return The tinted drawable
 */
fun Context.loadTintedDrawable(
    @DrawableRes drawableRes: Int,
    @ColorRes colorRes: Int,
): Drawable? = AppCompatResources.getDrawable(this, drawableRes)?.let { drawable ->
    val tintColor = ContextCompat.getColor(this@loadTintedDrawable, colorRes)
    // Wrapping before setTint lets DrawableCompat apply the tint on older platforms as well.
    DrawableCompat.wrap(drawable).apply {
        DrawableCompat.setTint(this, tintColor)
    }
}
