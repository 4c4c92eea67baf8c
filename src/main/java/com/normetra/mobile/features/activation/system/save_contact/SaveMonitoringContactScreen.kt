/*
 * Runs an activation step that asks the user to save the monitoring center's phone number to the
 * device contacts, with copy, save and skip actions. The public composable reads UI state from the
 * view model and owns the contact-permission state, the add-contact launcher and the "already
 * exists" dialog flag. It hands plain callbacks to a stateless content composable. Tapping save
 * either requests READ_CONTACTS or, when it is granted, checks for an existing contact and then
 * opens the system add-contact screen; a grant that arrives later resumes that same path. The flow
 * continues when a monitoring contact exists after that screen returns, or when the user taps "not
 * now".
 */
package com.normetra.mobile.features.activation.system.save_contact

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.CopyContent
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.AddContactInfo
import com.normetra.mobile.utils.ClipboardUtils
import com.normetra.mobile.utils.Utility
import com.normetra.mobile.utils.Vars
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the step; onContinue is the only way out of it, called from the add-contact
 * result or from the "not now" action.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SaveMonitoringContactScreen(
    snackBarHostState: SnackbarHostState,
    saveMonitoringContactsViewModel: SaveMonitoringContactsViewModel = koinViewModel(),
    onContinue: () -> Unit
) {
    val context = LocalContext.current
    // Both contact names are resolved here, during composition, so the non-composable launcher
    // callback below can compare against plain strings.
    val normetraMonitoringCenter = stringResource(R.string.normetra_monitoring_center)
    val normetraMonitoringCentreUk = stringResource(R.string.normetra_monitoring_centre_uk)
    val copyNumberSnackbar = stringResource(R.string.save_monitoring_number_clipboard_hint)
    val clipboardMonitoringNumberLabel = stringResource(R.string.clipboard_monitoring_number_label)
    val coroutineScope = rememberCoroutineScope()

    val contactPermissionState =
        rememberPermissionState(android.Manifest.permission.READ_CONTACTS)

    // Continue once either monitoring contact has been saved
    val addContactLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The ActivityResult itself is ignored; the callback re-queries the contacts instead. It
        // continues if a contact with either name exists, whatever the user did in the add-contact
        // screen, so a cancel with no match leaves the user on this screen.
        val contactExist = Utility.contactAlreadyExist(context, normetraMonitoringCenter)
        val contactExistUk = Utility.contactAlreadyExist(context, normetraMonitoringCentreUk)
        if (contactExist || contactExistUk) {
            onContinue()
        }
    }

    // Captured once from the status at first composition and never written again here, so it
    // records whether the permission was already granted when the screen first appeared.
    val permissionGranted = remember { mutableStateOf(contactPermissionState.status.isGranted) }

    val uiState by saveMonitoringContactsViewModel.uiState.collectAsStateWithLifecycle()

    val showContactAlreadyExistsDialog = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        Analytics.logEvent(AnalyticsEvent.Activation_Mon_Add_Contact_Viewed)
    }

    // Once the contact permission gets granted, go on adding the monitoring contact
    if (!permissionGranted.value) {
        // Keyed on the permission status, so the effect restarts when the status changes. After
        // the request sent by the save tap is granted, the add-contact flow starts without a
        // second tap. It is only installed when the permission was missing at first composition.
        LaunchedEffect(contactPermissionState.status) {
            if (contactPermissionState.status.isGranted) {
                addMonitoringContact(context, addContactLauncher, uiState, showContactAlreadyExistsDialog)
            }
        }
    }

    // All UI actions are routed through these callbacks; the content composable holds no state of
    // its own.
    SaveMonitoringContactScreenContent(
        uiState = uiState,
        onCopyClicked = { monitoringServicePhoneNumber ->
            copyMonitoredNumberToClipboard(
                context = context,
                copyClipboardLabel = clipboardMonitoringNumberLabel,
                monitoringServicePhoneNumber = monitoringServicePhoneNumber
            )
            coroutineScope.launch { snackBarHostState.showSnackbar(copyNumberSnackbar) }
        },
        onSaveContactsClicked = {
            Analytics.logEvent(AnalyticsEvent.Activation_Mon_Add_Contact_Save)
            onClickSaveMonitoringNumber(
                contactPermissionState = contactPermissionState,
                context = context,
                addContactLauncher = addContactLauncher,
                uiState = uiState,
                showContactAlreadyExistsDialog = showContactAlreadyExistsDialog
            )
        },
        onNotNowClicked = {
            onClickNotNow(onContinue)
        }
    )

    // The flag is set only by addMonitoringContact when a matching contact already exists; both
    // dismissing and tapping OK clear it.
    if (showContactAlreadyExistsDialog.value) {
        InfoDialog(
            body = charSequenceResource(id = R.string.contact_already_exists),
            onDismissRequest = { showContactAlreadyExistsDialog.value = false },
            buttons = {
                ButtonGroup {
                    Button(
                        text = charSequenceResource(id = R.string.ok),
                        onClick = { showContactAlreadyExistsDialog.value = false },
                        hierarchy = Button.Hierarchy.Primary
                    )
                }
            }
        )
    }
}

