/*
 * Wires a chain of Contentful-driven screens into two navigation systems: a Navigation 3 entry
 * provider that keeps its own inner back stack, and a Navigation Compose graph where each screen
 * is a separate destination. Both paths read a ContentfulScreenRoute, set up a Koin scope from the
 * route's country and the pruner, and render ContentfulComposableScreen. Each path also supplies a
 * callback that turns every ContentfulNavigation action into a push, an output, a finish, a back
 * or a close. A back action reaches onBackClicked only when nothing is left to pop. The Navigation
 * Compose path tracks depth so that Finish and Close can unwind the screens it pushed.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.contentful.navigations

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.contentful.getOrCreateContentfulKoinScope
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.network.extensions.locale
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.util.Locale
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.scope.KoinScope
import org.koin.core.Koin
import org.koin.core.scope.Scope

/**
 * Registers one entry for ContentfulScreenRoute and passes its data and callbacks to
 * ContentfulNavGraph. A null route.screenId makes requireNotNull throw, and a null country becomes
 * a null locale.
 */
@Suppress("LongMethod", "LongParameterList")
fun EntryProviderScope<NavKey>.contentfulNavGraph(
    pruner: ContentfulPruner? = null,
    input: ContentfulInput = ContentfulInput(),
    onOutput: (identifier: String, value: String) -> Unit = { _, _ -> },
    onContinue: (source: ContentfulNavigation.Finish.Source) -> Unit,
    onCloseClicked: (name: String) -> Unit,
    onBackClicked: () -> Unit,
    onBack: ((screenId: String) -> Unit)? = null
) {
    entry<ContentfulScreenRoute> { route ->
        ContentfulNavGraph(
            rootScreenId = requireNotNull(route.screenId),
            locale = route.country?.locale(),
            label = route.label,
            pruner = pruner,
            input = input,
            onOutput = onOutput,
            onContinue = onContinue,
            onCloseClicked = onCloseClicked,
            onBackClicked = onBackClicked,
            onBack = onBack
        )
    }
}

/**
 * Hosts a nested navigation display: the screens pushed by Next live in navBackStack inside this
 * composable, not in the caller's back stack.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun ContentfulNavGraph(
    rootScreenId: String,
    locale: Locale? = null,
    label: Int? = null,
    pruner: ContentfulPruner? = null,
    input: ContentfulInput = ContentfulInput(),
    onOutput: (identifier: String, value: String) -> Unit = { _, _ -> },
    onContinue: (source: ContentfulNavigation.Finish.Source) -> Unit,
    onCloseClicked: (name: String) -> Unit,
    onBackClicked: () -> Unit,
    onBack: ((screenId: String) -> Unit)? = null
) {
    // The stack starts with one entry for rootScreenId and is kept across recomposition. The label
    // rides on every later entry because Next copies the current entry.
    val navBackStack: NavBackStack<NavKey> =
        rememberNavBackStack(ContentfulScreenEntry(screenId = rootScreenId, label = label))
    // The builder lambda is rebuilt only when locale or pruner change, so the scope it creates
    // always uses the current pair.
    val builder = remember(locale, pruner) {
        { koin: Koin ->
            koin.getOrCreateContentfulKoinScope(
                locale = locale,
                contentfulPruner = pruner
            )
        }
    }

    // Every screen shown by the display below resolves its dependencies from the scope that
    // builder produces.
    KoinScope(
        builder
    ) {
        NavigationDisplay(
            modifier = Modifier
                .fillMaxSize(),
            backStack = navBackStack,
            entryDecorators = listOf(
                // Add the decorator for saving state
                rememberSaveableStateHolderNavEntryDecorator(),
                // Then add the view model store decorator
                rememberViewModelStoreNavEntryDecorator()
            ),
            entryProvider = entryProvider {
                // Each stack entry renders one Contentful screen. A null screenId throws here.
                entry<ContentfulScreenEntry> { entry ->
                    val screenId = requireNotNull(entry.screenId)
                    // Every captured value is a remember key, so a new lambda is built whenever a
                    // callback or the entry changes and the screen never holds stale callbacks.
                    val onNavigation: (ContentfulNavigation) -> Unit =
                        remember(
                            onBack,
                            screenId,
                            navBackStack,
                            onBackClicked,
                            onCloseClicked,
                            onContinue,
                            entry,
                            onOutput
                        ) {
                            { action ->
                                when (action) {
                                    is ContentfulNavigation.Next -> {
                                        // This copies the current entry with the new id, keeping
                                        // its label. For example, a stack of [A] becomes [A, B]
                                        // after Next(B).
                                        navBackStack.add(entry.copy(screenId = action.screenId))
                                    }

                                    is ContentfulNavigation.Output -> {
                                        onOutput(action.identifier, action.value)
                                    }

                                    is ContentfulNavigation.Finish -> {
                                        onContinue(action.source)
                                    }

                                    // onBack is told which screen is being left before any pop
                                    // happens. On the root entry, navigateBack hands the press to
                                    // onBackClicked instead.
                                    ContentfulNavigation.Back -> {
                                        onBack?.invoke(screenId)
                                        navigateBack(navBackStack, onBackClicked)
                                    }

                                    is ContentfulNavigation.Close -> {
                                        onCloseClicked(action.screenName)
                                    }
                                }
                            }
                        }
                    // The argument is ignored, and the callback always returns the label carried
                    // by this entry, which may be null.
                    val onLabel = remember(entry) {
                        { _: String ->
                            entry.label
                        }
                    }
                    ContentfulComposableScreen(
                        startingId = screenId,
                        onNavigationAction = onNavigation,
                        label = onLabel,
                        input = input
                    )
                }
            }
        )
    }
}

/**
 * Pops only while more than one entry remains, so the root entry is never removed. With a size of
 * 1, the back press goes to the caller through onBackClicked.
 */
