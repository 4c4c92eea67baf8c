/*
 * Hosts the panic button setup screen in a ComposeView and connects its callbacks to the view
 * model and to navigation. Choosing an option goes straight to the view model, while pressing next
 * shows a blocking saving dialog and asks the view model to save. The screen then reports the
 * result through onSaveSuccess or onSaveError. Both handlers dismiss that same dialog, then either
 * navigate to the success screen or show the error dialog. A viewed event is logged once the view
 * exists.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.features.device_setup.device_setup_individual.utils.DeviceSetupModuleUtility
import com.normetra.mobile.utils.ui.DialogUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A Screen where a user can set alarm events when the panic button is pressed
 */
@Suppress("TooManyFunctions")
class CustomizePanicButtonFragment : NavComponentBaseFragment() {

    private val customizePanicButtonViewModel by viewModel<CustomizePanicButtonViewModel>()

    /**
     * Built lazily on its first show or dismiss, because requireContext only works once the
     * fragment is attached. Keeping a single instance lets the save handlers dismiss the same
     * dialog that onNextClicked showed.
     */
    private val loadingDialog: AlertDialog by lazy {
        DialogUtils.createBlockerDialog(
            requireContext(),
            null,
            getString(R.string.settings_saving_message)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                SsTheme {
                    CustomizePanicButtonScreen(
                        onOptionSelected = ::onOptionSelected,
                        onClick = ::onNextClicked,
                        onSaveError = ::onShowSaveDialogError,
                        onSaveSuccess = ::onSaveComplete
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customizePanicButtonViewModel.logAnalytics(AnalyticsEvent.Device_Setup_Panic_Behavior_Viewed)
    }

    /**
     * The retry button runs onNextClicked again, which shows the loading dialog again and repeats
     * the save. The other button calls onCloseClick.
     */
    private fun onShowSaveDialogError(showSaveDialogError: PanicButtonUiEvent.DisplaySaveErrorDialog) {
        loadingDialog.dismiss()
        DeviceSetupModuleUtility.handleSaveDeviceSettingsError(
            requireContext(),
            showSaveDialogError.name,
            showSaveDialogError.failures,
            showSaveDialogError.error,
            { _: DialogInterface, _: Int -> onNextClicked() },
            { _: DialogInterface, _: Int -> onCloseClick() }
        )
    }

    private fun onSaveComplete() {
        loadingDialog.dismiss()
        navController.navigate(R.id.action_deviceSetupPanicButtonFragment_to_addDeviceSuccessFragment)
    }

    private fun onNextClicked() {
        // Shown before saving so that input stays blocked until a save callback dismisses it.
        loadingDialog.show()
        customizePanicButtonViewModel.savePanicButtonSettings()
    }

    private fun onOptionSelected(alarmId: Int) {
        customizePanicButtonViewModel.optionSelected(alarmId)
    }

}
