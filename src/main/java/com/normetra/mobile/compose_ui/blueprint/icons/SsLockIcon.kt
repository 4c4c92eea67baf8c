package com.normetra.mobile.compose_ui.blueprint.icons

import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R

/**
 * The design system's lock icon, tinted with color; desc is read out by screen readers.
 */
@Composable
fun SsLockIcon(
    modifier: Modifier = Modifier,
    color: Color,
    @StringRes desc: Int,
) {
    Icon(
        painter = painterResource(R.drawable.ic_lock),
        contentDescription = stringResource(desc),
        modifier = modifier,
        tint = color,
    )
}
