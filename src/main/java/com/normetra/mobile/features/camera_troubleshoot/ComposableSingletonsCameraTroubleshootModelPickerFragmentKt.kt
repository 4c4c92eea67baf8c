/*
 * Keeps one reusable composable lambda that draws the picker title as a Headline inside a page
 * template's top section. The text comes from a string resource, and null is passed as the second
 * argument.
 */
package com.normetra.mobile.features.camera_troubleshoot

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.TopSectionScope

internal object ComposableSingletonsCameraTroubleshootModelPickerFragmentKt {
    val pickerTitleHeadline: @Composable TopSectionScope.() -> Unit = {
        Headline(
            text = stringResource(id = R.string.camera_troubleshooting_picker_title),
            null
        )
    }
}
