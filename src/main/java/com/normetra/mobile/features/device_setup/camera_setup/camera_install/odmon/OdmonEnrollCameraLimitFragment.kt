/*
 * Hosts a Compose screen that lets the user either open enrollment management for a chosen camera
 * or skip this step. Choosing management navigates to another destination, carrying the camera
 * UUID in the arguments bundle. Skipping sends a signal through the activity-scoped navigation
 * view model, so what happens next is decided outside this fragment. Close clicks go to the
 * fragment's own view model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OdmonEnrollCameraLimitFragment : NavComponentBaseFragment() {

    private val viewModel by viewModel<OdmonEnrollCameraLimitViewModel>()
    /**
     * Scoped to the activity so the skip signal reaches navigation handling shared by every
     * fragment in that activity.
     */
    private val navigationViewModel by activityViewModel<NavigationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appCompatActivity = requireActivity() as AppCompatActivity
        // Hides the Up arrow, so the close action shown in onPrepareOptionsMenu is the toolbar's
        // only way out of this screen.
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        val contentView = ComposeView(requireContext())
        // Ties disposal of the composition to the destruction of the view tree's lifecycle owner.
        contentView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        contentView.setContent {
            SsTheme {
                OdmonEnrollCameraLimitScreen(
                    viewModel = viewModel,
                    onManageEnrollment = { cameraUuid ->
                        navController.navigate(
                            R.id.action_odmonEnrollCameraLimitFragment_to_odmonManageEnrollmentFragment,
                            bundleOf(
                                "com.normetra.extra.camera_uuid" to cameraUuid
                            )
                        )
                    },
                    onSkipEnrollment = {
                        navigationViewModel.signal(R.id.odmonEnrollCameraLimitFragment)
                    }
                )
            }
        }
        return contentView
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }

    override fun onBackPressClick(): Boolean {
        // Back press is not handled here
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Re-applied on every menu preparation so the close action stays visible while this screen
        // is shown.
        closeAction.isVisible = true
    }
}
