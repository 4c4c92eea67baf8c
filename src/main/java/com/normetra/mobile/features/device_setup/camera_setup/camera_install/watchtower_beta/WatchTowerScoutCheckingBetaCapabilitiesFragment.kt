/*
 * Runs the screen that checks the camera's beta monitoring capability and routes the user by the
 * result. onCreateView builds a static page and the error dialog, starts collecting the view
 * model's uiState, and only then asks the view model to run the check. An Error either opens the
 * terms-and-service graph or shows the dialog, Idle and Loading hide the dialog, and Success logs
 * and moves on to the welcome screen. The dialog is kept in a field so onDestroyView can dismiss
 * and drop it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.watchtower_beta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.logWatchtowerBetaCapabilitySetupStarted
import com.normetra.mobile.analytics.logWatchtowerBetaCapabilitySetupSuccessful
import com.normetra.mobile.analytics.logWatchtowerBetaErrorDialogHelpCalled
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.utils.Utility
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchTowerScoutCheckingBetaCapabilitiesFragment : NavComponentBaseFragment() {

    private val viewModel: WatchTowerScoutCheckingBetaCapabilitiesViewModel by viewModel()

    private var errorDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val pageTemplateLayout = PageTemplateLayout(requireContext()).apply {
            initLabelView(R.string.scout_camera_singular)
            initHeadlineView(
                getString(R.string.watchtower_scout_beta_checking_monitoring_flags)
            )
            initMainIcon(R.drawable.ic_scout_confirm_white_light)
            fitsSystemWindows = true
        }

        // One dialog is built per view and reused by every state below, so show and dismiss always
        // act on the same instance.
        val alertDialog = getErrorDialog().also { errorDialog = it }
        launchAndRepeatOnLifecycle {
            // uiState is a StateFlow, so each new collection first receives the current state, and
            // a state already reached is handled again if collection restarts.
            viewModel.uiState.collect {
                when (it) {
                    is WatchtowerScoutBetaUiState.Error -> {
                        // An Error whose constraints hold a non-null
                        // watchTowerBetaTermsAndCondition navigates to the terms-and-service
                        // graph. An Error with null constraints, or with constraints but no terms
                        // value, shows the dialog instead.
                        it.constraints?.let { constraints ->
                            if (constraints.watchTowerBetaTermsAndCondition != null) {
                                navController.navigate(R.id.action_to_watchtower_scout_beta_terms_and_service_nav_graph)
                            } else {
                                alertDialog.show()
                            }
                        } ?: run {
                            alertDialog.show()
                        }
                    }
                    is WatchtowerScoutBetaUiState.Idle -> alertDialog.dismiss()
                    is WatchtowerScoutBetaUiState.Loading -> {
                        // Logged whenever a Loading state arrives; the dismiss hides the dialog if
                        // an earlier Error left it showing.
                        logWatchtowerBetaCapabilitySetupStarted()
                        alertDialog.dismiss()
                    }
                    is WatchtowerScoutBetaUiState.Success -> {
                        logWatchtowerBetaCapabilitySetupSuccessful()
                        navController.navigate(R.id.action_watchTowerScoutCheckingBetaCapabilitiesFragment_to_watchTowerScoutWelcomeToBetaScreen)
                    }
                }
            }
        }

        // Called after the collector is set up; even if collection starts later, the StateFlow
        // still delivers whichever state is current. This runs on every onCreateView, so a
        // recreated view starts the check again.
        viewModel.checkAndSetWatchtowerMonitoringFlags()

        return pageTemplateLayout
    }

    override fun onDestroyView() {
        // Dismissing here keeps a showing dialog from outliving the view, and nulling the field
        // lets the dialog and its layout be released.
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroyView()
    }

    private fun getErrorDialog(): AlertDialog {
        // The content is a PageTemplateLayout with a label, headline, body and two buttons inside
        // a non-cancelable Material dialog. Back presses and outside taps do not close it; only
        // the exit action does.
        return PageTemplateLayout(requireContext()).let { pageTemplateLayout ->
            pageTemplateLayout.initLabelView(getString(R.string.scout_camera_singular))
            pageTemplateLayout.initHeadlineView(
                getString(R.string.watchtower_scout_beta_checking_capability_headline)
            )
            pageTemplateLayout.initBodyView(
                getString(R.string.watchtower_scout_beta_checking_capability_body)
            )
            pageTemplateLayout.initPrimaryActionButton(
                getString(R.string.watchtower_scout_beta_checking_capability_primary_button)
            )
            pageTemplateLayout.initSecondaryActionButton(
                pageTemplateLayout.context.getString(R.string.watchtower_scout_beta_checking_capability_secondary_button)
            )

            val alertDialog = MaterialAlertDialogBuilder(requireContext())
                .setCancelable(false)
                .setView(pageTemplateLayout)
                .create()

            // The help action logs and starts a call to the beta support number but leaves the
            // dialog open. The exit action dismisses the dialog first and then finishes the host
            // activity, rather than navigating back.
            pageTemplateLayout.setActionButtonClickListeners({
                // Launch call action
                logWatchtowerBetaErrorDialogHelpCalled()
                Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.LIVE_GUARD_BETA_SUPPORT)
            }, {
                // Exit dialogue, finish activity
                alertDialog.dismiss()
                requireActivity().finish()
            })
            return@let alertDialog
        }
    }

    override fun onBackPressClick(): Boolean {
        // Consume back press so it has no effect
        return true
    }
}
