/*
 * Keeps four shared TopSectionScope content lambdas, all of which emit nothing, so a top section
 * slot handed one stays empty. Each is keyed and built once on first use, so callers reuse one
 * instance rather than creating a lambda on each composition.
 */
package com.normetra.mobile.compose_ui.dsm.page_template

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint")
internal object `ComposableSingletons$PageTemplateLayoutTopSectionBuilderKt` {

  /**
   * Empty top section content; false marks it untracked, since it reads no state.
   */
  internal val `lambda$_1157906921`: @Composable TopSectionScope.() -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(-1157906921, false,
        @Composable
        fun TopSectionScope.() {
          }
      ) as @Composable TopSectionScope.() -> Unit

  /**
   * Identical empty body under its own key, kept as a separate instance.
   */
  internal val `lambda$735981667`: @Composable TopSectionScope.() -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(735981667, false,
        @Composable
        fun TopSectionScope.() {
          }
      ) as @Composable TopSectionScope.() -> Unit

  /**
   * Third empty body, again with a distinct key.
   */
  internal val `lambda$1907498737`: @Composable TopSectionScope.() -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(1907498737, false,
        @Composable
        fun TopSectionScope.() {
          }
      ) as @Composable TopSectionScope.() -> Unit

  /**
   * Fourth empty body, distinct from the three above only by its key.
   */
  internal val `lambda$930431797`: @Composable TopSectionScope.() -> Unit =
    @Suppress("ktlint")
    composableLambdaInstance(930431797, false,
        @Composable
        fun TopSectionScope.() {
          }
      ) as @Composable TopSectionScope.() -> Unit
}
