/*
 * Shows a screen where the user picks a name from lists supplied by a view model, or chooses to
 * enter a custom name instead. NameListScreen collects the view model's UI state. Once a state
 * exists, it lays out a toolbar, a headline, up to two name sections and a custom-name button in
 * one vertically scrolling column. Each name pick or button press goes to the view model before
 * the matching callback runs. ListSection draws one labelled group of full-width buttons and
 * passes back whichever name was tapped.
 */
package com.normetra.mobile.feature.choose_name.name_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonUse
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.feature.choose_name.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * The back and close icons call their callbacks directly without telling the view model, unlike
 * name picks and the custom-name button.
 */
@Composable
public fun NameListScreen(
    modifier: Modifier = Modifier,
    viewModel: NameListViewModel = koinViewModel(),
    scrollState: ScrollState = rememberScrollState(),
    onNavigateBack: () -> Unit,
    onCloseClick: () -> Unit,
    onCustomNameOptionSelected: () -> Unit,
    onNameSelected: (entityName: String) -> Unit,
) {
    // Keyed on the view model, so onViewed runs once when the screen enters composition and again
    // only if a different view model instance is passed in; recompositions do not repeat it.
    LaunchedEffect(viewModel) { viewModel.onViewed() }
    // The value starts as null until the state flow first emits, and collection pauses while the
    // lifecycle is below its active state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(initialValue = null)
    // While the state is still null the whole Scaffold is skipped, so the screen draws nothing
    // until the first state arrives.
    uiState?.let { state ->
        Scaffold(
            modifier = modifier.padding(bottom = SsTheme.spacing.m),
            topBar = {
                PageTemplateLayoutToolbar(
                    hasNavigationIcon = true,
                    hasCloseIcon = true,
                    onNavigationIconClick = onNavigateBack,
                    onCloseIconClick = onCloseClick,
                )
            },
        ) { innerPadding ->
            Column(modifier = Modifier.padding(innerPadding).verticalScroll(scrollState)) {
                // The headline text always comes from resources, while the supporting text and the
                // optional label come from state; a null label is passed on as null.
                PageHeadline(
                    headline = charSequenceResource(R.string.name_list_headline),
                    supportingText = state.body.value,
                    label = state.label?.value,
                )

                // Popular names
                if (state.popularNames.isNotEmpty()) {
                    // Popular names report the selection to the view model first, then to the
                    // caller.
                    ListSection(
                        modifier = Modifier.padding(
                            start = SsTheme.spacing.m,
                            end = SsTheme.spacing.m,
                            bottom = SsTheme.spacing.m,
                        ),
                        header = charSequenceResource(R.string.popular_names_section_label),
                        names = state.popularNames,
                        onNameSelected = { name ->
                            viewModel.onNameSelected(name)
                            onNameSelected(name)
                        },
                    )
                }

                // Other names
                if (state.otherNames.isNotEmpty()) {
                    // This section uses the l bottom spacing instead of m, so the gap above the
                    // custom-name button is larger when other names exist. If this list is empty,
                    // only the popular section's m gap sits above the button.
                    ListSection(
                        modifier = Modifier.padding(
                            start = SsTheme.spacing.m,
                            end = SsTheme.spacing.m,
                            bottom = SsTheme.spacing.l,
                        ),
                        header = charSequenceResource(R.string.other_names_section_label),
                        names = state.otherNames,
                        onNameSelected = { name ->
                            viewModel.onNameSelected(name)
                            onNameSelected(name)
                        },
                    )
                }

                // CTA
                SmallButton(
                    modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                    text = stringResource(R.string.custom_name_button),
                    use = SmallButtonUse.Action,
                    icon = com.normetra.mobile.compose_ui.R.drawable.ic_pencil_edit,
                    onClick = {
                        viewModel.onCustomNameOptionSelected()
                        onCustomNameOptionSelected()
                    },
                )
            }
        }
    }
}

/**
 * The caller's modifier is applied only to the button column, not to the header. Padding passed in
 * therefore never shifts the header, which keeps its own fixed start padding.
 */
@Composable
private fun ListSection(modifier: Modifier = Modifier, header: CharSequence, names: List<String>, onNameSelected: (entityName: String) -> Unit) {
    LabelMediumText(
        modifier = Modifier.padding(start = SsTheme.spacing.m, bottom = SsTheme.spacing.xs),
        text = header,
    )
    // Buttons are separated by the s spacing; the header sits outside this column, so it is not
    // part of that spacing.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s),
    ) {
        // Buttons follow list order, and duplicate names give duplicate buttons that each return
        // the same string.
        names.forEach { name ->
            Button(
                modifier = Modifier.fillMaxWidth(),
                text = name,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
                onClick = { onNameSelected(name) },
            )
        }
    }
}

/**
 * The preview passes no view model, so the default koinViewModel() call has to resolve one; all
 * callbacks do nothing.
 */
@Preview
@Composable
private fun NameListScreenPreview() {
    SsTheme {
        NameListScreen(
            onNavigateBack = { },
            onCloseClick = { },
            onCustomNameOptionSelected = { },
            onNameSelected = {},
        )
    }
}
