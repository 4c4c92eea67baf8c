/*
 * Shows a weak internet connection warning during camera setup and lets the user either open a
 * speed test or skip it. The page is rebuilt from the activity-scoped view model's uiState on each
 * emission, and the body text is chosen by camera model. The primary action logs a view event and
 * navigates to the speed test module. The secondary action logs a skip event and calls the view
 * model's onCameraConnected. Both events carry the newly added camera and the current camera
 * model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.ui_library.enums.SsButtonStyle
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraInstallWeakConnectionFragment : NavComponentBaseFragment() {
    private var _binding: FragmentPageTemplateLayoutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding
        get() = _binding!!

    /**
     * Activity-scoped, so this screen shares the instance and its state with other fragments in
     * the same activity.
     */
    private val viewModel: CameraInstallQRViewModel by activityViewModel()
    private val analytics: QRCodeAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false)

        // Every uiState emission rebuilds the page, so the body text follows later changes to
        // cameraModel.
        launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                initViews(it)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        UiUtils.hideKeyboard(requireContext())
    }

    override fun onBackPressClick(): Boolean {
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    internal fun initViews(uiState: CameraInstallQRUiState) {
        val cameraModel = uiState.cameraModel

        with(binding.pageTemplate) {
            initHeadlineView(R.string.weak_internet_connection_detected)
            // For example, DOORBELL gets the doorbell body text, and every other model gets the
            // camera body text.
            initBodyView(
                if (cameraModel == SsCameraModel.DOORBELL) {
                    R.string.weak_internet_connection_body_doorbell
                } else {
                    R.string.weak_internet_connection_body_camera
                },
            )
            initMainIcon(R.drawable.ic_setup_connection_weak)

            initPrimaryActionButton(R.string.view_recommendations)
            initSecondaryActionButton(R.string.maybe_later, SsButtonStyle.TERTIARY)

            setActionButtonClickListeners(
                {
                    launchSpeedTestModuleModal()
                },
                {
                    analytics.sendEventWithCameraParams(
                        AnalyticsEvent.Camera_Setup_Speed_Test_Report_Skip,
                        cameraAnalyticsParams
                    )
                    // The skip path hands control back to the view model instead of navigating
                    // from here.
                    viewModel.onCameraConnected()
                }
            )
        }
    }

    private fun launchSpeedTestModuleModal() {
        analytics.sendEventWithCameraParams(
            AnalyticsEvent.Camera_Setup_Speed_Test_Report_View,
            cameraAnalyticsParams
        )
        navController.navigate(R.id.action_cameraInstallWeakConnectionFragment_to_speedTestModule)
    }

    /**
     * Read when each event is sent, so analytics use the current camera and model rather than
     * values captured when the views were built.
     */
    private val cameraAnalyticsParams: Pair<SsCamera?, SsCameraModel>
        get() = viewModel.newlyAddedCamera to viewModel.uiState.value.cameraModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment drops the destroyed view's binding, and any later binding access
        // throws.
        _binding = null
    }
}
