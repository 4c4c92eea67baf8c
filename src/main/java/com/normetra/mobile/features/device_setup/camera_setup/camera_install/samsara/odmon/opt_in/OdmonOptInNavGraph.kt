/*
 * Builds a self-contained Compose navigation host for the opt-in flow, with three destinations
 * nested under one graph object. The caller picks the route that opens first. Each destination
 * reports its outcome through the caller's callbacks: success and QA outcomes become
 * OdmonEnrollmentDestination values passed to onContinue, while back and close go to onBack and
 * onClose. Only a failed enrollment navigates inside the host, to the failed route. Each
 * destination's content resolves dependencies from a Koin scope bound to its lifecycle owner, and
 * the file opts into Koin's internal API for the scope-providing code at the bottom.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import kotlinx.serialization.Serializable
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.di.CameraSetupContentfulSource
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInContentfulRoute.OdmonAutoEnrollFailedRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInContentfulRoute.OdmonOptInAutoEnrollRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OdmonOptInContentfulRoute.OdmonOptInManualEnrollRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view.OdmonAutoEnrollFailedContentfulFlow
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view.OdmonOptInAutoEnrollmentContentfulFlow
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view.OdmonOptInManualEnrollmentContentfulFlow
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named

/**
 * Nav graph for the ODMON opt-in flow.
 * */
@Serializable
data object OdmonOptInNavGraph

/**
 * Hosts the ODMON opt-in flow with its own [NavHostController].
 * The flow starts at [startDestination] (manual enrollment when null) and is left through
 * [onBack], [onContinue] or [onClose].
 **/
@Composable
fun OdmonOptInNavHost(
    modifier: Modifier,
    navController: NavHostController,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onContinue: (destination: OdmonEnrollmentDestination, cameraUuid: String) -> Unit,
    startDestination: OdmonOptInContentfulRoute?,
    cameraUuid: String
) {
    // The outer start is the graph object itself, which forwards to its own start route. A new
    // screen slides in from the right across its full width while the old one leaves to the left
    // by half its width, the library's default offset. Popping reverses both movements.
    NavHost(
        modifier = modifier,
        navController = navController,
        startDestination = OdmonOptInNavGraph,
        enterTransition = { slideInHorizontally { it } },
        exitTransition = { slideOutHorizontally() },
        popEnterTransition = { slideInHorizontally() },
        popExitTransition = { slideOutHorizontally { it } },
        builder = remember(startDestination, navController, cameraUuid, onBack, onContinue, onClose) {
            {
                // The builder is remembered against all inputs, so the graph lambda is replaced
                // only when the start route, controller, UUID or a callback instance changes.
                odmonOptInNavGraph(
                    navController = navController,
                    startDestination = startDestination,
                    cameraUuid = cameraUuid,
                    onBack = onBack,
                    onContinue = onContinue,
                    onParentClose = onClose
                )
            }
        }
    )
}

/**
 * Fixed Koin scope id used by every destination below, together with the ODMON_OPT_IN_SCOPE
 * qualifier.
 */
const val ODMON_OPT_IN_SCOPE_ID = "odmon_opt_in_scope_id"
const val ODMON_OPT_IN_CONTENTFUL_SCOPE_ID = "odmon_opt_in__contentful_scope_id"
val ODMON_OPT_IN_SCOPE: StringQualifier = named("Odmon_Opt_In_Scope")

