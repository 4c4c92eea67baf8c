/*
 * Renders a scrollable permit information page for one agency from the uiState of
 * PermitInfoViewModel. The page has a toolbar titled with the agency title, a card with the permit
 * ordinance and registration actions, a card of info rows, and a closing text. Each user action
 * first calls its view model method and then navigates or opens a URL, so the view model always
 * sees the event before the effect. The private composables take plain values and callbacks rather
 * than the view model, and the top-level lambdas supply fixed titles and header content.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardContentScope
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardHeaderScope
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.network.extensions.isTrue

@Composable
fun PermitInfoScreen(
    viewModel: PermitInfoViewModel,
    navigateToPermitForm: (agency: PermitAgency) -> Unit,
    onBackPressed: () -> Unit
) {
    // Every contentfulString lookup on this screen runs inside this provider's content, including
    // the shared lambdas at the bottom of the file.
    ContentfulStringProvider {
        // Collection follows the lifecycle, and reading state.value below subscribes the reading
        // scope to recomposition when the view model emits.
        val state = viewModel.uiState.collectAsStateWithLifecycle()

        Scaffold(
            topBar = {
                PageTemplateLayoutToolbar(
                    title = state.value.agencyTitle.toString(),
                    hasNavigationIcon = true,
                    onNavigationIconClick = {
                        viewModel.onBackPressed()
                        onBackPressed()
                    }
                )
            },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->

            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(all = SsTheme.spacing.m)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Both cards read the same State within one composition, so uiState and the later
                // state.value give the same snapshot.
                val uiState = state.value

                PermitListCard(
                    state = uiState,
                    onPermitOrdinanceClick = viewModel::onPermitOrdinanceClicked,
                    onRegistrationClick = viewModel::onRegistrationClicked,
                    navigateToPermitForm = {
                        viewModel.onAddOrUpdateForm()
                        navigateToPermitForm(it)
                    }
                )
                InfoListCard(
                    modifier = Modifier.padding(vertical = SsTheme.spacing.s),
                    list = state.value.info
                )

                // Closing text shown below both cards.
                TitleMediumText(text = contentfulString(R.string.contentful_5Mlhigu3El2FRbiI4a3EbT))
            }
        }
    }


}

/**
 * Builds the main card: a header from headline and description, the ordinance section only when
 * permitOrdinance is non-null, and the notes section in every case.
 */
@Composable
private fun PermitListCard(
    modifier: Modifier = Modifier,
    state: PermitInfoUiState,
    onPermitOrdinanceClick: () -> Unit,
    onRegistrationClick: () -> Unit,
    navigateToPermitForm: (agency: PermitAgency) -> Unit
) {

    ListCard(
        modifier = modifier,
        header = {
            Header(
                headline = state.headline.toString(),
                description = state.description.value
            )
        },
        content = {
            state.permitOrdinance?.run {
                PermitOrdinanceSection(
                    ordinance = this,
                    onPermitOrdinanceClick = onPermitOrdinanceClick
                )
            }
            AdditionalNotesSection(
                portalName = state.additionalNotes,
                agency = state.agency,
                onRegistrationClick = onRegistrationClick,
                registrationUrl = state.registrationFormUrl,
                showLinkToForm = state.showLinkToForm,
                hasExistingPermit = state.hasExistingPermit,
                navigateToPermitForm = navigateToPermitForm
            )
        }
    )
}

/**
 * Builds one row whose behaviour depends on the ordinance variant: Link rows are clickable, while
 * NoLink rows only show the ordinance's description text.
 */
@Composable
private fun ListCardContentScope.PermitOrdinanceSection(
    ordinance: PermitOrdinance,
    onPermitOrdinanceClick: () -> Unit
) {

    // CompositionLocal.current can only be read during composition, so the handler is captured
    // here for use in the non-composable click lambda.
    val uriHandler = LocalUriHandler.current

    Section {
        when (ordinance) {
            is PermitOrdinance.Link -> RowComponent(
                title = linkLeadingLambda,
                rightDetail = linkTrailingLambda,
                onClick = {
                    onPermitOrdinanceClick()
                    uriHandler.openUri(ordinance.url)
                }
            )

            is PermitOrdinance.NoLink -> RowComponent(
                title = noLinkLeadingLambda,
                description = ordinance.description,
            )
        }
    }
}


