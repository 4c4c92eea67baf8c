@file:JvmName("ContentfulInfoCardHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to DefaultInfoCardHost, which only logs, when nothing is provided.
 */
public val LocalContentfulInfoCardHost: ProvidableCompositionLocal<ContentfulInfoCardHost> =
    staticCompositionLocalOf { DefaultInfoCardHost() }
