/*
 * Shows a form for adding or editing one emergency contact and drives its save and delete through
 * ContactViewModel. ContactRoute collects the view model's uiState and picks what to show: a
 * loading dialog, a toast followed by leaving the screen, or the form. ContactScreen keeps an
 * edited copy of the contact and handles the one-shot events in uiState.event. A successful save
 * or delete triggers refreshLocation, and the screen closes only when OnDataRefreshed arrives.
 * Failures open retry dialogs. ContactScreenContent holds its own copy of the fields and reports
 * every edit upward, while phone validation results come back through uiState.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts.SmsDisclaimer
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import com.normetra.mobile.utils.PhoneNumberTransformation

@Composable
fun ContactRoute(
    viewModel: ContactViewModel,
    onBackPressed: () -> Unit
) {
    // The when branches are checked in order, so loading wins over error, and error wins over
    // missing data.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state changes that arrive in the background show up on return.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val context = LocalContext.current
        when {
            uiState.isLoading -> {
                LoadingDialog(stringResource(id = R.string.settings_loading_message))
            }

            uiState.isError -> {
                // The toast and onBackPressed run once when this branch is entered, not on every
                // recomposition while it stays active.
                LaunchedEffect(Unit) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    onBackPressed()
                }
            }

            // Missing contact data with no loading or error flag is treated like an error: a
            // toast, then leave.
            uiState.contactData == null -> {
                LaunchedEffect(Unit) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    onBackPressed()
                }
            }

            else -> {
                // The previous branch already handled null, so let only gives a non-null value to
                // pass down.
                uiState.contactData?.let {
                    ContactScreen(
                        uiState,
                        it,
                        viewModel,
                        onBackPressed = onBackPressed
                    )
                }
            }
        }
    }
}

/**
 * Hosts the toolbar Save action, the form, the leave, save-failure and delete-failure dialogs, and
 * the event handling. All of these work on the local edited copy, contact.
 */
@Composable
private fun ContactScreen(
    uiState: ContactUiState,
    contactData: ContactData,
    model: ContactViewModel,
    onBackPressed: () -> Unit
) {
    var showLeaveDialog by remember { mutableStateOf(false) }
    // remember has no key, so the copy is seeded once from contactData and is not reset if a later
    // uiState carries different data.
    var contact by remember { mutableStateOf(contactData) }
    var showSavedFailedDialog by remember { mutableStateOf(false) }
    var showDeleteFailedDialog by remember { mutableStateOf(false) }
    // The saving, refreshing and deleting overlays are drawn above the form, independent of the
    // other dialogs.
    HandleLoadingDialogs(uiState)
    val events = uiState.event
    // The effect restarts whenever the event list changes and handles only the first entry. It
    // then reports that entry to eventHandled; if that yields a new list, the effect runs again
    // for the next event.
    LaunchedEffect(events) {
        events.firstOrNull()?.let { event ->
            when (event) {
                // Save and delete success do not close the screen directly. They refresh first,
                // and the close happens here once the refresh reports back.
                ContactUiEvent.OnDataRefreshed -> onBackPressed()
                ContactUiEvent.OnDeleteSuccess -> model.refreshLocation()
                ContactUiEvent.OnDeleteFailed -> showDeleteFailedDialog = true
                ContactUiEvent.OnSaveSuccess -> model.refreshLocation()
                ContactUiEvent.OnSaveFailed -> showSavedFailedDialog = true
            }
            model.eventHandled(event)
        }
    }
    // Shared by the toolbar arrow, the system back button and both error dialogs' cancel buttons.
    // Unsaved edits therefore always ask for confirmation before leaving.
    fun handleBackPress() {
        if (model.hasContactChanged(contact)) {
            showLeaveDialog = true
        } else {
            onBackPressed()
        }
    }
    // canSaveContact is re-evaluated on every recomposition, so the Save button enables or
    // disables as contact changes.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(if (uiState.editMode) R.string.edit_contact else R.string.add_contact),
                hasNavigationIcon = true,
                onNavigationIconClick = {
                    handleBackPress()
                },
                actions = {
                    Button(
                        text = stringResource(R.string.action_settings_save),
                        onClick = { model.saveContact(contact) },
                        hierarchy = Button.Hierarchy.Tertiary,
                        enabled = model.canSaveContact(contact),
                        compact = true
                    )
                }
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The content gets the original contactData, not the edited copy. It keeps its own
            // copy and pushes each edit through onContactDataChanged, which keeps contact in step.
            ContactScreenContent(
                uiState,
                contactData,
                onContactDataChanged = { contact = it },
                onDeleteContact = { model.deleteContact(it) },
                onValidatePhoneNumber = { number, country -> model.validatePhoneNumber(number, country) },
                isDuplicatePhoneNumber = { model.isDuplicatePhoneNumber(it) }
            )
        }
    }

    // Leave drops the edits without saving; Stay just hides the dialog.
    if (showLeaveDialog) {
        ConfirmLeaveDialog(
            onLeave = {
                showLeaveDialog = false
                onBackPressed()
            },
            onStay = {
                showLeaveDialog = false
            }
        )
    }

    // Retry saves the current edited copy again. Cancel goes through handleBackPress, so the user
    // may still see the leave confirmation.
    if (showSavedFailedDialog) {
        ErrorDialog(
            onRetry = {
                showSavedFailedDialog = false
                model.saveContact(contactData = contact)
            },
            onCancel = {
                showSavedFailedDialog = false
                handleBackPress()
            }
        )
    }

    // Retry deletes the edited copy, which matches what the delete confirmation passed in, because
    // both copies are updated on every edit.
    if (showDeleteFailedDialog) {
        DeleteErrorDialog(
            onRetry = {
                showDeleteFailedDialog = false
                model.deleteContact(contactData = contact)
            },
            onCancel = {
                showDeleteFailedDialog = false
                handleBackPress()
            },
        )
    }

    // Always enabled, so the system back gesture goes through the same changed-contact check as
    // the toolbar.
    BackHandler(enabled = true) {
        handleBackPress()
    }
}

