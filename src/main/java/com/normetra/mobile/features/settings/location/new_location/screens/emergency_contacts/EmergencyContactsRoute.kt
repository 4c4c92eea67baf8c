/*
 * Shows a location's emergency contacts in a screen whose content follows the view model's UI
 * state: a loading dialog, the contact lists, or a toast followed by going back on error. Once
 * loaded, the screen stacks the location name, a primary section and a secondary section. Both
 * sections share one card builder that differs only in its title and description strings. Clicks
 * and add requests go to the caller's callbacks tagged with a primary flag (true for primary,
 * false for secondary), and clicks also carry the contact's position within its own list.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import android.widget.Toast
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardButton
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.toAnnotatedString
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.network.yodaservice.responses.Contact

@Composable
fun EmergencyContactsRoute(
    viewModel: EmergencyContactsViewModel = koinViewModel(),
    onContactClicked: (isPrimary: Boolean, position: Int) -> Unit,
    onAddContactClick: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
) {
    val context = LocalContext.current
    // Collection stops while the lifecycle is below its active state, and each new state
    // recomposes the when below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.emergency_contacts),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Binding the state to a local lets each branch read its smart-cast fields, such as
            // the Loaded screen data.
            when (val state = uiState) {
                is EmergencyContactsUiState.Loading -> {
                    LoadingDialog(
                        text = stringResource(R.string.settings_loading_message)
                    )
                }

                is EmergencyContactsUiState.Loaded -> {
                    // Only the Loaded state carries screen data, so the contact UI is composed in
                    // this branch alone.
                    EmergencyContactScreen(
                        onAddContactClick = onAddContactClick,
                        onContactClicked = onContactClicked,
                        emergencyContactData = state.emergencyContactScreenData
                    )
                }

                is EmergencyContactsUiState.Error -> {
                    // The Error branch runs its side effects in an effect keyed on the state, so
                    // the toast and onBackPressed run once when the state becomes Error.
                    LaunchedEffect(state) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        onBackPressed()
                    }
                }
            }
        }
    }
}

/**
 * Turns each section's per-contact click into a flag and index pair for the caller, so the
 * sections themselves never deal with primary or secondary.
 */
@Composable
fun EmergencyContactScreen(
    onAddContactClick: (Boolean) -> Unit,
    onContactClicked: (isPrimary: Boolean, position: Int) -> Unit,
    emergencyContactData: EmergencyContactScreenData,
) {
    Column(
        modifier = Modifier
            .padding(SsTheme.spacing.m)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LocationNameSection(location = emergencyContactData.locationName)
        Spacer(modifier = Modifier.height(SsTheme.spacing.s))
        // The flag passed upward is true here and false in the secondary section, so the caller
        // can tell the two lists apart. The position comes from indexOf, which returns the first
        // element equal to the clicked contact. A contact equal to an earlier one in the same list
        // therefore reports that earlier index.
        PrimaryContactsSection(
            contacts = emergencyContactData.primaryContacts,
            isAddContactButtonVisible = emergencyContactData.canAddPrimaryContact,
            onAddContactClicked = { onAddContactClick(true) },
            onContactClicked = {
                val position = emergencyContactData.primaryContacts.indexOf(it)
                onContactClicked(true, position)
            }
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.s))
        // Same wiring as the primary section, but the add request passes false and positions are
        // counted within the secondary list.
        SecondaryContactsSection(
            contacts = emergencyContactData.secondaryContacts,
            isAddContactButtonVisible = emergencyContactData.canAddSecondaryContact,
            onAddContactClicked = { onAddContactClick(false) },
            onContactClicked = {
                val position = emergencyContactData.secondaryContacts.indexOf(it)
                onContactClicked(false, position)
            }
        )
    }
}

/**
 * Shows a row with a location icon and the location name. The icon has a null content description,
 * so screen readers skip it and read only the name text.
 */
