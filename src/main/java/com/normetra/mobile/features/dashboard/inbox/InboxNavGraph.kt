/*
 * Registers a nested navigation graph for the inbox with three destinations: a message list,
 * message details, and an in-app web view for a link. Each destination wraps its content in
 * InboxContainer. InboxContainer creates a Koin scope for that back stack entry, links it to a
 * scope from rememberContentfulKoinScope, and exposes it through LocalKoinScope, so koinInject
 * inside resolves from both scopes. Tapping a message in the list navigates to details by its id.
 * From details, a link either follows an in-graph deep link, goes to ExternalLinkHandler, opens
 * the web view destination or launches a browser. Back on the list finishes the activity when
 * nothing is left to pop.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.inbox

import kotlinx.serialization.Serializable
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import com.normetra.mobile.contentful.rememberContentfulKoinScope
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.di.INBOX_SCOPE
import com.normetra.mobile.features.dashboard.inbox.message_details.MessageDetailsScreen
import com.normetra.mobile.features.dashboard.inbox.message_details.MessageDetailsWebView
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import com.normetra.mobile.utils.Utility
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.compose.koinInject

/**
 * Serializable object used as the type-safe route of the nested graph declared with
 * navigation<InboxNavGraph>.
 */
@Serializable
public object InboxNavGraph

/**
 * Fixed id passed to rememberContentfulKoinScope; every inbox destination uses this same id
 * together with its own back stack entry.
 */
private const val INBOX_CONTENTFUL_SCOPE_ID = "inbox-contentful-scope"

/**
 * Creates a lifecycle scope for [INBOX_SCOPE], links it to a scope from [rememberContentfulKoinScope]
 * and provides it to [content] via [CompositionLocalProvider], so the content can resolve services
 * from both scopes.
 */
@Composable
private fun InboxContainer(
    entry: NavBackStackEntry,
    content: @Composable () -> Unit,
) {
    // Obtained before the inbox scope so it can be linked to it below.
    val contentfulScope = rememberContentfulKoinScope(INBOX_CONTENTFUL_SCOPE_ID, entry)

    val koin = getKoin()
    // remember keeps one scope object across recompositions, so getOrCreateLifecycleScope and
    // linkTo run when the container enters composition rather than on every recomposition.
    val inboxScope = remember {
        koin.getOrCreateLifecycleScope("inbox-scope", INBOX_SCOPE, entry).apply {
            linkTo(contentfulScope)
        }
    }
    // Providing the wrapped scope via LocalKoinScope makes koinInject calls in content, such as
    // the LocationDetailsRepository lookup, resolve against the inbox scope and, through the link,
    // the contentful scope.
    CompositionLocalProvider(
        LocalKoinScope provides ComposeContextWrapper(inboxScope),
        content = content,
    )
}

/**
 * InboxScreenRoute is the start destination, so navigating to InboxNavGraph shows the message list
 * first.
 */
fun NavGraphBuilder.inboxNavGraph(navController: NavController, activity: ComponentActivity) =
    navigation<InboxNavGraph>(startDestination = InboxScreenRoute) {
        composable<InboxScreenRoute> { entry ->
            InboxContainer(entry) {
                // Callbacks are wrapped in remember keyed on navController and activity, so
                // InboxScreen gets stable lambda instances across recompositions.
                InboxScreen(
                    onMessageClicked = remember(navController) {
                        { message ->
                            navController.navigate(
                                MessageDetailsNav(id = message.messageId)
                            )
                        }
                    },
                    onBackPressed = remember(navController, activity) {
                        {
                            // popBackStack returns false when nothing could be popped, for example
                            // when the inbox is the only screen; the activity is finished then
                            // instead of leaving an empty host.
                            if (!navController.popBackStack()) {
                                activity.finish()
                            }
                        }
                    }
                )
            }
        }

        // Details destination; its InboxContainer creates a separate scope for this entry, just as
        // the list does.
        composable<MessageDetailsNav> { entry ->
            InboxContainer(entry) {

                // Resolved from the scope InboxContainer provides; only currentLocation is read,
                // at the moment an external link is handled.
                val locationDetailsRepo = koinInject<LocationDetailsRepository>()
                MessageDetailsScreen(
                    onOpenDeepLink = remember(navController, activity, locationDetailsRepo) {
                        { uri ->
                            if (navController.graph.hasDeepLink(uri)) {
                                // Reached only when the graph declares a matching deep link, so
                                // the navigation stays inside the app.
                                navController.navigate(uri)
                            } else {
                                // Any other uri goes to ExternalLinkHandler as a string, together
                                // with the location read at tap time.
                                val link = uri.toString()
                                ExternalLinkHandler.takeExternalLinkAction(
                                    activity,
                                    link,
                                    locationDetailsRepo.currentLocation,
                                )
                            }
                        }
                    },
                    onOpenWebView = remember(navController) {
                        { url ->
                            navController.navigate(
                                MessageDetailsWebViewNav(url = url.toString())
                            )
                        }
                    },
                    onOpenBrowser = remember(activity) {
                        { url ->
                            Utility.openUrlInBrowser(url.toString(), activity)
                        }
                    },
                    onBackPressed = remember(navController) {
                        { navController.popBackStack() }
                    }
                )
            }
        }

        // The web view URL travels as a string argument in MessageDetailsWebViewNav and is read
        // back with toRoute before InboxContainer runs.
        composable<MessageDetailsWebViewNav> { entry ->
            val route = entry.toRoute<MessageDetailsWebViewNav>()
            InboxContainer(entry) {

                // Back pops this entry; in this graph the only way here is onOpenWebView from the
                // details screen.
                MessageDetailsWebView(
                    url = route.url,
                    onBackPressed = remember(navController) {
                        { navController.popBackStack() }
                    }
                )
            }
        }
    }
