/*
 * Shows a Compose list of connection-improvement tips, built from the help items held by the
 * activity-scoped speed-test view model. Each item is mapped to an icon, a title and a click
 * handler. Four handlers open a support article in the browser. One records the click in the view
 * model and navigates to the video-quality screen. One records the click and launches the Wi-Fi
 * settings activity for the view model's current camera, which must be set beforehand.
 */
package com.normetra.mobile.features.speed_test.tips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.local.CameraArguments
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity
import com.normetra.mobile.features.speed_test.HelpSectionRowItem
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ConnectionTipsFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the host activity, so this fragment shares the help items and camera with the
     * other speed-test screens in that activity.
     */
    private val viewModel by activityViewModel<WifiSpeedTestViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar title is set while the view is being created, before any Compose content
        // runs.
        setToolbarTitle(getString(R.string.speed_test_tips_toolbar_title))

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view leaves the window, so it follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                SsTheme {
                    // Read inside the composition, so the tip list is rebuilt from the view model
                    // on every recomposition of this block.
                    val helpSectionItems = viewModel.getHelpSectionRowItems()
                    val connectionTips = getConnectionTips(helpSectionItems)

                    // Keyed on the fragment instance, so both lambdas keep the same identity
                    // across recompositions and ConnectionTipsScreen is not handed new callbacks
                    // each time.
                    val onCheckClick = remember<() -> Unit>(this@ConnectionTipsFragment) { { navController.navigate(R.id.action_connectionTipsFragment_to_connectionCheckFragment) } }
                    val onBackClick = remember<() -> Unit>(this@ConnectionTipsFragment) { { navController.popBackStack() } }

                    ConnectionTipsScreen(connectionTips, onCheckClick, onBackClick)
                }
            }
        }
    }

    /**
     * Keeps the input order and maps one tip per item: an empty list gives no tips, and a
     * duplicated item gives a duplicated tip. The when is used as an expression with no else
     * branch, so adding a HelpSectionRowItem constant stops compilation until a branch is added
     * here.
     */
    private fun getConnectionTips(helpItems: List<HelpSectionRowItem>): List<ConnectionTip> {
        return helpItems.map { helpItem ->
            when (helpItem) {
                HelpSectionRowItem.ADJUST_DEVICE_PLACEMENT -> {
                    ConnectionTip(
                        image = R.drawable.ic_help_device_placement,
                        title = getString(R.string.speed_test_help_adjust_placement_title),
                        onTipClicked = ::onAdjustDevicePlacementTipClick
                    )
                }

                HelpSectionRowItem.SETUP_WIFI_EXTENDER -> {
                    ConnectionTip(
                        image = R.drawable.ic_help_wifi_extender,
                        title = getString(R.string.speed_test_help_wifi_extender_title),
                        onTipClicked = ::onSetupWifiExtenderTipClick
                    )
                }

                HelpSectionRowItem.REDUCE_VIDEO_RESOLUTION -> {
                    ConnectionTip(
                        image = R.drawable.ic_help_video_resolution,
                        title = getString(R.string.speed_test_help_video_resolution_title),
                        onTipClicked = ::onReduceViewResolutionTipClick
                    )
                }

                HelpSectionRowItem.UPGRADE_YOUR_INTERNET -> {
                    ConnectionTip(
                        image = R.drawable.ic_help_upgrade_internet,
                        title = getString(R.string.speed_test_help_upgrade_internet_title),
                        onTipClicked = ::onUpgradeYourInternetTipClick
                    )
                }

                HelpSectionRowItem.UPGRADE_YOUR_ROUTER -> {
                    ConnectionTip(
                        image = R.drawable.ic_help_upgrade_router,
                        title = getString(R.string.speed_test_help_upgrade_router_title),
                        onTipClicked = ::onUpgradeYourRouterTipClick
                    )
                }

                HelpSectionRowItem.TRY_ANOTHER_NETWORK -> {
                    ConnectionTip(
                        image = R.drawable.ic_wifi_strong,
                        title = getString(R.string.speed_test_help_try_another_network_title),
                        onTipClicked = ::onTryAnotherNetworkTipClick
                    )
                }
            }
        }
    }

    /**
     * Each link handler tags a fixed article address with the same campaign value through
     * UrlUtils, then opens the result with Utility.openUrlInBrowser using the fragment's context.
     */
    private fun onAdjustDevicePlacementTipClick() {
        val formattedUrl = UrlUtils.getFormattedCampaignUrl(
            "https://support.vendor.example/hc/en-us/articles/360035742391-Where-Do-I-Place-My-Router-Camera-and-or-Extender-",
            "conn-str-report"
        )

        Utility.openUrlInBrowser(formattedUrl, requireContext())
    }

    private fun onSetupWifiExtenderTipClick() {
        val formattedUrl = UrlUtils.getFormattedCampaignUrl(
            "https://support.vendor.example/hc/en-us/articles/360035743091-Guide-to-Choosing-WiFi-Extenders",
            "conn-str-report"
        )

        Utility.openUrlInBrowser(formattedUrl, requireContext())
    }

    private fun onReduceViewResolutionTipClick() {
        // The view model is notified before navigation, so the click is recorded even though the
        // screen then changes.
        viewModel.onResolutionTipClicked()
        navController.navigate(R.id.action_connectionTipsFragment_to_reduceVideoQualityFragment)
    }

    private fun onUpgradeYourInternetTipClick() {
        val formattedUrl = UrlUtils.getFormattedCampaignUrl(
            "https://support.vendor.example/hc/en-us/articles/360046603171-Should-I-upgrade-my-internet-package-",
            "conn-str-report"
        )

        Utility.openUrlInBrowser(formattedUrl, requireContext())
    }

    private fun onUpgradeYourRouterTipClick() {
        val formattedUrl = UrlUtils.getFormattedCampaignUrl(
            "https://support.vendor.example/hc/en-us/articles/360046603231-Should-I-upgrade-my-router-",
            "conn-str-report"
        )

        Utility.openUrlInBrowser(formattedUrl, requireContext())
    }

    private fun onTryAnotherNetworkTipClick() {
        viewModel.onTryAnotherNetworkClicked()

        // If the view model has no camera, getCameraArguments throws before the intent is built,
        // so no activity is started.
        val cameraArguments = getCameraArguments()
        val intent = WifiSettingActivity.create(requireActivity(), cameraArguments)
        startActivity(intent)
    }

    private fun getCameraArguments(): CameraArguments {
        // Converts the view model's camera with CameraArguments.fromCamera and throws
        // IllegalStateException when the camera is null; it has no fallback value.
        return viewModel.camera?.let { CameraArguments.fromCamera(it) } ?: throw IllegalStateException()
    }
}