/**
 * Builds the notes row, a fallback message when there is no registration URL, and a button group.
 * The registration button is always present. The form button appears only when showLinkToForm is
 * set.
 */
@Composable
private fun ListCardContentScope.AdditionalNotesSection(
    portalName: String?,
    agency: PermitAgency,
    onRegistrationClick: () -> Unit,
    registrationUrl: String?,
    showLinkToForm: Boolean,
    hasExistingPermit: Boolean?,
    navigateToPermitForm: (agency: PermitAgency) -> Unit,
) {

    val uriHandler = LocalUriHandler.current

    Section {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The row is skipped for null, empty or whitespace-only text, so "  " shows nothing.
            if (!portalName.isNullOrBlank()) {
                RowComponent(
                    title = notesDescriptionLambda,
                    description = portalName
                )
            }

            // Shown when the registration URL is null, empty or blank, which is the same condition
            // that disables the registration button below.
            if (registrationUrl.isNullOrBlank()) {
                Divider()

                RowComponent(
                    description = contentfulString(R.string.contentful_1MgsqEX9VNkGRtyvpI7qfO)
                )
            }

            ButtonGroup {
                // enabled already blocks clicks without a URL. The repeated check inside onClick
                // also smart-casts registrationUrl to String for openUri.
                Button(
                    text = contentfulString(R.string.contentful_Lo1XKIeTagx2PagyJBXx6),
                    onClick = {
                        if (!registrationUrl.isNullOrBlank()) {
                            onRegistrationClick()
                            uriHandler.openUri(registrationUrl)
                        }
                    },
                    icon = com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new,
                    enabled = !registrationUrl.isNullOrBlank()
                )

                // The label switches on hasExistingPermit.isTrue(). The click passes this
                // section's agency to the navigation callback.
                if (showLinkToForm) {
                    Button(
                        text = if (hasExistingPermit.isTrue()) {
                            contentfulString(R.string.contentful_QRK29gCOK9e3GatA85jKX)
                        } else {
                            contentfulString(R.string.contentful_7pFJDQtocHNb4maWLkG0in)
                        },
                        onClick = { navigateToPermitForm(agency) },
                        hierarchy = Button.Hierarchy.Tertiary
                    )
                }
            }
        }
    }
}

/**
 * Card with a fixed header. Each PermitInfoRow becomes its own Section in list order, so an empty
 * list shows only the header.
 */
@Composable
private fun InfoListCard(
    modifier: Modifier = Modifier,
    list: List<PermitInfoRow>
) {


    ListCard(
        modifier = modifier,
        header = listCardHeaderLambda,
        content = {
            list.forEach {
                Section {
                    RowComponent(
                        title = {
                            RowTitle(it.title.toString())
                        },
                        description = it.description
                    )
                }
            }

        }
    )

}


/**
 * This and noLinkLeadingLambda render the same title string; changing the text of one does not change
 * the other.
 */
internal val linkLeadingLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_1bVmCbNLOUi4f29TWMYMVM).toString(),
        )
    }

/**
 * Title for the additional notes row. It is used only when the notes text is non-blank.
 */
internal val notesDescriptionLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_7ftlkoy3PiiVa6r3rFWeXk).toString(),
        )
    }

/**
 * Trailing exit-to-URL marker on Link rows. Opening the URL is handled by the row's onClick in
 * PermitOrdinanceSection, not here.
 */
internal val linkTrailingLambda: @Composable () -> Unit =
    {
        RowAction(
            icon = ActionIcon.EXIT_TO_URL,
        )
    }

/**
 * Used as the title of NoLink ordinance rows, which show no trailing action and take no click.
 */
internal val noLinkLeadingLambda: @Composable () -> Unit =
    {
        RowTitle(
            contentfulString(R.string.contentful_1bVmCbNLOUi4f29TWMYMVM).toString(),
        )
    }

/**
 * Header of InfoListCard. Both strings resolve at composition time. The first is converted with
 * toString, and the second is passed as returned.
 */
internal val listCardHeaderLambda: @Composable ListCardHeaderScope.() -> Unit =
    {
        Header(
            contentfulString(R.string.contentful_7iwMMDU1hNpJtE1VOmehoW).toString(),
            contentfulString(R.string.contentful_2uWGvMdcWcJBr0ER7sx3M7),
        )
    }
