/*
 * Shows the reset-instructions page during camera install, using the activity-scoped
 * CameraInstallQRViewModel shared with the rest of the flow. Each uiState emission redraws the
 * page template. The headline, body and icon follow the camera model, and the body switches to a
 * chime variant when the newly added camera supports the reset chime. Continue navigates to the
 * reset-in-progress destination, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallResetFragment : NavComponentBaseFragment() {
    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    private val viewModel: CameraInstallQRViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)

        // Collection starts in onCreateView, and each uiState value triggers a full redraw,
        // including re-setting the click listener.
        launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                initViews(it, binding.pageTemplate)
            }
        }

        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction is made visible each time the menu is prepared.
        closeAction.isVisible = true
    }

    private fun initViews(
        uiState: CameraInstallQRUiState,
        pageTemplate: PageTemplateLayout
    ) {
        val cameraModel = uiState.cameraModel
        // newlyAddedCamera is not part of uiState, so it is read again at each redraw. The chime
        // text appears only on a redraw after the ViewModel has reported a camera; before that,
        // the plain body is used.
        val isChime = if (viewModel.newlyAddedCamera != null) {
            CameraFeatureUtility.isResetChimeAvailable(viewModel.newlyAddedCamera!!)
        } else {
            false
        }

        // Only DOORBELL gets the doorbell page; every other model, including the SIMPLICAM
        // default, uses the indoor camera text and icon.
        if (cameraModel == SsCameraModel.DOORBELL) {
            pageTemplate.initHeadlineView(R.string.camera_install_reset_headline_doorbell)
            pageTemplate.initBodyView(
                if (isChime) {
                    R.string.camera_install_reset_body_chime_doorbell
                } else {
                    R.string.camera_install_reset_body_doorbell
                }
            )

            pageTemplate.initMainIcon(R.drawable.ic_reset_button_doorbell)
        } else {
            pageTemplate.initHeadlineView(R.string.camera_install_reset_headline_camera)
            pageTemplate.initBodyView(
                if (isChime) {
                    R.string.camera_install_reset_body_chime_camera
                } else {
                    R.string.camera_install_reset_body_camera
                }
            )

            pageTemplate.initMainIcon(R.drawable.ic_reset_button_indoor_camera)
        }

        pageTemplate.initPrimaryActionButton(R.string.continue_button_text)
        pageTemplate.setActionButtonClickListeners({onContinue()}, null)
    }

    private fun onContinue() {
        navController.navigate(R.id.action_cameraInstallResetFragment_to_resetInProgressFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases references to the destroyed views.
        _binding = null
    }
}
