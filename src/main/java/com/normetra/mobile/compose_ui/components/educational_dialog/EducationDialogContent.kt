/*
 * Shows a toggle button and an EducationDialog in a scrollable column so the dialog can be opened
 * and closed by hand. A remembered boolean alone decides visibility: the button flips it, the
 * dialog reads it, and the dialog's dismiss callback clears it.
 */
package com.normetra.mobile.compose_ui.components.educational_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun EducationDialogContent() {
    // Starts false, so the dialog is hidden on first display. remember keeps the state across
    // recompositions but drops it when this composable leaves composition.
    val showDialog = remember { mutableStateOf(false) }
    // wrapContentWidth sizes the column to its widest child rather than the parent's width.
    // verticalScroll lets content taller than the viewport scroll.
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .verticalScroll(rememberScrollState())
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each tap inverts the flag, and the write to showDialog.value triggers recomposition,
        // which passes the new value to EducationDialog.
        Button(
            text = "Toggle Dialog",
            onClick = {
                showDialog.value = !showDialog.value
            },
        )

        // The dialog gets the current boolean, not the state object, so it can only ask to close
        // through onDismissRequest.
        EducationDialog(
            showDialog = showDialog.value,
            onDismissRequest = {
                showDialog.value = false
            },
            dialogParams = EducationDialogParams(
                image = R.drawable.il_place_holder_image,
                imageDescription = "",
                labelText = "what\u2019s new",
                titleText = "Don\u2019t Miss a Call from our Monitoring Specialists",
                bodyText = "You may miss a call from our monitoring agents during an alarm if your phone is set to Do Not Disturb.\n\nTo make sure we can reach you, add Acme Security\u2019s monitoring center as a phone contact (1-555-010-0199) and update your device\u2019s Do Not Disturb settings.",
                linkedText = "How to change Android Do Not Disturb settings",
                urlOnClick = { },
                secondaryButtonText = "OK",
                secondaryOnClick = {  },
                primaryButtonText = "asdf",
                primaryOnClick = {},
            ),
        )
    }
}
