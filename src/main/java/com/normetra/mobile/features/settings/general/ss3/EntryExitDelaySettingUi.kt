/*
 * Immutable display model for the entry and exit delay settings. Each section carries a header, a
 * description, and home and away variants of an index and a list of stepper labels. Shared home
 * and away captions appear once at the top.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

data class EntryExitDelaySettingUi(
    val homeText: CharSequenceHolder,
    val awayText: CharSequenceHolder,
    val entryHeaderText: CharSequenceHolder,
    val entryDescriptionText: CharSequenceHolder,
    val entryHomeIndex: Int,
    val entryAwayIndex: Int,
    val entryHomeStepperLabels: List<CharSequenceHolder>,
    val entryAwayStepperLabels: List<CharSequenceHolder>,
    val exitHeaderText: CharSequenceHolder,
    val exitDescriptionText: CharSequenceHolder,
    val exitHomeIndex: Int,
    val exitAwayIndex: Int,
    val exitHomeStepperLabels: List<CharSequenceHolder>,
    val exitAwayStepperLabels: List<CharSequenceHolder>,
)
