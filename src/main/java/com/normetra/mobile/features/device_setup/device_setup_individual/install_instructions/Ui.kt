/*
 * Holds the views of the install instructions screen in one value: the page template, the text
 * fields, the pill radio group, the toggle image, the steps container, tips, the FAQ card and the
 * video thumbnail. Code can then pass them around together.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import android.view.ViewGroup
import android.widget.TextView
import com.normetra.mobile.ui_library.dsm.FaqCardView
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.PillRadioButtonsGroup
import com.normetra.mobile.ui_library.dsm.ToggleImageView

data class Ui(
    val screen: PageTemplateLayout,
    val label: TextView,
    val headline: TextView,
    val body: TextView,
    val pillRadioGroup: PillRadioButtonsGroup,
    val toggleImage: ToggleImageView,
    val steps: ViewGroup,
    val tips: TipsView,
    val howItWorks: FaqCardView,
    val videoThumbnail: InstructionsVideoThumbnail,
)
