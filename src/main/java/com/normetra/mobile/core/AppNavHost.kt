/*
 * Builds the one Compose NavHost for an activity, registers every feature navigation graph in it,
 * and gives them all the same horizontal slide transitions. The start destination arrives as an
 * untyped route object. Graphs that take a typed graph get it through a safe cast, so only the
 * graph whose type matches the start route gets a non-null value. Callbacks passed to the graphs
 * turn feature events into activity actions: popping the back stack, finishing the activity,
 * setting RESULT_OK, starting another activity or opening an external link. Several graphs share
 * the local onBack helper, so backing out of the last remaining screen closes the activity.
 */
package com.normetra.mobile.core

import android.app.Activity.OVERRIDE_TRANSITION_CLOSE
import android.app.Activity.RESULT_OK
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.setPreviousBackStackResult
import com.normetra.mobile.contentful.navigations.contentfulNavGraph
import com.normetra.mobile.core.extensions.createLifecycleScope
import com.normetra.mobile.debug_menu.debugNavGraph
import com.normetra.mobile.di.CAMERA_MODULE_MOTION_SETTING_SCOPE
import com.normetra.mobile.di.CameraMotionSettingModuleSource
import com.normetra.mobile.feature.camera_motion_settings.CameraFeature
import com.normetra.mobile.feature.camera_motion_settings.cameraMotionSettingNavGraph
import com.normetra.mobile.feature.camera_motion_settings.MotionSettingConfiguration
import com.normetra.mobile.features.automations.views.automationNavGraph
import com.normetra.mobile.features.beta_hub.navigation.betaHubNavGraph
import com.normetra.mobile.features.braze.brazeNavGraph
import com.normetra.mobile.features.camera_reorder.camerasReorderNavGraph
import com.normetra.mobile.features.checklist.checklistNavGraph
import com.normetra.mobile.features.dashboard.allow_push_notifications.allowPushNotificationsNavGraph
import com.normetra.mobile.features.dashboard.inbox.inboxNavGraph
import com.normetra.mobile.features.dashboard.overview.upsell.upsellContentfulRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.cameraOlympusSetupContentfulRoute
import com.normetra.mobile.features.learning_center.learningCenterNavGraph
import com.normetra.mobile.features.licenses.openSourceLicenseNavGraph
import com.normetra.mobile.features.manage_account.delete_account.accountSettingsNavGraph
import com.normetra.mobile.features.odm_overview.navigation.odmonOverviewFlowNavGraph
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.profileDetailsNavGraph
import com.normetra.mobile.features.referrals.referralTalkableNavGraph
import com.normetra.mobile.features.settings.app_settings.AppSettingsNavGraph
import com.normetra.mobile.features.settings.app_settings.appSettingsNavGraph
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavGraph
import com.normetra.mobile.features.settings.device_settings_v2.deviceSettingsNavGraph
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraph
import com.normetra.mobile.features.settings.general.ss3.baseStationSettingsNavGraph
import com.normetra.mobile.features.settings.location.new_location.locationSettingsNavGraph
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingNavGraph
import com.normetra.mobile.features.settings.plan_billing.planAndBillingGraph
import com.normetra.mobile.features.settings.plan_billing.planExplanationGraph
import com.normetra.mobile.features.settings.users.UsersNavGraph
import com.normetra.mobile.features.settings.users.usersNavGraph
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationNetworkChangeNavGraph
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.baseStationNetworkChangeNavGraph
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import kotlin.collections.setOf
import org.koin.compose.getKoin

/**
 * startDestination is typed Any so that any route object can be the start. navController defaults
 * to one remembered across recompositions, and a caller may pass its own to observe or drive
 * navigation from outside.
 */
