package com.normetra.mobile.features.lock_calibration.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R

/** The lock icons that the calibration result screens show, by size. */
internal object SsIcons {
    object LockClosed {
        @DrawableRes
        val Large: Int = R.drawable.ic_lock_locked
    }

    object LockJammed {
        @DrawableRes
        val Large: Int = R.drawable.ic_lock_jammed
    }
}

/** The main image of a calibration screen. */
@Composable
internal fun ScreenImage(
    @DrawableRes image: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(id = image),
        contentDescription = contentDescription,
        modifier = modifier,
    )
}
