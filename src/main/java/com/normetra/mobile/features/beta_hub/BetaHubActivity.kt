/*
 * Shows the beta hub screens by collecting the view model's UI state inside
 * launchAndRepeatOnLifecycle and choosing where the navigation graph starts. A loading state shows
 * a blocking dialog, and each content state dismisses it and picks a start destination. Only the
 * first content state sets the graph, so later content states leave the screen already shown in
 * place. onCreate creates the dialog before collection begins, and onDestroy releases it.
 */
package com.normetra.mobile.features.beta_hub

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseActivity
import com.normetra.mobile.data.models.extensions.launchAndRepeatOnLifecycle
import com.normetra.mobile.databinding.ActivityBetaHubBinding
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class BetaHubActivity : NavComponentBaseActivity() {

    private val betaHubViewModel by viewModel<BetaHubViewModel>()
    private var blockerDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBetaHubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setActionBarWithNavController()
        // Created before collection starts, so an early LoadingContent state has a dialog to show.
        blockerDialog = DialogUtils.createBlockerDialog(this)
        launchAndRepeatOnLifecycle {
            setUiContent()
        }
    }

    override fun initViewModels() {
    }

    override fun onDestroy() {
        blockerDialog?.dismiss()
        // Dropping the reference turns any later safe show or dismiss calls into no-ops.
        blockerDialog = null
        super.onDestroy()
    }

    private suspend fun setUiContent() {
        betaHubViewModel.uiState.collect { fragmentContent ->
            when (fragmentContent) {
                is BetaHubUiContent.LiveGuardProtectionBeta -> {
                    setNavGraph(R.id.betaHubProgramFragment)
                    blockerDialog?.dismiss()
                }
                is BetaHubUiContent.BetaInterest -> {
                    setNavGraph(R.id.betaHubBetaInterestFragment)
                    blockerDialog?.dismiss()
                }
                BetaHubUiContent.BetaHubRetired -> {
                    setNavGraph(R.id.betaHubRetireFragment)
                    blockerDialog?.dismiss()
                }
                is BetaHubUiContent.LoadingContent -> {
                    // The dialog stays up until a content state dismisses it.
                    blockerDialog?.show()
                }
            }
        }
    }

    private fun setNavGraph(@IdRes startDestinationId: Int) {
        // The graph is set only once: if LiveGuardProtectionBeta arrives and then BetaHubRetired,
        // the program fragment stays as the start destination.
        if (!hasNavGraph()) {
            val inflater = navController.navInflater
            val navGraph = inflater.inflate(R.navigation.beta_hub_nav_graph).apply {
                setStartDestination(startDestinationId)
            }
            // The start destination gets no arguments.
            navController.setGraph(navGraph, null)
        }
    }

    // navController.graph throws IllegalStateException while no graph is set
    private fun hasNavGraph(): Boolean {
        return try {
            navController.graph
            true
        } catch (e: IllegalStateException) {
            false
        }
    }

    override fun onCloseClick(): Boolean {
        finish()
        return true
    }
}
