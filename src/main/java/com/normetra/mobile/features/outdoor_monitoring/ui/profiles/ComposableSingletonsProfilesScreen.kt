/*
 * Collects four composable lambdas for the profiles screen: a snackbar forwarder, a question-mark
 * icon, a settings icon and ProfilesOnboardingSheetContent with two empty callbacks. Both icons
 * are tinted with buttonAction and carry no content description.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

// Snackbar, toolbar icons and onboarding preview content for the profiles screen.
@Suppress("ktlint", "detekt")
object `ComposableSingletons$ProfilesScreenKt` {
    /**
     * Passes each SnackbarData straight to SsSnackbar.
     */
    internal val `lambda$_171767651`: @Composable (SnackbarData) -> Unit =
        { data: SnackbarData ->
            SsSnackbar(data)
        }

    /**
     * Loads ic_question_mark from this feature's R class, whereas the settings icon below comes
     * from the compose_ui R class.
     */
    internal val `lambda$240913379`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_question_mark),
                contentDescription = null,
                tint = SsTheme.colors.buttonAction,
            )
        }

    /**
     * The size comes from the m spacing token, so the icon follows the theme rather than the
     * drawable's intrinsic size.
     */
    internal val `lambda$637363463`: @Composable () -> Unit =
        {
            val modifier = Modifier.size(SsTheme.spacing.m)
            Icon(
                painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_settings),
                contentDescription = null,
                modifier = modifier,
                tint = SsTheme.colors.buttonAction,
            )
        }

    /**
     * Both arguments are passed positionally as empty lambdas, so whatever actions they stand for
     * do nothing.
     */
    internal val `lambda$_962958606`: @Composable () -> Unit =
        {
            ProfilesOnboardingSheetContent(
                {},
                {},
            )
        }
}
