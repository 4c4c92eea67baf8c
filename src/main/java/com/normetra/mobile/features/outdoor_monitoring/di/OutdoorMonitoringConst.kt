/*
 * Declares a Koin qualifier that names an image loader binding, and an HTTP URL constant.
 */
package com.normetra.mobile.features.outdoor_monitoring.di

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

val OUTDOOR_MONITORING_IMAGE_LOADER: Qualifier = named("outdoor-monitoring-image-loader")

/**
 * The string is parsed by toHttpUrl when this value is first initialized, which throws if it is
 * not a valid URL.
 */
val OUTDOOR_MONITORING_AUTOMATIC_MATCHING_POLICY: HttpUrl =
    "https://vendor.example/privacy-supplement".toHttpUrl()