@Composable
fun AppNavHost(
    activity: ComponentActivity,
    startDestination: Any,
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
) {
    // Pops the back stack, or closes the activity when nothing is left to pop
    fun onBack(
        navController: NavHostController,
        activity: ComponentActivity,
    ) {
        // popBackStack returns false when nothing can be popped, for example when only the start
        // destination is on the stack. In that case the only way to leave is to finish the
        // activity.
        if (!navController.popBackStack()) {
            activity.finish()
        }
    }

    // The lifecycle owner is read here during composition because a CompositionLocal cannot be
    // read inside the non-composable scope lambda below. The camera motion scope falls back to
    // this owner when no back stack entry is current.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Moving forward slides the new screen in from its full width on the right while the old
    // screen slides out with the library's default leftward offset. Popping reverses this: the
    // revealed screen slides in with the default offset, and the leaving screen exits by its full
    // width to the right.
    NavHost(
        modifier = modifier,
        navController = navController,
        startDestination = startDestination,
        enterTransition = {
            slideInHorizontally(
                initialOffsetX = { it },
            )
        },
        exitTransition = { slideOutHorizontally() },
        popEnterTransition = { slideInHorizontally() },
        popExitTransition = { slideOutHorizontally(targetOffsetX = { it }) },
    ) {
        accountSettingsNavGraph(
            navController = navController,
            activity = activity,
        )
        // onContinue only sets RESULT_OK and does not finish, so the activity stays open after
        // continuing. onCloseClicked finishes the activity at once, and onBackClicked first tries
        // to pop within this host.
        contentfulNavGraph(
            navController = navController,
            true,
            onContinue = {
                activity.setResult(RESULT_OK)
            },
            onCloseClicked = {
                activity.finish()
            },
            onBackClicked = {
                onBack(navController, activity)
            },
        )
        // The safe cast gives null unless the start destination is an AppSettingsNavGraph. Device
        // settings, users, plan and billing, and base station settings use the same pattern with
        // their own graph types.
        appSettingsNavGraph(
            navController = navController,
            activity = activity,
            graph = startDestination as? AppSettingsNavGraph,
        )
        deviceSettingsNavGraph(
            navController = navController,
            activity = activity,
            graph = startDestination as? DeviceSettingsNavGraph,
        )
        inboxNavGraph(
            navController = navController,
            activity = activity,
        )
        learningCenterNavGraph(
            navController = navController,
            activity = activity,
        )
        locationSettingsNavGraph(
            navController = navController,
            activity = activity,
        )
        openSourceLicenseNavGraph(
            navController = navController,
            activity = activity,
        )

        usersNavGraph(
            navController = navController,
            activity = activity,
            graph = startDestination as? UsersNavGraph,
        )
        automationNavGraph(
            navController = navController,
            activity = activity,
        )
        upsellContentfulRoute(
            navController = navController,
            activity = activity,
        )
        cameraOlympusSetupContentfulRoute(
            navController = navController,
            activity = activity,
        )
        planExplanationGraph(
            navController = navController,
            activity = activity,
        )
        planAndBillingGraph(
            navController = navController,
            activity = activity,
            planAndBillingNavGraph = startDestination as? PlanAndBillingNavGraph,
        )
        // This graph and the camera reorder graph get only the activity and no navController, so
        // this host's controller is not passed to them.
        allowPushNotificationsNavGraph(
            activity = activity,
        )
        camerasReorderNavGraph(
            activity = activity,
        )
        checklistNavGraph(
            navController = navController,
            activity = activity,
        )
        // Deep link strings from this graph go through openDeepLink, which hands them to the same
        // ExternalLinkHandler that the camera motion graph uses for external links.
        brazeNavGraph(
            navController = navController,
            activity = activity,
            onOpenDeepLink = { deepLink ->
                openDeepLink(activity, deepLink)
            },
        )
        odmonOverviewFlowNavGraph(
            navController = navController,
            activity = activity,
        )
        // The scope lambda asks Koin for a scope bound to the current back stack entry, or to the
        // composition's lifecycle owner when there is no current entry. Its source carries a
        // configuration limited to outdoor cameras plus the afterScopeOpened callback. In this
        // graph, both onClose and onDone finish the whole activity, while onBack pops first.
        cameraMotionSettingNavGraph(
            scope = { afterScopeOpened ->
                getKoin().createLifecycleScope(
                    "activity-Camera-motion-setting-module-scope",
                    CAMERA_MODULE_MOTION_SETTING_SCOPE,
                    navController.currentBackStackEntry ?: lifecycleOwner,
                    CameraMotionSettingModuleSource(MotionSettingConfiguration(setOf(CameraFeature.OutdoorCamera)), afterScopeOpened),
                )
            },
            launchCameraInstall = {
                activity.startActivity(CameraInstaller().createIntent(activity, CameraInstallArguments(false)))
            },
            onExternalLink = { externalLink ->
                ExternalLinkHandler.takeExternalLinkAction(activity, externalLink)
            },
            onBack = {
                onBack(navController, activity)
            },
            onClose = {
                activity.finish()
            },
            onDone = {
                activity.finish()
            },
        )
        // Choosing to update Wi-Fi pushes the network change graph onto this same host, and
        // isNetworkChange is passed on as supportsNetworkScan.
        baseStationSettingsNavGraph(
            navController = navController,
            activity = activity,
            bsSettingsNavGraph = startDestination as? BaseStationSettingsNavGraph,
            onUpdateWifiClicked = { isNetworkChange ->
                navController.navigate(BaseStationNetworkChangeNavGraph(supportsNetworkScan = isNetworkChange))
            },
        )
        // Both back and close only pop. On success, RESULT_OK is set before popping, so it is
        // already in place if the pop instead finishes the activity. The back stack result is
        // written while this graph's entry is still on the stack, because the pop that follows
        // removes it.
        baseStationNetworkChangeNavGraph(
            activity = activity,
            onBack = {
                onBack(navController, activity)
            },
            onClose = {
                onBack(navController, activity)
            },
            onConnectionSuccess = {
                activity.setResult(RESULT_OK)
                navController.setPreviousBackStackResult("base_station_wifi_change_result_key", true)
                onBack(navController, activity)
            },
        )
        betaHubNavGraph(
            activity = activity,
        )
        referralTalkableNavGraph(
            navController = navController,
            activity = activity,
        )
        profileDetailsNavGraph(
            activity = activity,
            onFinish = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On API 34 and above, overrideActivityTransition registers the close
                    // animation before finish is called.
                    activity.overrideActivityTransition(
                        OVERRIDE_TRANSITION_CLOSE,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right,
                    )
                    activity.finish()
                } else {
                    // Below API 34, overridePendingTransition has to come right after finish so
                    // that it applies to the closing transition.
                    activity.finish()
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            },
        )
        debugNavGraph(
            navController = navController,
            activity = activity,
        )
    }
}

/**
 * openDeepLink gives brazeNavGraph a plain function that forwards the deep link string, together
 * with the activity as its context, to ExternalLinkHandler.
 */
private fun openDeepLink(
    context: ComponentActivity,
    deepLink: String,
) {
    ExternalLinkHandler.takeExternalLinkAction(context, deepLink)
}
