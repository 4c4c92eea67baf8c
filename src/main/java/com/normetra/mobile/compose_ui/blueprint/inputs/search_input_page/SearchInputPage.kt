package com.normetra.mobile.compose_ui.blueprint.inputs.search_input_page

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.theme.ButtonText
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

import kotlinx.coroutines.launch

/**
 * A search input page content including a given [header], [footer],
 * search text field [textInputPlaceholder], [textInputLabel], [textInputHelperText],
 * a filtered list of [searchInputList] based on the given [searchQuery],
 * and [resultsHeaderTitle].
 *
 * If filtering yields no results, a "not found" UI with the [noMatchesHeaderTitle] is shown.
 * Otherwise the number of results is shown together with [matchesFoundHeaderTitle].
 *
 * Source your own `List` of `Strings` and control the `searchQuery` state.
 *
 * The [header] and [footer] are nullable composable views which can contain any views which should
 * appear above the input field or below the search results, respectively.
 *
 * The resultant items list is determined by filtering the `searchInputList` based on `searchQuery`
 * using a case-insensitive `contains`.
 *
 * @param modifier A modifier for the given content.
 * @param header The optional given header composable content.
 * @param searchQuery The query string used to search.  Typically a state with a `remember` block.
 * @param textInputPlaceholder Placeholder text for the search text field UI.
 * @param textInputLabel Label text for the search text field UI.
 * @param textInputHelperText Helper text for the search text field UI.
 * @param onSearchQueryChange An action taken when the user's search query changes.
 * @param searchInputList The data source which will be filtered by the `searchQuery`.
 * @param resultsHeaderTitle A title that will sit above the list of results from search.
 * @param matchesFoundHeaderTitle Title for number of results returned from `searchInputList`
 * based on `searchQuery`.
 * @param noMatchesHeaderTitle Title when there are no results from `searchInputList` based on `searchQuery`.
 * @param searchResultOnClick Action when a single search result is clicked.
 * @param noResultsWindowOnClick Action when clicking on "not found" UI.  Typically "clear search query".
 * @param footer Optional footer composable content.
 */
@Suppress("LongParameterList")
@Composable
fun SearchInputPage(
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    searchQuery: String,
    textInputPlaceholder: String? = null,
    textInputLabel: String? = null,
    textInputHelperText: String? = null,
    onSearchQueryChange: (String) -> Unit,
    searchInputList: List<String>,
    resultsHeaderTitle: String,
    matchesFoundHeaderTitle: String,
    noMatchesHeaderTitle: String,
    searchResultOnClick: (String) -> Unit,
    noResultsWindowOnClick: () -> Unit,
    footer: (@Composable () -> Unit)? = null
) {
    // return filtered results from given `searchInputList`.
    val filteredItems = remember(searchQuery, searchInputList) {
        // An empty query returns the caller's list as is, so every item shows before the user
        // types.
        if (searchQuery.isNotEmpty()) {
            searchInputList.filter {
                // The match is a case-insensitive substring test, so "LA" matches "lake", "lagoon"
                // and "canal".
                it.contains(searchQuery, ignoreCase = true)
            }
        } else {
            searchInputList
        }
    }

    // Handle the visibility of the header.
    val headerVisibility = rememberSaveable { mutableStateOf(true) }

    // Column contains the header, search field, results and footer.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar)
    ) {
        // Without a header there is nothing to animate, so the scroll tracking below has no
        // visible effect.
        if (header != null) {
            // headerVisibility is saveable, so the collapsed or expanded header survives a
            // configuration change. When the results are empty nothing updates it, and it keeps
            // its last value.
            AnimatedVisibility(visible = headerVisibility.value) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    header()
                }
            }
        }

        // The field does not hold the text itself. Every edit goes through onSearchQueryChange,
        // and the caller must feed the new value back as searchQuery.
        SearchTextInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SsTheme.spacing.m,
                    top = SsTheme.spacing.xs,
                    end = SsTheme.spacing.m,
                    bottom = SsTheme.spacing.l
                ),
            text = searchQuery,
            placeHolder = textInputPlaceholder,
            label = textInputLabel,
            helperText = textInputHelperText,
            onValueChange = onSearchQueryChange
        )

        // The header text has three states: no query gives resultsHeaderTitle, hits give a count
        // prefix, and no hits give the localized not-found string.
        val searchHeader = if (searchQuery.isNotEmpty()) {
            // For example, the query "ea" over the preview list matches "sea", "creek", "ocean"
            // and "stream", so the header reads "4 MATCHING NAMES".
            if (filteredItems.isNotEmpty()) {
                "${filteredItems.size} $matchesFoundHeaderTitle"
            } else {
                stringResource(id = R.string.search_input_page_no_matches_found)
            }
        } else {
            resultsHeaderTitle
        }

        LabelLargeText(
            text = searchHeader,
            modifier = Modifier.padding(
                start = SsTheme.spacing.m,
                top = 0.dp,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.s
            )
        )

        // Results and the not-found view exclude each other. The footer appears only in the
        // not-found view, which includes an empty searchInputList with no query.
        if (filteredItems.isNotEmpty()) {
            // The list state is created only while results exist. It starts over at the top each
            // time the results go from empty to non-empty.
            val scrollState = rememberLazyListState()
            // Remember if we are on top of the scroll state
            val isScrollOnTop = remember {
                // derivedStateOf limits recomposition to changes of the boolean, not every pixel
                // of scroll.
                derivedStateOf {
                    // The offset is measured inside the first visible item, so the index is also
                    // checked to hold this only at the very start of the list.
                    scrollState.firstVisibleItemIndex == 0 &&
                        scrollState.firstVisibleItemScrollOffset == 0
                }
            }
            // set the header visibility
            headerVisibility.value = isScrollOnTop.value

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SsTheme.spacing.m),
                state = scrollState,
                verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.s)
            ) {
                // Each item's key is its string, so the filtered results must hold no duplicate
                // strings, because LazyColumn rejects repeated keys. Keys keep each row's state
                // tied to its text as the filter changes.
                items(
                    count = filteredItems.size,
                    key = { index ->
                        filteredItems[index]
                    },
                    itemContent = { index ->
                        val item = filteredItems[index]
                        SearchResultItem(
                            text = item,
                            onClick = {
                                searchResultOnClick(item)
                            }
                        )
                    }
                )
            }
        } else {
            // The Link shows noMatchesHeaderTitle and passes taps to noResultsWindowOnClick, which
            // usually clears the query so the full list returns.
            NoMatchesFound(
                noMatchesHeaderTitle = noMatchesHeaderTitle,
                noResultsWindowOnClick = noResultsWindowOnClick
            )

            if (footer != null) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    footer()
                }
            }
        }
    }
}

