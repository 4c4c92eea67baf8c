package com.normetra.mobile.features.practice_mode_info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun PracticeModeInfoContent(uiState: PracticeModeInfoUiState.Loaded) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val titleResPair = R.string.system_ready_tips_card_title_1 to R.string.system_ready_tips_card_body_1

        // Step indexes are hard-coded one to three and must stay in order if items are added or
        // reordered.
        BulletListItem(
            title = stringResource(id = titleResPair.first),
            stepIndex = 1,
            imageRes = R.drawable.il_tips_arming_home,
            text = stringResource(id = titleResPair.second),
            contentScale = ContentScale.FillWidth
        ) {
        }

        val titleResPair2 =
            R.string.system_ready_tips_card_title_2 to R.string.system_ready_tips_card_body_2

        BulletListItem(
            title = stringResource(id = titleResPair2.first),
            stepIndex = 2,
            imageRes = R.drawable.il_monitoring_alarm_countdown,
            text = stringResource(id = titleResPair2.second),
            contentScale = ContentScale.FillWidth
        ) {
        }

        // Only the third step varies by state; its title, body and image ids all come from the
        // loaded uiState, while steps one and two use fixed resources.
        val titleResPair3 = uiState.alarmTitleId to uiState.alarmBodyId
        BulletListItem(
            title = stringResource(id = titleResPair3.first),
            stepIndex = 3,
            imageRes = uiState.alarmImageId,
            text = stringResource(id = titleResPair3.second),
            contentScale = ContentScale.FillWidth
        ) {
        }
    }


}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun PracticeModeInfoPreview() {
    // The preview renders an empty theme because it builds no Loaded state to pass.
    SsTheme {
    }
}
