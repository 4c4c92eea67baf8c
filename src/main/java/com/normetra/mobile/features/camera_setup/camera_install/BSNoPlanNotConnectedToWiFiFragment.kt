/*
 * Shows the camera-install screen for a camera that has no plan and is not on Wi-Fi. Its primary
 * action button navigates to the check-version destination, and the toolbar close action logs an
 * analytics event. The view binding exists only between onCreateView and onDestroyView. The view
 * model is scoped to the activity, so the model and cameraSerial it reads were set by earlier
 * screens in the same activity.
 */
package com.normetra.mobile.features.camera_setup.camera_install

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.databinding.FragmentBsNoPlanNotConnectedToWifiBinding
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BSNoPlanNotConnectedToWiFiFragment : NavComponentBaseFragment() {

    private var _binding: FragmentBsNoPlanNotConnectedToWifiBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel: CameraInstallViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBsNoPlanNotConnectedToWifiBinding.inflate(inflater, container, false)
        // Without this call onPrepareOptionsMenu is never invoked, so the close action would stay
        // hidden.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second argument is null, so only the primary button gets a handler.
        binding.ptlBsNoPlanNotConnectedToWifi.setActionButtonClickListeners({
            navController.navigate(R.id.action_bsNoPlanNotConnectedToWiFiFragment_to_checkVersionFragment)
        }, null)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is cleared to drop view references.
        _binding = null
        super.onDestroyView()
    }

    override fun onCloseClick() {
        val bundle = Bundle()
        // Type and serial are added only when a model is present; otherwise the event carries only
        // the Screen value.
        viewModel.model?.let {
            bundle.putString("type", it.analyticsTypeParamValue)
            bundle.putString("serial", viewModel.cameraSerial)
        }
        bundle.putString("Screen", "BS_No_Plan")
        Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle)
    }
}
