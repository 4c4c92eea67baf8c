/*
 * Turns a DashboardDestination into the matching action on the hosting activity: it starts an
 * activity, opens a browser, launches the camera install contract, or shows a dialog or toast, and
 * one handler logs the user out. navigateTo is the only public entry point, and its when sends
 * each destination to a private handler. Many handlers first send an analytics event before
 * acting. Handlers that do asynchronous work run in the activity's lifecycleScope, so that work
 * ends when the scope is cancelled with the activity.
 */
package com.normetra.mobile.features.dashboard

import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.bleak.mockingbirdSupport.runCatchingCancelable
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.WidgetCountAnalyticsLogger
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.demo.DemoAssets
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.features.dashboard.DashboardDestination.AccountSettings
import com.normetra.mobile.features.dashboard.DashboardDestination.AddCamera
import com.normetra.mobile.features.dashboard.DashboardDestination.AddDevice
import com.normetra.mobile.features.dashboard.DashboardDestination.DemoClearAssets
import com.normetra.mobile.features.dashboard.DashboardDestination.DemoDownloadAssets
import com.normetra.mobile.features.dashboard.DashboardDestination.LogOut
import com.normetra.mobile.features.dashboard.DashboardDestination.MoversJourney
import com.normetra.mobile.features.dashboard.DashboardDestination.Referrals
import com.normetra.mobile.features.dashboard.DashboardDestination.SetupSystem
import com.normetra.mobile.features.dashboard.DashboardDestination.ShopSensors
import com.normetra.mobile.views.device_settings_screens.device_install.DeviceInstallActivity
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.manage_account.AccountSettingsActivity
import com.normetra.mobile.features.movers.MoversActivity
import com.normetra.mobile.features.settings.devices.SS2DeviceSettingsActivity
import com.normetra.mobile.utils.Utility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import timber.log.Timber

/**
 * Every handler acts through activity, and the camera launcher is registered against that
 * activity's result registry as soon as the navigator is constructed.
 */
