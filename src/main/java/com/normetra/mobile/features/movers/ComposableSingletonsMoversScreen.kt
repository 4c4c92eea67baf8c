/*
 * Two Compose icons for the movers screen bar, both tinted with the theme's button action colour;
 * a null content description leaves them without spoken text.
 */
package com.normetra.mobile.features.movers

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Suppress("FunctionName")
@Composable
internal fun MoversCloseIcon() {
    // The close drawable comes from the shared compose_ui module's resources, while the back arrow
    // below uses this app's own.
    Icon(
        painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_close_light_gray_24dp),
        null,
        tint = SsTheme.colors.buttonAction
    )
}

@Suppress("FunctionName")
@Composable
internal fun MoversArrowLeftIcon() {
    Icon(
        painterResource(R.drawable.ic_arrow_left_gray),
        null,
        tint = SsTheme.colors.buttonAction
    )
}
