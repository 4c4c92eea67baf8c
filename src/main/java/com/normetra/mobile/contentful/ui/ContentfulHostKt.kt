@file:JvmName("ContentfulHostKt")

package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.io.DefaultContentfulVariableTranslator
import com.normetra.mobile.contentful.io.LocalContentfulInputAction
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator

/**
 * Contentful composable does not have own dependency injection mechanism and uses Composition Locals
 * instead. ContentfulHost is a convenient way to provide Composition Locals for all Contentful
 * callbacks. Although this is the most convenient way, it also the most restrictive. Alternatively,
 * you can provide callbacks for each Contentful callback separately with respected Composition
 * Local. Those are:
 * - LocalContentfulVideoHost
 * - LocalContentfulHelpSheetHost
 * - LocalContentfulLinkHost
 * - LocalContentfulInfoCardHost
 * - LocalContentfulRowHost
 * - LocalContentfulInstallScreenHost
 */
@Composable
public fun ContentfulHost(
    host: ContentfulHost,
    input: ContentfulInput = ContentfulInput(),
    content: @Composable () -> Unit,
) {
    // Rebuilt only when the variables change, so recompositions with equal input keep the same
    // translator instance.
    val translator = remember(input.variables) {
        DefaultContentfulVariableTranslator(input.variables)
    }
    // The same host object is provided for every host local, so one implementation answers all
    // Contentful callbacks inside content.
    CompositionLocalProvider(
        LocalContentfulVideoHost provides host,
        LocalContentfulHelpSheetHost provides host,
        LocalContentfulLinkHost provides host,
        LocalContentfulInfoCardHost provides host,
        LocalContentfulRowHost provides host,
        LocalContentfulInstallScreenHost provides host,
        LocalContentfulVariableTranslator provides translator,
        LocalContentfulInputAction provides input.actions,
        content = { content() },
    )
}