/**
 * Stateless layout; the body text and copyable numbers depend on whether the state is the UK or
 * the US variant, while the headline and buttons are shared.
 */
@Composable
private fun SaveMonitoringContactScreenContent(
    uiState: SaveMonitoringContactsUiState,
    onCopyClicked: (monitoringServicePhoneNumber: String) -> Unit,
    onSaveContactsClicked: () -> Unit,
    onNotNowClicked: () -> Unit
) {
    val saveMonitoringNumberDescription =
        stringResource(R.string.save_monitoring_number_description)
    val saveToContacts = stringResource(R.string.save_to_contacts)
    val notNow = stringResource(R.string.not_now)
    // The headline holder is resolved to a plain String for the page template's headline slot.
    val headlineText = uiState.headlineText.getValue().toString()
    val monitoringServicePhoneNumber = uiState.monitoringServicePhoneNumber

    PageTemplateBuilder {
        headline { headlineText }
        content {
            when (uiState) {
                is UkUiState -> {
                    BodyLargeText(
                        text = stringResource(R.string.monitoring_uk_alarm_call_from),
                        modifier = Modifier.padding(bottom = SsTheme.spacing.s)
                    )
                    // The UK variant shows a fixed literal as the alarm caller number, and copying
                    // it passes that same literal rather than the state's number.
                    CopyContent(
                        modifier = Modifier.fillMaxWidth(),
                        text = "0300 000 0000",
                        onClick = { onCopyClicked("0300 000 0000") }
                    )
                    BodyLargeText(
                        text = stringResource(R.string.monitoring_uk_contact_by_dialing),
                        modifier = Modifier.padding(
                            top = SsTheme.spacing.s,
                            bottom = SsTheme.spacing.s
                        )
                    )
                    // The number from the state is the second copyable entry in the UK layout; the
                    // note below tells the user to add both.
                    CopyContent(
                        modifier = Modifier.fillMaxWidth(),
                        text = monitoringServicePhoneNumber,
                        onClick = { onCopyClicked(monitoringServicePhoneNumber) }
                    )
                    BodyLargeText(
                        text = stringResource(R.string.monitoring_uk_add_both_numbers_note),
                        modifier = Modifier.padding(top = SsTheme.spacing.s)
                    )
                }

                is UsUiState -> {
                    BodyLargeText(
                        text = saveMonitoringNumberDescription,
                        modifier = Modifier.padding(bottom = SsTheme.spacing.s)
                    )
                    // The US layout shows only the state's service number, with its description
                    // above it.
                    CopyContent(
                        modifier = Modifier.fillMaxWidth(),
                        text = monitoringServicePhoneNumber,
                        onClick = { onCopyClicked(monitoringServicePhoneNumber) }
                    )
                }
            }
        }
        // Save is the primary action and "not now" the tertiary one; each is logged to analytics
        // by its handler in the public composable.
        actionButtons {
            primaryActionButton(
                text = saveToContacts,
                onClick = onSaveContactsClicked
            )
            tertiaryActionButton(
                text = notNow,
                onClick = onNotNowClicked
            )
        }
    }
}

