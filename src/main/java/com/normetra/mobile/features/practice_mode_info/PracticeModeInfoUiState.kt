/*
 * Holds the two states the practice mode info screen draws: Loading, or Loaded with resource ids,
 * the day count and the next screen.
 */
package com.normetra.mobile.features.practice_mode_info

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class PracticeModeInfoUiState {
    data object Loading : PracticeModeInfoUiState()

    /**
     * Only primaryButtonId and nextScreen have no defaults, so callers must supply them.
     */
    class Loaded(
        @StringRes val bodyId: Int = 0,
        val daysInPracticeMode: Long = 0,
        @StringRes val alarmTitleId: Int = 0,
        @StringRes val alarmBodyId: Int = 0,
        @DrawableRes val alarmImageId: Int = 0,
        @StringRes val primaryButtonId: Int,
        val nextScreen: PracticeModeInfoNextScreen,
    ) : PracticeModeInfoUiState()
}
