/*
 * Hosts the message center as a Compose screen: onCreate sets content inside SsTheme, paints the
 * page background with status bar padding, and gives AppMessageCenter a close callback that ends
 * this activity.
 */
package com.normetra.mobile.features.message_center

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

class AppMessageCenterActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SsTheme {
                // Read inside the SsTheme block so the themed page color applies.
                val bgColor = SsTheme.colors.bgPageVar
                Box(
                    modifier = Modifier
                        .background(bgColor)
                        .statusBarsPadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Closing the message center calls finish(), removing this activity.
                    AppMessageCenter(onClose = { finish() })
                }
            }
        }
    }
}
