/*
 * Runs the wait-for-camera step of QR camera setup. On view creation it starts camera polling in
 * the activity-scoped CameraInstallQRViewModel and collects its polling state. Each state drives
 * the progress view, the troubleshooting views or navigation. At SPEED_TEST it hands the new
 * camera to WifiSpeedTestViewModel and observes the test. A STRONG result reports the camera as
 * connected, any other summary goes to the weak-connection screen, and any non-success state opens
 * a retry/skip dialog. Views are built in code on a page template in onCreateView, and the binding
 * is cleared in onDestroyView.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.features.speed_test.WifiSpeedTestUIState
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.ui_library.custom.UpdateProgressView
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.ui.DialogUtils
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Waits for the newly installed camera to come online, then runs a Wi-Fi speed test
 * before continuing the camera setup flow.
 */
class CameraInstallQRSearchFragment : NavComponentBaseFragment() {

    // region View Members
    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in initViews. onCameraPollingStateChanged uses them, so it is safe only after
     * onCreateView, which the collector started in onViewCreated guarantees.
     */
    private lateinit var updateProgressView: UpdateProgressView
    private lateinit var centerIcon: ImageView
    private lateinit var connectionCheckTextView: TextView
    private lateinit var troubleshootingTextView: TextView
    private lateinit var troubleshootingButton: MaterialButton
    // endregion

    // region ViewModel Members
    private val cameraInstallQRViewModel: CameraInstallQRViewModel by activityViewModel()
    /**
     * Both view models are scoped to the activity, so their state is shared with the activity's
     * other fragments and outlives this fragment's view.
     */
    private val wifiSpeedTestViewModel: WifiSpeedTestViewModel by activityViewModel()
    private val analytics: QRCodeAnalytics by inject()
    // endregion

    // region Lifecycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false; the fragment framework adds the returned root itself.
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        // Must run after the binding is set, since initViews reads binding.pageTemplate.
        initViews()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.hideKeyboard(requireContext())

        // Called each time a view is created, before the state collector starts.
        cameraInstallQRViewModel.startPollingForCameras()

