/*
 * Handles account-settings, MFA-setup and notification-settings navigation keys by launching
 * separate activities instead of pushing onto the back stack. It also maps delete-account deep
 * links to the account settings graph. navigateTo accepts the same keys that canHandleRoute
 * reports and throws IllegalArgumentException for any other key.
 */
package com.normetra.mobile.features.manage_account

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.core.navigation.NavigationModule
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.features.dashboard.onboarding_prompt.navigation.MfaSetupRoute
import com.normetra.mobile.features.manage_account.delete_account.AccountSettingsNavGraph
import com.normetra.mobile.features.manage_account.delete_account.accountSettingsNavGraph
import com.normetra.mobile.features.mfa.MfaSetupActivity
import com.normetra.mobile.features.settings.alerts_notifications.AlertsNotificationsActivity
import com.normetra.mobile.features.settings.alerts_notifications.navigation.NotificationSettingsRoute
import com.normetra.mobile.features.settings.alerts_notifications.navigation.NotificationSettingsRouteType
import com.normetra.mobile.utils.getNotificationManagerIntent

class AccountSettingsNavigationModule(

    private val activity: ComponentActivity
) : NavigationModule {
    /**
     * Back navigation from the account settings graph is delegated to the navigator's goBack.
     */
    override val entryProvider: EntryProviderScope<NavKey>.(navigator: Navigator) -> Unit = { navigator ->
        accountSettingsNavGraph {
            navigator.goBack()
        }
    }

    override fun canHandleRoute(route: NavKey): Boolean = route == AccountSettingsNavGraph ||
        route == MfaSetupRoute ||
        route is NotificationSettingsRoute

    /**
     * The backStack parameter is never touched, because every handled route starts a new activity
     * from the held activity.
     */
    override suspend fun navigateTo(backStack: MutableList<NavKey>, route: NavKey) {
        when (route) {
            // Opens TheActivity with a startDestination extra so that it begins on account
            // settings.
            AccountSettingsNavGraph ->
                activity.startActivity(
                    Intent(activity, TheActivity::class.java)
                        .putExtra("startDestination", TheActivityStartDestination.AccountSettings)
                )
            MfaSetupRoute ->
                activity.startActivity(MfaSetupActivity.create(activity))
            is NotificationSettingsRoute ->
                when (route.type) {
                    // Opens the in-app alerts screen at its push-notification page.
                    NotificationSettingsRouteType.APP_SETTINGS ->
                        activity.startActivity(
                            AlertsNotificationsActivity.createLaunchPushNotificationFragment(
                                activity
                            )
                        )
                    // Hands off to the intent built by getNotificationManagerIntent.
                    NotificationSettingsRouteType.SYSTEM_SETTING ->
                        activity.startActivity(getNotificationManagerIntent(activity))
                }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only the first path segment is checked, so both /delete-account and /delete-account/confirm
     * map to the graph, and an empty path yields null.
     */
    override fun routeForDeepLink(uri: Uri): NavKey? {
        val pathSegments = uri.pathSegments
        return if (pathSegments.firstOrNull() == "delete-account") {
            AccountSettingsNavGraph
        } else {
            null
        }
    }
}
