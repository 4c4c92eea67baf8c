/*
 * Registers a nested navigation graph with one composable destination, whose route carries an
 * optional content id and starts at the id passed in. The destination wraps
 * OdmOverviewContentfulFlow in a Koin scope tied to the current lifecycle owner, so the flow's
 * dependencies resolve from that scope with a fixed OdmOverviewSource. The flow's callbacks go
 * through local lambdas. Next pushes the same route with a new id, back pops or finishes the
 * activity, and close finishes it. Camera install starts CameraInstallActivity and then finishes,
 * while camera enrollment is handed to ExternalLinkHandler with the location details.
 */
package com.normetra.mobile.features.odm_overview.navigation

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity
import com.normetra.mobile.features.odm_overview.OdmOverviewContentfulFlow
import com.normetra.mobile.features.odm_overview.OdmOverviewSource
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

const val ODMON_OVERVIEW_CONTENTFUL_SCOPE_ID: String = "odmon-contentful-scope"
/**
 * The scope id given to getOrCreateLifecycleScope, the only overview scope id used in this file.
 */
const val ODMON_OVERVIEW_SCOPE_ID: String = "odmon-overview-scope-id"

fun NavGraphBuilder.odmonOverviewFlowNavGraph(
    navController: NavController,
    activity: ComponentActivity,
    contentfulId: String? = null
) {
    val finishParentFlow = {
        activity.finish()
    }
    // popBackStack returns false when nothing could be popped, meaning the flow is at its first
    // screen, so the whole activity is finished instead.
    val navigateBack = {
        if (!navController.popBackStack()) {
            finishParentFlow()
        }
    }
    // Pushes the same route again with the chosen id, so each step of the flow is its own back
    // stack entry that navigateBack can return from.
    val goToOdmonSystem = { itemId: String ->
        navController.navigate(
            OdmonOverviewContentfulFlowRoute(
                id = itemId
            )
        )
    }
    // Finishing right after startActivity removes this activity, so backing out of camera install
    // does not return to the overview.
    val launchCallback = {
        activity.startActivity(Intent(activity, CameraInstallActivity::class.java))
        activity.finish()
    }

    navigation<OdmonOverviewContentfulFlowNavGraph>(
        startDestination = OdmonOverviewContentfulFlowRoute(id = contentfulId),
    ) {
        composable<OdmonOverviewContentfulFlowRoute> { backStackEntry: NavBackStackEntry ->
            val context = LocalContext.current
            // toRoute rebuilds the typed route from the entry's arguments; a null id becomes a
            // null childScreenId below.
            val flow = backStackEntry.toRoute<OdmonOverviewContentfulFlowRoute>()
            // The flow is shown only while the controller reports a current entry, and that entry,
            // not backStackEntry, is what the flow receives.
            navController.currentBackStackEntryAsState().value?.let { value: NavBackStackEntry ->
                OdmOverviewScopeWrapper(
                    owner = LocalLifecycleOwner.current,
                ) {
                    OdmOverviewContentfulFlow(
                        childScreenId = flow.id?.let { ContentfulId(it) },
                        onClose = {
                            finishParentFlow()
                        },
                        onBack = {
                            navigateBack()
                        },
                        onNext = { itemId: String ->
                            goToOdmonSystem(itemId)
                        },
                        goToEnrollCamera = { locationDetails: LocationDetails ->
                            goToOdmonCameraEnroll(context, locationDetails)
                        },
                        goToCameraInstall = {
                            launchCallback.invoke()
                        },
                        currentBackStackEntry = value,
                    )
                }
            }
        }
    }
}

@Composable
private fun OdmOverviewScopeWrapper(
    owner: LifecycleOwner,
    content: @Composable () -> Unit,
) {
    // Both content ids in the source are constants, so only the lifecycle owner differs between
    // calls for this scope.
    val overviewScope = getKoin().getOrCreateLifecycleScope(
        owner = owner,
        qualifier = ODMON_SCOPE,
        scopeId = ODMON_OVERVIEW_SCOPE_ID,
        source = OdmOverviewSource(
            odmOverviewOwnerContentfulId = ContentfulId("20dahL2YcsjjUMIQct3fb0"),
            odmOverviewNonOwnerContentfulId = ContentfulId("5V39Pv7Azsqv6EH6Yw494g"),
        )
    )
    // Replacing LocalKoinScope makes Koin lookups inside content resolve against the overview
    // scope rather than the enclosing one.
    CompositionLocalProvider(
        value = LocalKoinScope provides ComposeContextWrapper(overviewScope),
        content = content,
    )
}

val ODMON_SCOPE: StringQualifier = named("odmon-overview-scope")

private fun goToOdmonCameraEnroll(
    context: Context,
    locationDetails: LocationDetails
) {
    // Enrollment is opened under a fixed external link key, forwarding the location details chosen
    // in the flow.
    ExternalLinkHandler.takeExternalLinkAction(
        context = context as ComponentActivity,
        externalLink = "odmon-enrollment-management",
        locationDetails = locationDetails
    )
}
