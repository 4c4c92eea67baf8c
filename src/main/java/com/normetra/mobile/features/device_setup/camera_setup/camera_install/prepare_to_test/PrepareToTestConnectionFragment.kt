/*
 * Shows a Compose screen that prepares the user for a camera connection test, redrawn from each
 * state a fragment-scoped view model emits. Starting the test and opening placement tips are
 * handed to an activity-scoped install view model that other fragments in the activity can share.
 * Placement-tips navigation needs a screen ID from that shared model and the camera model from
 * this fragment's arguments.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.prepare_to_test

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.PlacementTipsSource
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class PrepareToTestConnectionFragment : NavComponentBaseFragment() {
    private val viewModel by viewModel<PrepareToTestConnectionViewModel>()

    /**
     * Activity scope lets this instance, with its selected camera UUID and serial, outlive this
     * fragment.
     */
    private val cameraInstallViewModel by activityViewModel<CameraInstallViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // Each emitted state calls setContent again on the same ComposeView rather than building a
        // new view.
        viewLifecycleOwner.launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                initPrepareToTestConnectionScreen(it, view)
            }
        }
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the base class's close action, whose click reaches onCloseClick below.
        closeAction.isVisible = true
    }

    override fun onCloseClick() {
        viewModel.onCloseClick()
    }

    @VisibleForTesting
    fun initPrepareToTestConnectionScreen(
        uiState: PrepareToTestConnectionUiState,
        composeView: ComposeView
    ) {
        composeView.apply {
            // Ties disposal of the composition to the fragment's view tree lifecycle rather than
            // to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SsTheme {
                    // Passing null for the placement-tips callback when showPlacementTips is false
                    // lets the screen leave that action out, and the tip string is resolved only
                    // when tip is non-null.
                    PrepareToTestConnectionScreen(
                        labelText = stringResource(uiState.cameraName),
                        headlineText = stringResource(uiState.headline),
                        bodyText = stringResource(uiState.body),
                        mainIcon = uiState.mainIcon,
                        tipContent = uiState.tip?.let { stringResource(it) },
                        onBeginTestClick = { cameraInstallViewModel.beginConnectionCheck() },
                        onReviewPlacementTipsClick = if (uiState.showPlacementTips) {
                            ::navigateToPlacementTips
                        } else null
                    )
                }
            }
        }
    }

    @VisibleForTesting
    fun navigateToPlacementTips() {
        val screenId = cameraInstallViewModel.getPlacementTipsScreenId()
        // A missing screen ID only logs a warning, so the click does nothing visible.
        if (screenId != null) {
            // cameraModel() runs while the bundle is built, so a missing camera_model argument
            // throws before navigation.
            navController.navigate(
                R.id.action_prepareToTestConnectionFragment_to_contentfulPlacementTips,
                bundleOf(
                    "camera_model" to cameraModel(),
                    "com.normetra.extra.camera_uuid" to cameraInstallViewModel.selectedCameraUuid,
                    "serial" to cameraInstallViewModel.cameraSerial,
                    "screen_id" to screenId,
                    "source" to PlacementTipsSource.Install
                )
            )
        } else {
            Timber.w("No placement tips screen ID found")
        }
    }

    /**
     * Reads the SsCameraModel stored under "camera_model" and converts it with toPb(), throwing
     * IllegalArgumentException if there are no arguments or no value.
     */
    private fun cameraModel(): PbCameraModel =
        (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("camera_model", SsCameraModel::class.java)
            } else {
                // The cast to a nullable type turns an absent key into null, but a value of
                // another type would throw ClassCastException.
                @Suppress("DEPRECATION")
                arguments?.getSerializable("camera_model") as SsCameraModel?
            }
            )?.toPb()
            ?: throw IllegalArgumentException("Camera model not provided")
}
