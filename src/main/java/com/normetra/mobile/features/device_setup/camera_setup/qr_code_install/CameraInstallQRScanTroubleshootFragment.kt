/*
 * Shows a troubleshooting page asking whether the camera's light is flashing white, built from the
 * UI state of a view model scoped to the activity. Each state the collector in onCreateView
 * receives rebuilds the page template: headline, body, an animated icon chosen by camera model,
 * and Yes/No buttons. The icon's animation is tied to the view lifecycle through an observer that
 * is replaced on each rebuild. Yes pops back to the previous screen, and No navigates to the reset
 * screen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.features.camera_troubleshoot.LifecycledAnimationDrawable
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallQRScanTroubleshootFragment : NavComponentBaseFragment() {

    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    internal val binding get() = _binding!!

    /**
     * Scoped to the host activity, so fragments of that activity share one instance and its state.
     */
    private val viewModel: CameraInstallQRViewModel by activityViewModel()

    /**
     * Kept so the next rebuild can detach this observer before attaching a new one.
     */
    private var animationObserver: LifecycledAnimationDrawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)
        launchAndRepeatOnLifecycle {
            viewModel.uiState
                .collect { initViews(it, binding.pageTemplate) }
        }
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    private fun initViews(uiState: CameraInstallQRUiState, pageTemplateLayout: PageTemplateLayout) = with(uiState) {
        pageTemplateLayout.initHeadlineView(R.string.is_the_light_flashing_white)
        pageTemplateLayout.initBodyView(R.string.camera_install_flashing_light_body)
        // A DOORBELL model gets the doorbell animation and every other model gets the camera one;
        // a null result skips both the icon and the observer.
        val drawable = UiUtils.getCompatVectorDrawable(
            context,
            if (cameraModel == SsCameraModel.DOORBELL) {
                R.drawable.quick_blink_white_doorbell_detailed
            } else {
                R.drawable.quick_blink_white_camera_detailed
            }
        ) as AnimationDrawable?
        drawable?.let { pageTemplateLayout.initMainIcon(it) }
        // Removing first keeps repeated state emissions from piling several observers onto the
        // same view lifecycle.
        animationObserver?.let { viewLifecycleOwner.lifecycle.removeObserver(it) }
        animationObserver = drawable?.let { LifecycledAnimationDrawable(it) }
        animationObserver?.let { viewLifecycleOwner.lifecycle.addObserver(it) }

        pageTemplateLayout.initPrimaryActionButton(
            R.string.button_text_yes,
            SsButtonStyle.PRIMARY,
            0,
            false,
            ActionButtons.ActionButtonsOrientation.VERTICAL
        )

        pageTemplateLayout.initSecondaryActionButton(
            R.string.button_text_no,
            SsButtonStyle.SECONDARY,
            0,
            false,
            ActionButtons.ActionButtonsOrientation.VERTICAL
        )

        pageTemplateLayout.setActionButtonClickListeners(
            { onPositiveResponse() },
            { onNegativeResponse() }
        )
    }

    private fun onPositiveResponse() {
        // Yes returns to whichever destination sits below this one on the back stack.
        navController.popBackStack()
    }

    private fun onNegativeResponse() {
        navController.navigate(R.id.action_cameraInstallQrScanTroubleshootFragment_to_resetFragment)
    }
}
