/*
 * Wraps NavDisplay so every screen change slides horizontally: the caller gives the back stack,
 * the entry provider and, if wanted, decorators and one scene strategy. That single strategy is
 * put in a one-item list. Three transition lambdas are built once and passed as the push, pop and
 * predictive-pop specs. If no onBack is given, the default removes the last key only when the back
 * stack is really a MutableList at runtime. For a read-only list, back does nothing.
 */
package com.normetra.mobile.compose_ui.utility

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.scene.Scene
import androidx.navigation3.scene.SceneStrategy
import androidx.navigation3.scene.SinglePaneSceneStrategy
import androidx.navigation3.ui.NavDisplay

/**
 * Wrapper around the [NavDisplay] composable.
 * Uses horizontal slide transitions for push, pop and predictive pop navigation.
 */
@Composable
fun <T : Any> NavigationDisplay(
    modifier: Modifier = Modifier,
    backStack: List<T>,
    contentAlignment: Alignment = Alignment.TopStart,
    onBack: () -> Unit = remember(backStack) { { if (backStack is MutableList<T>) backStack.removeLastOrNull() } },
    entryDecorators: List<NavEntryDecorator<T>> = listOf(
        rememberSaveableStateHolderNavEntryDecorator()
    ),
    sceneStrategy: SceneStrategy<T> = SinglePaneSceneStrategy<T>(),
    entryProvider: (key: T) -> NavEntry<T>,
) {

    // On push, the new scene enters from the right by its full width while the old one leaves to
    // the left. The lambda captures nothing, so remember with no keys keeps one instance for the
    // composition.
    val forwardPushTransition = remember {
        { _: AnimatedContentTransitionScope<Scene<T>> ->
            slideInHorizontally { it } togetherWith
                slideOutHorizontally { -it }
        }
    }

    // On pop, the directions are the reverse of push: the revealed scene comes in from the left
    // and the current one slides out to the right.
    val forwardPopTransition = remember {
        {
                _: AnimatedContentTransitionScope<Scene<T>> ->
            slideInHorizontally { -it } togetherWith
                slideOutHorizontally { it }
        }
    }

    // The Int argument is ignored, so a predictive back gesture always animates exactly like a
    // normal pop.
    val forwardPredictiveTransition = remember {
        {
                _: AnimatedContentTransitionScope<Scene<T>>,
                _: Int,
            ->
            slideInHorizontally { -it } togetherWith
                slideOutHorizontally { it }
        }
    }
    // The same lambda instances are passed on every recomposition, so NavDisplay receives
    // unchanged transition specs.
    NavDisplay(
        backStack = backStack,
        modifier = modifier,
        contentAlignment = contentAlignment,
        onBack = onBack,
        entryDecorators = entryDecorators,
        sceneStrategies = listOf(sceneStrategy),
        transitionSpec = forwardPushTransition,
        popTransitionSpec = forwardPopTransition,
        predictivePopTransitionSpec = forwardPredictiveTransition,
        entryProvider = entryProvider
    )
}
