/*
 * Builds a practice-mode info screen in Jetpack Compose as three numbered, illustrated steps. The
 * first two steps come from fixed string and drawable resources, and the third takes its title,
 * body and image from a Loaded UI state. The icon and card lambdas wrap a tips icon in an
 * InformationCard with small vertical spacing, but PracticeModeInfoContent does not place them.
 * practiceModeInfoScreen puts the content in a scrollable, padded surface column and gives it a
 * fixed Loaded state, and the preview shows only an empty theme.
 */
package com.normetra.mobile.features.practice_mode_info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem

/**
 * Each icon lambda is passed as tipIcon to the card with the same number, and its end padding
 * keeps the icon apart from the tip text.
 */
internal val infoIconOne = @Composable {
    Icon(
        painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_tips),
        contentDescription = "",
        tint = SsTheme.colors.shape,
        modifier = Modifier.padding(end = SsTheme.spacing.xs),
    )
}

/**
 * Card one reads its text through charSequenceResource, while cards two and three use
 * stringResource, so its tip is passed as a CharSequence instead of a String.
 */
internal val infoCardOne = @Composable {
    InformationCard(
        tipText = charSequenceResource(R.string.system_ready_tips_card_info_1),
        tipIcon = infoIconOne,
        modifier = Modifier.padding(
            top = SsTheme.spacing.s, bottom = SsTheme.spacing.s
        ),
    )
}

internal val infoIconTwo = @Composable {
    Icon(
        painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_tips),
        contentDescription = "",
        tint = SsTheme.colors.shape,
        modifier = Modifier.padding(end = SsTheme.spacing.xs),
    )
}

internal val infoCardTwo = @Composable {
    InformationCard(
        tipText = stringResource(R.string.system_ready_tips_card_info_2),
        tipIcon = infoIconTwo,
        modifier = Modifier.padding(
            top = SsTheme.spacing.s, bottom = SsTheme.spacing.s
        ),
    )
}

internal val infoIconThree = @Composable {
    Icon(
        painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_tips),
        contentDescription = "",
        tint = SsTheme.colors.shape,
        modifier = Modifier.padding(end = SsTheme.spacing.xs),
    )
}

internal val infoCardThree = @Composable {
    InformationCard(
        tipText = stringResource(R.string.system_ready_tips_card_info_3),
        tipIcon = infoIconThree,
        modifier = Modifier.padding(
            top = SsTheme.spacing.s, bottom = SsTheme.spacing.s
        ),
    )
}

/**
 * verticalScroll comes first in the chain, so the 24dp and 100dp insets scroll with the content.
 * background comes before padding, so the surface color also fills the padded margin.
 */
internal val practiceModeInfoScreen = @Composable {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(SsTheme.colors.bgSurface)
            .fillMaxSize()
            .padding(
                horizontal = 24.dp,
                vertical = 100.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // PracticeModeInfoContent reads only alarmTitleId, alarmBodyId and alarmImageId from this
        // fixed state. bodyId, daysInPracticeMode, primaryButtonId and nextScreen have no effect
        // on what is drawn here.
        PracticeModeInfoContent(
            uiState = PracticeModeInfoUiState.Loaded(
                bodyId = R.string.practice_mode_info_body_intrusion_us,
                daysInPracticeMode = 1,
                alarmTitleId = R.string.system_ready_tips_card_title_3,
                alarmBodyId = R.string.system_ready_tips_card_body_3,
                alarmImageId = R.drawable.il_monitoring_phone_call,
                primaryButtonId = R.string.got_it,
                nextScreen = PracticeModeInfoNextScreen.Exit,
            ),
        )
    }
}

/**
 * Accepts only the Loaded variant, so callers must resolve any other UI state before calling it.
 * The steps stack from the top and align to the start edge.
 */
@Composable
fun PracticeModeInfoContent(uiState: PracticeModeInfoUiState.Loaded) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pair's first id becomes the step title and its second id becomes the body.
        val titleResPair = R.string.system_ready_tips_card_title_1 to R.string.system_ready_tips_card_body_1

        // The trailing lambda is left empty, so the item gets no extra content. FillWidth scales
        // each illustration to the item's width.
        BulletListItem(
            title = stringResource(id = titleResPair.first),
            number = 1,
            imageRes = R.drawable.il_tips_arming_home,
            body = stringResource(id = titleResPair.second),
            imageContentScale = ContentScale.FillWidth
        ) {
        }

        val titleResPair2 =
            R.string.system_ready_tips_card_title_2 to R.string.system_ready_tips_card_body_2

        BulletListItem(
            title = stringResource(id = titleResPair2.first),
            number = 2,
            imageRes = R.drawable.il_monitoring_alarm_countdown,
            body = stringResource(id = titleResPair2.second),
            imageContentScale = ContentScale.FillWidth
        ) {
        }

        // This is the only step driven by state. With the sample state it shows
        // system_ready_tips_card_title_3, its body and il_monitoring_phone_call. stringResource
        // throws if these ids are not valid string resources.
        val titleResPair3 = uiState.alarmTitleId to uiState.alarmBodyId
        BulletListItem(
            title = stringResource(id = titleResPair3.first),
            number = 3,
            imageRes = uiState.alarmImageId,
            body = stringResource(id = titleResPair3.second),
            imageContentScale = ContentScale.FillWidth
        ) {
        }
    }


}

/**
 * The preview wraps an empty SsTheme block, so it renders nothing from this file. The suppression
 * silences the unused-private-member warning, because only preview tooling calls this function.
 */
@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun PracticeModeInfoPreview() {
    SsTheme {
    }
}
