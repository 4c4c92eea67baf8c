package com.normetra.mobile.compose_ui.utility

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** Like stringResource, but keeps the styling spans of the string resource. */
@Composable
fun charSequenceResource(@StringRes id: Int): CharSequence {
    LocalConfiguration.current
    return LocalContext.current.resources.getText(id)
}
