/*
 * Registers a modal destination that shows a list of Contentful screens one after another in its
 * own nested NavHost. The route's first id is the start screen, and a list iterator kept in
 * remembered state holds the id that comes next. Each onContinue moves the iterator forward and
 * navigates to that screen, or calls onDone with the visited source once no ids remain. Close and
 * back clicks end the flow with null. onBack moves the iterator back one step when a listed screen
 * is popped.
 */
package com.normetra.mobile.contentful.navigations

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulPruner
import com.normetra.mobile.contentful.io.ContentfulInput
import com.normetra.mobile.contentful.ui.ContentfulNavigation

fun NavGraphBuilder.modalContentfulNavGraph(
    pruner: ContentfulPruner? = null,
    input: ContentfulInput = ContentfulInput(),
    onOutput: (String, String) -> Unit = { _, _ -> },
    onDone: (ContentfulNavigation.Finish.Source?) -> Unit,
) {
    composable<ModalContentfulScreenRoute> { entry ->
        val route: ModalContentfulScreenRoute = entry.toRoute()
        // A controller of its own keeps the inner screens' back stack separate from the outer
        // graph's.
        val navController = rememberNavController()
        // Keyed on the id list, so a new list starts a fresh iterator; the list must not be empty,
        // because next() here and first() below would throw.
        var returnNextOnStack by remember(route.contentfulIds) {
            // the first id is the start destination, so the iterator starts past it
            val iterator = route.contentfulIds.listIterator()
            iterator.next()
            mutableStateOf(iterator)
        }

        // Only the first id is shown directly. The rest are reached one at a time through
        // onContinue.
        var start = ContentfulScreenRoute(route.contentfulIds.first(), country = route.country)

        NavHost(
            navController = navController,
            startDestination = start,
            enterTransition = {
                // slides the view in from the right
                slideInHorizontally(initialOffsetX = { it })
            },
            exitTransition = {
                slideOutHorizontally()
            },
            popEnterTransition = {
                slideInHorizontally()
            },
            popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
        ) {
            contentfulNavGraph(
                navController = navController,
                pruner = pruner,
                input = input,
                onOutput = onOutput,
                onContinue = { allVisitedOnStack ->
                    if (returnNextOnStack.hasNext()) {
                        // With ids [A, B, C], the first continue yields B and the second yields C;
                        // a third finds no next id and ends the flow.
                        val nextScreenId = returnNextOnStack.next()
                        val nextRoute = ContentfulScreenRoute(nextScreenId, country = route.country)
                        navController.navigate(nextRoute)
                    } else {
                        onDone(allVisitedOnStack)
                    }
                },
                onCloseClicked = { onDone(null) },
                onBackClicked = { onDone(null) },
                onBack = { screenId ->
                    if (route.contentfulIds.contains(screenId)) {
                        // Popping B moves the cursor back one step, so the next continue returns B
                        // again instead of skipping to C.
                        if (returnNextOnStack.hasPrevious()) {
                            returnNextOnStack.previous()
                        }
                    }
                }
            )
        }
    }
}
