/*
 * Shows the page for a beta program the user is enrolled in, driven by the state of an
 * EnrolledBetaViewModel. The public screen collects that state, reloads it on every resume, and
 * shows a loading screen, the loaded content or an error dialog whose retry reloads again. Loaded
 * details go to a private overload that stacks a details section above a resources section. Before
 * each caller callback runs, the view model records the click with the program id and name.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubLoadingScreen
import com.normetra.mobile.utils.UrlUtils
import com.normetra.mobile.utils.Utility

/**
 * Entry point for the screen. The close and back callbacks default to no-ops, and every other
 * callback must be supplied.
 */
@Composable
fun EnrolledBetaScreen(
    onCloseIconClicked: () -> Unit = {},
    onBackIconClicked: () -> Unit = {},
    onUnEnrollOnClick: () -> Unit,
    viewModel: EnrolledBetaViewModel,
    onEducationOnClick: () -> Unit,
    onBetaTermsAndServiceClicked: (String?, String?, String?) -> Unit,
    onDialogCancelClicked: () -> Unit,
) {
    // The flow is collected only while the lifecycle is at least STARTED, so no state updates
    // arrive in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Runs on the first resume and on every later one, so returning to the screen refetches the
    // details. Keying on viewModel restarts the effect if a different instance is passed. Nothing
    // needs undoing on pause, so the pause block is empty.
    LifecycleResumeEffect(viewModel) {
        viewModel.reload()
        onPauseOrDispose {}
    }

    // The toolbar title stays null until the state is Loaded, so Loading and Error show a toolbar
    // without a title.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = (uiState as? EnrolledBetaUiState.Loaded)?.details?.displayName,
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onCloseIconClick = onCloseIconClicked,
                onNavigationIconClick = onBackIconClicked
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) {
        // Copying uiState into a local val lets the when branches smart-cast it, because a
        // delegated property cannot be smart-cast.
        when (val state = uiState) {
            is EnrolledBetaUiState.Loading -> BetaHubLoadingScreen()
            is EnrolledBetaUiState.Loaded -> {
                val details = state.details
                ContentfulStringProvider {
                    // Wraps each row callback so the view model logs the click before navigation
                    // or the resource action. For the terms row, requireNotNull throws if
                    // termsOfServiceUrl is null, but that row is only composed when the URL and
                    // the date are both present.
                    EnrolledBetaScreen(
                        paddingValues = it,
                        uiState = details,
                        onUnEnrollOnClick = {
                            viewModel.logUnEnrollRowClicked(details.programId, details.programName)
                            onUnEnrollOnClick()
                        },
                        onEducationOnClick = {
                            viewModel.logEducationRowClicked(details.programId, details.programName)
                            onEducationOnClick()
                        },
                        onResourceClicked = { id ->
                            viewModel.logResourceRowClicked(details.programId, details.programName, id)
                        },
                        onBetaTermsAndServiceClicked = {
                            val termsOfServiceUrl = requireNotNull(details.termsOfServiceUrl) {
                                "Expected termsOfServiceUrl to be non-null when Terms row is clicked"
                            }
                            viewModel.logTermsAgreementRowClicked(details.programId, details.programName)
                            onBetaTermsAndServiceClicked(details.programId, termsOfServiceUrl, details.programName)
                        }
                    )
                }
            }
            is EnrolledBetaUiState.Error -> BetaHubGenericErrorDialog(
                viewModel.programId,
                null,
                onDialogCancelClicked,
                viewModel::reload
            )
        }
    }
}

/**
 * Lays out the loaded details inside the Scaffold padding, with the details section above the
 * resources section.
 */
@Composable
private fun EnrolledBetaScreen(
    paddingValues: PaddingValues,
    uiState: EnrolledBetaDetails,
    onUnEnrollOnClick: () -> Unit,
    onEducationOnClick: () -> Unit,
    onResourceClicked: (String) -> Unit,
    onBetaTermsAndServiceClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BetaDetailsSection(uiState, onEducationOnClick)
        BetaResourcesSection(
            uiState,
            onUnEnrollOnClick,
            onBetaTermsAndServiceClicked,
            onResourceClicked
        )
    }
}

