package com.normetra.mobile.ui_library.dsm.tip_text

import androidx.annotation.DrawableRes

/**
 * Data class used to model data for [TipTextView]
 *
 * Arguments:
 * [text] Description to show in the view
 * [icon] Icon drawable to show in the view
 */
data class TipTextData(
    val text: CharSequence,
    @DrawableRes val icon: Int
)
