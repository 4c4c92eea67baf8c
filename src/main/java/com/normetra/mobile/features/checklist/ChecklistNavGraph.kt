/*
 * Registers the checklist screen in a Compose navigation graph. Each time the destination is
 * composed, it resolves the location repository from Koin and opens a Contentful service scope
 * tied to the current lifecycle owner. It then calls ChecklistRoute with a back handler and an
 * item click handler.
 */
package com.normetra.mobile.features.checklist

import androidx.activity.ComponentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import org.koin.android.scope.AndroidScopeComponent
import org.koin.compose.getKoin
import org.koin.compose.koinInject

fun NavGraphBuilder.checklistNavGraph(
    navController: NavController,
    activity: ComponentActivity,
) {
    // popBackStack returns false when nothing could be popped, so the activity is finished instead
    // of leaving the host with an empty back stack.
    fun onBackPressed() {
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }

    composable<ChecklistRoute> {
        val locationDetailsRepository = koinInject<LocationDetailsRepository>()
        // Contentful service scope closed with the lifecycle owner and linked to the activity scope
        val scope = getKoin().createLifecycleScope<SSContentfulService>(
            LocalLifecycleOwner.current,
        )
        (activity as? AndroidScopeComponent)?.scope?.linkTo(scope)
        // An item click passes that item's deep link URL and the repository's current location to
        // ExternalLinkHandler, which is launched from the activity.
        ChecklistRoute(
            onBackPressed = ::onBackPressed,
            onChecklistItemClicked = { item ->
                ExternalLinkHandler.takeExternalLinkAction(
                    activity,
                    item.checklistItem.deepLinkUrl,
                    locationDetailsRepository.currentLocation,
                )
            },
        )
    }
}