class DashboardNavigator(
    private val activity: ComponentActivity,
    private val analyticsRepository: AnalyticsRepository,
    private val launcher: SystemSetupLauncher,
    private val widgetCountAnalyticsLogger: WidgetCountAnalyticsLogger,
    private val referralUseCase: ReferralUseCase
) {

    /**
     * Registered directly on the registry under a fixed key, so camera install results go to
     * CameraInstallResultCallback; every AddCamera launch reuses this one registration.
     */
    private val cameraInstallLauncher = activity.activityResultRegistry.register(
        "dashboard-navigator-camera-install",
        CameraInstaller(),
        CameraInstallResultCallback(activity)
    )

    fun navigateTo(destination: DashboardDestination) {
        when (destination) {
            is AccountSettings -> navigateToAccountSettings()
            is SetupSystem -> navigateToSetupSystem()
            is AddCamera -> navigateToAddCamera()
            is AddDevice -> navigateToAddDevice(
                hasUserReachedMaxSensors = destination.canAddMore,
                isSs3User = destination.ss3
            )
            is MoversJourney -> navigateToMoversJourney()
            is ShopSensors -> navigateToShopSensors(url = destination.url.toString())
            is Referrals -> navigateToReferrals()
            is LogOut -> navigateToLogOut()
            is DemoDownloadAssets -> navigateToDemoDownloadAssets()
            is DemoClearAssets -> navigateToDemoClearAssets()
        }
    }

    private fun navigateToAccountSettings() {
        Timber.d("Account Settings clicked on navigation drawer")
        analyticsRepository.send(AnalyticsEvent.Hamburger_Account_Settings)
        activity.startActivity(
            Intent(activity, AccountSettingsActivity::class.java)
        )
    }

    private fun navigateToSetupSystem() {
        Timber.d("Set up system clicked on navigation drawer")
        analyticsRepository.send(AnalyticsEvent.Hamburger_Set_Up_System_Tapped)
        // launcher is invoked as a function, tagged with the MENU source.
        launcher(activity, SystemSetupLauncher.Source.MENU)
    }

    private fun navigateToAddCamera() {
        Timber.d("Set up new product clicked on navigation drawer")
        // Nothing is sent to analytics here, and the install outcome arrives through the callback
        // registered above rather than at this call.
        cameraInstallLauncher.launch(CameraInstallArguments(true))
    }

    private fun navigateToAddDevice(hasUserReachedMaxSensors: Boolean, isSs3User: Boolean) {
        Timber.d("Add new device or camera on navigation drawer")
        analyticsRepository.send(AnalyticsEvent.Hamburger_Add_Device_Camera)
        // A true flag opens an install screen; false skips installing and shows the limit dialog
        // instead.
        if (hasUserReachedMaxSensors) {
            // SS3 users get DeviceInstallActivity with the device_install_menu source, and all
            // others get SS2DeviceSettingsActivity.
            if (isSs3User) {
                val intent = DeviceInstallActivity.create(
                    activity,
                    "device_install_menu"
                )
                activity.startActivity(intent)
            } else {
                activity.startActivity(SS2DeviceSettingsActivity.create(activity, true))
            }
        } else {
            // The limit event carries the same device_install_menu source string that the SS3
            // install path uses.
            analyticsRepository.send(
                analyticsEvent = AnalyticsEvent.Device_Setup_Max_Sensors_Reached,
                "source" to "device_install_menu"
            )
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.max_sensor_dialog_title)
                .setMessage(
                    activity.getString(
                        R.string.max_sensor_dialog_body,
                        if (isSs3User) 100 else 41
                    )
                )
                .setPositiveButton(R.string.okay, null)
                .create()
                .show()
        }
    }

    private fun navigateToMoversJourney() {
        Timber.d("I'm moving clicked on navigation drawer")
        activity.startActivity(MoversActivity.create(activity))
    }

    private fun navigateToReferrals() {
        analyticsRepository.send(AnalyticsEvent.Hamburger_Refer_Friend)
        // The use case runs inside lifecycleScope and may suspend; if the activity is destroyed
        // first, the coroutine is cancelled and handleReferralAction is not reached.
        activity.lifecycleScope.launch {
            val action = referralUseCase()
            activity.handleReferralAction(action)
        }
    }

    private fun navigateToShopSensors(url: String) {
        Timber.d("Shop Sensors clicked on navigation drawer")
        analyticsRepository.send(AnalyticsEvent.Hamburger_Shop)
        analyticsRepository.send(AnalyticsEvent.Shop_Sensors_Clicked)
        Utility.openUrlInBrowser(url, activity)
    }

    private fun navigateToLogOut() {
        Timber.d("Logout clicked on navigation drawer")

        analyticsRepository.send(AnalyticsEvent.Hamburger_Signout)
        // Widget count analytics properties are cleared before logout starts.
        widgetCountAnalyticsLogger.clearWidgetsCountProperties()

        (activity as? DashboardActivity)?.startSplash()

        // finish runs in a thenRun continuation after the logout future completes, so the activity
        // stays open while logout is in progress.
        Utility.logoutFuture(activity, true, false)
            .thenRun { activity.finish() }
    }

    private fun navigateToDemoDownloadAssets() {
        // Does nothing unless demo mode is on; the clear handler below has the same guard.
        if (!DemoMode.enabled) return

        activity.lifecycleScope.launch {
            Toast.makeText(
                /* context = */ activity,
                /* resId = */ R.string.demo_mode_assets_download_started,
                /* duration = */ Toast.LENGTH_SHORT
            ).show()

            // getOrNull yields null when no DemoAssets is registered, and the safe call then skips
            // caching while the success toast still appears.
            val demoAssets = activity.getKoin()
                .getOrNull<DemoAssets>()
            // runCatching also catches coroutine cancellation, which is why the failure branch
            // checks for it.
            runCatching {
                demoAssets?.cacheAssets()
                Toast.makeText(
                    /* context = */ activity,
                    /* resId = */ R.string.demo_mode_assets_download_success,
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }.onFailure {
                // Rethrowing lets cancellation propagate, so a cancelled download shows no failure
                // toast.
                if (it is CancellationException) throw it
                Toast.makeText(
                    /* context = */ activity,
                    /* resId = */ R.string.demo_mode_assets_download_failure,
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun navigateToDemoClearAssets() {
        if (!DemoMode.enabled) return

        activity.lifecycleScope.launch {
            val demoAssets = activity.getKoin()
                .getOrNull<DemoAssets>()
            // Unlike the download handler, a failure here is only logged, and the user sees no
            // toast for it.
            runCatchingCancelable {
                demoAssets?.clearCache()
                Toast.makeText(
                    /* context = */ activity,
                    /* resId = */ R.string.demo_mode_assets_cleared,
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }.onFailure {
                Timber.e(it, "Clearing demo assets failed")
            }
        }
    }
}