private fun navigateBack(navBackStack: NavBackStack<NavKey>, onBackClicked: () -> Unit) {
    if (navBackStack.size > 1) {
        navBackStack.removeLastOrNull()
    } else {
        onBackClicked()
    }
}

/**
 * Adds the Navigation Compose version, where each Contentful screen is its own destination on the
 * app's NavController and can also be opened by a deep link under the base path.
 */
@Suppress("CyclomaticComplexMethod", "LongParameterList", "LongMethod")
fun NavGraphBuilder.contentfulNavGraph(
    navController: NavController,
    popBackStack: Boolean = true,
    pruner: ContentfulPruner? = null,
    input: ContentfulInput = ContentfulInput(),
    onOutput: (identifier: String, value: String) -> Unit = { _, _ -> },
    onContinue: (source: ContentfulNavigation.Finish.Source) -> Unit,
    onCloseClicked: (name: String) -> Unit,
    onBackClicked: () -> Unit,
    onBack: ((screenId: String) -> Unit)? = null
) {
    composable<ContentfulScreenRoute>(
        deepLinks = listOf(
            navDeepLink<ContentfulScreenRoute>(
                basePath = "https://mobileapp.example/contentful"
            )
        )
    ) { backStackEntry ->
        val screen: ContentfulScreenRoute = backStackEntry.toRoute()
        // Builds a Koin scope tied to this back stack entry, using a fixed id. Only GB and US
        // countries map to a locale, and a null country passes no locale.
        val builder: Scope = rememberContentfulKoinScope(
            scopeId = CONTENTFUL_SCOPE_ID,
            navBackStackEntry = backStackEntry,
            locale = when (screen.country) {
                SsCountry.GB -> Locale.UK
                SsCountry.US -> Locale.US
                null -> null
            },
            pruner = pruner
        )
        // Makes the scope available as LocalKoinScope so that ContentfulComposableScreen resolves
        // from it rather than from the enclosing scope.
        CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(builder)) {
            val screenId = requireNotNull(screen.screenId)
            // popBackStack and screen are keys as well, so Finish and Close always unwind using
            // the current depth and flag.
            val onNavigation: (ContentfulNavigation) -> Unit =
                remember(
                    onBack,
                    screenId,
                    navController,
                    onBackClicked,
                    onCloseClicked,
                    popBackStack,
                    screen,
                    onContinue,
                    onOutput
                ) {
                    { action ->
                        when (action) {
                            is ContentfulNavigation.Next -> navController.navigate(
                                screen.copy(
                                    screenId = action.screenId,
                                    depth = screen.depth + 1
                                )
                            )

                            is ContentfulNavigation.Output -> {
                                // Output only forwards the value and leaves the back stack
                                // untouched.
                                onOutput(action.identifier, action.value)
                            }

                            is ContentfulNavigation.Finish -> {
                                // The source is reported first, and the Contentful screens are
                                // popped afterwards, and only if popBackStack is true.
                                onContinue(action.source)
                                checkAndPopHistory(popBackStack, navController, onBackClicked, screen.depth)
                            }

                            ContentfulNavigation.Back -> {
                                onBack?.invoke(screenId)
                                // The screen is reported before the pop. If the controller has
                                // nothing to pop, onBackClicked runs.
                                navigateBack(navController, onBackClicked)
                            }

                            is ContentfulNavigation.Close -> {
                                // Close mirrors Finish: it notifies the caller with the screen
                                // name, then unwinds by depth.
                                onCloseClicked(action.screenName)
                                checkAndPopHistory(popBackStack, navController, onBackClicked, screen.depth)
                            }
                        }
                    }
                }
            val onLabel = remember(screen) {
                { _: String ->
                    screen.label
                }
            }
            ContentfulComposableScreen(
                startingId = screenId,
                onNavigationAction = onNavigation,
                label = onLabel,
                input = input,
            )
        }
    }
}

/**
 * NavController.popBackStack returns false when it popped nothing, and only in that case is the
 * press passed on to onBackClicked.
 */
private fun navigateBack(navController: NavController, onBackClicked: () -> Unit) {
    if (navController.popBackStack().not()) {
        onBackClicked()
    }
}

/**
 * Pops depth times, each time through navigateBack. For example, a screen at depth 2 reached by
 * two Next calls removes itself and the depth 1 screen, leaving the depth 0 screen on top. A depth
 * of 0 pops nothing.
 */
private fun checkAndPopHistory(
    popBackStack: Boolean,
    navController: NavController,
    onBackClicked: () -> Unit,
    depth: Int
) {
    if (popBackStack) {
        repeat(depth) { navigateBack(navController, onBackClicked) }
    }
}

/**
 * Fixed scope id passed to rememberContentfulKoinScope for every Contentful destination.
 */
private const val CONTENTFUL_SCOPE_ID = "simple-contentful-scope"