@Composable
private fun NoMatchesFound(
    noMatchesHeaderTitle: String,
    noResultsWindowOnClick: () -> Unit
) {
    Link(
        text = noMatchesHeaderTitle,
        modifier = Modifier
            .padding(horizontal = SsTheme.spacing.m),
        enabled = true,
        onClick = noResultsWindowOnClick
    )
}

@Composable
private fun SearchResultItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // The border and the text share buttonAction so each result reads as a tappable outline
    // button.
    val borderShape = RoundedCornerShape(BorderCornerRadius)
    val buttonTextColor = SsTheme.colors.buttonAction

    Box(
        modifier = modifier
            .fillMaxWidth()
            .border(
                border = BorderStroke(
                    width = BorderStrokeWidth,
                    color = buttonTextColor
                ),
                shape = borderShape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        ButtonText(
            text = text,
            modifier = Modifier.padding(vertical = SsTheme.spacing.s),
            color = buttonTextColor
        )
    }
}

private val BorderStrokeWidth = 1.dp

private val BorderCornerRadius = 3.dp

@Preview(showBackground = true)
@Composable
private fun SearchInputPagePreview() {
    // The preview owns the query state to show the hoisting contract: the page only reads
    // searchQuery and reports edits.
    val searchQuery = remember { mutableStateOf("") }
    val snackbarState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarState)
        }
    ) { innerPadding ->
        SearchInputPage(
            modifier = Modifier.padding(innerPadding),
            header = {
                LabelLargeText(text = "Search Input Page")
            },
            searchQuery = searchQuery.value,
            textInputPlaceholder = "Search text",
            textInputLabel = "Search Label",
            onSearchQueryChange = {
                searchQuery.value = it
            },
            searchInputList = listOf(
                "canal",
                "sea",
                "creek",
                "ocean",
                "river",
                "waterfall",
                "lake",
                "pond",
                "stream",
                "glacier",
                "cove",
                "puddle",
                "harbor",
                "swamp",
                "spring",
                "lagoon",
                "marsh",
                "delta"
            ),
            resultsHeaderTitle = "Water Resources",
            matchesFoundHeaderTitle = "MATCHING NAMES",
            noMatchesHeaderTitle = "Browse our full list of preset names.",
            searchResultOnClick = {
                coroutineScope.launch {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in a
                    // coroutine to keep the click handler from blocking.
                    snackbarState.showSnackbar(
                        message = "Selected $it",
                        duration = SnackbarDuration.Short
                    )
                }
            },
            noResultsWindowOnClick = {
                searchQuery.value = ""
            },
            footer = {
                Button(
                    text = "Reset View",
                    onClick = {
                        searchQuery.value = ""
                    },
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Action
                )
            }
        )
    }
}
