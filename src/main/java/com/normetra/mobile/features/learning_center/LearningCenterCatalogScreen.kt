/*
 * Shows the learning center catalog. A scaffold with a toolbar wraps a body that switches on the
 * view model's UI state: a centred spinner while loading, or a scrollable list of sections
 * followed by a feedback link once loaded. Taps on sections and articles are first reported to the
 * view model, then passed on to the caller's callbacks. A feedback tap goes only to the view
 * model, along with the activity. LoadedState takes plain state and lambdas, so it can be drawn
 * without a view model.
 */
package com.normetra.mobile.features.learning_center

import androidx.compose.ui.tooling.preview.PreviewLightDark
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkAndCopy
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LearningCenterCatalogScreen(
    modifier: Modifier = Modifier,
    activity: Activity,
    viewModel: LearningCenterViewModel = koinViewModel(),
    onSectionSelected: (Section) -> Unit,
    onArticleSelected: (Article) -> Unit,
    onNavigateBack: () -> Unit
) {
    // Collects only while the lifecycle is at least started, and each new state value recomposes
    // the body below.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // The constant key makes the view logging run once when the screen enters composition, not on
    // every recomposition; leaving and re-entering the screen logs again.
    LaunchedEffect(Unit) {
        viewModel.loggedLearningCenterViewed()
    }

    // Both toolbar icons call onNavigateBack, so back and close behave the same.
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                hasCloseIcon = true,
                onNavigationIconClick = onNavigateBack,
                onCloseIconClick = onNavigateBack
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { paddingValues ->
        when (val uiState = state.value) {
            // The scaffold's padding values keep the spinner and the list clear of the top bar.
            UiState.Loading -> LoadingState(
                modifier = modifier.padding(paddingValues),
            )
            is UiState.Loaded -> LoadedState(
                modifier = modifier.padding(paddingValues),
                loaded = uiState,
                onSectionSelected = {
                    viewModel.loggedLearningCenterSectionTappedAnalytics(it.title)
                    onSectionSelected(it)
                },
                onArticleSelected = {
                    viewModel.loggedLearningCenterArticleTapped(it.title)
                    onArticleSelected(it)
                },
                onFeedbackClicked = {
                    viewModel.loggedLearningCenterFeedbackTapped(activity)
                },
            )
        }
    }
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = SsTheme.colors.shapeInfo,
        )
    }

}

@Composable
internal fun LoadedState(
    modifier: Modifier = Modifier,
    loaded: UiState.Loaded,
    onSectionSelected: (Section) -> Unit,
    onArticleSelected: (Article) -> Unit,
    onFeedbackClicked: () -> Unit,
) {
    // The fading edge and verticalScroll share this one scroll state, so the 72 dp fade in the
    // page background colour follows the same scroll position.
    val state = rememberScrollState()
    Column(
        modifier = modifier
            .verticalFadingEdge(state, 72.dp, SsTheme.colors.bgPageVar)
            .verticalScroll(state),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeadline(
            headline = charSequenceResource(R.string.learning_center_catalog_headline),
            supportingText = charSequenceResource(R.string.learning_center_catalog_label)
        )

        // Sections appear in list order. An empty list leaves only the headline and the feedback
        // link.
        loaded.sections.forEach { section ->
            LearningCenterCatalogSectionContent(section = section, title = section.title, onSectionSelected = onSectionSelected, onArticleSelected = onArticleSelected)
        }

        // The link sits after every section, spaced from them by the theme's large top padding.
        LinkAndCopy(
            copyText = charSequenceResource(R.string.learning_center_survey_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SsTheme.spacing.l),
            onClick = onFeedbackClicked,
            linkText = stringResource(R.string.learning_center_survey_link)
        )

    }


}

@PreviewLightDark
@Composable
fun LoadedStatePreview() {
    SsTheme() {

    }
}
