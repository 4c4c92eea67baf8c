/*
 * Composition local that exposes an action channel to descendant composables. Its type matches
 * ContentfulInput.actions, and the default null means no channel is provided.
 */
package com.normetra.mobile.contentful.io

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.channels.ReceiveChannel

@Suppress("ComposeUnstableCollections")
val LocalContentfulInputAction: ProvidableCompositionLocal<ReceiveChannel<ContentfulInput.Action>?> =
    staticCompositionLocalOf { null }
