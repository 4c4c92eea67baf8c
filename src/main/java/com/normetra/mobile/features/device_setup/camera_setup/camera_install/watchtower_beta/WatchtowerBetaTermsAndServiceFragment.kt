/*
 * Shows the beta terms screen, where accepting the agreement lets the camera install flow
 * continue. The agreement checkbox starts disabled and becomes usable only after the user comes
 * back from the external agreement page. Checking the box enables the primary button, which asks
 * termsServiceViewModel to record acceptance. The collected UI state then drives a blocking
 * progress dialog and an error dialog, and on Success it navigates to the next screen chosen by
 * the activity-scoped CameraInstallViewModel. The secondary button leaves the flow by clearing the
 * back stack and opening model selection.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.logWatchtowerBetaAgreementAccepted
import com.normetra.mobile.analytics.logWatchtowerBetaAgreementLinkClicked
import com.normetra.mobile.analytics.logWatchtowerOnBoardingExit
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.FragmentScoutBetaTermsAndServiceBinding
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallScreen
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallViewModel
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.SsOnCheckedChangeListener
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchtowerBetaTermsAndServiceFragment : NavComponentBaseFragment() {

    /**
     * Only valid between onCreateView and onDestroyView; reading binding outside that window makes
     * checkNotNull throw IllegalStateException.
     */
    private var _binding: FragmentScoutBetaTermsAndServiceBinding? = null
    private val binding get() = checkNotNull(_binding)

    private val termsServiceViewModel: WatchtowerBetaTermsAndServiceViewModel by viewModel()
    /**
     * Shared with the host activity, so the order of install screens is decided across fragments
     * rather than by this one.
     */
    private val viewModel: CameraInstallViewModel by activityViewModel()

    // The checkbox becomes usable once the user returns from the agreement page.
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { binding.checkbox.setEnabled(true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScoutBetaTermsAndServiceBinding.inflate(inflater)

        binding.contentView.setActionButtonClickListeners(::primaryButtonOnClick, ::secondaryButtonOnClick)

        binding.checkbox.apply {
            setLabelAndDescription(
                getString(R.string.scout_watchtower_beta_terms_agreenment),
                getString(R.string.scout_watchtower_beta_terms_agreementDescription)
            )
            // Starts unchecked and, after the listener is attached, disabled, so acceptance needs
            // both a return from the agreement page and an explicit check.
            setChecked(false)
            addSsOnCheckedChangeListener(object : SsOnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) =
                    enablePrimaryButton(isChecked)
            })
            setEnabled(false)
        }

        // Opens the agreement through the result launcher so that any return from the viewer
        // enables the checkbox, whatever result code comes back.
        binding.termsAgreementButton.setOnClickListener {
            logWatchtowerBetaAgreementLinkClicked()
            activityResultLauncher.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/beta-test-agreement")))
        }

        // The checkbox is unchecked at this point, so this leaves the primary button disabled at
        // first.
        enablePrimaryButton(binding.checkbox.isChecked)

        // Both dialogs are built once per view and reused across every state emission.
        val setTermsAndServiceDialog = DialogUtils.createBlockerDialog(requireContext())
        val errorDialog = getErrorDialog()

        launchAndRepeatOnLifecycle {
            termsServiceViewModel.uiState.collect { state ->
                when (state) {
                    is WatchtowerScoutBetaUiState.Error -> {
                        setTermsAndServiceDialog.dismiss()
                        errorDialog.show()
                    }

                    WatchtowerScoutBetaUiState.Loading -> setTermsAndServiceDialog.show()
                    // Marks the state as handled before leaving, then picks the destination in
                    // navigateToNextScreen.
                    WatchtowerScoutBetaUiState.Success -> {
                        logWatchtowerBetaAgreementAccepted()
                        setTermsAndServiceDialog.dismiss()
                        termsServiceViewModel.onUiStateHandled()
                        navigateToNextScreen()
                    }

                    // Closes both dialogs, which covers the state after the error dialog's button
                    // calls onUiStateHandled.
                    WatchtowerScoutBetaUiState.Idle -> {
                        setTermsAndServiceDialog.dismiss()
                        errorDialog.dismiss()
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * The dialog cannot be cancelled, so its primary button is the only way out; that button
     * dismisses it and reports the state as handled. It has no secondary action.
     */
    private fun getErrorDialog(): AlertDialog {
        val messageContentView = PageTemplateLayout(requireContext()).apply {
            initLabelView(getString(R.string.watchtower_terms_service_dialog_label))
            initHeadlineView(getString(R.string.watchtower_terms_service_dialog_headline))
            initBodyView(getString(R.string.watchtower_terms_service_dialog_body))
            initPrimaryActionButton(getString(R.string.watchtower_terms_service_dialog_primary))
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setCancelable(false)
            .setView(messageContentView)

        val dialog = builder.create()
        messageContentView.setActionButtonClickListeners({
            dialog.dismiss()
            termsServiceViewModel.onUiStateHandled()
        }, null)

        return dialog
    }

    private fun enablePrimaryButton(enable: Boolean) {
        // If the layout has no action buttons or no primary button, the safe calls make this do
        // nothing.
        binding.root.actionButtons?.primaryButton?.setEnabled(enable)
    }

    private fun primaryButtonOnClick(v: View) = termsServiceViewModel.setTermsAndService()

    private fun navigateToNextScreen() {
        // Any next screen other than getting started or beta onboarding throws
        // IllegalStateException.
        when (viewModel.getNextBetaScreenToNavigateTo(CameraInstallScreen.BETA_TERMS_AND_SERVICE)) {
            CameraInstallScreen.GETTING_STARTED -> navController.navigate(R.id.action_to_scoutGettingStartedModule_beta)
            CameraInstallScreen.BETA_ON_BOARDING -> navController.navigate(R.id.action_to_scout_watchtower_beta_welcome_nav_graph)
            else -> throw IllegalStateException()
        }
    }

    /**
     * Logs the exit first, then pops every destination up to and including the graph's start
     * destination before opening chooseModelFragment. Slide animations are set for both forward
     * and pop transitions.
     */
    private fun secondaryButtonOnClick(v: View) {
        logWatchtowerOnBoardingExit(navController)
        val options = NavOptions.Builder()
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopUpTo(findNavController().graph.startDestinationId, true)
            .build()
        navController.navigate(
            R.id.chooseModelFragment,
            null,
            options
        )
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Shows the close action on top of whatever the base class prepares.
        closeAction.setVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    /**
     * Always returns true, whatever the current UI state.
     */
    override fun onBackPressClick(): Boolean {
        return true
    }
}
