/*
 * Registers a route in a navigation graph with fixed horizontal slide transitions around its
 * content. It is deprecated in favour of transitions set on NavHost.
 */
package com.normetra.mobile.compose_ui.extension

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

@Deprecated(
    message = "Prefer to use NavHost's transition args",
    replaceWith = ReplaceWith("NavHost"),
)
/**
 * Going forward, the new screen enters from a full width to the right and the old one leaves by
 * the default offset. Going back is the mirror image. On a screen 1080 px wide, the entering
 * screen starts at x = 1080.
 */
fun NavGraphBuilder.composableWithAnimations(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) = composable(
    route = route,
    arguments = arguments,
    enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
    exitTransition = { slideOutHorizontally() },
    popEnterTransition = { slideInHorizontally() },
    popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
    content = content,
)
