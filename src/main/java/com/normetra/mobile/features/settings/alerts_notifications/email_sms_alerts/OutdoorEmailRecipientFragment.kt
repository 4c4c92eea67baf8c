/*
 * Hosts a Compose screen for choosing which outdoor protection events are emailed to the
 * location's recipient, backed by a Koin-injected OutdoorEmailRecipientViewModel. The toolbar save
 * button starts disabled and follows localConfig.hasSettingChanged through the settingChanged
 * callback. Pressing save calls viewModel.onSavePressed. The outcome comes back as events in
 * uiState.uiEvent, which the screen handles one at a time and then passes to consumeEvent.
 * Toggling a row only reports the new value to the view model, and the switch reflects it once
 * uiState changes.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsEmailNotification
import com.normetra.mobile.features.settings.alerts_notifications.push_notifications_alerts.NotificationSettingSaveFailureDialog

class OutdoorEmailRecipientFragment : NavComponentBaseFragment() {

    private val viewModel: OutdoorEmailRecipientViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The toolbar title is set before the Compose content is built.
        setToolbarTitle(getString(R.string.email_recipient))

        return ComposeView(requireContext()).apply {

            setContent {
                // The first callback runs on a Success event and shows a toast before leaving the
                // screen. The second mirrors the changed flag onto the save button.
                OutdoorEmailRecipientScreen(
                    viewModel,
                    {
                        context.shortToast(R.string.general_settings_save_success)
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
     * When there are unsaved edits, this shows the confirmation dialog and returns false. The base
     * back handling then runs only from the dialog's confirm action.
     */
    override fun onBackPressClick(): Boolean {
        if (saveAction.isEnabled) {
            showUnsavedSettingsDialog(requireContext()) { super.onBackPressClick() }
        } else {
            return super.onBackPressClick()
        }

        return false
    }

    /**
     * The save result arrives later as a Loading, Success or Failed event in uiState.
     */
    override fun onSaveClick() {
        viewModel.onSavePressed()
    }

    @Deprecated("Deprecated")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The save button is shown but disabled until the screen reports a change through
        // settingChanged.
        saveAction.isVisible = true
        saveAction.isEnabled = false
    }
}

@Composable
fun OutdoorEmailRecipientScreen(
    viewModel: OutdoorEmailRecipientViewModel,
    onSuccess: () -> Unit,
    settingChanged: (hasChanged: Boolean) -> Unit
) = SsTheme {

    // Collection stops while the lifecycle is below STARTED, so events are not handled in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // These dialog flags live in remember, so they survive recomposition but not recreation of the
    // view.
    var isLoading by remember {
        mutableStateOf(false)
    }
    var showSaveErrorDialog by remember {
        mutableStateOf(false)
    }

    // The Unit key makes refresh run once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    // The effect restarts whenever the event list changes, and each run handles only its head. For
    // example, with [Loading, Success] the first run shows the loading dialog and consumes
    // Loading. If the list then becomes [Success], the next run hides the dialog and calls
    // onSuccess.
    LaunchedEffect(uiState.uiEvent) {
        uiState.uiEvent.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                EmailAlertSettingUiEvent.Failed -> {
                    isLoading = false
                    showSaveErrorDialog = true
                }

                EmailAlertSettingUiEvent.Loading -> {
                    isLoading = true
                }

                EmailAlertSettingUiEvent.Success -> {
                    isLoading = false
                    onSuccess()
                }
            }

            viewModel.consumeEvent(uiEvent)
        }
    }

    // The effect also fires on first composition, so the host gets the initial value as well as
    // every later change.
    LaunchedEffect(uiState.localConfig.hasSettingChanged) {
        settingChanged(uiState.localConfig.hasSettingChanged)
    }

    if (isLoading) LoadingDialog(text = stringResource(R.string.saving_alert))
    // The primary button flips the flag. Since the flag is true whenever the dialog is showing,
    // this closes the dialog.
    if (showSaveErrorDialog) NotificationSettingSaveFailureDialog(
        primaryOnClick = {
            showSaveErrorDialog = !showSaveErrorDialog
        }
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar)
    ) {

        // Sections are only shown once the email notification settings are loaded
        uiState.localConfig.pcsEmailNotification?.let { pcsEmailNotification ->
            // General Info Section
            GeneralInfoSection(email = uiState.localConfig.locationEmail)

            // Outdoor Monitoring
            OutdoorMonitoringSection(
                localEmailSetting = pcsEmailNotification,
                onPersonOnPropertyRowClicked = viewModel::onPersonOnPropertyClicked,
                onCommonEventRowClicked = viewModel::onCommonEventClicked,
            )
        }
    }
}


/**
 * A null email is passed straight through to RowAction.
 */
@Composable
private fun GeneralInfoSection(email: String?) {
    SectionViewGroup(
        title = stringResource(R.string.contact_information),
        modifier = Modifier.padding(horizontal = 0.dp),
    ) {
        RowComponent(
            title = {},
            rightDetail = { RowAction(text = email) }
        )
    }
}

/**
 * Each toggle is checked only when the group's all flag is set. A tap sends the requested value to
 * the matching view model handler and does not change checked itself.
 */
@Composable
private fun OutdoorMonitoringSection(
    localEmailSetting: PcsEmailNotification,
    onPersonOnPropertyRowClicked: (Boolean) -> Unit,
    onCommonEventRowClicked: (Boolean) -> Unit
) {
    SectionViewGroup(
        title = stringResource(R.string.outdoor_protection_events),
        modifier = Modifier.padding(horizontal = 0.dp),
    ) {
        RowComponent(
            title = {},
            rightDetail = {
                Toggle(
                    checked = localEmailSetting.personEvents.all,
                    onCheckedChange = onPersonOnPropertyRowClicked,
                )
            },
            description = stringResource(id = R.string.outdoor_push_notification_email_person_on_property_body),
        )

        RowComponent(
            title = {},
            rightDetail = {
                Toggle(
                    checked = localEmailSetting.commonEvents.all,
                    onCheckedChange = onCommonEventRowClicked,
                )
            },
            description = stringResource(id = R.string.outdoor_push_notification_email_common_events_body),
        )
    }
}
