package com.normetra.mobile.features.settings.location.permitting

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Images drawn by the permitting screens, such as the calendar icon of the expiry date field.
 */
internal object PermittingDrawable {

    @Composable
    fun DrawableResource(
        @DrawableRes drawableId: Int,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) {
        Image(
            painter = painterResource(id = drawableId),
            contentDescription = contentDescription,
            modifier = modifier,
        )
    }
}
