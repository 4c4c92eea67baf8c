/*
 * Holds three stored composable lambdas around OverviewTitle: the title with an empty trailing
 * lambda, that title wrapped in a full-width Surface, and a plain reorder icon.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme

object `ComposableSingletons$OverviewTitleKt` {
  internal val `lambda$1831070942`: @Composable (() -> Unit) = @Composable {
      OverviewTitle {}
  }

  /**
   * Passes the stored title lambda as content, so the title sits full width over the theme's
   * bgPageVar background.
   */
  internal val `lambda$629596889`: @Composable (() -> Unit) = @Composable {
    Surface(modifier = Modifier
      .fillMaxWidth()
      .background(SsTheme.colors.bgPageVar),
      content = `lambda$1831070942`)
  }

  internal val `lambda$_443691331`: @Composable (() -> Unit) = @Composable {
    Icon(painterResource(R.drawable.ic_reorder), null)
  }
}
