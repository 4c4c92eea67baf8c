package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.ui.unit.dp

/**
 * Shared spacing, in dp, for the row components in this package.
 */
val rowComponentPadding = 20.dp
val rowComponentStartIconEndPadding = 15.dp
val rowComponentDescriptionPaddingTop = 5.dp
val rowComponentPOIDrawableEndPadding = 10.dp

/**
 * Dividers between rows are inset as far as the rows' content.
 */
val rowComponentDividerHorizontalPadding = rowComponentPadding

/**
 * A fractional dp value, well under one dp.
 */
val rowComponentDividerVerticalPadding = 0.25.dp
