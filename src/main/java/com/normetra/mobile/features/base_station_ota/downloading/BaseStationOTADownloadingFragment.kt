/*
 * Drives a three-step base station firmware-update screen from the stage values that the
 * downloading view model publishes. Each stage seen in onCreateView logs an analytics event and
 * calls one of the set…State helpers. Those helpers rewrite the label, headline and body, and
 * switch the progress bar between indefinite and polled modes. Real download percentages reach the
 * bar only between the DOWNLOADING and INSTALLING stages, while progressObserver is attached to
 * downloadProgress. A FAILED stage leaves for the error screen. The primary button is hidden on
 * INIT, shown on COMPLETED, and moves on to the next setup step.
 */
package com.normetra.mobile.features.base_station_ota.downloading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BaseStationOTAAnalytics
import com.normetra.mobile.data.network.manager.base_station_ota.BaseStationOTAStages
import com.normetra.mobile.databinding.FragmentBaseStationOtaDownloadingBinding
import com.normetra.mobile.features.base_station_ota.downloading.carousel.BaseStationOTAUpdatingTips
import com.normetra.mobile.features.base_station_setup.ActionType
import com.normetra.mobile.features.base_station_setup.BaseStationSetupBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BaseStationOTADownloadingFragment : BaseStationSetupBaseFragment() {

    companion object {
        /**
         * Step numbers fill the step_of label, so the downloading state formats it with 2 and 3;
         * the completed state uses a different label and no step number.
         */
        private const val TOTAL_STEPS = 3
        private const val PREPARING_STEP = 1
        private const val DOWNLOADING_STEP = 2
        private const val INSTALLING_STEP = 3
    }

    private var _binding: FragmentBaseStationOtaDownloadingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val analytics: BaseStationOTAAnalytics by inject()

    /**
     * The parameters come from the shared setup view model and are read only when this view model
     * is first created, so the serial and OTA status must already be set before the first access
     * in onCreateView.
     */
    private val downloadingViewModel: BaseStationOTADownloadingViewModel by viewModel {
        parametersOf(mBaseStationSetupViewModel.selectedSerial, mBaseStationSetupViewModel.otaStatus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBaseStationOtaDownloadingBinding.inflate(inflater, container, false)

        // Nullable because the root view exposes actionButtons as optional; every later use goes
        // through safe calls.
        val actionButton = binding.root.actionButtons?.primaryButton

        binding.baseStationOtaDownloadingScreen.addViewToIllustrationFrame(
            BaseStationOTAUpdatingTips().createPager(requireContext())
        )

        // Tied to the view lifecycle so the observer stops when the view is destroyed and the
        // binding is cleared.
        downloadingViewModel.uiState.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    BaseStationOTAStages.INIT -> {
                        analytics.setOtaStart()
                        setPreparingState()
                        actionButton?.visibility = View.INVISIBLE
                        // The request is started only from the INIT stage; later stages are
                        // expected to arrive through this same uiState.
                        downloadingViewModel.baseStationOTARequest()
                    }
                    BaseStationOTAStages.DOWNLOADING -> {
                        analytics.setDownloadingStart()
                        setDownloadingState()
                    }
                    BaseStationOTAStages.INSTALLING -> {
                        analytics.logDownloadingEnd()
                        analytics.setInstallStart()
                        setInstallingState()
                    }
                    BaseStationOTAStages.COMPLETED -> {
                        analytics.logInstallEnd()
                        analytics.logOtaCompleted()
                        setCompletedState()
                        actionButton?.visibility = View.VISIBLE
                    }
                    BaseStationOTAStages.FAILED -> {
                        // No state helper runs here; the error fragment takes over the screen.
                        navController.navigate(R.id.action_baseStation_OTA_Downloading_to_errorDownloadingFragment)
                    }
                    else -> Unit
                }
            }
        }

        actionButton?.setOnClickListener {
            navigateToNextFragment(ActionType.PRIMARY)
        }
        return binding.root
    }

    private fun setPreparingState() {
        binding.root.labelView?.text = resources.getString(R.string.step_of)
            .format(PREPARING_STEP, TOTAL_STEPS)
        binding.root.headlineView?.text = resources.getString(R.string.base_station_ota_preparing_download_title)
        binding.root.bodyView?.text = resources.getString(R.string.base_station_ota_fake_progress_body)
        binding.progressBar.indefiniteProgressBar()
    }

    private fun setDownloadingState() {
        binding.root.labelView?.text = resources.getString(R.string.step_of)
            .format(DOWNLOADING_STEP, TOTAL_STEPS)
        binding.root.headlineView?.text = resources.getString(R.string.base_station_ota_downloading_title)
        binding.root.bodyView?.text = resources.getString(R.string.base_station_ota_real_progress_body)
        binding.progressBar.cancelIndefiniteProgress()
        // Resets the bar to zero so live values from downloadProgress start from an empty bar.
        binding.progressBar.setPollingProgress(0)
        downloadingViewModel.downloadProgress.observe(viewLifecycleOwner, progressObserver)
    }

    private fun setInstallingState() {
        binding.root.labelView?.text = resources.getString(R.string.step_of)
            .format(INSTALLING_STEP, TOTAL_STEPS)
        binding.root.headlineView?.text = resources.getString(R.string.base_station_ota_title_installing_title)
        binding.root.bodyView?.text = resources.getString(R.string.base_station_ota_fake_progress_body)

        // Detaching here stops download percentages from overwriting the indefinite bar of the
        // install step.
        downloadingViewModel.downloadProgress.removeObserver(progressObserver)

        binding.progressBar.cancelIndefiniteProgress()
        // Zeroes the polled value before going back to indefinite mode, so no leftover download
        // percentage shows.
        binding.progressBar.setPollingProgress(0)
        binding.progressBar.indefiniteProgressBar()
    }

    private fun setCompletedState() {
        binding.root.labelView?.text = resources.getString(R.string.base_station_setup)
        binding.root.bodyView?.text = resources.getString(R.string.base_station_ota_complete_body)
        binding.root.headlineView?.text = resources.getString(R.string.base_station_ota_up_to_date)

        binding.progressBar.cancelIndefiniteProgress()
        // Unlike the other states, this one leaves the bar in its completed form instead of a
        // polled or indefinite one.
        binding.progressBar.setPollingCompleted()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the close action on this screen in every stage.
        closeAction.isVisible = true
    }

    private val progressObserver = Observer<Int> {
        // A null progress value is drawn as 0.
        binding.progressBar.setPollingProgress(it ?: 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onBackPressClick(): Boolean {
        // bsHasOta() returns a nullable Boolean: only true consumes the back press here, while
        // false or null falls back to the base behaviour.
        return if (mBaseStationSetupViewModel.bsHasOta() == true) {
            true
        } else {
            super.onBackPressClick()
        }
    }
}
