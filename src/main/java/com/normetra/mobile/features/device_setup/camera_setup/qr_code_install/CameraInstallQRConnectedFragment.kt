/*
 * Shows the screen that follows a successful QR camera install: a headline naming the camera, a
 * live preview of the newly added camera, an optional privacy shutter tip, and Done and
 * add-another buttons. While the view lifecycle is active it reads the activity-scoped view
 * model's uiState. The first state builds the views, and every state after that refreshes the body
 * text, the blocker dialog and any pending navigation event. Events are reported back to the view
 * model once handled. Video runs between onResume and onPause, and onDestroyView resets the
 * view-bound flags so that a new view builds its own player and tip.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.SSSimpleBaseActivity
import com.normetra.mobile.core.extensions.fromResources
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.data.models.local.CameraArguments
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallLivePlayer
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.media.video.live_player.CameraLivePlayerComponent
import com.normetra.mobile.features.media.video.live_player.CameraPlayStateTextView
import com.normetra.mobile.features.settings.camera.CameraSettingsActivity
import com.normetra.mobile.features.settings.camera.wifi_settings.WifiSettingActivity
import com.normetra.mobile.features.settings_speed_test.CameraSettingsSpeedTestActivity
import com.normetra.mobile.features.speed_test.SpeedTestSource
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.DialogUtils

import kotlinx.coroutines.flow.firstOrNull

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallQRConnectedFragment : NavComponentBaseFragment() {

    /**
     * Backing field for the binding, non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Lazy because creating the dialog needs a context, so it is built on the first show or
     * dismiss.
     */
    private val blockerDialog by lazy { DialogUtils.createBlockerDialog(requireContext()) }
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its state, including newlyAddedCamera.
     */
    private val viewModel: CameraInstallQRViewModel by activityViewModel()

    private lateinit var cameraInstallLivePlayer: CameraInstallLivePlayer
    /**
     * True once the current view holds the player. It is reset in onDestroyView because the old
     * player belonged to the destroyed view.
     */
    private var isLivePlayerAddedToView = false
    /**
     * Non-null once the tip has been added to the current view, which stops a second tip from
     * being added when initViews runs again.
     */
    private var privacyShutterTipView: ComposeView? = null

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        // Needed so that onPrepareOptionsMenu is called and can show the close action.
        setHasOptionsMenu(true)

        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            // firstOrNull takes only one state to build the static parts of the page. The collect
            // below then handles every state for the parts that change.
            viewModel.uiState.firstOrNull()?.let {
                initViews(it)
            }
            viewModel.uiState.collect { qrUiState ->
                updateBodyMessage(qrUiState.bodyMessage?.fromResources(resources))
                // Each state either shows or dismisses the modal blocker, so the dialog always
                // follows isProcessing.
                handleBlockerDialog(qrUiState.isProcessing)
                // Only the first pending event is handled per state. handleDoneEvent marks it
                // handled so that later states stop carrying it.
                qrUiState.qrUiEvents.firstOrNull()?.let { handleDoneEvent(it) }
            }
        }
        return binding.root
    }

    private fun handleBlockerDialog(isDisplaying: Boolean) {
        if (isDisplaying) {
            blockerDialog.show()
        } else {
            blockerDialog.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling and video stop while the screen is not in the foreground, and onResume starts
        // the video again.
        viewModel.stopPollingForCameras()
        cameraInstallLivePlayer.stopVideo()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the preview after a pause. A null camera means there is nothing to play yet.
        viewModel.newlyAddedCamera?.let(::initLivePlayerWithCamera)
    }

    private fun updateBodyMessage(message: CharSequence?) {
        // A null message clears the body to empty text.
        binding.pageTemplate.initBodyView(message ?: "")
    }

    private fun initViews(uiState: CameraInstallQRUiState) {
        // Doorbells get their own headline. Both resources are format strings that get the camera
        // name at the getString call below.
        val headlineStringRes = if (uiState.cameraModel == SsCameraModel.DOORBELL) {
            R.string.camera_install_qr_connected_headline_doorbell_formatted
        } else {
            R.string.camera_install_qr_connected_headline_camera_formatted
        }

        val headlineString = getString(headlineStringRes, uiState.cameraName)

        binding.pageTemplate.initHeadlineView(headlineString)

        // initViews can run again whenever the lifecycle restarts collection, so the player is
        // created and added only once per view. Adding it again would put a second player in the
        // center section.
        if (!::cameraInstallLivePlayer.isInitialized || !isLivePlayerAddedToView) {
            cameraInstallLivePlayer = CameraInstallLivePlayer(requireContext())
            cameraInstallLivePlayer.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                val horizontalMargin =
                    resources.getDimension(R.dimen.padding_20).toInt()
                marginStart = horizontalMargin
                marginEnd = horizontalMargin
            }

            binding.pageTemplate.addViewToCenterSection(cameraInstallLivePlayer)
            isLivePlayerAddedToView = true
        }

        // Playback callbacks switch the state label between LIVE and PAUSED. The action callbacks
        // open the speed test, the support call or Wi-Fi settings.
        cameraInstallLivePlayer.setPlayerActionListener(object :
            CameraLivePlayerComponent.PlayerActionListener {

            override fun onAgentMuted() {
                TODO("Not yet implemented")
            }

            override fun onAgentLeft() {
                TODO("Not yet implemented")
            }

            override fun onAgentUnmuted() {
                TODO("Not yet implemented")
            }

            override fun onAgentStartedSpeaking() {
                TODO("Not yet implemented")
            }

            override fun onPlaybackStarted() {
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.LIVE)
            }

            override fun onPlaybackMuted(isMuted: Boolean) {
                // do nothing
            }

            override fun onPlaybackStopped() {
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.PAUSED)
            }

            override fun onPlaybackStartCalled() {
                // do nothing
            }

            override fun launchCameraDisconnectedFlow() {
                // not used in CameraInstallQRConnectedFragment
            }

            // Opens the speed test for the given camera uuid with LIVE_VIEW as the source.
            override fun launchConnectionCheck(uuid: String) {
                startActivity(
                    CameraSettingsSpeedTestActivity.create(
                        requireActivity(),
                        uuid,
                        SpeedTestSource.LIVE_VIEW,
                    ),
                )
            }

            override fun callSupport() {
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT)
            }

            // The cast throws ClassCastException when args is not a CameraArguments.
            override fun updateWiFiConnection(args: CameraInstallArguments) {
                startActivity(
                    WifiSettingActivity.create(
                        requireActivity(),
                        args as CameraArguments,
                    ),
                )
            }

            override fun onAgentJoined(agentJoinedFirst: Boolean, wasUserSpeaking: Boolean) {
                TODO("Not yet implemented")
            }
        })

        // The preview starts whenever a new camera is known. The tip is added at most once per
        // view, and only for cameras that support a privacy shutter.
        viewModel.newlyAddedCamera?.let { newlyAddedCamera ->
            initLivePlayerWithCamera(newlyAddedCamera)

            if (privacyShutterTipView == null && newlyAddedCamera.supportedFeatures.hasPrivacyShutter()) {
                val cameraUuid = newlyAddedCamera.uuid
                initPrivacyShutterTip(cameraUuid)
            }
        }

        binding.pageTemplate.initPrimaryActionButton(R.string.button_text_done)

        // The second button appears only in multi-camera flows not launched from CHANGE_WIFI. For
        // example, a single-camera install shows only Done.
        if (!uiState.isSingleCameraInstallFlow && uiState.cameraInstallLaunchSource != CameraInstallLaunchSource.CHANGE_WIFI) {
            binding.pageTemplate.initSecondaryActionButton(R.string.add_another_simplicam)
        }

        binding.pageTemplate.setActionButtonClickListeners(
            {
                // Done goes through the view model instead of navigating directly from here.
                viewModel.onDoneClicked()
            },
            {
                onAddAnotherCameraClicked()
            },
        )
    }

    private fun initPrivacyShutterTip(cameraUuid: String) {
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which matches
            // the reset of privacyShutterTipView in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Tapping the tip opens camera settings for this camera's uuid.
                    PrivacyShutterTip(
                        navigateToCameraSettings = {
                            startActivity(
                                CameraSettingsActivity.createWithCameraUuid(
                                    requireActivity() as SSSimpleBaseActivity,
                                    cameraUuid,
                                    true,
                                    false,
                                ),
                            )
                        },
                    )
                }
            }
        }

        privacyShutterTipView = composeView

        binding.pageTemplate.addViewToCenterSection(composeView)
    }

    private fun initLivePlayerWithCamera(
        camera: SsCamera,
    ) {
        // The player is bound to the camera before its name is set and the video is started.
        cameraInstallLivePlayer.initWithCamera(camera)
        cameraInstallLivePlayer.apply {
            setTopBarName(camera.cameraSettings.cameraName)
            startVideo()
        }
    }

    private fun handleDoneEvent(qrUiEvent: QRUiEvent) {
        // The current location is stored for every event before any navigation or finish,
        // including events that fall through to the empty branch.
        viewModel.storeCurrentLocationSid()
        when (qrUiEvent) {
            QRUiEvent.LaunchCamSubscription -> {
                // navigate to cam subscription screen
                navigateToWebCameraSubscriptionPage()
            }

            QRUiEvent.LaunchVV -> {
                navigateToVideoVerificationFragment()
            }

            QRUiEvent.SetResultOk -> {
                // Returns RESULT_OK to the caller and closes the flow. If the fragment is
                // detached, activity is null and nothing happens.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }

            else -> {}
        }
        // consume the event to reset it
        viewModel.onQRUiEventHandled(qrUiEvent)
    }

    override fun onBackPressClick(): Boolean {
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction comes from the base fragment and is made visible on every menu preparation.
        closeAction.isVisible = true
    }

    private fun onAddAnotherCameraClicked() {
        viewModel.logEventWithCameraParams(AnalyticsEvent.Camera_Setup_Add_Another_Camera)
        // A distinct result code lets the launching caller tell "add another camera" apart from
        // RESULT_OK before the activity finishes.
        activity?.setResult(QRCodeFullscreenActivity.RESULT_CODE_ADD_ANOTHER_CAMERA)
        activity?.finish()
    }

    private fun navigateToVideoVerificationFragment() {
        // Passes the new camera's uuid, or null if none is known, to the video verification
        // destination.
        val bundle = bundleOf(
            "com.normetra.extra.camera_uuid" to viewModel.newlyAddedCamera?.uuid,
        )
        navController.navigate(
            R.id.action_cameraInstallQrConnectedFragment_to_cameraInstallVideoVerificationFragment,
            bundle,
        )
    }

    private fun navigateToWebCameraSubscriptionPage() {
        navController.navigate(R.id.action_cameraInstallQrConnectedFragment_to_cameraInstallWebCameraSubscriptionFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding and clears the view-bound flags, so the next onCreateView creates a
        // new player and, if needed, a new tip.
        _binding = null
        isLivePlayerAddedToView = false
        privacyShutterTipView = null
    }
}