fun NavGraphBuilder.odmonOptInNavGraph(
    navController: NavController,
    startDestination: OdmonOptInContentfulRoute?,
    cameraUuid: String,
    onBack: () -> Unit,
    onContinue: (destination: OdmonEnrollmentDestination, cameraUuid: String) -> Unit,
    onParentClose: () -> Unit
) {
    // All three routes receive the same cameraUuid and parent callbacks; they differ only in which
    // flow composable they show.
    navigation<OdmonOptInNavGraph>(
        startDestination = startDestination ?: OdmonOptInManualEnrollRoute
    ) {
        composable<OdmonOptInManualEnrollRoute> {
            // Reads the controller's current back stack entry as state, not the entry passed to
            // this destination; while it is null, nothing is drawn.
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            // Here the scope wrapper is entered before the null check, so the scope is requested
            // even while there is no entry; the other two routes check first.
            OdmonOptInScopeWrapper(owner = LocalLifecycleOwner.current) {
                navBackStackEntry?.let { entry ->
                    OdmonOptInManualEnrollmentContentfulFlow(
                        currentBackStackEntry = entry,
                        cameraUuid = cameraUuid,
                        goToOdmonSummarySuccessFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonSummarySuccessFragment, uuid)
                        },
                        goToQaOptInFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonQaOptInFragment, uuid)
                        },
                        goToEnrollmentFailedScreen = {
                            navController.navigate(OdmonAutoEnrollFailedRoute)
                        },
                        onBack = { onBack() },
                        onClose = { onParentClose() }
                    )
                }
            }
        }

        // Same wiring as manual enrollment, including navigation to the failed route when
        // enrollment fails.
        composable<OdmonOptInAutoEnrollRoute> {
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            navBackStackEntry?.let { entry ->
                OdmonOptInScopeWrapper(owner = LocalLifecycleOwner.current) {
                    OdmonOptInAutoEnrollmentContentfulFlow(
                        currentBackStackEntry = entry,
                        cameraUuid = cameraUuid,
                        goToOdmonSummarySuccessFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonSummarySuccessFragment, uuid)
                        },
                        goToQaOptInFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonQaOptInFragment, uuid)
                        },
                        goToEnrollmentFailedScreen = {
                            navController.navigate(OdmonAutoEnrollFailedRoute)
                        },
                        onBack = { onBack() },
                        onClose = { onParentClose() }
                    )
                }
            }
        }

        // The failed screen has no failure callback, so from here the flow can only continue to
        // the parent, go back or close.
        composable<OdmonAutoEnrollFailedRoute> {
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            navBackStackEntry?.let { entry ->
                OdmonOptInScopeWrapper(owner = LocalLifecycleOwner.current) {
                    OdmonAutoEnrollFailedContentfulFlow(
                        currentBackStackEntry = entry,
                        cameraUuid = cameraUuid,
                        goToOdmonSummarySuccessFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonSummarySuccessFragment, uuid)
                        },
                        goToQaOptInFragment = { uuid ->
                            onContinue(OdmonEnrollmentDestination.OdmonQaOptInFragment, uuid)
                        },
                        onBack = { onBack() },
                        onClose = { onParentClose() }
                    )
                }
            }
        }
    }
}

/** Provides the opt-in Koin scope, bound to [owner]'s lifecycle, to [content]. */
@Composable
private fun OdmonOptInScopeWrapper(
    owner: LifecycleOwner,
    content: @Composable () -> Unit
) {
    // Fixed content, config and schema identifiers, passed to the scope as its
    // CameraSetupContentfulSource.
    val contentfulId = "2BBKUiO7GHR7G9tdTqTl5M"
    val configId = "6zmBUs5M21Tx2my1LZzU5G"
    val schemaId = "4YwWlmxBNFNoEN0cXCwBch"

    // Looks up the scope by the shared id and qualifier, bound to owner, which inside a composable
    // destination is that destination's back stack entry; the contentful source is passed along
    // with the request.
    val scope = getKoin().getOrCreateLifecycleScope(
        scopeId = ODMON_OPT_IN_SCOPE_ID,
        qualifier = ODMON_OPT_IN_SCOPE,
        owner = owner,
        source = CameraSetupContentfulSource(
            ContentfulId(contentfulId),
            ContentfulId(configId),
            ContentfulId(schemaId)
        )
    )
    // Makes this scope the local Koin scope, so Koin lookups inside content resolve from it rather
    // than from the default scope.
    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
        content()
    }
}
