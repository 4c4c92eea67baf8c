package com.normetra.mobile.compose_ui.dsm.row

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use

/**
 * THIS IS A GENERATED FILE.
 *
 * Composable lambda objects that are created once and used throughout your
 * application. Function literals used as arguments to a `@Composable` function
 * often represent composable content and can be cached in the trivial cases to
 * improve runtime performance.
 *
 */
internal object `ComposableSingletons$RowTitleKt` {
  // Start lambda -1602638949
  val `lambda$-1602638949`: @Composable () -> Unit = @Composable {
    // Two separate but identical pill lambdas exist, one for each title, so each RowTitle keeps
    // its own cached pill instance.
    Pill(
      text = "pill",
      use = Use.Info,
    )
  }

  // Start lambda -2073576338
  val `lambda$-2073576338`: @Composable () -> Unit = @Composable {
    // A short title, where the pill should sit on the same line as the text.
    RowTitle(
      title = "Short Title",
      pill = `lambda$-1602638949`
    )
  }

  // Start lambda -613744417
  val `lambda$-613744417`: @Composable () -> Unit = @Composable {
    Pill(
      text = "pill",
      use = Use.Info,
    )
  }

  // Start lambda 1172179372
  val `lambda$1172179372`: @Composable () -> Unit = @Composable {
    // A deliberately long title, used to check whether the pill wraps under the text.
    RowTitle(
      title = "This is a long title with the purposes of checking that in said long title does the pill wrap?",
      pill = `lambda$-613744417`
    )
  }
}
