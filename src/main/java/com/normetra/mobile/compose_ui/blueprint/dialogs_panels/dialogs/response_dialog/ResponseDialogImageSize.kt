/*
 * Lists response dialog image sizes, each holding a dp length, from 24 for ExtraSmall up to 250
 * for ExtraLarge.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.response_dialog

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ResponseDialogImageSize(val size: Dp) {
    ExtraSmall(24.dp),
    Small(56.dp),
    Medium(64.dp),
    Large(96.dp),
    ExtraLarge(250.dp),
}
