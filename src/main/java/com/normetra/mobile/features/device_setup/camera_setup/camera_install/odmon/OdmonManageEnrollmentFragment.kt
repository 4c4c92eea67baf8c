/*
 * Shows the enrollment-management screen as Compose content inside a navigation fragment and turns
 * the screen's two outcomes into navigation signals. The screen reads from the fragment-scoped
 * view model. Its skip and unenrolled callbacks go to the activity-scoped NavigationViewModel,
 * each tagged with this fragment's destination id. The toolbar close action is made visible, and
 * its click is handed to the screen's view model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.odmon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OdmonManageEnrollmentFragment : NavComponentBaseFragment() {
    /**
     * Activity-scoped, so the signals reach a navigation handler shared by every fragment in the
     * host activity.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModel()

    /**
     * Fragment-scoped; it holds the screen state and handles the close click.
     */
    private val viewModel: OdmonManageEnrollmentViewModel by viewModel()

    @Suppress("CyclomaticComplexMethod")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The composition is released when the view tree's lifecycle owner is destroyed,
                // not when the view detaches.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                SsTheme {
                    // Both callbacks send the same destination id with different actions, so the
                    // receiver tells the outcomes apart by the action alone.
                    OdmonManageEnrollmentScreen(
                        viewModel,
                        onSkipEnrollment = {
                            navigationViewModel.signal(R.id.odmonManageEnrollmentFragment, OdmonManageEnrollmentAction.SkipEnrollment)
                        },
                        onCameraUnenrolled = {
                            navigationViewModel.signal(R.id.odmonManageEnrollmentFragment, OdmonManageEnrollmentAction.CameraUnenrolled)
                        }
                    )
                }
            }
        }
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs after super, so the close action is shown whatever the base class set.
        closeAction.isVisible = true
    }
}
