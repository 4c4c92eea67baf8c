/*
 * Hosts the app's Compose navigation in one activity whose first screen is picked by the caller.
 * onCreate reads a parcelable TheActivityStartDestination from the intent extras.
 * getStartDestination maps it to a route or graph object, and AppNavHost starts from that object.
 * An optional deep-link string extra is parsed into a Uri and, after composition, navigated to if
 * the graph declares it. The activity also exposes a Koin scope that is linked to the network
 * scope when one exists.
 */
package com.normetra.mobile.core

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.navigations.ContentfulScreenRoute
import com.normetra.mobile.debug_menu.DebugNavGraph
import com.normetra.mobile.feature.camera_motion_settings.CameraMotionSettingNavGraph
import com.normetra.mobile.features.automations.views.AutomationNotificationEntryPoint
import com.normetra.mobile.features.automations.views.AutomationRootEntryPoint
import com.normetra.mobile.features.automations.views.AutomationTypeListEntryPoint
import com.normetra.mobile.features.automations.views.GeofenceEntryPoint
import com.normetra.mobile.features.automations.views.UpdateAutomationEntryPoint
import com.normetra.mobile.features.beta_hub.navigation.BetaHubNavGraph
import com.normetra.mobile.features.braze.BrazePromotionsScreenRoute
import com.normetra.mobile.features.camera_reorder.CamerasReorderNavGraph
import com.normetra.mobile.features.checklist.ChecklistRoute
import com.normetra.mobile.features.dashboard.allow_push_notifications.AllowPushNotificationsNavGraph
import com.normetra.mobile.features.dashboard.inbox.InboxNavGraph
import com.normetra.mobile.features.dashboard.overview.upsell.UpsellContentfulRoute
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraOlympusSetupContentfulRoute
import com.normetra.mobile.features.learning_center.LearningCenterNavGraph
import com.normetra.mobile.features.licenses.OpenSourceLicensesNavGraph
import com.normetra.mobile.features.manage_account.delete_account.AccountSettingsNavGraph
import com.normetra.mobile.features.odm_overview.navigation.OdmonOverviewContentfulFlowNavGraph
import com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation.ProfileDetailsNavGraph
import com.normetra.mobile.features.referrals.ReferralTalkableRoute
import com.normetra.mobile.features.settings.app_settings.AppSettingsNavGraph
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavGraph
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraph
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsRoute
import com.normetra.mobile.features.settings.plan_billing.PlanAndBillingNavGraph
import com.normetra.mobile.features.settings.plan_billing.PlanExplanationNavGraph
import com.normetra.mobile.features.settings.users.UsersNavGraph
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BaseStationNetworkChangeNavGraph
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.createActivityScope
import org.koin.core.scope.Scope

