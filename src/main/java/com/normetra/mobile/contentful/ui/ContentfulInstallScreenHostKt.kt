@file:JvmName("ContentfulInstallScreenHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to DefaultInstallScreenHost, which only logs, when nothing is provided.
 */
public val LocalContentfulInstallScreenHost: ProvidableCompositionLocal<ContentfulInstallScreenHost> =
    staticCompositionLocalOf { DefaultInstallScreenHost() }
