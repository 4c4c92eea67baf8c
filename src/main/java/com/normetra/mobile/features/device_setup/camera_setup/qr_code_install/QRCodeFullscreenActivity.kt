/*
 * Runs the QR-code camera install flow as a navigation-component activity, backed by Koin view
 * models for the install, the web camera subscription and navigation signals. onCreate inflates
 * the layout and registers toolbar destinations. It also observes navigation signals, points the
 * speed test subgraph at its results summary and collects the head QRUiEvent of the install state
 * to drive navigation. Resume, pause, back and close hooks send setup-duration and abandonment
 * analytics, timed from the last resume. The caller gets back one of the companion result codes or
 * RESULT_OK, and a lazily created Koin scope lives until onDestroy.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraph
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.core.NavigationSignal
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.ActivityQrCodeFullscreenBinding
import com.normetra.mobile.features.activation.camera.WebCameraSubscriptionViewModel
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.analytics.registerOdmAnalyticsSource
import com.normetra.mobile.features.speed_test.ConnectionCheckResultAction
import com.normetra.mobile.features.speed_test.WifiSpeedTestUIState
import com.normetra.mobile.core.NavigationViewModel
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.utils.ui.DestinationViewColorUpdateListener
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

class QRCodeFullscreenActivity :
    NavComponentBaseActivity(),
    AndroidScopeComponent {

    /**
     * Result codes handed to the launching screen; onCloseClick reports RESULT_CODE_CLOSE, or
     * RESULT_OK once camera setup is completed.
     */
    companion object {
        const val RESULT_CODE_CLOSE = 1
        const val RESULT_CODE_CONFIRM_WIFI = 2
        const val RESULT_CODE_CAMERA_RESET = 3
        const val RESULT_CODE_FAILURE = 4
        const val RESULT_CODE_ADD_ANOTHER_CAMERA = 5
    }

    /**
     * Millisecond timestamp taken on every onResume; onPause and onBackPressed subtract it and
     * divide by 1000 for whole seconds, e.g. resumed at 10_000 and paused at 73_500 gives 63.
     */
    private var sTimeCIQR: Long = 0
    private val mInstallViewModel: CameraInstallQRViewModel by viewModel()
    private val webCameraSubscriptionViewModel: WebCameraSubscriptionViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by viewModel()
    private val analytics: QRCodeAnalytics by inject()

    /**
     * Created on first access with a generated id and the SSContentfulService type qualifier; the
     * lifecycle observer closes it in onDestroy so instances resolved from it do not outlive the
     * activity.
     */
    override val scope: Scope by lazy {
        getKoin()
            .createScope(KoinPlatformTools.generateId(), TypeQualifier(SSContentfulService::class))
            .also { scope ->
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        scope.close()
                    }
                })
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityQrCodeFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up global fragments for which we will show toolbar.
        setActionBarWithNavController(
            R.id.cameraInstallQrSearchFragment,
            R.id.cameraInstallQrConnectedFragment,
            R.id.cameraInstallVideoVerificationFragment,
            R.id.cameraInstallWebCameraSubscriptionFragment,
            R.id.cameraInstallWeakConnectionFragment,
            R.id.connectionCheckFragment,
            R.id.cameraInstallQrScanFailedFragment,
            R.id.connectionResultsSummaryFragment
        )

        setActionBarVisibilityWithNavController(
            binding.root,
            R.id.odmonOptInHostFragment
        )

        // Set up navigation signals
        val signals = navigationViewModel.signals
        // Each delivered list is walked by onNavigationSignal, which marks every signal it acts on
        // as handled.
        signals.observe(this) { navigationSignals ->
            onNavigationSignal(navigationSignals)
        }
        // Changing the subgraph's start destination means any navigation into the speed test graph
        // lands on the results summary instead of its declared start.
        updateSpeedTestModuleStartDestination()
        // Recolors the root view for each new destination, using bgPage as the default color.
        navController.addOnDestinationChangedListener(
            DestinationViewColorUpdateListener(
                view = binding.root,
                defaultColor = com.normetra.mobile.compose_ui.R.color.bgPage,
            )
        )

        initOdmAnalytics()

        // Set up events listener
        launchAndRepeatOnLifecycle {
            // Only the head of qrUiEvents is looked at, and each handled branch calls
            // onQRUiEventHandled so a re-emitted state does not navigate twice; an unhandled head
            // event stays in front and hides any events queued behind it from this collector.
            mInstallViewModel.uiState
                .map { it.qrUiEvents.firstOrNull() }
                .filterNotNull()
                .collect { event ->
                    when (event) {
                        QRUiEvent.NavigateToCameraConnected -> {
                            navigateToConnectedCameraFragment()
                            mInstallViewModel.onQRUiEventHandled(event)
                        }

                        is QRUiEvent.NavigateToOdmonOptIn -> {
                            navigateToOdmonOptIn(event.uuid)
                            mInstallViewModel.onQRUiEventHandled(event)
                        }

                        is QRUiEvent.NavigateToOdmonCameraLimit -> {
                            navigateToOdmonCameraLimit(event.uuid)
                            mInstallViewModel.onQRUiEventHandled(event)
                        }

                        // The connected screen handles and clears the other events.
                        else -> Unit
                    }
                }
        }
    }

    override fun initViewModels() {
        intent.getStringExtra(getString(R.string.EXTRA_CAMERA_UUID))
        webCameraSubscriptionViewModel.setData(currentSid)
    }

    private fun updateSpeedTestModuleStartDestination() {
        // The cast throws if the node is missing or is not a NavGraph, so the graph id must match
        // a nested graph in the activity's navigation graph.
        val navGraph = navController.graph.findNode(R.id.camera_wifi_speed_test_nav_graph) as NavGraph
        navGraph.setStartDestination(R.id.connectionResultsSummaryFragment)
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    override fun onResume() {
        // The timer is reset before super so every foreground session is timed from its own start.
        sTimeCIQR = System.currentTimeMillis()
        super.onResume()
    }

    // Send closure reason of App Backgrounded
    override fun onPause() {
        // Reports whole seconds since the last resume with the reason "App backgrounded"; the
        // uiState cast throws if the state is not a CameraInstallQRUiState.
        val duration = (System.currentTimeMillis() - sTimeCIQR) / 1000
        analytics.sendSetupDuration(
            AnalyticsEvent.Camera_Setup_Duration_QR_Code,
            duration,
            "App backgrounded",
            mInstallViewModel.newlyAddedCamera,
            (mInstallViewModel.uiState.value as CameraInstallQRUiState).cameraModel
        )
        super.onPause()
    }

    /**
     * A completed subscription closes at once with RESULT_CODE_CLOSE. Otherwise a confirmation
     * dialog is shown: "yes" returns RESULT_OK when camera setup is completed and
     * RESULT_CODE_CLOSE if not, finishes and logs abandonment, while "no" just dismisses it. The
     * method returns false on both paths.
     */
    override fun onCloseClick(): Boolean {
        if (webCameraSubscriptionViewModel.isSubscriptionCompleted) {
            setResult(RESULT_CODE_CLOSE)
            finish()
        } else {
            val dialog = MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.camera_install_exit_confirmation_message))
                .setPositiveButton(R.string.button_text_yes) { _, _ ->
                    setResult(
                        if (mInstallViewModel.isCameraSetupCompleted) {
                            RESULT_OK
                        } else {
                            RESULT_CODE_CLOSE
                        }
                    )
                    finish()
                    // finish only schedules teardown, so the activity and analytics are still
                    // usable for this call.
                    analytics.sendEventWithCameraParams(
                        AnalyticsEvent.Camera_Setup_Abandoned,
                        getCameraAnalyticsParams()
                    )
                }
                .setNegativeButton(R.string.button_text_no, null)
                .create()

            dialog.show()
        }
        return false
    }

    /**
     * Only the five listed destinations produce a viewed event, and any other id sends nothing;
     * the camera params are read before the match, so the uiState cast runs for every id.
     */
    override fun logScreenViewedEvent(fragmentId: Int) {
        var event: AnalyticsEvent? = null
        val cameraAnalyticsParams = getCameraAnalyticsParams()
        when (fragmentId) {
            R.id.cameraInstallQrSearchFragment -> {
                event = AnalyticsEvent.Camera_Setup_QR_Search_Screen_Viewed
            }
            R.id.cameraInstallQrConnectedFragment -> {
                event = AnalyticsEvent.Camera_Setup_Connected_Cameras_Viewed
            }
            R.id.cameraInstallVideoVerificationFragment -> {
                event = AnalyticsEvent.Camera_Setup_VV_Viewed
            }
            R.id.cameraInstallWebCameraSubscriptionFragment -> {
                event = AnalyticsEvent.Camera_Setup_Web_Upgrade_Screen_Viewed
            }
            R.id.cameraInstallQrScanTroubleshootFragment -> {
                event = AnalyticsEvent.Camera_Setup_QR_Troubleshoot_Viewed
            }
        }
        event?.let {
            analytics.sendEventWithCameraParams(it, cameraAnalyticsParams)
        }
    }

    /**
     * Unlike the QR-code duration, this one is measured from screenViewStartTime, and the uiState
     * cast is only reached when the id matches one of the five destinations.
     */
    override fun logScreenDurationEvent(fragmentId: Int, reason: String) {
        var event: AnalyticsEvent? = null
        when (fragmentId) {
            R.id.cameraInstallQrScanFragment -> {
                event = AnalyticsEvent.Camera_Setup_Duration_QR_Scan
            }
            R.id.cameraInstallQrSearchFragment -> {
                event = AnalyticsEvent.Camera_Setup_Duration_QR_Search
            }
            R.id.cameraInstallQrConnectedFragment -> {
                event = AnalyticsEvent.Camera_Setup_Duration_Connected
            }
            R.id.cameraInstallVideoVerificationFragment -> {
                event = AnalyticsEvent.Camera_Setup_Duration_VV
            }
            R.id.cameraInstallWebCameraSubscriptionFragment -> {
                event = AnalyticsEvent.Camera_Setup_Duration_Web_Upgrade
            }
        }
        event?.let {
            val duration = (System.currentTimeMillis() - screenViewStartTime) / 1000
            analytics.sendSetupDuration(it, duration, reason, mInstallViewModel.newlyAddedCamera, (mInstallViewModel.uiState.value as CameraInstallQRUiState).cameraModel)
        }
    }

    /**
     * A null list is ignored. Signals from the four senders below are acted on and marked handled,
     * and signals from any other sender are left unhandled.
     */
    private fun onNavigationSignal(navigationSignals: List<NavigationSignal>?) {
        navigationSignals?.forEach { signal ->
            if (signal.sender == R.id.connectionResultsSummaryFragment) {
                // The cast throws if the summary screen sends arguments of another type; using the
                // current connection leaves the module, while trying another location re-runs the
                // check.
                when (signal.arguments as ConnectionCheckResultAction) {
                    ConnectionCheckResultAction.USE_CURRENT_CONNECTION -> exitConnectionCheckModule()
                    ConnectionCheckResultAction.TRY_ANOTHER_LOCATION ->
                        navController.navigate(R.id.action_connectionResultsSummaryFragment_to_connectionCheckFragment)
                }
                navigationViewModel.signalHandled(signal)
            } else if (signal.sender == R.id.connectionCheckErrorFragment) {
                // The error skip is only logged when the arguments carry a speed test state, but
                // the module is exited either way.
                if (signal.arguments is WifiSpeedTestUIState) {
                    logConnectionCheckErrorSkip(signal.arguments as WifiSpeedTestUIState)
                }
                exitConnectionCheckModule()
                navigationViewModel.signalHandled(signal)
            } else if (signal.sender == R.id.odmonEnrollCameraLimitFragment) {
                // Both the camera-limit and the manage-enrollment screens return to the connected
                // cameras screen.
                navigateToConnectedCameraFragment()
                navigationViewModel.signalHandled(signal)
            } else if (signal.sender == R.id.odmonManageEnrollmentFragment) {
                navigateToConnectedCameraFragment()
                navigationViewModel.signalHandled(signal)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The QR-code duration with "Back button tapped" is sent for every back press. On the
        // results summary, back leaves the connection check through the install view model instead
        // of popping the back stack.
        val duration = (System.currentTimeMillis() - sTimeCIQR) / 1000
        analytics.sendSetupDuration(
            AnalyticsEvent.Camera_Setup_Duration_QR_Code,
            duration,
            "Back button tapped",
            mInstallViewModel.newlyAddedCamera,
            (mInstallViewModel.uiState.value as CameraInstallQRUiState).cameraModel
        )
        when (navController.currentDestination?.id) {
            R.id.connectionResultsSummaryFragment -> {
                exitConnectionCheckModule()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Leaving the connection check is expressed as the camera being connected, so the install view
     * model decides what follows.
     */
    private fun exitConnectionCheckModule() {
        mInstallViewModel.onCameraConnected()
    }

    private fun navigateToOdmonOptIn(uuid: String) {
        // The uuid travels under a literal key rather than the R.string.EXTRA_CAMERA_UUID resource
        // read in initViewModels.
        val bundle = bundleOf("com.normetra.extra.camera_uuid" to uuid)
        navController.navigate(R.id.action_to_odmonOptInFragment, bundle)
    }

    private fun navigateToOdmonCameraLimit(uuid: String) {
        val bundle = bundleOf("com.normetra.extra.camera_uuid" to uuid)
        navController.navigate(R.id.action_to_odmonCameraLimitFragment, bundle)
    }

    private fun navigateToConnectedCameraFragment() {
        navController.navigate(R.id.action_to_cameraInstallQrConnectedFragment)
    }

    /**
     * The newly added camera (possibly null) paired with the current camera model, in the form
     * sendEventWithCameraParams takes.
     */
    private fun getCameraAnalyticsParams(): Pair<SsCamera?, SsCameraModel?> {
        return mInstallViewModel.newlyAddedCamera to
            (mInstallViewModel.uiState.value as CameraInstallQRUiState).cameraModel
    }

    private fun logConnectionCheckErrorSkip(error: WifiSpeedTestUIState) {
        val camera: SsCamera
        // SUCCESS and CAMERA_NOT_FOUND map to no reason, and the other states map to snake_case
        // reasons. An event is only sent when both a reason and a newly added camera exist, e.g.
        // CAMERA_OFFLINE with a camera sends "camera_offline".
        val reason = when (error) {
            WifiSpeedTestUIState.SUCCESS,
            WifiSpeedTestUIState.CAMERA_NOT_FOUND -> null
            WifiSpeedTestUIState.CAMERA_IN_USE -> "camera_in_use"
            WifiSpeedTestUIState.CAMERA_OFFLINE -> "camera_offline"
            WifiSpeedTestUIState.SOMETHING_WENT_WRONG -> "something_went_wrong"
        }
        if (reason != null && mInstallViewModel.newlyAddedCamera != null) {
            camera = mInstallViewModel.newlyAddedCamera!!
            analytics.sendErrorEvent(camera, reason)
        }
    }

    private fun initOdmAnalytics() {
        // This instance is resolved from the activity's Koin scope, not the field injected above,
        // and registered as the Setup source.
        val analytics: OutdoorMonitoringAnalytics = getKoinScope().get()
        registerOdmAnalyticsSource(analytics, OutdoorMonitoringAnalytics.Source.Setup)
    }
}
