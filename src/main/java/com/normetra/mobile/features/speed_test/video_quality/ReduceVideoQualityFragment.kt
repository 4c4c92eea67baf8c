/*
 * Shows the reduce-video-quality screen in a Compose view hosted by a fragment layout, and reports
 * resolution update outcomes with snackbars. onCreateView inflates the binding, sets the toolbar
 * title and asks the activity-scoped view model to prepare its UI state. It then installs Compose
 * content that observes that state. Selections go to the view model, and each new update result
 * leads to one success or failure snackbar before it is reported back as handled. A failed
 * update's snackbar offers a retry with the same resolution.
 */
package com.normetra.mobile.features.speed_test.video_quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.snackbar.Snackbar
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.databinding.FragmentReduceVideoQualityBinding
import com.normetra.mobile.features.speed_test.WifiSpeedTestViewModel
import com.normetra.mobile.network.common.enums.SsCameraResolution
import com.normetra.mobile.utils.ui.UiUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("unused")
internal class ReduceVideoQualityFragment : NavComponentBaseFragment() {

    /**
     * Scoped to the activity, so this screen shares the speed test view model with other fragments
     * of that activity.
     */
    private val viewModel: WifiSpeedTestViewModel by activityViewModel()

    private var _binding: FragmentReduceVideoQualityBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the snackbar callbacks read it,
     * so they must run while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentReduceVideoQualityBinding.inflate(inflater, container, false)

        setToolbarTitle(getString(R.string.speed_test_reduce_quality_toolbar_title))

        viewModel.initReduceVideoQualityUiState()

        initReduceVideoQualityScreen(
            onVideoQualityUpdateSuccess = ::showVideoQualityUpdatedSnackbar,
            onVideoQualityUpdateFailure = ::showVideoQualityUpdateFailureSnackbar,
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    private fun initReduceVideoQualityScreen(
        onVideoQualityUpdateSuccess: () -> Unit,
        onVideoQualityUpdateFailure: (SsCameraResolution) -> Unit,
    ) {
        binding.reduceVideoQualityComposeView.apply {
            setContent {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                )

                SsTheme {
                    // Nothing is drawn until the LiveData holds a value, because observeAsState
                    // starts from null here.
                    viewModel.reduceVideoQualityUiStateLiveData().observeAsState().value?.let {
                        // Keyed on the fragment, so the same lambda instance survives
                        // recompositions and the screen receives a stable callback.
                        val onResolutionSelected = remember(this@ReduceVideoQualityFragment) {
                            { resolution: SsCameraResolution ->
                                viewModel.onPictureQualityItemSelected(resolution)
                            }
                        }

                        ReduceVideoQualityScreen(
                            uiState = it,
                            onResolutionSelected = onResolutionSelected,
                        )

                        // Restarts whenever the result changes. An Idle result does nothing, while
                        // Success or Failure shows one snackbar and then marks the result handled
                        // in the view model.
                        LaunchedEffect(it.resolutionUpdateResult) {
                            when (val result = it.resolutionUpdateResult) {
                                ResolutionUpdateResult.Success -> {
                                    onVideoQualityUpdateSuccess()
                                    viewModel.onResolutionUpdateResultHandled()
                                }

                                is ResolutionUpdateResult.Failure -> {
                                    onVideoQualityUpdateFailure(
                                        result.attemptedResolution,
                                    )
                                    viewModel.onResolutionUpdateResultHandled()
                                }

                                ResolutionUpdateResult.Idle -> {
                                    //no-op
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showVideoQualityUpdatedSnackbar() {
        UiUtils.showSnackbar(
            requireContext(),
            binding.reduceVideoQualityCoordinator,
            R.string.camera_settings_saved_text,
            null,
            null,
            Snackbar.LENGTH_LONG,
        )
    }

    /**
     * Indefinite length keeps the error and its retry action on screen until it is dismissed or
     * acted on.
     */
    private fun showVideoQualityUpdateFailureSnackbar(attemptedResolution: SsCameraResolution) {
        UiUtils.showSnackbar(
            requireContext(),
            binding.reduceVideoQualityCoordinator,
            R.string.network_request_error_message_merge,
            R.string.network_request_error_action,
            {
                // Retries with the same resolution that the failed update attempted.
                viewModel.retryVideoQualityUpdate(attemptedResolution)
            },
            Snackbar.LENGTH_INDEFINITE,
        )
    }
}
