/*
 * Keeps fixed composable lambdas as shared single values, so callers reuse one instance instead of
 * building a new one on each recomposition. The entries show the LGP dialogs, a loading spinner,
 * and a row with a spinner and text. None of them reads or holds state, so they can be used in any
 * order.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object `ComposableSingletons$LGPDialogsKt` {
    /**
     * Renders nothing, for a composable slot that must be filled but should stay empty.
     */
    internal val `lambda$-2127277230`: @Composable () -> Unit = @Composable {
    }
    internal val `lambda$-1603631187`: @Composable () -> Unit = @Composable {
        // Both arguments are empty lambdas, so any action the dialog passes through them does
        // nothing.
        EnableMicAndAudioDialog({}, {})
    }
    internal val `lambda$-297184663`: @Composable () -> Unit = @Composable {
        EnableMicAndAudioErrorDialog({}, {})
    }
    internal val `lambda$-1900937495`: @Composable () -> Unit = @Composable {
        EnableVVAndLGPErrorDialog({}, {})
    }
    internal val `lambda$-1306625256`: @Composable () -> Unit = @Composable {
        EnableLGPErrorDialog({}, {})
    }
    internal val `lambda$644232377`: @Composable () -> Unit = @Composable {
        LoadingSpinner()
    }
    internal val `lambda$-880885225`: @Composable () -> Unit = @Composable {
        // Vertical centering lines up the spinner and the text on a shared middle line even though
        // their heights differ.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                color = SsTheme.colors.shapeInfo
            )
            // Puts a fixed 20 dp gap between the spinner and the label.
            Spacer(modifier = Modifier.width(20.dp))
            BodyLargeText(stringResource(R.string.please_wait))
        }
    }
}
