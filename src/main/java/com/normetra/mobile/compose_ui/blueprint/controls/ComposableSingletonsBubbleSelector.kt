/*
 * Holds four fixed composable lambdas that each draw two BubbleSelector instances in a column, 'S'
 * above 'W', with a themed spacer between them. Both bubbles in a lambda get the same enabled and
 * selected values, so each pair differs only in its character. Every onClick is an empty lambda,
 * so tapping changes nothing. The values are built once, when the object is first accessed.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Sample content showing an 'S' and a 'W' bubble, stacked in a column,
 * for each combination of the two boolean flags of [BubbleSelector].
 */
internal object `ComposableSingletons$BubbleSelectorKt` {
  /**
   * Disabled but selected pair.
   */
  val `lambda$215320950`: @Composable () -> Unit = {
    Column {
      BubbleSelector(
          char = 'S',
          enabled = false,
          selected = true,
          onClick = {},
      )
      // Modifier.size sets both width and height, so the gap is a square of the theme's small
      // spacing.
      Spacer(modifier = Modifier.size(size = SsTheme.spacing.s))
      BubbleSelector(
          char = 'W',
          enabled = false,
          selected = true,
          onClick = {},
      )
    }
  }

  /**
   * Enabled but unselected pair.
   */
  val `lambda$948317648`: @Composable () -> Unit = {
    Column {
      BubbleSelector(
          char = 'S',
          enabled = true,
          selected = false,
          onClick = {},
      )
      Spacer(modifier = Modifier.size(size = SsTheme.spacing.s))
      BubbleSelector(
          char = 'W',
          enabled = true,
          selected = false,
          onClick = {},
      )
    }
  }

  /**
   * Enabled and selected pair.
   */
  val `lambda$1322557597`: @Composable () -> Unit = {
    Column {
      BubbleSelector(
          char = 'S',
          enabled = true,
          selected = true,
          onClick = {},
      )
      Spacer(modifier = Modifier.size(size = SsTheme.spacing.s))
      BubbleSelector(
          char = 'W',
          enabled = true,
          selected = true,
          onClick = {},
      )
    }
  }

  /**
   * Disabled and unselected pair.
   */
  val `lambda$1347982825`: @Composable () -> Unit = {
    Column {
      BubbleSelector(
          char = 'S',
          enabled = false,
          selected = false,
          onClick = {},
      )
      Spacer(modifier = Modifier.size(size = SsTheme.spacing.s))
      BubbleSelector(
          char = 'W',
          enabled = false,
          selected = false,
          onClick = {},
      )
    }
  }
}