class TheActivity : AppCompatActivity(), AndroidScopeComponent {
    /**
     * Built on first access, not at construction. If no scope with id "network-scope-id" exists
     * then, getScopeOrNull yields null and the activity scope stays unlinked. A network scope
     * created later is never linked, because the link happens only in this initializer.
     */
    override val scope: Scope by lazy {
        createActivityScope().also { activityScope ->
            activityScope.getKoin().getScopeOrNull("network-scope-id")?.let {
                // Linking lets lookups that miss in the activity scope fall through to the network
                // scope's definitions.
                activityScope.linkTo(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Kept for both the start destination and the deep link. A null bundle leaves
        // startDestination null, which getStartDestination rejects.
        val extras = intent.extras
        val startDestination = extras?.let {
            // API 33 and above have the class-typed overload; older versions only offer the
            // untyped, deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    EXTRA_START_DESTINATION,
                    TheActivityStartDestination::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(EXTRA_START_DESTINATION)
            }
        }

        setContent {
            SsTheme {
                val navController = rememberNavController()
                // startDestination is captured once in onCreate, so recompositions reuse it. A
                // missing extra makes getStartDestination throw here, while the content is
                // composed, not at the getParcelable call.
                AppNavHost(
                    activity = this,
                    startDestination = getStartDestination(theStartDestination = startDestination),
                    navController = navController,
                )

                // Running inside LaunchedEffect defers navigation until this composition is
                // applied. By then AppNavHost has set the graph that navController.graph reads.
                val deepLinkUri = getDeepLink(extras)
                if (deepLinkUri != null) {
                    // Keyed on the Uri, so the effect runs once per composition of this content,
                    // not on every recomposition.
                    LaunchedEffect(deepLinkUri) {
                        val hasDeepLinkInGraph = navController.graph.hasDeepLink(deepLinkUri)
                        // Stops a second copy from being pushed when the current destination
                        // already matches the link, for example when the start destination handles
                        // it or a restored back stack already shows it.
                        val isCurrentDeepLink = navController.currentDestination?.hasDeepLink(deepLinkUri) == true
                        // A link the graph does not declare is dropped silently, since
                        // navigate(Uri) throws for an unmatched link.
                        if (hasDeepLinkInGraph && !isCurrentDeepLink) {
                            navController.navigate(deepLinkUri)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when there are no extras or no deep-link string. A string that is present is
     * parsed as-is, without checks.
     */
    private fun getDeepLink(bundle: Bundle?): Uri? {
        return bundle
            ?.getString(EXTRA_DEEP_LINK)
            ?.let { Uri.parse(it) }
    }

    companion object {
        /**
         * Maps each TheActivityStartDestination to the route object AppNavHost uses as its start.
         * The return type is Any because the routes are unrelated types. The when has no else, so
         * a new subtype fails compilation until it gets a branch. Object cases match by equality;
         * data-carrying cases match with is and copy their fields into the route.
         */
        fun getStartDestination(theStartDestination: TheActivityStartDestination?): Any = when (theStartDestination) {
            TheActivityStartDestination.AccountSettings -> AccountSettingsNavGraph
            is TheActivityStartDestination.AppSettings -> AppSettingsNavGraph(theStartDestination.entry)
            is TheActivityStartDestination.BaseStationNetworkChange
            -> BaseStationNetworkChangeNavGraph(
                ssid = theStartDestination.ssid,
                password = theStartDestination.password,
                supportsNetworkScan = theStartDestination.supportsNetworkScan,
            )

            is TheActivityStartDestination.Contentful -> ContentfulScreenRoute(
                screenId = theStartDestination.screenId,
                label = theStartDestination.label,
            )

            TheActivityStartDestination.DebugMenu -> DebugNavGraph
            TheActivityStartDestination.Inbox -> InboxNavGraph
            is TheActivityStartDestination.LearningCenter -> LearningCenterNavGraph(theStartDestination.path)
            is TheActivityStartDestination.LocationSettings ->
                LocationSettingsRoute(
                    theStartDestination.deepLink,
                    theStartDestination.scrollToSection,
                )

            TheActivityStartDestination.OpenSourceLicenses -> OpenSourceLicensesNavGraph
            is TheActivityStartDestination.Users -> UsersNavGraph(theStartDestination.role)
            // For UpdateAutomation, days is converted to a BooleanArray for the entry point, and a
            // null value stays null.
            TheActivityStartDestination.Automations -> AutomationRootEntryPoint
            is TheActivityStartDestination.AutomationsList -> AutomationTypeListEntryPoint(theStartDestination.automationType)
            is TheActivityStartDestination.UpdateAutomation -> UpdateAutomationEntryPoint(
                automationType = theStartDestination.automationType,
                reminderId = theStartDestination.reminderId,
                launchedFrom = theStartDestination.launchedFrom,
                state = theStartDestination.state,
                days = theStartDestination.days?.toBooleanArray(),
                hour = theStartDestination.hour,
                minute = theStartDestination.minute,
            )
            is TheActivityStartDestination.AutomationNotifications ->
                AutomationNotificationEntryPoint(
                    automationType = theStartDestination.automationType,
                    destination = theStartDestination.destination,
                    reminderId = theStartDestination.reminderId,
                )

            is TheActivityStartDestination.UpsellContentful ->
                UpsellContentfulRoute(theStartDestination.screenId)

            is TheActivityStartDestination.CameraOlympusSetupContentful ->
                CameraOlympusSetupContentfulRoute(theStartDestination.screenId)

            is TheActivityStartDestination.PlanExplanation ->
                PlanExplanationNavGraph(
                    theStartDestination.entry,
                )

            is TheActivityStartDestination.DeviceSettings -> DeviceSettingsNavGraph(
                serial = theStartDestination.serial,
                deviceType = theStartDestination.deviceType,
            )

            is TheActivityStartDestination.PlanAndBilling -> PlanAndBillingNavGraph(theStartDestination.entry)
            TheActivityStartDestination.AllowPushNotifications -> AllowPushNotificationsNavGraph
            TheActivityStartDestination.CamerasReorder -> CamerasReorderNavGraph
            is TheActivityStartDestination.Checklist -> ChecklistRoute(theStartDestination.checklistType)
            is TheActivityStartDestination.GeofenceArmingReminders ->
                GeofenceEntryPoint(
                    missingPermission = theStartDestination.missingPermission,
                    shouldShowOverview = theStartDestination.showGeofenceOverview,
                )

            TheActivityStartDestination.Promotions -> BrazePromotionsScreenRoute
            TheActivityStartDestination.OdmonOverviewContentfulFlow -> OdmonOverviewContentfulFlowNavGraph
            // Reached when the intent has no extras or no value under EXTRA_START_DESTINATION. The
            // activity has no first screen, so it fails instead of falling back to a default.
            null -> throw IllegalArgumentException("Missing start destination")

            is TheActivityStartDestination.CameraMotionDetectionSetting ->
                CameraMotionSettingNavGraph(
                    cameraUuid = theStartDestination.cameraUuid,
                    contentfulId = theStartDestination.contentId,
                    source = theStartDestination.source,
                )

            is TheActivityStartDestination.SS3BaseStationSettings -> BaseStationSettingsNavGraph(theStartDestination.entry)
            TheActivityStartDestination.BetaHub -> BetaHubNavGraph
            is TheActivityStartDestination.Referral -> ReferralTalkableRoute(theStartDestination.campaignTag)
            // Reuses GeofenceEntryPoint with the overview flag fixed to false, whereas
            // GeofenceArmingReminders passes its own showGeofenceOverview.
            TheActivityStartDestination.ProfileDetails -> ProfileDetailsNavGraph
            is TheActivityStartDestination.GeofencePermissionsContentfulFlow -> GeofenceEntryPoint(theStartDestination.missingPermission, false)
        }

        /**
         * Key read back in onCreate. TheActivityContract writes under the same string with its own
         * private constant, so the two must change together.
         */
        const val EXTRA_START_DESTINATION = "startDestination"
        /**
         * Holds a URI string, not a Uri; getDeepLink parses it.
         */
        const val EXTRA_DEEP_LINK = "deepLink"
    }
}
