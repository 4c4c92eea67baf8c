/*
 * Shows an educational dialog while showDialog is true. A platform Dialog wraps a Surface with
 * rounded corners, and the content comes from an EducationDialogParams. The optional image
 * resource is turned into a painter, and the other fields pass unchanged to
 * EducationDialogContentLayout. Dismissal and window behaviour come from the caller's callback and
 * DialogProperties.
 */
package com.normetra.mobile.compose_ui.components.educational_dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.normetra.mobile.compose_ui.theme.SsTheme

private val DIALOG_CORNER_RADIUS = 4.dp

@Composable
fun EducationDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    dialogParams: EducationDialogParams,
) {
    // When showDialog is false nothing is composed here, so the dialog leaves composition and
    // shows again only once the flag turns true.
    if (showDialog) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // Clipping the Surface gives the dialog body rounded corners of DIALOG_CORNER_RADIUS.
            Surface(
                modifier = Modifier.clip(shape = RoundedCornerShape(DIALOG_CORNER_RADIUS)),
            ) {
                GetEducationalDialogComposable(dialogParams)
            }
        }
    }
}

@Composable
fun GetEducationalDialogComposable(
    dialogParams: EducationDialogParams,
) {
    // A null resource id gives a null painter without a resource lookup. painterResource is
    // composable, so the lookup is done here during composition rather than in the params class.
    val image = if (dialogParams.image != null) {
        painterResource(id = dialogParams.image!!)
    } else {
        null
    }
    val labelText = dialogParams.labelText
    val labelDisplayLevel = dialogParams.labelDisplayLevel
    val titleText = dialogParams.titleText
    val bodyText = dialogParams.bodyText
    EducationDialogContentLayout(
        image = image,
        imageDescription = dialogParams.imageDescription,
        primaryButtonText = dialogParams.primaryButtonText,
        primaryOnClick = dialogParams.primaryOnClick,
        secondaryButtonText = dialogParams.secondaryButtonText,
        secondaryOnClick = dialogParams.secondaryOnClick,
        linkedText = dialogParams.linkedText,
        urlOnClick = dialogParams.urlOnClick,
        labelText = labelText,
        labelDisplayLevel = labelDisplayLevel,
        titleText = titleText,
        bodyText = bodyText,
        imagePaddingValues = dialogParams.imagePaddingValues,
    )
}

@PreviewLightDark
@Composable
private fun EducationDialogBodyPreview() {
    SsTheme {
    }
}
