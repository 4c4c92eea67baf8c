package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R

/**
 * The glyph of the overview title's icon button, which switches the cards into reorder mode; the
 * button around it takes the click. It draws the reorder icon, as the title's compiled lambdas do.
 */
@Composable
internal fun SsRefreshIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(id = R.drawable.ic_reorder),
        contentDescription = null,
        modifier = modifier,
    )
}
