/*
 * Shows one learning center section as a Compose screen driven by the view model's UI state: a
 * spinner while loading, a toast followed by back navigation on error, and a scrolling column once
 * loaded. The state is collected with lifecycle awareness and switched on inside a scaffold whose
 * toolbar offers both back and close. Tap callbacks for sections and articles are wrapped so that
 * an analytics call on the view model runs before the caller's navigation lambda.
 */
package com.normetra.mobile.features.learning_center

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import org.koin.androidx.compose.koinViewModel

@Composable
fun LearningCenterSectionScreen(
    modifier: Modifier = Modifier,
    viewModel: LearningCenterSectionViewModel = koinViewModel(),
    onNavigateBack: () -> Unit,
    onSectionSelected: (Section) -> Unit,
    onArticleSelected: (Article) -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onNavigateBack,
                onCloseIconClick = onClose,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->
        when (val s = state) {
            SectionUiState.Loading -> {
                LoadingState(modifier.padding(paddingValues))
            }
            SectionUiState.Error -> {
                // Keyed on Unit, the effect runs once each time the Error branch enters
                // composition, so recompositions do not repeat the toast or the back navigation.
                LaunchedEffect(Unit) {
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                    onNavigateBack()
                }
            }
            is SectionUiState.Loaded -> {
                LoadedState(
                    modifier = modifier.padding(paddingValues),
                    section = s.section,
                    onSectionSelected = remember(viewModel, onSectionSelected) {
                        { s ->
                            viewModel.loggedLearningCenterSectionTappedAnalytics(s.title)
                            // The analytics event is sent before navigation, using the tapped
                            // section's title.
                            onSectionSelected(s)
                        }
                    },
                    onArticleSelected = remember(viewModel, onArticleSelected) {
                        { a ->
                            viewModel.loggedLearningCenterArticleTapped(a.title)
                            // Same order for articles: log the tapped article's title, then hand
                            // the article to the caller.
                            onArticleSelected(a)
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun LoadingState(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = SsTheme.colors.shapeInfo,
        )
    }
}

@Composable
private fun LoadedState(
    modifier: Modifier = Modifier,
    section: Section,
    onSectionSelected: (Section) -> Unit,
    onArticleSelected: (Article) -> Unit,
) {
    val scrollState = rememberScrollState()
    // The fading edge shares the scroll state with verticalScroll and uses the same bgPageVar
    // colour as the scaffold container, so the 72 dp fade blends into the page background.
    Column(
        modifier = modifier
            .verticalFadingEdge(
                scrollState = scrollState,
                length = 72.dp,
                color = SsTheme.colors.bgPageVar,
            )
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null headline shows as an empty string, and the label falls back from the supertitle
        // to the section title.
        PageHeadline(
            headline = section.headline ?: "",
            label = section.supertitle ?: section.title,
        )

        // The section's own articles appear first and without a title, and only when there is at
        // least one, so a section that holds only subsections shows no empty block.
        if (section.articles.isNotEmpty()) {
            LearningCenterCatalogSectionContent(
                section = section,
                onSectionSelected = onSectionSelected,
                onArticleSelected = onArticleSelected,
            )
        }
        // Each subsection adds its own block, titled with its title, in list order; an empty list
        // adds nothing below the headline.
        section.subsections.forEach { s ->
            LearningCenterCatalogSectionContent(
                section = s,
                title = s.title,
                onSectionSelected = onSectionSelected,
                onArticleSelected = onArticleSelected,
            )
        }
    }
}
