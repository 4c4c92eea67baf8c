/*
 * Renders the plan explanation page from the state that PlanExplanationViewModel exposes.
 * PlanExplanationRoute starts the load once and collects uiState. It then shows a spinner, an
 * error toast followed by back navigation, or the loaded details. For loaded state,
 * PlanExplanationScreen and PlanExplanationDetailsScreen lay out the plan name, an optional
 * dispatch header, one check-marked row per feature, an optional price line and an optional help
 * button. A help tap goes back through the view model, which supplies the
 * ManageSubscriptionEntryPoint handed to onSubscriptionHelpClicked.
 */
package com.normetra.mobile.features.settings.plan_billing

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

@Composable
fun PlanExplanationRoute(
    viewModel: PlanExplanationViewModel,
    onBackPressed: () -> Unit,
    onSubscriptionHelpClicked: (ManageSubscriptionEntryPoint) -> Unit
) {

    // Keyed on Unit, this runs once each time the route enters composition, not on recomposition.
    // Details are requested before the view is reported, and leaving and re-entering composition
    // repeats both calls.
    LaunchedEffect(Unit) {
        viewModel.loadPlanDetails()
        viewModel.onSubscriptionHelpedViewed()
    }

    val context = LocalContext.current
    // Each new uiState emission recomposes this route and re-selects the branch below.
    val state by viewModel.uiState.collectAsState()

    // With testTagsAsResourceId set on the root, testTag values such as "plan_name" are exposed as
    // resource ids to UI automation tools.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Binding the state to s lets the Loaded branch smart-cast it, which a property
            // delegated with by cannot do.
            when (val s = state) {
                is PlanExplanationUiState.Loading -> LoadingState()
                is PlanExplanationUiState.Error -> {
                    // This runs in an effect, so recomposition while the state stays Error does not
                    // show another toast or call onBackPressed again.
                    LaunchedEffect(Unit) {
                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                        onBackPressed()
                    }
                }

                is PlanExplanationUiState.Loaded ->
                    PlanExplanationScreen(
                        context = context,
                        onGetSubscriptionHelpClicked =
                            remember(viewModel, onSubscriptionHelpClicked) {
                                {
                                    // The lambda is remembered on viewModel and the navigation
                                    // callback, so recompositions reuse the same instance until
                                    // either changes. The view model chooses the entry point and
                                    // forwards it to onSubscriptionHelpClicked.
                                    viewModel.onSubscriptionHelpClicked { entryPoint ->
                                        onSubscriptionHelpClicked(
                                            entryPoint
                                        )
                                    }
                                }
                            },
                        state = s
                    )
            }
        }
    }
}

@Composable
fun PlanExplanationScreen(
    context: Context,
    onGetSubscriptionHelpClicked: () -> Unit,
    state: PlanExplanationUiState.Loaded,
) {

    // A new wrapper is created only when onGetSubscriptionHelpClicked changes identity, so the
    // button's onClick stays stable across recompositions.
    val onSubscriptionHelpClicked = remember(onGetSubscriptionHelpClicked) {
        { onGetSubscriptionHelpClicked() }
    }
    PlanExplanationDetailsScreen(
        context,
        state,
        onSubscriptionHelpClicked,
    )
}

@Composable
fun PlanExplanationDetailsScreen(
    context: Context,
    state: PlanExplanationUiState.Loaded,
    onGetSubscriptionHelpClicked: () -> Unit
) {
    // The contentfulString lookup for the button label below happens inside this provider.
    ContentfulStringProvider {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SsTheme.spacing.m),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleMediumText(
                text = state.planName,
                modifier = Modifier.testTag("plan_name")
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.s))
            PlanExplanationHeader(
                state.hasLiveGuard,
                state.hasPoliceDispatch,
                state.hasGuardDispatch
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.s))
            // Spacers go only between rows. With three features, lastIndex is 2, so spacers follow
            // indexes 0 and 1, giving two in total. An empty list draws no rows or spacers.
            state.features.forEachIndexed { index, featureListItem ->
                PlanExplanationItemRow(featureListItem)
                if (index < state.features.lastIndex) {
                    Spacer(modifier = Modifier.height(SsTheme.spacing.s))
                }
            }

            // The price line appears only when both values are present. The format resource
            // receives the price first and the billing period second. If either is null, the line
            // and its spacer are both omitted.
            if (state.billingPeriod != null && state.planPrice != null) {
                Spacer(modifier = Modifier.height(SsTheme.spacing.s))
                BodyLargeText(
                    text = stringResource(
                        id = R.string.plan_price_bill_interval_format,
                        state.planPrice,
                        state.billingPeriod,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // Without hasCtcAvailable there is no help button, so the help flow cannot be reached
            // from this screen.
            if (state.hasCtcAvailable) {
                Button(
                    text = contentfulString(R.string.contentful_4MIR2QSMf3Nq7lwYVLgnwU),
                    onClick = onGetSubscriptionHelpClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = SsTheme.spacing.m
                        ),
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    }
}

@Composable
fun PlanExplanationHeader(
    hasLiveGuard: Boolean,
    hasPoliceDispatch: Boolean,
    hasGuardDispatch: Boolean
) {
    // Branch order decides ties. With live guard plus both dispatch flags, the police header wins.
    // (true, false, true) gives the guard header. Without live guard, no header is shown
    // regardless of the other flags, for example (false, true, true).
    val dispatchHeaderText = when {
        hasLiveGuard && hasPoliceDispatch -> stringResource(R.string.plan_details_police_dispatch_header)
        hasLiveGuard && hasGuardDispatch -> stringResource(R.string.plan_details_guard_dispatch_header)
        else -> null
    }
    // A null header emits nothing, including its vertical padding, so the layout collapses to the
    // surrounding spacers.
    dispatchHeaderText?.let {
        BodyMediumText(
            text = dispatchHeaderText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.settings_card_padding)),
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
fun PlanExplanationItemRow(featureItem: FeatureItem) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every row uses the same check icon. A null contentDescription keeps the icon out of
        // accessibility output, so the label text alone describes the feature.
        Image(
            painter = painterResource(R.drawable.ic_white_check_blue_bg_23dp),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = SsTheme.spacing.s,
                ),
        )

        BodyLargeText(
            text = featureItem.label.getValue()
        )
    }
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    // The spinner is centred in whatever space the parent column gives; the default modifier only
    // fills that space.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AppLoadingSpinner()
    }
}
