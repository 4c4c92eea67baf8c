/*
 * Draws the practice-mode opt-in screen and the bottom panel that lists the durations to choose
 * from. Neither composable keeps state of its own: the caller holds the chosen duration and passes
 * it to both as selectedDuration. A pick reported by the panel through onDurationSelected shows in
 * the row description, the radio marks and the start button only after the caller passes it back
 * in.
 */
package com.normetra.mobile.features.settings.location.practice_mode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.row.RowChevron
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

/**
 * Opt-in state: a row that opens the duration choice ([onStartClicked]) and a start button that
 * hands the chosen duration to [onEndClicked]; the button stays disabled until one is chosen.
 */
@Composable
fun PracticeModeOptInScreen(
    selectedDuration: PracticeModeDuration?,
    onStartClicked: () -> Unit,
    onEndClicked: (PracticeModeDuration) -> Unit,
) {
    // Fills the whole screen so that the weighted spacer below has a bounded height to take up.
    Column(modifier = Modifier.fillMaxSize()) {
        BodyLargeText(
            stringResource(R.string.practice_mode_opt_in_body),
            Modifier.padding(SsTheme.spacing.m)
        )
        // While no duration is chosen the description is null, and the row shows only its title.
        RowComponent(
            title = { RowTitle(stringResource(R.string.practice_mode_select_duration)) },
            description = selectedDuration?.toCharSequenceHolder()?.value,
            rightDetail = { RowChevron() },
            onClick = onStartClicked,
        )
        // Divider drawn in the theme's low-emphasis border color.
        HorizontalDivider(color = SsTheme.colors.borderLow)
        // Takes all the height left after the text and the row, which pushes the button group to
        // the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))
        ButtonGroup {
            // The null check in onClick repeats the enabled rule, so onEndClicked is never called
            // without a duration.
            Button(
                text = stringResource(R.string.practice_mode_start),
                enabled = selectedDuration != null,
                onClick = { selectedDuration?.let(onEndClicked) },
            )
        }
    }
}

/** The durations offered for practice mode, one radio item each, with [selectedDuration] marked. */
@Composable
fun PracticeModeDurationBottomPanel(
    durationOptions: List<PracticeModeDuration>,
    selectedDuration: PracticeModeDuration?,
    onDurationSelected: (PracticeModeDuration) -> Unit,
) {
    Column(modifier = Modifier.padding(SsTheme.spacing.m)) {
        TitleMediumText(stringResource(R.string.practice_mode_select_duration))
        Spacer(modifier = Modifier.height(SsTheme.spacing.xs))
        // Items are marked by equality with selectedDuration, so none is marked when it is null or
        // not in the list. A click only reports the duration; the mark moves once the caller
        // passes the new selection back.
        RadioItemGroup(
            radioItems = durationOptions.map { duration ->
                RadioItem(
                    title = duration.toCharSequenceHolder().value,
                    selected = duration == selectedDuration,
                    onClick = { onDurationSelected(duration) },
                )
            }
        )
    }
}
