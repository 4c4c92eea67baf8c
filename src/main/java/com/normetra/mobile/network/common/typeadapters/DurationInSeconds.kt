package com.normetra.mobile.network.common.typeadapters

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention

/**
 * An annotation for durations represented as a number of seconds
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DurationInSeconds
