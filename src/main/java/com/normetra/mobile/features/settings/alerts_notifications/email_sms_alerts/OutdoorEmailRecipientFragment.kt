package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.normetra.mobile.R
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.core.extensions.shortToast
import com.normetra.mobile.features.settings.alerts_notifications.showUnsavedSettingsDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class OutdoorEmailRecipientFragment : NavComponentBaseFragment() {

    private val viewModel: OutdoorEmailRecipientViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setToolbarTitle(getString(R.string.email_recipient))

        return ComposeView(requireContext()).apply {

            setContent {
                // The first callback runs after a successful save: it shows a toast, then pops
                // back; the second mirrors whether the screen has savable changes onto the toolbar
                // save button.
                OutdoorEmailRecipientScreen(
                    viewModel,
                    {
                        shortToast(context, R.string.general_settings_save_success)
                        navController.popBackStack()
                    },
                    { isEnabled: Boolean ->
                        saveAction?.setEnabled(isEnabled)
                    }
                )
            }
        }

    }

    /**
     * With unsaved edits the dialog decides whether to leave, so this returns false and navigation
     * waits for the user's choice.
     */
    override fun onBackPressClick(): Boolean {
        if (saveAction.isEnabled) {
            // The dialog's confirm path runs the default back handling, which discards the edits.
            showUnsavedSettingsDialog(requireContext()) { super.onBackPressClick() }
        } else {
            return super.onBackPressClick()
        }

        return false
    }

    override fun onSaveClick() {
        viewModel.onSavePressed()
    }

    @Deprecated("Deprecated")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Save starts disabled each time the menu is prepared and is only enabled by the screen's
        // callback once edits exist.
        saveAction.isVisible = true
        saveAction.isEnabled = false
    }
}
