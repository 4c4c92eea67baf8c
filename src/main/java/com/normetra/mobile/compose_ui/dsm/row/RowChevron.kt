package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon

/**
 * Trailing chevron of a row that opens another screen.
 */
@Composable
fun RowChevron(modifier: Modifier = Modifier) = RowAction(modifier = modifier, icon = ActionIcon.NAVIGATION)
