/*
 * Registers the learning center as one destination of the outer graph, and that destination hosts
 * its own nested NavHost with catalog, section and modal Contentful screens. The route's optional
 * section chooses the start screen. All content runs inside a Koin scope that is fetched or
 * created under a fixed id with a pruner. The pruner reads a file-level list of ids, and
 * navigateToContentfulScreen overwrites that list before each modal navigation. Back first pops
 * the inner stack, then pops the whole destination from the outer controller, and finishes the
 * activity if that pop fails.
 */
package com.normetra.mobile.features.learning_center

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable
import android.app.Activity
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.contentful.getOrCreateContentfulKoinScope
import com.normetra.mobile.contentful.navigations.ModalContentfulScreenRoute
import com.normetra.mobile.contentful.navigations.modalContentfulNavGraph
import org.koin.compose.scope.KoinScope
import timber.log.Timber

/**
 * A null section starts at the catalog. A value such as "x" starts at
 * LearningCenterSectionRoute("x").
 */
@Serializable
data class LearningCenterNavGraph(
    val section: String? = null
) : NavKey

/**
 * Because the id is fixed, every composition of this destination gets or creates the same
 * Contentful scope.
 */
private const val LEARNING_CENTER_SCOPE_ID = "learning-center-contentful-scope"
/**
 * Shared mutable state. Each Contentful navigation replaces this list and never appends to it. It
 * starts empty, so the pruner matches no id until an article is opened.
 */
private var currentPruningIds: List<String> = listOf()
/**
 * Checks the list as it is at the moment of the call, not as it was when the pruner was created.
 * The same instance is given to the Koin scope and to the modal graph.
 */
private val learningCenterContentfulPruner =
    ContentfulPruner { contentfulId ->
        currentPruningIds.contains(contentfulId)
    }

fun NavGraphBuilder.learningCenterNavGraph(
    navController: NavController,
    activity: Activity,
) {
    composable<LearningCenterNavGraph> { entry ->
        val section = entry.toRoute<LearningCenterNavGraph>().section
        val startScreen =
            if (section != null) LearningCenterSectionRoute(section) else LearningCenterCatalogRoute

        // The inner controller is separate from the outer navController and owns only the catalog,
        // section and modal stack.
        val internalNavController = rememberNavController()
        KoinScope(
            scopeDefinition = {
                getOrCreateContentfulKoinScope(
                    scopeId = LEARNING_CENTER_SCOPE_ID,
                    contentfulPruner = learningCenterContentfulPruner,
                )
            },
        ) {
            // The builder is remembered, keyed on the two controllers and the activity, so NavHost
            // receives the same graph lambda across recompositions until one of them changes.
            val learningCenterLocalNavGraph =
                remember(
                    activity,
                    navController,
                    internalNavController,
                ) {
                    learningCenterLocalNavGraph(
                        internalNavController,
                        navController,
                        activity,
                    )
                }

            // A forward screen slides in from the right by its full width. A popped screen slides
            // out to the right by its full width, while the screen underneath slides in with the
            // default offset.
            NavHost(
                navController = internalNavController,
                startDestination = startScreen,
                modifier = Modifier.fillMaxSize(),
                enterTransition = { slideInHorizontally(initialOffsetX = { it }) },
                exitTransition = { slideOutHorizontally() },
                popEnterTransition = { slideInHorizontally() },
                popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
                builder = learningCenterLocalNavGraph,
            )
        }
    }
}

/**
 * The section is pushed on the inner stack by its path, which LearningCenterSectionRoute carries
 * as a String.
 */
private fun NavController.navigateToSection(
    section: Section,
    builder: NavOptionsBuilder.() -> Unit = {},
) = navigate(LearningCenterSectionRoute(section.path), builder)

private fun NavController.navigateToContentfulScreen(
    screenIds: List<String>,
    pruningIds: List<String>,
    builder: NavOptionsBuilder.() -> Unit = {},
) {
    // The ids are assigned before navigate, so the shared pruner already holds this article's ids
    // when the modal route is pushed.
    currentPruningIds = pruningIds
    navigate(ModalContentfulScreenRoute(screenIds, pruningIds), builder)
}

