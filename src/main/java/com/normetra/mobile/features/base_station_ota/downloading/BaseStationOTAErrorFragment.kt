/*
 * Shows the error screen after a failed base station update and offers two ways out: the primary
 * button goes back to the downloading screen to retry, and the secondary button opens a
 * bottom-anchored dialog asking whether to skip. In that dialog, skipping dismisses it, logs the
 * skip and moves on through the setup flow, while retrying navigates first and dismisses
 * afterwards. The menu shows the close action, and back presses are consumed while the setup view
 * model reports an update.
 */
package com.normetra.mobile.features.base_station_ota.downloading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BaseStationOTAAnalytics
import com.normetra.mobile.databinding.FragmentBaseStationOtaErrorBinding
import com.normetra.mobile.features.base_station_setup.ActionType
import com.normetra.mobile.features.base_station_setup.BaseStationSetupBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.utils.ui.DialogUtils
import org.koin.android.ext.android.inject

class BaseStationOTAErrorFragment : BaseStationSetupBaseFragment() {

    private lateinit var binding: FragmentBaseStationOtaErrorBinding
    private val analytics: BaseStationOTAAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentBaseStationOtaErrorBinding.inflate(
            inflater, container, false
        )

        // actionButtons is nullable, so when it is absent neither listener is set.
        val primaryButton = binding.baseStationOtaErrorDownloadingScreen.actionButtons?.primaryButton
        val secondaryButton = binding.baseStationOtaErrorDownloadingScreen.actionButtons?.secondaryButton

        primaryButton?.setOnClickListener {
            retryUpdate()
        }

        // The secondary button asks for confirmation before skipping the update
        secondaryButton?.setOnClickListener {
            displayBottomDialogDemo()
        }

        return binding.root
    }

    private fun displayBottomDialogDemo() {
        val alertDialogBuilder: MaterialAlertDialogBuilder =
            MaterialAlertDialogBuilder(requireContext())

        val pageDialog = PageTemplateLayout(requireContext())

        pageDialog.initHeadlineView(resources.getString(R.string.base_station_ota_error_skip_update))
        pageDialog.initBodyView(resources.getString(R.string.base_station_ota_error_skip_update_body))
        pageDialog.initPrimaryActionButton(resources.getString(R.string.yes_skip_update))
        pageDialog.initSecondaryActionButton(resources.getString(R.string.no_retry_update))

        alertDialogBuilder.setView(pageDialog)

        val alertDialog: AlertDialog = alertDialogBuilder.create()

        // The dialog is created before the listeners are attached so each lambda can dismiss that
        // same instance; the first lambda serves the primary (skip) button, the second the
        // secondary (retry) button.
        pageDialog.setActionButtonClickListeners({ skipUpdateClickListener(alertDialog) }, {
            retryUpdateClickListener(
                alertDialog
            )
        })

        DialogUtils.showBottomAnchoredDialog(alertDialog)

    }

    private fun skipUpdateClickListener(dialog: AlertDialog) {
        dialog.dismiss()
        analytics.logOtaSkipped()
        // Skipping leaves through the base class with ActionType.PRIMARY rather than a direct
        // action id.
        navigateToNextFragment(ActionType.PRIMARY)
    }

    private fun retryUpdateClickListener(dialog: AlertDialog) {
        retryUpdate()
        dialog.dismiss()
    }

    private fun retryUpdate() {
        navController.navigate(R.id.action_baseStationOTAErrorDownloadingFragment_to_baseStationOTADownloadingFragment)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        // Returning true consumes the back press, so while bsHasOta() is true the back button does
        // not leave this screen.
        if (mBaseStationSetupViewModel.bsHasOta()) {
            return true
        } else
            return super.onBackPressClick()
    }
}
