/*
 * Holds one stored composable that shows OverviewReorderDialog with an empty trailing lambda.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.runtime.Composable

object `ComposableSingletons$OverviewReorderDialogKt` {
  internal val `lambda$1392228928`: @Composable (() -> Unit) = @Composable {
      OverviewReorderDialog {}
  }
}
