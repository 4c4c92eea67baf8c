/*
 * Shows the dashboard screen for an account with no system and turns each action on that screen
 * into an analytics event plus an activity launch, a camera-install flow or a browser page.
 * onCreate registers the camera-install launcher first, and onCreateView builds a ComposeView
 * whose content reads that launcher and the injected analytics repository from its click handlers.
 * The content is wrapped in the app theme, a Koin scope taken from the host activity, and the
 * dashboard navigation drawer, whose padding is passed down to the screen. The opt-in lets this
 * file use Koin declarations that are marked as internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.dashboard.overview.no_system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.OTAInstallAnalyticsSource
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.activation.WebActivationActivity
import com.normetra.mobile.features.base_station_setup.BaseStationSetupActivity
import com.normetra.mobile.features.dashboard.DashboardNavigationDrawer
import com.normetra.mobile.features.dashboard.NoSystemScreen
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.features.reactivation.ReactivationActivity
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.extensions.requireActivityScope
import org.koin.android.ext.android.inject
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope

class NoSystemFragment : Fragment() {
    /**
     * Resolved lazily from Koin on first access; every click handler below sends its events
     * through this one instance.
     */
    private val analyticsRepository: AnalyticsRepository by inject()

    /**
     * Assigned in onCreate, so it is set before any click handler in the view can call launch on
     * it.
     */
    private lateinit var cameraInstallLauncher: ActivityResultLauncher<CameraInstallArguments>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // AndroidX requires registerForActivityResult to be called before the fragment reaches
        // STARTED, and onCreate satisfies that on every creation, including recreation. The result
        // is handled by CameraInstallResultCallback, which receives the host activity rather than
        // this fragment.
        cameraInstallLauncher = registerForActivityResult(
            CameraInstaller(),
            CameraInstallResultCallback(requireActivity())
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Captured once when the view is built and reused by most of the handlers below to build
        // intents and open pages.
        val context = requireContext()
        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment, so the composition ends when the view is destroyed, for example when the
        // fragment goes onto the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            SsTheme {
                // Lookups made by Koin inside this composition resolve against the host activity's
                // scope, so the screen shares scoped instances with the activity.
                CompositionLocalProvider(
                    LocalKoinScope provides ComposeContextWrapper(requireActivityScope())
                ) {
                    // The drawer's inner padding is applied before fillMaxSize and verticalScroll,
                    // so the scrolling content stays inside the drawer's insets.
                    DashboardNavigationDrawer { padding ->
                        NoSystemScreen(
                            modifier =
                                Modifier.padding(padding)
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                            onResumeSetup = {
                                analyticsRepository.send(AnalyticsEvent.BS_Setup_Resumed)

                                startActivity(
                                    BaseStationSetupActivity.createAndResume(
                                        context,
                                        OTAInstallAnalyticsSource.Setup,
                                    )
                                )
                            },
                            onSetupSystem = { launchTarget ->
                                analyticsRepository.send(
                                    AnalyticsEvent.Welcome_Screen_Enter_Activation_Flow
                                )

                                when (launchTarget) {
                                    // Every setup choice has already sent
                                    // Welcome_Screen_Enter_Activation_Flow, so this branch sends
                                    // two events in total. It uses create, while onResumeSetup
                                    // uses createAndResume with the same analytics source.
                                    SystemSetupTarget.BSSetup -> {
                                        analyticsRepository.send(AnalyticsEvent.BS_Setup_Launched)

                                        startActivity(
                                            BaseStationSetupActivity.create(
                                                context,
                                                OTAInstallAnalyticsSource.Setup,
                                            )
                                        )
                                    }
                                    // This is the only branch that adds no event of its own. The
                                    // activity receives the fixed source string "NoLocations".
                                    SystemSetupTarget.WebActivation -> {
                                        startActivity(
                                            WebActivationActivity.createWithSource(
                                                context,
                                                "NoLocations",
                                            )
                                        )
                                    }
                                    // This branch sends a card-clicked event after the shared
                                    // activation-flow event. It builds the intent from
                                    // requireContext() at click time, not from the captured
                                    // context.
                                    SystemSetupTarget.Reactivation -> {
                                        analyticsRepository.send(AnalyticsEvent.Reactivation_Add_System_Card_Clicked)
                                        startActivity(ReactivationActivity.create(requireContext()))
                                    }
                                }
                            },
                            onSetupCameras = {
                                analyticsRepository.send(
                                    AnalyticsEvent.Welcome_Screen_Enter_Setup_Camera
                                )
                                cameraInstallLauncher.launch(
                                    CameraInstallArguments(true)
                                )
                            },
                            onShopNormeTra = {
                                analyticsRepository.send(AnalyticsEvent.No_System_Shop_NormeTra)

                                Utility.openUrlInBrowser(
                                    UrlUtils.getFormattedCampaignUrl(
                                        "https://www.vendor.example/home-security-shop",
                                        "app",
                                        "get_started",
                                    ),
                                    context,
                                )
                            },
                            onInstallingCamerasLearnMore = {
                                Utility.openUrlInBrowser(
                                    UrlUtils.getFormattedCampaignUrl(
                                        "https://support.vendor.example/articles/cameras/how-to-install-cameras/65662b88e0de7c15a9ec8fc3",
                                        "App%20Help",
                                        "CameraSetupPrep",
                                    ),
                                    context,
                                )
                            },
                            onConfirmRequirements = {
                                Utility.openUrlInBrowser(
                                    UrlUtils.getFormattedCampaignUrl(
                                        "https://support.vendor.example/articles/getting-started/system-requirements/64efa9db015a7d5b3464a639",
                                        "App%20Help",
                                        "WifiSetupPrep",
                                    ),
                                    context,
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}