/**
 * Each flag is checked on its own, so two or three loading dialogs can be composed at once if
 * several flags are true.
 */
@Composable
private fun HandleLoadingDialogs(uiState: ContactUiState) {
    if (uiState.isSaving) {
        LoadingDialog(stringResource(R.string.saving))
    }

    if (uiState.isRefreshing) {
        LoadingDialog(stringResource(id = R.string.settings_loading_message))
    }

    if (uiState.isDeleting) {
        LoadingDialog(stringResource(R.string.deleting_contact))
    }
}

/**
 * Renders the name and phone inputs, the SMS disclaimer and an optional delete button with its
 * confirmation. It keeps a local copy of the contact and reports every accepted change through the
 * callbacks.
 */
@Composable
internal fun ContactScreenContent(
    uiState: ContactUiState,
    data: ContactData,
    onContactDataChanged: (ContactData) -> Unit,
    onDeleteContact: (ContactData) -> Unit,
    onValidatePhoneNumber: (String, SsCountry) -> Unit,
    isDuplicatePhoneNumber: (String) -> Boolean
) {
    // Seeded once from data; later changes to data are not reflected here.
    var contactData by remember { mutableStateOf(data) }
    val focusManager = LocalFocusManager.current
    var showDeleteDialog by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(SsTheme.spacing.m)
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
    ) {
        // The error shows only when firstName is non-null and blank. A null name that was never
        // typed shows nothing, but clearing the field to "" shows the required message.
        TextInput(
            text = contactData.firstName.orEmpty(),
            label = stringResource(id = R.string.first_name_title),
            helperText = if (contactData.firstName?.isBlank() == true) {
                stringResource(id = R.string.first_name_is_required)
            } else {
                null
            },
            maxCharacterCount = 32,
            singleLine = true,
            isError = contactData.firstName?.isBlank() == true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Next)
            }),
            onValueChange = {
                contactData = contactData.copy(firstName = it)
                onContactDataChanged(contactData)
            }
        )
        Spacer(Modifier.height(SsTheme.spacing.s))

        // The same rule applies as for the first name: null shows no error, blank shows the
        // required message.
        TextInput(
            text = contactData.lastName.orEmpty(),
            label = stringResource(id = R.string.last_name_title),
            helperText = if (contactData.lastName?.isBlank() == true) {
                stringResource(id = R.string.last_name_is_required)
            } else {
                null
            },
            maxCharacterCount = 32,
            singleLine = true,
            isError = contactData.lastName?.isBlank() == true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = {
                focusManager.moveFocus(FocusDirection.Next)
            }),
            onValueChange = {
                contactData = contactData.copy(lastName = it)
                onContactDataChanged(contactData)
            }
        )
        Spacer(Modifier.height(SsTheme.spacing.s))

        // A visual transformation changes only how the number is displayed;
        // contactData.phoneNumber keeps the text exactly as typed.
        val phoneNumberTransformation = PhoneNumberTransformation(contactData.country)
        TextInput(
            text = contactData.phoneNumber.orEmpty(),
            label = stringResource(id = R.string.phone_number_title),
            helperText = when {
                // Messages are chosen in priority order: blank, then duplicate, then invalid, then
                // the mobile hint. For example, a blank number shows the required message even if
                // isInvalidPhoneNumber is true. isError is true if any of the three conditions
                // holds.
                contactData.phoneNumber?.isBlank() == true -> stringResource(id = R.string.phone_number_is_required)
                // A null number is checked as "", so the duplicate check always gets a string.
                isDuplicatePhoneNumber(contactData.phoneNumber.orEmpty()) -> stringResource(id = R.string.duplicate_contact_error)
                uiState.isInvalidPhoneNumber -> stringResource(id = R.string.invalid_phone_number)
                else -> stringResource(id = R.string.mobile_numbers_are_recommended)
            },
            isError = contactData.phoneNumber?.isBlank() == true ||
                    isDuplicatePhoneNumber(contactData.phoneNumber.orEmpty()) || uiState.isInvalidPhoneNumber,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
            ),
            visualTransformation = phoneNumberTransformation,
            onValueChange = {
                // input longer than the allowed phone number length is ignored
                if (it.length <= data.phoneNumberLength) {
                    // The limit comes from the original data, not the edited copy. If
                    // phoneNumberLength is 10, an 11th digit is dropped and the field keeps its
                    // previous 10 digits.
                    contactData = contactData.copy(phoneNumber = it)
                    onContactDataChanged(contactData)
                    // Validation runs on every accepted keystroke. Its result comes back through
                    // uiState.isInvalidPhoneNumber, not as a return value.
                    onValidatePhoneNumber(it, contactData.country)
                }
            }
        )
        Spacer(Modifier.height(SsTheme.spacing.s))
        SmsDisclaimer()
        Spacer(Modifier.height(SsTheme.spacing.s))

        // Only contacts marked removable, and only in edit mode, offer deletion. A new contact
        // never shows the button.
        if (contactData.isRemovable && uiState.editMode) {
            Button(
                modifier = Modifier.padding(top = SsTheme.spacing.s),
                text = stringResource(R.string.delete_contact),
                onClick = { showDeleteDialog = true },
                hierarchy = Button.Hierarchy.Tertiary,
                use = Button.Use.Destructive,
                icon = R.drawable.ic_removed,

                )
        }
    }
    // Confirming passes this composable's current copy, including any unsaved edits, to
    // onDeleteContact.
    if (showDeleteDialog) {
        DeleteContactDialog(
            onYesClick = {
                showDeleteDialog = false
                onDeleteContact(contactData)
            },
            onNoClick = {
                showDeleteDialog = false
            }
        )
    }
}