/**
 * Looks up the contact info for the state's country. If a contact with that name is already
 * present, it raises the dialog flag instead of launching. Otherwise it starts the add-contact
 * intent, and the launcher's result callback decides whether to continue. This check uses only the
 * country's contact name, while the result callback accepts either name.
 */
private fun addMonitoringContact(
    context: Context,
    addContactLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    uiState: SaveMonitoringContactsUiState,
    showContactAlreadyExistsDialog: MutableState<Boolean>
) {
    val monitoringCenterContactInfo: AddContactInfo =
        Utility.getMonitoringCenterContactInfo(context, uiState.country)
    if (Utility.contactAlreadyExist(context, monitoringCenterContactInfo.contactName)) {
        showContactAlreadyExistsDialog.value = true
    } else {
        val intent: Intent = Utility.getAddContactIntent(monitoringCenterContactInfo)
        // Nothing else happens here after launch; all follow-up runs in the launcher callback once
        // the activity returns.
        addContactLauncher.launch(intent)
    }
}

/**
 * Logs the copy event, then copies the number under the given clipboard label; the confirmation
 * snackbar is shown by the caller, not here.
 */
private fun copyMonitoredNumberToClipboard(
    context: Context,
    copyClipboardLabel: String,
    monitoringServicePhoneNumber: String
) {
    Analytics.logEvent(AnalyticsEvent.Activation_Mon_Add_Contact_Copy)
    ClipboardUtils.copy(
        context,
        copyClipboardLabel,
        monitoringServicePhoneNumber
    )
}

@OptIn(ExperimentalPermissionsApi::class)
private fun onClickSaveMonitoringNumber(
    contactPermissionState: PermissionState,
    context: Context,
    addContactLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    uiState: SaveMonitoringContactsUiState,
    showContactAlreadyExistsDialog: MutableState<Boolean>
) {
    // Reading contacts is required before the existence check in addMonitoringContact, so that
    // path runs only with the permission granted.
    if (contactPermissionState.status.isGranted) {
        addMonitoringContact(
            context,
            addContactLauncher,
            uiState,
            showContactAlreadyExistsDialog
        )
    } else {
        // This only asks for the permission. The grant shows up as a change in
        // contactPermissionState.status, which the keyed LaunchedEffect in the screen picks up to
        // start adding the contact.
        contactPermissionState.launchPermissionRequest()
    }
}

/**
 * Logs the skip event before continuing, so the event is recorded even though the screen is left
 * right away.
 */
private fun onClickNotNow(onContinue: () -> Unit) {
    Analytics.logEvent(AnalyticsEvent.Activation_Mon_Add_Contact_Later)
    onContinue()
}

/**
 * Preview of the US layout with the shared monitoring number constant; every callback is a no-op.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun PreviewSaveMonitoringContactScreenUS() {
    SsTheme {
        SaveMonitoringContactScreenContent(
            uiState = UsUiState(
                country = SsCountry.US,
                monitoringServicePhoneNumber = Vars.MONITORING_SERVICE_PHONE_NUMBER,
                headlineText = CharSequenceHolder.Value("Save Monitoring to Contacts"),
            ),
            onCopyClicked = { "" },
            onSaveContactsClicked = {},
            onNotNowClicked = { }
        )
    }
}

/**
 * Preview of the UK layout, showing the fixed caller number alongside the state's number.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun PreviewSaveMonitoringContactScreenUK() {
    SsTheme {
        SaveMonitoringContactScreenContent(
            uiState = UkUiState(
                country = SsCountry.GB,
                monitoringServicePhoneNumber = "01632 960 123",
                headlineText = CharSequenceHolder.Value("Add the Monitoring Centre to your contacts"),
            ),
            onCopyClicked = { "" },
            onSaveContactsClicked = {},
            onNotNowClicked = { }
        )
    }
}