private fun NavHostController.navigateBack(
    navController: NavController,
    activity: Activity,
) {
    // With no previous entry on the internal stack the start screen is showing, so back leaves
    // the learning center entirely.
    if (previousBackStackEntry == null || !popBackStack()) {
        // A failed popBackStack also leads here. Because of short-circuiting, a pop is only tried
        // when a previous entry exists.
        onFinish(navController, activity)
    }
}

private fun onSectionSelected(
    internalNavController: NavHostController,
    section: Section,
) {
    internalNavController.navigateToSection(section)
}

private fun onArticleSelected(
    internalNavController: NavHostController,
    article: Article,
    uriHandler: UriHandler,
) {
    // Contentful ids take precedence, so an article with both ids and a url opens the modal
    // screen. An article with neither is only logged and nothing opens.
    when {
        article.contentfulIds.isNotEmpty() ->
            internalNavController.navigateToContentfulScreen(
                screenIds = article.contentfulIds,
                pruningIds = article.pruningIds,
            )
        article.url != null -> uriHandler.openUri(article.url)
        else ->
            Timber.e("No Contentful ID or URL to launch for article title ${article.title}")
    }
}

private fun onFinish(
    navController: NavController,
    activity: Activity,
) {
    // Removes the learning center destination and everything above it from the outer stack. A
    // false result means no such entry exists there, and then the activity is finished.
    val popBackResult =
        navController.popBackStack<LearningCenterNavGraph>(inclusive = true)

    if (!popBackResult) {
        activity.finish()
    }
}

/**
 * Returns a builder without running it. It defines catalog, section and modal destinations, and
 * the modal's onDone goes back through the same inner-stack logic as the back action.
 */
private fun learningCenterLocalNavGraph(
    internalNavController: NavHostController,
    navController: NavController,
    activity: Activity,
): NavGraphBuilder.() -> Unit =
    {
        composable<LearningCenterCatalogRoute> {
            // The URI handler is read during composition and included in the remember keys, so a
            // new handler rebuilds the article callback.
            val uriHandler = LocalUriHandler.current
            LearningCenterCatalogScreen(
                modifier = Modifier.fillMaxSize(),
                activity = activity,
                onSectionSelected =
                    remember(
                        internalNavController,
                    ) {
                        { section ->
                            onSectionSelected(
                                internalNavController,
                                section,
                            )
                        }
                    },
                onArticleSelected =
                    remember(
                        internalNavController,
                        uriHandler,
                    ) {
                        { article ->
                            onArticleSelected(
                                internalNavController,
                                article,
                                uriHandler,
                            )
                        }
                    },
                onNavigateBack =
                    remember(
                        internalNavController,
                        navController,
                        activity,
                    ) {
                        {
                            internalNavController.navigateBack(
                                navController,
                                activity,
                            )
                        }
                    },
            )
        }

        composable<LearningCenterSectionRoute> {
            val uriHandler = LocalUriHandler.current
            // The section screen has two exits. Back pops one inner screen at a time, while close
            // leaves the learning center directly.
            LearningCenterSectionScreen(
                modifier = Modifier.fillMaxSize(),
                onNavigateBack =
                    remember(
                        internalNavController,
                        navController,
                        activity,
                    ) {
                        {
                            internalNavController.navigateBack(
                                navController,
                                activity,
                            )
                        }
                    },
                onSectionSelected =
                    remember(
                        internalNavController,
                    ) {
                        { section ->
                            onSectionSelected(
                                internalNavController,
                                section,
                            )
                        }
                    },
                onArticleSelected =
                    remember(
                        internalNavController,
                        uriHandler,
                    ) {
                        { article ->
                            onArticleSelected(
                                internalNavController,
                                article,
                                uriHandler,
                            )
                        }
                    },
                onClose =
                    remember(
                        navController,
                        activity,
                    ) {
                        {
                            // Close skips the inner stack entirely and pops the outer destination,
                            // or finishes the activity.
                            onFinish(navController, activity)
                        }
                    },
            )
        }

        modalContentfulNavGraph(
            pruner = learningCenterContentfulPruner,
            onDone = {
                internalNavController.navigateBack(
                    navController,
                    activity,
                )
            },
        )
    }