/**
 * Shows the delete confirmation: Delete calls onYesClick and Cancel calls onNoClick, and either
 * one has the caller hide the dialog. The modifier is passed straight to InfoDialog.
 */
@Composable
internal fun DeleteContactDialog(
    modifier: Modifier = Modifier,
    onYesClick: () -> Unit,
    onNoClick: () -> Unit,
) {
    InfoDialog(
        modifier = modifier,
        headline = stringResource(R.string.delete_contact_dialog_title),
        body = stringResource(R.string.this_action_cannot_be_undone),
        buttons = {
            Button(
                text = stringResource(R.string.delete_contact),
                onClick = onYesClick,
                use = Button.Use.Destructive
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = onNoClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action
            )
        }
    )
}

/**
 * Shown after a failed delete. Retry and Cancel both hand control back to the caller, which hides
 * the dialog and either deletes again or goes through the back-press check.
 */
@Composable
internal fun DeleteErrorDialog(
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    InfoDialog(
        headline = stringResource(R.string.please_try_again),
        body = stringResource(R.string.unable_to_delete_contact),
        buttons = {
            Button(
                text = stringResource(id = R.string.retry),
                onClick = { onRetry() },
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = { onCancel() },
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    )
}

/**
 * Renders the screen with the same sample contact given both inside uiState and as the explicit
 * contactData, with editMode left at its default.
 */
@Preview
@Composable
private fun ContactScreenPreview() {
    SsTheme {
        ContactScreen(
            uiState = ContactUiState(
                contactData = ContactData(
                    contactIndex = 1,
                    firstName = "John",
                    lastName = "Doe",
                    phoneNumber = "1234567890",
                    isRemovable = true,
                    country = SsCountry.US,
                )
            ), contactData = ContactData(
                contactIndex = 1,
                firstName = "John",
                lastName = "Doe",
                phoneNumber = "1234567890",
                isRemovable = true,
                country = SsCountry.US,
            ),
            model = hiltViewModel(),
            onBackPressed = {},
        )
    }
}

/**
 * Previews the delete confirmation filling the whole preview area, with no-op callbacks.
 */
@Preview
@Composable
private fun DeleteContactDialogPreview() {
    SsTheme {
        DeleteContactDialog(
            modifier = Modifier.fillMaxSize(),
            onYesClick = {},
            onNoClick = { }
        )
    }
}

/**
 * Previews the delete-failure dialog with no-op retry and cancel callbacks.
 */
@Preview
@Composable
private fun DeleteErrorDialogPreview() {
    SsTheme {
        DeleteErrorDialog(
            onRetry = {},
            onCancel = {}
        )
    }
}
