/*
 * Composition local that gives composables a video host; where none is provided, reads fall back
 * to a DefaultVideoHost that only logs.
 */
@file:JvmName("ContentfulVideoHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContentfulVideoHost: ProvidableCompositionLocal<ContentfulVideoHost> =
    staticCompositionLocalOf<ContentfulVideoHost> { DefaultVideoHost() }
