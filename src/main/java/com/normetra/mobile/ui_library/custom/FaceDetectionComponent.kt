/*
 * Draws a small tinted face icon followed by bold text giving how many faces were detected, in
 * whatever layout the caller places them.
 */
package com.normetra.mobile.ui_library.custom

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme

private val FaceIconSize = 16.dp

@Composable
fun FaceDetectionCount(numberOfFacesDetected: Int) {
    Icon(
        painter = painterResource(R.drawable.ic_ai_captured_face),
        contentDescription = "",
        modifier = Modifier
            .padding(end = SsTheme.spacing.xxs)
            .size(FaceIconSize),
        tint = SsTheme.colors.shape
    )
    // The count is passed twice: first to choose the plural form, then as the format argument that
    // fills in the number. For example, 1 and 3 may pick different forms.
    BodySmallBoldText(
        text = pluralStringResource(
            R.plurals.ai_face_detected_clip,
            numberOfFacesDetected,
            numberOfFacesDetected
        )
    )
}
