/*
 * Renders the educational dialog's body on its own, without a dialog window, by placing
 * EducationDialogContentLayout in a full-size column over the page background, with fixed sample
 * text, a placeholder image and click handlers that do nothing.
 */
package com.normetra.mobile.compose_ui.components.educational_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun EducationDialogBodyContent() {
    // fillMaxSize makes the column take all the space its parent offers. Top and start arrangement
    // pin the layout to the upper-left corner, so any space the layout leaves unused shows the
    // bgPageVar color.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This layout takes an already loaded Painter, so painterResource must be called here
        // during composition. EducationDialogParams instead takes the raw drawable id.
        EducationDialogContentLayout(
            image = painterResource(R.drawable.il_place_holder_image),
            imageDescription = "",
            primaryButtonText = "OK",
            primaryOnClick = {},
            secondaryButtonText = "Maybe Later",
            secondaryOnClick = {},
            linkedText = "How to change Android Do Not Disturb settings",
            urlOnClick = {},
            labelText = "what\u2019s new",
            labelDisplayLevel = DisplayLevel.INFO,
            titleText = "Don\u2019t Miss a Call from our Monitoring Specialists",
            bodyText = "You may miss a call from our monitoring agents during an alarm if your phone is set to Do Not Disturb.\n\nTo make sure we can reach you, add Acme Security\u2019s monitoring center as a phone contact (1-555-010-0199) and update your device\u2019s Do Not Disturb settings.",

            )
    }
}
