@file:JvmName("AspectRatioExtKt")

package com.normetra.mobile.data.models.extensions

import android.util.Rational

/**
 * Checks for correct raw aspect ratio format
 * and if it's not present fallback to local ratio 16:9
 *
 * @receiver raw aspect ratio
 * @return correct aspect ratio for usage locally or fallback to local
 */
internal fun String?.toLocalAspectRatio() =
    if (this.isNullOrEmpty() || !"\\d+:\\d+".toRegex().matches(this)) "16:9" else this

/**
 * Always splits into two parts because the fallback guarantees the digits-colon-digits format.
 */
internal fun String?.toLocalAspectRatioRational() =
    this.toLocalAspectRatio().split(":").let {
        Rational(it[0].toInt(), it[1].toInt())
    }

/**
 * A "4:3" input yields about 1.333; a zero denominator gives infinity, not an exception.
 */
internal fun String?.toLocalAspectRatioFloat() =
    this.toLocalAspectRatio().split(":").let {
        it[0].toFloat().div(it[1].toFloat())
    }
