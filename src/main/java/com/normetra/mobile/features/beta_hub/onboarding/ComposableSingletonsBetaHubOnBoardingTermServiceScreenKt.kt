/*
 * Holds three composable lambdas, each built once as a property of this object. Each draws
 * BetaHubOnBoardingTermServiceScreen with the same empty string, the intruder_intervention text,
 * "LGP" and do-nothing callbacks. They differ only in the two BetaHubOnBoardingTermServiceState
 * flags: false/false, true/false and true/true.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R

internal object `ComposableSingletons$BetaHubOnBoardingTermServiceScreenKt` {
    val `lambda$2039785120`: @Composable () -> Unit = {
        BetaHubOnBoardingTermServiceScreen(BetaHubOnBoardingTermServiceState(false, false), "",
            stringResource(id = R.string.intruder_intervention), "LGP",
            {}, {}, {}, {}, {}, {}, {})
    }
    /**
     * Only the first state flag is set here, so this screen sits between the other two.
     */
    val `lambda$_1651739777`: @Composable () -> Unit = {
        BetaHubOnBoardingTermServiceScreen(BetaHubOnBoardingTermServiceState(true, false), "",
            stringResource(id = R.string.intruder_intervention), "LGP",
            {}, {}, {}, {}, {}, {}, {})
    }
    val `lambda$1517146790`: @Composable () -> Unit = {
        BetaHubOnBoardingTermServiceScreen(BetaHubOnBoardingTermServiceState(true, true), "",
            stringResource(id = R.string.intruder_intervention), "LGP",
            {}, {}, {}, {}, {}, {}, {})
    }
}
