/*
 * Holds the text input preview, which only renders PreviewContent.
 */
package com.normetra.mobile.compose_ui.blueprint.inputs

import androidx.compose.runtime.Composable

internal val textInputPreview: @Composable () -> Unit = {
    PreviewContent()
}
