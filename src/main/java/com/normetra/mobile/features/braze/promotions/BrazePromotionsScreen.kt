/*
 * Shows the user's promotion cards from a view model, or an empty-state message when there are
 * none, under a toolbar whose close icon calls the back callback. The internal composable collects
 * the view model's UI state and hands it to a private overload that reads no view model, so that
 * overload's output depends only on its parameters. A card tap calls viewModel.logClick before it
 * forwards the card's primary action to onAction. Toolbar and empty-state texts are looked up by
 * Contentful string ID inside the ContentfulStringProvider that wraps the private overload.
 */
package com.normetra.mobile.features.braze.promotions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.cards.promo.PromoCard
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ContentfulImageResource
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.braze.repository.BrazeAction
import com.normetra.mobile.features.braze.repository.BrazePromotionCard
import org.koin.compose.viewmodel.koinViewModel

/**
 * Collects the state with collectAsStateWithLifecycle, so collection pauses while the lifecycle is
 * below STARTED and the last collected value stays on screen.
 */
@Composable
internal fun BrazePromotionsScreen(
    modifier: Modifier = Modifier,
    viewModel: BrazePromotionsViewModel = koinViewModel(),
    onAction: (BrazeAction) -> Unit,
    onBackPressed: () -> Unit
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    ContentfulStringProvider {
        BrazePromotionsScreen(
            state = state,
            modifier = modifier,
            onPromotionClick = {
                viewModel.logClick(it)
                onAction(it.primaryAction)
            },
            onBackPressed = onBackPressed
        )
    }
}

/**
 * Stateless overload: the state, the click callback and the back callback all come in as
 * parameters.
 */
@Composable
private fun BrazePromotionsScreen(
    modifier: Modifier = Modifier,
    state: BrazePromotionsUiState,
    onPromotionClick: (BrazePromotionCard) -> Unit,
    onBackPressed: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                title = contentfulString(ContentfulStringId("1hkVgFfL8kulvbVbRGsiNw")).toString(),
                hasCloseIcon = true,
                onCloseIconClick = onBackPressed
            )
        }
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = SsTheme.spacing.m)
        ) {
            // Loading leaves only the toolbar and the padded Box on screen. In Loaded, an empty
            // list shows the empty state, and a list of three promotions shows three cards.
            when (state) {
                // Nothing is shown while the promotions are loading
                BrazePromotionsUiState.Loading -> {}
                is BrazePromotionsUiState.Loaded -> {
                    if (state.promotions.isEmpty()) {
                        EmptyPromotions()
                    } else {
                        PromotionList(
                            promotions = state.promotions,
                            modifier = modifier,
                            onPromotionClick = onPromotionClick
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PromotionList(
    promotions: List<BrazePromotionCard>,
    modifier: Modifier = Modifier,
    onPromotionClick: (BrazePromotionCard) -> Unit,
) {
    // rememberScrollState keeps the scroll position across recompositions of this list.
    val scrollState = rememberScrollState()

    // A scrolling Column composes every card at once rather than lazily, so the cost grows with
    // the number of promotions.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
    ) {
        // Cards appear in list order. Each lambda captures its own promotion, so a tap reports the
        // card that was pressed.
        for (promotion in promotions) {
            // A promotion whose primary action has no button text is shown with an empty
            // call-to-action label; the whole card stays clickable.
            PromoCard(
                imageResource = ContentfulImageResource(value = promotion.imageUrl),
                title = promotion.title,
                subtitle = promotion.message,
                ctaText = promotion.primaryAction.button.orEmpty(),
                modifier = Modifier.padding(vertical = SsTheme.spacing.xs),
                onPromoPressed = { onPromotionClick(promotion) }
            )
        }
    }
}

/**
 * Centered icon, headline and body text shown when the loaded list has no promotions.
 */
@Composable
private fun EmptyPromotions(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(SsTheme.spacing.m),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // skip it.
        Icon(
            painter = painterResource(id = R.drawable.ic_celebration),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = SsTheme.colors.shapeInfo
        )

        HeadlineMediumText(
            text = contentfulString(ContentfulStringId("6NkDbBpijNJoB6RRXnEMG8")),
            modifier = Modifier.padding(vertical = SsTheme.spacing.m)
        )

        // Only the body text is centered. The headline keeps its default alignment inside the
        // centered Column.
        BodyLargeText(
            text = contentfulString(ContentfulStringId("3nMSRowKmPzJOauRZLPWkH")),
            textAlign = TextAlign.Center
        )
    }
}