@Composable
private fun LocationNameSection(location: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_location),
            contentDescription = null,
            tint = SsTheme.colors.shape
        )
        // Padding on a Spacer adds to both of its sides, so this gap is twice the xs spacing wide
        // in the row.
        Spacer(modifier = Modifier.padding(SsTheme.spacing.xs))
        LabelMediumText(text = location, color = SsTheme.colors.textSecondary)
    }
}

/**
 * Supplies the primary title and description strings to the shared section builder and passes
 * every other argument through unchanged.
 */
@Composable
private fun PrimaryContactsSection(
    contacts: List<Contact>,
    isAddContactButtonVisible: Boolean,
    onAddContactClicked: () -> Unit,
    onContactClicked: (Contact) -> Unit,
) {
    ContactsSection(
        title = R.string.primary_contacts,
        description = R.string.primary_contacts_list_desc,
        contacts = contacts,
        isAddContactButtonVisible = isAddContactButtonVisible,
        onAddContactClicked = onAddContactClicked,
        onContactClicked = onContactClicked
    )
}

/**
 * Supplies the secondary title and description strings to the shared section builder and passes
 * every other argument through unchanged.
 */
@Composable
private fun SecondaryContactsSection(
    contacts: List<Contact>,
    isAddContactButtonVisible: Boolean,
    onAddContactClicked: () -> Unit,
    onContactClicked: (Contact) -> Unit,
) {
    ContactsSection(
        title = R.string.secondary_contacts,
        description = R.string.secondary_contacts_list_desc,
        contacts = contacts,
        isAddContactButtonVisible = isAddContactButtonVisible,
        onAddContactClicked = onAddContactClicked,
        onContactClicked = onContactClicked
    )
}

/**
 * Builds one card holding a header, the list of contact rows and an optional add button. The title
 * and description must be string resource ids.
 */
@Composable
private fun ContactsSection(
    @StringRes title: Int,
    @StringRes description: Int,
    contacts: List<Contact>,
    isAddContactButtonVisible: Boolean,
    onAddContactClicked: () -> Unit,
    onContactClicked: (Contact) -> Unit,
) {
    // Resources are read through the composition local so the description text comes from the
    // current configuration.
    val resources = LocalResources.current
    // Styled resource text keeps its spans in the header message
    val message = SpannedString.valueOf(resources.getText(description)).toAnnotatedString()
    // When adding is not allowed, the card receives null for its button instead of a
    // ListCardButton.
    val button = when (isAddContactButtonVisible) {
        true -> ListCardButton(
            label = stringResource(R.string.add_contact),
            iconRes = R.drawable.ic_plus,
            onClick = onAddContactClicked
        )

        else -> null
    }
    ListCard(
        header = {
            Header(headline = stringResource(id = title), description = message)
        },
        content = {
            Section {
                // An empty contact list produces no rows and no dividers inside the section.
                contacts.forEachIndexed { index, contact ->
                    val name = contact.name
                    val phone = contact.phone
                    // Each row's click lambda captures its own contact, so the callback reports
                    // that exact object rather than a looked-up one.
                    Row(name, phone, null, true, { onContactClicked(contact) }, null, null)
                    // Dividers go only between rows. For example, with three contacts, indexes 0
                    // and 1 are followed by a divider and index 2 is not, giving two dividers.
                    if (index < contacts.size - 1) {
                        Divider()
                    }
                }
            }
        },
        button = button,
    )
}

/**
 * Renders the loaded screen in light and dark themes using placeholder contacts, one primary and
 * two secondary. Both add flags are true, so each section shows its add button.
 */
@PreviewLightDark
@Composable
private fun EmergencyContactScreenPreview() {
    SsTheme {
        EmergencyContactScreen(
            emergencyContactData = EmergencyContactScreenData(
                locationName = "My Home",
                primaryContacts = listOf(
                    Contact.EMPTY
                ),
                secondaryContacts = listOf(
                    Contact.EMPTY,
                    Contact.EMPTY
                ),
                canAddPrimaryContact = true,
                canAddSecondaryContact = true
            ),
            onAddContactClick = { },
            onContactClicked = { _, _ -> }
        )
    }
}
