/*
 * Shows a beta-program interest page whose content follows the view model's uiState stream.
 * onCreateView builds one PageTemplateLayout and creates the blocker and error dialogs once. It
 * registers the camera install launcher, then collects states and fills the same layout with
 * either the interest or the enrolled content. The interest content's primary button asks the view
 * model to enroll, which leads to the loading, enrolled or failed states. Its secondary button
 * launches camera installation.
 */
package com.normetra.mobile.features.beta_hub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallResultCallback
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstaller
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.utils.ui.DialogUtils

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BetaHubBetaInterestFragment : NavComponentBaseFragment() {

    private val viewModel: BetaHubBetaInterestViewModel by viewModel()
    private val analytics: BetaHubAnalytics by inject()

    /**
     * Assigned in onCreateView. The interest content's secondary button calls it, so that content
     * must be built only after registration.
     */
    private lateinit var cameraInstallLauncher: ActivityResultLauncher<CameraInstallArguments>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val pageTemplateLayout = PageTemplateLayout(requireContext())
        viewModel.initUiState()
        val blockerDialog = DialogUtils.createBlockerDialog(requireContext())
        val errorDialog = createErrorDialog()
        // Records whether the error dialog was already shown during the current run of
        // BetaInterestFailed. Any other state clears it, so a later failure shows the dialog
        // again.
        var failureShown = false

        // Registering here happens before the fragment is started, which the activity result API
        // requires.
        cameraInstallLauncher =
            registerForActivityResult(CameraInstaller(), CameraInstallResultCallback(requireActivity()))

        launchAndRepeatOnLifecycle {
            viewModel.uiState.collect {
                // For example, Failed then Failed shows the dialog once, while Failed,
                // BetaInterest, Failed shows it twice.
                if (it != BetaHubBetaInterestUiState.BetaInterestFailed) failureShown = false
                when (it) {
                    // The blocker dialog covers the page during enrollment, and any open error
                    // dialog is closed so the two never overlap.
                    BetaHubBetaInterestUiState.BetaEnrollLoading -> {
                        blockerDialog.show()
                        errorDialog.dismiss()
                    }
                    BetaHubBetaInterestUiState.BetaInterestEnrolled -> {
                        blockerDialog.dismiss()
                        errorDialog.dismiss()
                        initBetaEnrolledUiContent(pageTemplateLayout)
                    }
                    BetaHubBetaInterestUiState.BetaInterest -> {
                        blockerDialog.dismiss()
                        errorDialog.dismiss()
                        initBetaInterestUiContent(pageTemplateLayout)
                    }
                    // The interest content is rebuilt here so that after dismissing the error the
                    // user can tap enroll again.
                    BetaHubBetaInterestUiState.BetaInterestFailed -> {
                        blockerDialog.dismiss()
                        initBetaInterestUiContent(pageTemplateLayout)
                        if (!failureShown) {
                            failureShown = true
                            errorDialog.show()
                        }
                    }
                }
            }
        }
        return pageTemplateLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendBetaHubBetaInterestScreenVisible()
    }

    /**
     * The dialog is not cancelable, so back or outside taps do not close it. Only its primary
     * button, which dismisses it, does.
     */
    private fun createErrorDialog(): AlertDialog {
        val pageTemplateLayout = PageTemplateLayout(requireContext())
        pageTemplateLayout.initLabelView(getString(R.string.beta_hub_interest_error_label))
        pageTemplateLayout.initHeadlineView(getString(R.string.beta_hub_interest_error_headline))
        pageTemplateLayout.initBodyView(getString(R.string.beta_hub_interest_error_body))
        pageTemplateLayout.initPrimaryActionButton(getString(R.string.beta_hub_interest_error_primary))

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setView(pageTemplateLayout)
            .create()

        // The listener captures dialog, so it can only be set after create(). The null leaves no
        // secondary action.
        pageTemplateLayout.setActionButtonClickListeners(
            { dialog.dismiss() },
            null
        )

        return dialog
    }

    @VisibleForTesting
    internal fun initBetaInterestUiContent(view: PageTemplateLayout): PageTemplateLayout {
        view.initHeadlineView(getString(R.string.beta_hub_interest_headline))
        view.initBodyView(getString(R.string.beta_hub_interest_body))
        view.initPrimaryActionButton(getString(R.string.beta_hub_interest_primary_btn))
        view.initSecondaryActionButton(getString(R.string.beta_hub_interest_secondary_btn))
        view.initMainIcon(R.drawable.il_beta_hub_beta_program_illustrations_interest)

        view.setActionButtonClickListeners(
            {
                viewModel.enrollIntoBetaInterestProgram()
            },
            {
                analytics.sendBetaHubInterestInBetaProgramTapped()
                cameraInstallLauncher.launch(
                    CameraInstallArguments(true)
                )
            }
        )
        return view
    }

    @VisibleForTesting
    internal fun initBetaEnrolledUiContent(view: PageTemplateLayout): PageTemplateLayout {
        view.initHeadlineView(getString(R.string.beta_hub_interest_enrolled_headline))
        view.initBodyView(getString(R.string.beta_hub_interest_enrolled_body))
        view.initMainIcon(R.drawable.il_beta_hub_beta_program_illustrations_enrolled)
        view.getActionButtons()?.setSecondaryButtonVisibility(View.GONE)
        view.initPrimaryActionButton(getString(R.string.beta_hub_interest_enrolled_primary_btn))

        view.setActionButtonClickListeners(
            { requireActivity().finish() },
            null
        )
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // closeAction comes from the base fragment and is made visible each time the menu is
        // prepared.
        closeAction.isVisible = true
    }
}
