/*
 * Keeps two composable lambdas, each created once with a fixed integer key and left untracked. The
 * first draws the enabled illustration inside a CenterSectionScope, and the second shows the
 * success screen with empty exit handling.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope

@Suppress("ClassName")
object `ComposableSingletons$LGPEnabledSuccessfullyFragmentKt` {

    /**
     * The scope arrives as the lambda's only explicit parameter, and MainIcon is called on it with
     * a plain Modifier and an empty content description.
     */
    internal val `lambda$-60032580`: Function3<CenterSectionScope, Composer, Int, Unit> =
        composableLambdaInstance(-60032580, false) @Composable { scope: CenterSectionScope ->
            scope.MainIcon(
                modifier = Modifier,
                id = R.drawable.il_scout_lgp_enabled,
                contentDescription = "",
            )
        } as Function3<CenterSectionScope, Composer, Int, Unit>

    // Success screen with the default second argument and a no-op navigation callback.
    internal val `lambda$2080319730`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2080319730, false) @Composable {
            // Because onExit is empty, triggering exit on the screen shown here does nothing.
            LGPEnabledSuccessScreen(
                headerTextId = R.string.monitoring_capabilities_enabled,
                onExit = {},
            )
        } as Function2<Composer, Int, Unit>
}