        // launchAndRepeatOnLifecycle restarts collection each time the lifecycle comes back, so
        // the current state can be delivered again. CONNECTED and SPEED_TEST would then repeat
        // their side effects. Bound to the view, so a recreated view has a single collector.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            // Every emitted state, including a re-delivered one, goes through
            // onCameraPollingStateChanged.
            cameraInstallQRViewModel.cameraPollingState.collect { state ->
                onCameraPollingStateChanged(state)
            }
        }
    }

    /**
     * onPrepareOptionsMenu is deprecated on Fragment, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the close action, which stays available while back presses are consumed below.
        closeAction.isVisible = true
    }

    override fun onStop() {
        super.onStop()
        // Cancels a running speed test whenever the fragment stops. A re-delivered SPEED_TEST
        // state on return starts it again.
        wifiSpeedTestViewModel.cancelWifiSpeedTest()
    }
    // endregion

    // region UI Initialization
    private fun initViews() {
        // The model is read once, when the views are built. DOORBELL picks the doorbell headline,
        // icon and text; every other model gets the camera variants.
        val cameraModel = cameraInstallQRViewModel.uiState.value.cameraModel

        // Initialize labels
        binding.pageTemplate.initHeadlineView(
            if (cameraModel == SsCameraModel.DOORBELL) R.string.camera_install_qr_search_headline_doorbell
            else R.string.camera_install_qr_search_headline_camera
        )
        binding.pageTemplate.initBodyView(R.string.camera_install_qr_search_body)

        // Initialize view
        val centerSectionView = FrameLayout(requireContext())
        val centerSectionParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        centerSectionParams.gravity = Gravity.CENTER
        centerSectionView.layoutParams = centerSectionParams
        binding.pageTemplate.addViewToCenterSection(centerSectionView)

        // One params object is shared by the progress view and the icon, so both are centered in
        // the frame. The icon is added later, so it draws on top of the progress view.
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        updateProgressView = UpdateProgressView(requireContext())
        updateProgressView.layoutParams = layoutParams
        centerSectionView.addView(updateProgressView)

        centerIcon = ImageView(requireContext())
        centerIcon.layoutParams = layoutParams
        centerIcon.setImageResource(
            if (cameraModel == SsCameraModel.DOORBELL) R.drawable.ic_doorbell_white_no_bg
            else R.drawable.ic_camera_white_no_bg
        )
        centerSectionView.addView(centerIcon)

        // Added to the center section after the frame, so it sits below the progress view and
        // icon.
        initConnectionCheckTextView(cameraModel)

        troubleshootingTextView = ComponentUtility.getNewTextView(
            requireContext(),
            binding.pageTemplate.bottomSection as ViewGroup,
            SsTextStyle.TITLE_TWO
        )

        troubleshootingTextView.setText(R.string.camera_install_troubleshoot_label)
        troubleshootingTextView.gravity = Gravity.CENTER
        binding.pageTemplate.addViewToBottomSection(troubleshootingTextView)

        // Initialize buttons
        binding.pageTemplate.initSecondaryActionButton(R.string.camera_install_troubleshoot_button, SsButtonStyle.LINK)
        // The !! relies on initSecondaryActionButton above having created actionButtons; otherwise
        // this throws during onCreateView.
        troubleshootingButton = binding.pageTemplate.actionButtons?.secondaryButton!!
        troubleshootingButton.setOnClickListener {
            // The camera may still be null here if polling has not found one. "manual" marks a
            // user-chosen exit, unlike the "timeout" sent on FAILURE.
            analytics.sendWifiConnFailed(
                cameraInstallQRViewModel.newlyAddedCamera,
                cameraInstallQRViewModel.uiState.value.cameraModel,
                "manual"
            )
            navigateToScanFailed(true)
        }

    }

    private fun initConnectionCheckTextView(model: SsCameraModel) {
        connectionCheckTextView = ComponentUtility.getNewTextView(
            requireContext(),
            binding.pageTemplate.centerSection as ViewGroup,
            SsTextStyle.BODY_ONE
        )
        connectionCheckTextView.setText(
            if (model == SsCameraModel.DOORBELL) R.string.camera_install_check_connection_label_doorbell
            else R.string.camera_install_check_connection_label_camera
        )
        connectionCheckTextView.gravity = Gravity.CENTER
        connectionCheckTextView.setPadding(
            connectionCheckTextView.paddingStart,
            connectionCheckTextView.resources.getDimension(R.dimen.padding_20).toInt(),
            connectionCheckTextView.paddingEnd,
            connectionCheckTextView.paddingBottom
        )
        // Starts hidden and faded out; runCameraSpeedTest fades it in once the speed test begins.
        connectionCheckTextView.visibility = View.GONE
        UiUtils.fadeOut(connectionCheckTextView)
        binding.pageTemplate.addViewToCenterSection(connectionCheckTextView)
    }
    // endregion

    // region Logic Methods
    @VisibleForTesting
    fun onCameraPollingStateChanged(cameraPollingState: CameraPollingState) {
        // The progress animation follows ongoing() for every state. SPEED_TEST then forces it on
        // regardless of what ongoing() returned.
        updateProgressView.setProcessing(cameraPollingState.ongoing())

        when (cameraPollingState) {
            CameraPollingState.IDLE -> {}
            CameraPollingState.POLLING -> {
                // Plain POLLING hides the troubleshooting label and button. POLLING_EXTENDED fades
                // them back in after a longer wait.
                troubleshootingTextView.visibility = View.GONE
                UiUtils.fadeOut(troubleshootingTextView)
                troubleshootingButton.visibility = View.GONE
                UiUtils.fadeOut(troubleshootingButton)
            }
            CameraPollingState.POLLING_EXTENDED -> {
                UiUtils.fadeIn(troubleshootingTextView)
                UiUtils.fadeIn(troubleshootingButton)
            }
            CameraPollingState.CONNECTED -> {
                onCameraConnected()
            }
            CameraPollingState.SPEED_TEST -> {
                updateProgressView.setProcessing(true)
                runCameraSpeedTest()
            }
            CameraPollingState.FAILURE -> {
                // A timeout has no camera to report, so null is sent with the model.
                analytics.sendWifiConnFailed(
                    null,
                    cameraInstallQRViewModel.uiState.value.cameraModel,
                    "timeout"
                )
                // false tells the scan-failed screen not to enable network confirmation; the
                // manual button passes true.
                navigateToScanFailed(false)
            }
        }
    }

    private fun runCameraSpeedTest() {
        UiUtils.fadeIn(connectionCheckTextView)

        // Data is set only when a camera was recorded. Otherwise the speed test runs with whatever
        // data the shared view model already holds.
        cameraInstallQRViewModel.newlyAddedCamera?.let {
            wifiSpeedTestViewModel.setData(
                it,
                SpeedTestSource.ONBOARDING
            )
        }

        // Each call, including a retry from the dialog, registers a new observer on the LiveData
        // that startWifiSpeedTest returns. The observer is bound to the view lifecycle.
        wifiSpeedTestViewModel.startWifiSpeedTest().observe(viewLifecycleOwner) { uiState ->
            onWifiSpeedTestComplete(uiState)
        }
    }

    private fun onWifiSpeedTestComplete(wifiSpeedTestUIState: WifiSpeedTestUIState) {
        // Only SUCCESS reads the summary; every other emitted state opens the interrupted dialog.
        when (wifiSpeedTestUIState) {
            WifiSpeedTestUIState.SUCCESS -> {
                handleWifiSpeedTestResults(wifiSpeedTestViewModel.summaryConditionState)
            }
            else -> {
                displayConnectionCheckInterruptedDialog()
            }
        }
    }

    private fun handleWifiSpeedTestResults(summaryState: CameraConnectionStrength?) {
        // Check results and handle navigation appropriate
        when (summaryState) {
            // Only STRONG counts as connected. WEAK-type values, any other strength or null go to
            // the weak-connection screen.
            CameraConnectionStrength.STRONG -> onCameraConnected()
            else -> navigateToWeakConnectionDetectedFragment()
        }
    }

    private fun displayConnectionCheckInterruptedDialog() {
        val cameraModel = cameraInstallQRViewModel.uiState.value.cameraModel
        val layout = PageTemplateLayout(requireContext())
        layout.initLabelView(R.string.oops, DisplayLevel.ALERT)
        layout.initHeadlineView(R.string.connection_check_interrupted)
        layout.initBodyView(
            if (cameraModel == SsCameraModel.DOORBELL) R.string.camera_install_connection_check_interrupted_body_doorbell
            else R.string.camera_install_connection_check_interrupted_body_camera
        )
        layout.initPrimaryActionButton(R.string.try_again_button_text)
        layout.initSecondaryActionButton(R.string.skip_for_now, SsButtonStyle.TERTIARY)

        // Not cancelable, so the user must pick retry or skip to leave the dialog.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(layout)
            .setCancelable(false)
            .create()

        layout.setActionButtonClickListeners(
            {
                dialog.dismiss()
                analytics.sendEventWithCameraParams(
                    AnalyticsEvent.Camera_Setup_Speed_Test_Error_Retry,
                    getCameraAnalyticsParams()
                )
                // Retry dismisses the dialog, logs the event and reruns the same test path, so the
                // text fade-in and setData repeat.
                runCameraSpeedTest()
            },
            {
                dialog.dismiss()
                analytics.sendEventWithCameraParams(
                    AnalyticsEvent.Camera_Setup_Speed_Test_Error_Dismiss,
                    getCameraAnalyticsParams()
                )
                // Skip continues the flow as connected even though no speed test result exists.
                onCameraConnected()
            }
        )

        DialogUtils.showBottomAnchoredDialog(dialog)
    }

    private fun onCameraConnected() {
        // The view model decides the next step; this fragment does not navigate here.
        cameraInstallQRViewModel.onCameraConnected()
    }

    private fun navigateToWeakConnectionDetectedFragment() {
        navController.navigate(R.id.action_cameraInstallQrSearchFragment_to_cameraInstallWeakConnectionFragment)
    }

    private fun navigateToScanFailed(enableNetworkConfirmation: Boolean) {
        // Polling stops before leaving, so the view model does not keep emitting states for a
        // screen that is gone.
        cameraInstallQRViewModel.stopPollingForCameras()

        val args = Bundle()
        // The flag is keyed by a string resource, which the destination must read with the same
        // key.
        args.putBoolean(getString(R.string.ARG_ENABLE_NETWORK_CONFIRMATION), enableNetworkConfirmation)
        navController.navigate(R.id.action_cameraInstallQrSearchFragment_to_cameraInstallQrScanFailed, args)
    }
    // endregion

    private fun getCameraAnalyticsParams(): Pair<SsCamera?, SsCameraModel> {
        // Pairs the possibly null new camera with the current model for the analytics calls on the
        // dialog buttons.
        return Pair(
            cameraInstallQRViewModel.newlyAddedCamera,
            cameraInstallQRViewModel.uiState.value.cameraModel
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }

    // region Disable back navigation for this page
    override fun onBackPressClick(): Boolean {
        // Always returns true for every back press, which the enclosing region marks as disabling
        // back navigation on this page.
        return true
    }
    // endregion
}
