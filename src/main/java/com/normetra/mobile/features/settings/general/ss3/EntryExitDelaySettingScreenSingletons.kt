package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Sample content for the entry and exit delay setting screen.
 */
internal val entryExitDelaySettingLambda: @Composable () -> Unit = {
    EntryExitDelaySettingContent(
        modifier = Modifier.padding(SsTheme.spacing.m),
        uiState = EntryExitDelaySettingUi(
            homeModeTitle = CharSequenceHolder.Value("'Home' Mode"),
            awayModeTitle = CharSequenceHolder.Value("'Away' Mode"),
            entryTitle = CharSequenceHolder.Value("Entry Delays"),
            entryDescription = CharSequenceHolder.Value("The amount of time you have to enter your PIN to disarm the system " +
                    "after it\u2019s been triggered."),
            awayEntryDelayPosition = 0,
            homeEntryDelayPosition = 0,
            entryItemsLabel = listOf(CharSequenceHolder.Value("0 min 30 sec")),
            entryDelays = listOf(CharSequenceHolder.Value("1 min 0 sec")),
            exitTitle = CharSequenceHolder.Value("Exit Delays"),
            exitDescription = CharSequenceHolder.Value("The amount of time you have to exit before the system is armed."),
            awayExitDelayPosition = 0,
            homeExitDelayPosition = 0,
            exitItemsLabel = listOf(CharSequenceHolder.Value("0 min 30 sec")),
            exitDelays = listOf(CharSequenceHolder.Value("1 min 0 sec")),
        ),
        onAwayEntryDelayChange = remember { { position -> } },
        onHomeEntryDelayChange = remember { { position -> } },
        onAwayExitDelayChange = remember { { position -> } },
        onHomeExitDelayChange = remember { { position -> } },
    )
}
