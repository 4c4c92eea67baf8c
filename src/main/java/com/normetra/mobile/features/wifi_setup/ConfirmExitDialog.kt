/*
 * Asks the user to confirm leaving or staying, using an info dialog whose headline and two button
 * labels are looked up by string ID. Leaving happens only through the primary button. Dismissing
 * the dialog and pressing the tertiary button both call onStay.
 */
package com.normetra.mobile.features.wifi_setup

import androidx.compose.runtime.Composable
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

/**
 * These IDs are resolved by contentfulString inside the provider below, so none of the dialog's
 * text is written in code.
 */
private val confirmExitDialogHeadline = ContentfulStringId(value = "77YYWHR4dCm5RNFcQmKKlq")

private val confirmExitDialogPrimaryButton = ContentfulStringId(value = "2KrFw39j3ILSL9Granrx7U")

private val confirmExitDialogTertiaryButton = ContentfulStringId(value = "tSMlrCFazjApMEZ99j0qY")

@Composable
fun ConfirmExitDialog(onStay: () -> Unit, onLeave: () -> Unit) {
    // Every contentfulString lookup in this dialog runs inside this provider's content.
    ContentfulStringProvider {
        InfoDialog(
            headline = contentfulString(id = confirmExitDialogHeadline),
            onDismissRequest = onStay,
            buttons = {
                Button(
                    contentfulString(id = confirmExitDialogPrimaryButton),
                    onLeave,
                )
                Button(
                    contentfulString(id = confirmExitDialogTertiaryButton),
                    onStay,
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            },
        )
    }
}

/**
 * Renders the shared preview content inside the app theme.
 */
@Composable
private fun PreviewConfirmExitDialog() {
    SsTheme(content = ComposableSingletonsConfirmExitDialog.confirmExitDialogPreviewContent)
}
