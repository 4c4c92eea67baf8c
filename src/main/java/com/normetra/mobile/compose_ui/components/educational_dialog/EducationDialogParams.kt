/*
 * Holds what the educational dialog renders: an image resource id, label, title, body, link and
 * button texts, and their click callbacks. Only primaryButtonText and primaryOnClick have no
 * defaults. Other content defaults to null, the label level to INFO and the image padding to zero.
 */
package com.normetra.mobile.compose_ui.components.educational_dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.dsm.DisplayLevel

data class EducationDialogParams(
    val image: Int? = null,
    val imageDescription: String? = null,
    val labelText: String? = null,
    val labelDisplayLevel: DisplayLevel = DisplayLevel.INFO,
    val titleText: String? = null,
    val bodyText: String? = null,
    val linkedText: String? = null,
    val urlOnClick: (() -> Unit)? = null,
    val primaryButtonText: String,
    val primaryOnClick: () -> Unit,
    val secondaryButtonText: String? = null,
    val secondaryOnClick: (() -> Unit)? = null,
    val imagePaddingValues: PaddingValues = PaddingValues(
        horizontal = 0.dp,
        vertical = 0.dp,
    ),
)
