/*
 * Extension functions that connect DashboardActivity to Koin dependency scopes, its Navigator and
 * DashboardRepository signals. createScope builds the activity scope and links it to a Contentful
 * scope that closes with the activity, and to a network scope if one exists. initializeNavigator
 * and shouldShowArmingConverter resolve their objects from `scope`, so that scope must hold the
 * needed definitions before they run. monitorDoRefresh and waitForMainContent turn repository
 * flows into a hard refresh and a CompletableFuture, while getCurrentDashboardPage reads the
 * dashboard tab from the navigator's back stack.
 */
package com.normetra.mobile.features.dashboard

import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.normetra.mobile.R
import com.normetra.mobile.contentful.ContentfulNavigationModule
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.activation.system.navigation.ActivationNavigationModule
import com.normetra.mobile.features.arming_converter.usecase.ShouldShowArmingConverterUseCase
import com.normetra.mobile.features.automations.AutomationsNavigationModule
import com.normetra.mobile.features.base_station_ota.navigation.BaseStationOtaNavigationModule
import com.normetra.mobile.features.base_station_setup.navigation.BaseStationSetupNavigationModule
import com.normetra.mobile.features.checklist.ChecklistNavigationModule
import com.normetra.mobile.features.dashboard.inbox.InboxNavigationModule
import com.normetra.mobile.features.dashboard.overview.upsell.UpsellNavigationModule
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavigationModule
import com.normetra.mobile.features.manage_account.AccountSettingsNavigationModule
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerNavigationModule
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedEventNavigationModule
import com.normetra.mobile.features.movers.navigation.MoversNavigationModule
import com.normetra.mobile.features.odm_overview.navigation.OutdoorMonitoringNavigationModule
import com.normetra.mobile.features.settings.camera.navigation.CameraSettingsNavigationModule
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsNavigationModule
import com.normetra.mobile.features.settings.general.GeneralSettingsNavigationModule
import com.normetra.mobile.features.settings.location.new_location.LocationSettingsNavigationModule
import com.normetra.mobile.features.support.SupportNavigationModule
import com.normetra.mobile.features.system_status.SystemStatusNavigationModule
import com.normetra.mobile.navigation.LearningCenterNavigationModule
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.future.future
import org.koin.androidx.scope.createActivityScope
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId
import timber.log.Timber
import java.util.concurrent.CompletableFuture

/**
 * The emitted value is ignored, so every emission on doRefresh, even a repeat of the same value,
 * triggers another hard refresh.
 */
internal fun DashboardActivity.monitorDoRefresh(dashboardRepository: DashboardRepository) {
    launchAndRepeatOnLifecycle {
        dashboardRepository.doRefresh.collect {
            initiateHardRefresh()
        }
    }
}

/**
 * Returns the activity scope itself; `also` only adds the extra scopes and links before it is
 * returned.
 */
internal fun DashboardActivity.createScope(): Scope = createActivityScope().also { activityScope ->
    val koin = activityScope.getKoin()
    // The Contentful scope lives as long as this activity
    val contentfulScope = koin.createScope<SSContentfulService>(KoinPlatformTools.generateId()).also { scope ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Closing here releases the Contentful scope's instances when the activity is
            // destroyed, so each activity instance gets its own fresh Contentful scope under a
            // newly generated id.
            override fun onDestroy(owner: LifecycleOwner) {
                scope.close()
            }
        })
    }

    // Linking lets lookups in the activity scope fall back to definitions in the Contentful scope.
    activityScope.linkTo(contentfulScope)
    // The network scope is linked only if it already exists at this moment; if it is created
    // later, this activity scope is not linked to it.
    koin.getScopeOrNull("network-scope-id")?.let { networkScope ->
        activityScope.linkTo(networkScope)
    }
}

/**
 * Every feature module is resolved from `scope`, so each one must be defined there or in a linked
 * scope, or `get` throws while the navigator is being built.
 */
internal fun DashboardActivity.initializeNavigator(): Navigator {
    val navigator = scope.get<Navigator>()

    navigator.apply {
        registerModule(scope.get<AutomationsNavigationModule>())
        registerModule(scope.get<ActivationNavigationModule>())
        registerModule(scope.get<BaseStationOtaNavigationModule>())
        registerModule(scope.get<BaseStationSetupNavigationModule>())
        registerModule(scope.get<CameraSettingsNavigationModule>())
        registerModule(scope.get<CameraLiveViewerNavigationModule>())
        registerModule(scope.get<CameraRecordedEventNavigationModule>())
        registerModule(scope.get<ChecklistNavigationModule>())
        registerModule(scope.get<ContentfulNavigationModule>())
        registerModule(scope.get<DashboardNavigationModule>())
        registerModule(scope.get<DeviceSettingsNavigationModule>())
        registerModule(scope.get<GeneralSettingsNavigationModule>())
        registerModule(scope.get<InboxNavigationModule>())
        registerModule(scope.get<LearningCenterNavigationModule>())
        registerModule(scope.get<MoversNavigationModule>())
        registerModule(scope.get<LockCalibrationNavigationModule>())
        registerModule(scope.get<Nav2NavigationModule>())
        registerModule(scope.get<OutdoorMonitoringNavigationModule>())
        registerModule(scope.get<SupportNavigationModule>())
        registerModule(scope.get<LocationSettingsNavigationModule>())
        registerModule(scope.get<AccountSettingsNavigationModule>())
        registerModule(scope.get<SystemStatusNavigationModule>())
        registerModule(scope.get<UpsellNavigationModule>())

        // Navigation failures come here with the target route and the error; the error is logged
        // as a warning and the user sees a generic long toast.
        navigationErrorHandler = { route, throwable ->
            Timber.w(throwable, "Could not navigate to $route")
            Toast.makeText(
                this@initializeNavigator,
                R.string.oops_something_went_wrong,
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    return navigator
}

/**
 * Resolves the use case from the activity scope on each call and passes the reminder id straight
 * through.
 */
internal fun DashboardActivity.shouldShowArmingConverter(reminderId: String): Boolean =
    scope.get<ShouldShowArmingConverterUseCase>().shouldShowArmingConverter(reminderId)

/**
 * Uses the first DashboardRoute in backStack order and returns null when the back stack holds
 * none.
 */
internal fun DashboardActivity.getCurrentDashboardPage(navigator: Navigator): DashboardTabType? =
    navigator.backStack.firstOrNull { it is DashboardRoute }?.let { route ->
        when ((route as DashboardRoute).page) {
            is DashboardRoutePage.Overview ->
                DashboardTabType.Overview

            // Cameras and MySystem are matched by equality, while Overview and Timeline are
            // matched by type. Because this `when` has no else branch, a new page type stops it
            // compiling until the page is mapped here.
            DashboardRoutePage.Cameras ->
                DashboardTabType.Cameras

            is DashboardRoutePage.Timeline ->
                DashboardTabType.Timeline

            DashboardRoutePage.MySystem ->
                DashboardTabType.MySystem
        }
    }

/**
 * The future is tied to lifecycleScope, so if that scope is cancelled before content loads, the
 * future completes exceptionally with a cancellation instead of hanging.
 */
internal fun DashboardActivity.waitForMainContent(dashboardRepository: DashboardRepository): CompletableFuture<Unit> =
    lifecycleScope.future {
        // False values are skipped, and the wait ends at the first true value.
        dashboardRepository.mainContentLoaded.filter { it }.first()
        // Returns Unit so the future carries no Boolean, only the fact that loading finished.
        Unit
    }
