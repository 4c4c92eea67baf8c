/*
 * Exposes the help sheet host as a static composition local, so nested composables can read it.
 */
@file:JvmName("ContentfulHelpSheetHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Falls back to DefaultHelpSheetHost when nothing provides one.
 */
public val LocalContentfulHelpSheetHost: ProvidableCompositionLocal<ContentfulHelpSheetHost> =
    staticCompositionLocalOf { DefaultHelpSheetHost() }
