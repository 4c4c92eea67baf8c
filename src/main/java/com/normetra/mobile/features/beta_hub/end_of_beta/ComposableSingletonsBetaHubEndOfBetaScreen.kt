/*
 * Holds composable lambdas for the end-of-beta screen: a row title showing the beta agreement
 * text, a row action with the navigation icon, and two renderings of BetaHubEndOfBetaScreen. Both
 * renderings use the same fixed Loaded state and differ only in its last boolean.
 */
package com.normetra.mobile.features.beta_hub.end_of_beta

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

/**
 * As an object, its lambda fields are built once on first access and then shared by every caller.
 */
object `ComposableSingletons$BetaHubEndOfBetaScreenKt` {
  /**
   * Looks up the string resource while composing, so the title follows the current configuration,
   * then passes it as the row's title.
   */
  internal val `lambda$-10049826`: @Composable () -> Unit =
    {
      val res = stringResource(R.string.beta_agreement)
      RowTitle(
        res,
      )
    }

  /**
   * Sets only the navigation icon, so every other RowAction parameter keeps its default.
   */
  internal val `lambda$941782013`: @Composable () -> Unit =
    {
      RowAction(
        icon = ActionIcon.NAVIGATION,
      )
    }

  // Loaded state filled with placeholder data, not yet subscribed
  internal val `lambda$-1050588356`: @Composable () -> Unit =
    {
      val res = stringResource(R.string.intruder_intervention)
      BetaHubEndOfBetaScreen(
        BetaHubEndOfBetaUiState.Loaded("12314", res, "LGP", "https://en.wikipedia.org/wiki/NormeTra", "01/01/9999", "01/01/9999", false),
        {},
        {},
        {},
        {},
        {},
        "",
      )
    }

  // Same placeholder state with the final flag set
  internal val `lambda$1807106165`: @Composable () -> Unit =
    {
      val res = stringResource(R.string.intruder_intervention)
      BetaHubEndOfBetaScreen(
        BetaHubEndOfBetaUiState.Loaded("12314", res, "LGP", "https://en.wikipedia.org/wiki/NormeTra", "01/01/9999", "01/01/9999", true),
        {},
        {},
        {},
        {},
        {},
        "",
      )
    }
}
