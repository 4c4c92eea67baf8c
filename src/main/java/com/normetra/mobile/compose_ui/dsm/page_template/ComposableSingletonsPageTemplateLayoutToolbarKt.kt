/*
 * Keeps shared composable lambdas for the page template toolbar: two full toolbars, two
 * theme-tinted icons and an empty row slot. Each is built once under its own integer key when the
 * object is first read, and is then reused on every composition instead of creating a fresh
 * lambda.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

@Suppress("ktlint")
internal object `ComposableSingletons$PageTemplateLayoutToolbarKt` {

  /**
   * Toolbar with both icons and no title argument, so title keeps whatever default
   * PageTemplateLayoutToolbar declares; false marks the lambda untracked, as it captures no
   * changing values.
   */
  internal val `lambda$734578703`: @Composable () -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(734578703, false, @Composable {
      PageTemplateLayoutToolbar(
        hasNavigationIcon = true,
        hasCloseIcon = true
      )
    },) as @Composable () -> Unit

  /**
   * Same toolbar with a fixed title; its distinct key keeps the two instances apart.
   */
  internal val `lambda$_478378906`: @Composable () -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(-478378906, false, @Composable {
      PageTemplateLayoutToolbar(
        title = "Toolbar title",
        hasNavigationIcon = true,
        hasCloseIcon = true
      )
    },) as @Composable () -> Unit

  /**
   * Close icon with a null contentDescription, so screen readers get no label; tinted with the
   * theme's buttonAction color.
   */
  internal val `lambda$_2077947347`: @Composable () -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(-2077947347, false,
        @Composable {
          androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(R.drawable.ic_close_light_gray_24dp),
            contentDescription = null,
            tint = SsTheme.colors.buttonAction
          )
        }
      ) as @Composable () -> Unit

  /**
   * Emits nothing, so a row slot given it stays blank.
   */
  internal val `lambda$_778219320`: @Composable RowScope.() -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(-778219320, false,
        @Composable fun RowScope.() {
          }
      ) as @Composable RowScope.() -> Unit

  /**
   * Left-arrow icon, tinted and unlabelled like the close icon.
   */
  internal val `lambda$1957109487`: @Composable () -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(1957109487, false,
        @Composable {
          androidx.compose.material3.Icon(
            painter = androidx.compose.ui.res.painterResource(R.drawable.ic_arrow_left_light_gray_32dp),
            contentDescription = null,
            tint = SsTheme.colors.buttonAction
          )
        }
      ) as @Composable () -> Unit
}