/**
 * Shows the education row only after the details' contentful input variables have been resolved
 * against the current Context.
 */
@Composable
fun BetaDetailsSection(
    uiState: EnrolledBetaDetails,
    onEducationOnClick: () -> Unit,
) {
    SectionViewGroup(
        title = contentfulString(id = R.string.contentful_3jS12IEZEx4nSUxDcnkf2Q).toString(),
    ) {
        val variables = uiState.contentfulInputVariables
        // Keeps the row hidden until the effect below finishes, so its title never renders before
        // its variables are filled in.
        var customVariablesLoaded by remember { mutableStateOf(false) }
        // Remembered across recompositions, and putAll only adds or overwrites entries. If
        // variables changes, keys from the earlier map that are missing from the new one stay in
        // this map.
        val contentfulInputVariables = remember { mutableStateMapOf<String, CharSequence>() }

        val context = LocalContext.current
        // Resolve the input variables against the context before showing the row
        LaunchedEffect(variables) {
            // With an empty map nothing is resolved, but the flag is still set below, so the row
            // appears with no custom variables.
            if (variables.isNotEmpty()) {
                contentfulInputVariables.putAll(variables.mapValues { it.value.fromContext(context) })
            }
            // Set after putAll, so the provider sees the resolved values on the first composition
            // that shows the row.
            customVariablesLoaded = true
        }

        if (customVariablesLoaded) {
            ContentfulStringProvider(contentfulInputVariables) {
                RowComponent(
                    title = {
                        RowTitle(contentfulString(id = R.string.beta_education_row_title))
                    },
                    rightDetail = {
                        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                    },
                    onClick = onEducationOnClick
                )
            }
        }
    }
}

@Composable
private fun BetaResourcesSection(
    betaDetails: EnrolledBetaDetails,
    onUnEnrollOnClick: () -> Unit,
    onBetaTermsAndServiceClicked: () -> Unit,
    onResourceClicked: (String) -> Unit,
) {
    val context = LocalContext.current
    // Rows appear in this order: the terms row if it applies, then one row per resource, then the
    // leave-beta row.
    SectionViewGroup(
        title = contentfulString(id = R.string.contentful_6qWm9OZHHWY8OhuZiSBGgl).toString(),
    ) {
        // The terms row needs both values, the date for its "signed on" description and the URL
        // for the click handler, which asserts the URL is non-null.
        if (betaDetails.termsOfServiceDate != null && betaDetails.termsOfServiceUrl != null) {
            RowComponent(
                title = {
                    RowTitle(stringResource(R.string.beta_terms_and_conditions_tag_selenium))
                },
                rightDetail = {
                    Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                },
                description = String.format(
                    stringResource(R.string.beta_signed_on),
                    betaDetails.termsOfServiceDate
                ),
                onClick = onBetaTermsAndServiceClicked
            )
        }

        // An empty resource list adds no rows. Each resource's click lambda is remembered and
        // keyed on the callback, the resource and the context, so it is rebuilt only when one of
        // those changes.
        betaDetails.betaResources.forEach { resources ->
            RowComponent(
                title = { RowTitle(resources.label) },
                rightDetail = {
                    Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                },
                onClick = remember(onResourceClicked, resources, context) {
                    {
                        // The click is reported first, then the resource URL is passed through the
                        // campaign formatter with "app" and opened in the browser using the
                        // composition's Context.
                        onResourceClicked(resources.id)
                        Utility.openUrlInBrowser(
                            UrlUtils.getFormattedCampaignUrl(resources.url, "app"),
                            context
                        )
                    }
                }
            )
        }

        // The leave-beta row is always shown, whatever the terms and resource data contain.
        RowComponent(
            title = { RowTitle(stringResource(id = R.string.leave_beta_button)) },
            rightDetail = {
                Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
            },
            onClick = onUnEnrollOnClick
        )
    }
}
