/*
 * Builds a settings search screen from the view model's state: a text field whose dropdown lists
 * matching search destinations, then an optional list of suggested destinations. Both lists send a
 * pick to one local handler, which logs the search to analytics, opens the destination URL through
 * ExternalLinkHandler with the current location details, and then calls onDismiss. The typed query
 * lives only inside the private field composable, and the view model supplies the destinations,
 * suggestions and location details.
 */
package com.normetra.mobile.features.settings.search

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.tools.deeplink.ExternalLinkHandler
import org.koin.compose.viewmodel.koinViewModel

// Settings search field, followed by the suggested destinations when there are any
@Composable
fun SettingsSearch(
    analytics: SettingsSearchAnalytics,
    modifier: Modifier = Modifier,
    viewModel: SettingsSearchViewModel = koinViewModel(),
    onDismiss: () -> Unit = {}
) {
    // The pick handler casts this to ComponentActivity, so the screen must be hosted by one; a
    // null or different activity makes the cast throw when an item is picked.
    val activity = LocalActivity.current
    // Reading through the delegate means the handler sees the latest uiState at click time, not
    // the value from when the lambda was created.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The order is analytics, then the link action, then dismissal, so the event is logged before
    // the screen is left.
    fun onTermSelected(
        searchDestination: SearchDestination,
        term: String
    ) {
        analytics.searched(term, searchDestination.name)
        ExternalLinkHandler.takeExternalLinkAction(
            activity as ComponentActivity,
            searchDestination.url,
            uiState.locationDetails
        )
        onDismiss()
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to the outer column only, so any size or padding in it
        // applies once.
        SettingsSearch(
            modifier = Modifier,
            searchDestinations = uiState.searchDestinations,
            onTermSelected = { searchDestination, term ->
                onTermSelected(searchDestination, term)
            }
        )
        // The section, including its title, is left out when there are no suggestions, so a
        // heading never appears alone.
        if (uiState.suggestions.isNotEmpty()) {
            // A suggestion becomes a SearchDestination with no search terms, and its term is the
            // fixed word "suggested", so analytics tells suggestion picks apart from typed
            // queries.
            Suggestions(uiState.suggestions) { name, url ->
                onTermSelected(
                    SearchDestination(name = name, url = url, searchTerms = emptySet()),
                    "suggested"
                )
            }
        }
    }
}

/**
 * As a ColumnScope extension, the title and rows are laid out in the caller's column, below the
 * search field.
 */
@Composable
private fun ColumnScope.Suggestions(
    suggestions: List<SearchSuggestion>, onTermSelected: (String, String) -> Unit
) {

    TitleMediumText(
        text = stringResource(R.string.settings_search_suggestions),
        modifier = Modifier
            .padding(SsTheme.spacing.s)
    )

    suggestions.forEach { suggestion ->
        val name = suggestion.name.getValue()
        BodyLargeText(
            text = name,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The resolved display name becomes the destination name, and the suggestion
                    // URL is passed unchanged.
                    onTermSelected(name.toString(), suggestion.url)
                }
                .padding(SsTheme.spacing.s),
            color = SsTheme.colors.textPrimary
        )
    }
}

/**
 * A search field with an expanding list of searchDestinations to search.
 */
@Composable
private fun SettingsSearch(
    modifier: Modifier = Modifier,
    searchDestinations: List<SearchDestination>,
    onTermSelected: (searchDestination: SearchDestination, term: String) -> Unit
) {
    // This state comes from remember, not rememberSaveable, so the query is reset when the
    // activity is recreated.
    val query = remember { mutableStateOf(TextFieldValue()) }
    //find all searchDestinations with a search term that contains the search query
    val results = searchDestinations.filter {
        //a search destination is shown if any of its search terms contains the query
        it.searchTerms.any { term ->
            term.contains(query.value.text, ignoreCase = true)
        }
    }.sortedBy { it.name }

    // With an empty query every destination that has a search term matches, because contains("")
    // is true, so the menu also needs non-empty text; typing "not" shows the menu only if some
    // term, such as "Notifications", contains it.
    val isExpanded = (query.value.text.isNotEmpty() && results.isNotEmpty())

    // With an empty onExpandedChange, only the query decides whether the menu is open, so tapping
    // the field does not toggle it.
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { },
        modifier = modifier
    ) {
        // Anchoring as PrimaryEditable ties the menu to this editable field, so typing continues
        // while the menu is open.
        TextInput(
            modifier = Modifier
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable),
            text = query.value.text,
            onValueChange = { query.value = TextFieldValue(it) },
            placeHolder = stringResource(R.string.settings_search_label),
            singleLine = true,
        )
        // shows the filtered results
        ExposedDropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {},
            containerColor = SsTheme.colors.bgSurface,
        ) {
            // The analytics term for an item is the text typed so far, not the search term that
            // matched.
            results.forEach { searchDestination ->
                DropdownMenuItem(
                    text = {
                        BodyLargeText(
                            searchDestination.name,
                            modifier = Modifier.padding(SsTheme.spacing.s),
                            color = SsTheme.colors.textPrimary
                        )
                    },
                    onClick = { onTermSelected(searchDestination, query.value.text) },
                    contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
                )
            }
        }
    }
}
