/*
 * Shows the screen reached after a camera install QR scan fails, filling a page template with a
 * headline, body text with a support-call link, an icon and two buttons chosen by the camera model
 * held in the activity-scoped view model. The primary button logs an analytics event and finishes
 * the activity with RESULT_FIRST_USER + 1, while the secondary logs an event and navigates to
 * reset instructions. Closing finishes the activity with RESULT_FIRST_USER, so the caller can tell
 * the two exits apart by result code. The binding exists only from onCreateView until it is
 * cleared on destroy.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.enums.SsTextStyle
import com.normetra.mobile.ui_library.utils.ComponentUtility
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.ui.SpannableStringBuilder
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallQRScanFailedFragment : NavComponentBaseFragment() {

    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after the binding is cleared, so only use it while the
     * view exists.
     */
    private val binding: FragmentPageTemplateLayoutBinding
        get() = _binding!!
    /**
     * Scoped to the activity, so the camera model read here is the one set by earlier screens of
     * the same activity.
     */
    private val viewModel: CameraInstallQRViewModel by activityViewModel()

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        activity?.setResult(Activity.RESULT_FIRST_USER)
        activity?.finish()
    }

    /**
     * Returns true for every back press without doing anything else here.
     */
    override fun onBackPressClick(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The argument key is the text of a string resource; with no arguments or no such key this
        // is false, which hides the Wi-Fi confirmation button.
        val enableNetworkConfirmation =
            arguments?.getBoolean(getString(R.string.ARG_ENABLE_NETWORK_CONFIRMATION)) ?: false
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        val fcCurrentView = binding.pageTemplate
        initViews(
            fcCurrentView,
            enableNetworkConfirmation,
            viewModel.uiState.value.cameraModel
        )
        return binding.root
    }

    private fun initViews(
        fcCurrentView: PageTemplateLayout,
        enableNetworkConfirmation: Boolean,
        cameraModel: SsCameraModel
    ) {
        val cameraModelTextResourceId: Int
        val iconResourceId: Int
        val buttonText: Int
        // Only SIMPLICAM and DOORBELL have texts and icons; any other model throws while the view
        // is being created.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                cameraModelTextResourceId = R.string.camera_install_qr_failed_headline_camera
                iconResourceId = R.drawable.ic_camera_white
                buttonText = R.string.camera_install_qr_failed_reset_camera
            }
            SsCameraModel.DOORBELL -> {
                cameraModelTextResourceId = R.string.camera_install_qr_failed_headline_doorbell
                iconResourceId = R.drawable.ic_doorbell_white
                buttonText = R.string.camera_install_qr_failed_reset_doorbell
            }
            else -> throw IllegalStateException()
        }
        with(fcCurrentView) {
            initHeadlineView(cameraModelTextResourceId)
            ComponentUtility.getNewTextView(
                requireContext(),
                topSection as ViewGroup,
                SsTextStyle.BODY_ONE
            ).run {
                gravity = Gravity.START
                // The body text carries a linked span whose click calls customer support through
                // contactSupport.
                text =
                    SpannableStringBuilder(
                        requireContext(),
                        R.string.camera_install_qr_failed_body
                    )
                        .addLinkedText(this, R.string.camera_install_qr_failed_body_link) {
                            contactSupport()
                        }.build()
                addViewToTopSection(this)
            }
            initMainIcon(iconResourceId)
            initPrimaryActionButton(R.string.camera_install_qr_failed_confirm_wifi)
            initSecondaryActionButton(buttonText)
            // The first listener is for the primary (Wi-Fi) button and the second is for the
            // secondary (reset) button.
            setActionButtonClickListeners(
                {
                    navigateToWifiConfirmation()
                },
                {
                    navigateToResetCamera()
                }
            )
            // The primary button is shown only when enableNetworkConfirmation is true, and the
            // reset button is always visible.
            setActionButtonVisibility(
                if (enableNetworkConfirmation) View.VISIBLE else View.GONE,
                View.VISIBLE
            )
        }
    }

    private fun contactSupport() {
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT)
    }

    private fun navigateToWifiConfirmation() {
        viewModel.logEventWithCameraParams(
            AnalyticsEvent.Camera_Setup_Wifi_Manual
        )
        activity?.run {
            // One above the close result, so the caller can tell a Wi-Fi confirmation from a
            // close.
            setResult(Activity.RESULT_FIRST_USER + 1)
            finish()
        }
    }

    private fun navigateToResetCamera() {
        viewModel.logEventWithCameraParams(
            AnalyticsEvent.Camera_Setup_Reset_Screen_Viewed
        )
        navController.navigate(R.id.action_cameraInstallQrScanFailed_to_resetInstructions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
