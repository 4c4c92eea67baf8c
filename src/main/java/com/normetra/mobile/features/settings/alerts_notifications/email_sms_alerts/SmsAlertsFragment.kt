package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.longToast
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmsAlertsFragment : Fragment() {

    private val viewModel: SmsAlertSettingViewModel by viewModel()
    /**
     * Lazy because the NavController can only be found once the fragment is attached to a view.
     */
    private val navController by lazy { findNavController() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SsTheme {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Keyed on Unit, so the refresh runs once when this composition is first created,
                // not on every recomposition; a new view after returning from the details screen
                // composes again and reloads the list.
                LaunchedEffect(Unit) {
                    viewModel.refresh()
                }
                SmsAlertsScreen(
                    uiState = uiState,
                    onAddNewRecipientClick = ::addNewRecipient,
                    onRecipientClick = ::recipientClicked,
                    onError = ::onError,
                    onEventConsumed = viewModel::consumeEvent,
                )
            }
        }
    }

    private fun addNewRecipient() {
        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment)
    }

    private fun recipientClicked(recipient: AlertRecipient) {
        // The recipient's deviceId is passed under the account-user-id key; the details screen
        // reads that key to tell editing an existing recipient from adding a new one.
        val args = bundleOf(getString(R.string.EXTRA_ACCOUNT_USER_ID) to recipient.deviceId)
        navController.navigate(R.id.action_smsAlertsFragment_to_smsAlertDetailsFragment, args)
    }

    private fun onError() {
        requireContext().longToast(getString(R.string.generic_error_message))
        // After the toast the screen is left, since it has nothing useful to show on failure.
        navController.navigateUp()
    }
}
