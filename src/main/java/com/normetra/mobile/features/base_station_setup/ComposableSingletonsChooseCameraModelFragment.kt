/*
 * Supplies the headline block for the top section of the camera model choice page, showing a
 * localized question.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.TopSectionScope

/**
 * The second Headline argument is passed positionally as null.
 */
internal val chooseCameraModelHeadline: @Composable (TopSectionScope.() -> Unit) =
    {
        Headline(
            text = stringResource(R.string.what_are_you_installing),
            null,
        )
    }
