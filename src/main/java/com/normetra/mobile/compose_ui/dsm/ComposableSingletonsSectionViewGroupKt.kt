/*
 * Builds fixed sample content for SectionViewGroup from composable lambdas stored as fields of one
 * object, so each call receives the same instance. Small RowTitle and RowAction lambdas fill the
 * title and rightDetail slots of RowComponent. Two lambdas each place two RowComponent calls to
 * form a section body. The lambda at the end stacks two SectionViewGroup calls that use those
 * bodies.
 */
package com.normetra.mobile.compose_ui.dsm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.dsm.row.rowComponentDividerVerticalPadding
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object `ComposableSingletons$SectionViewGroupKt` {
  internal val `lambda$333332986`: @Composable () -> Unit =
      @Composable {
          // The divider is inset horizontally by the theme's m spacing and vertically by the
          // padding constant from the row package, and it is drawn in the theme's borderLow color.
          Divider(
              modifier = Modifier.padding(
                  horizontal = SsTheme.spacing.m,
                  vertical = rowComponentDividerVerticalPadding,
              ),
              color = SsTheme.colors.borderLow,
          )
      }

  internal val `lambda$-1971438651`: @Composable () -> Unit = @Composable {
      // The title is long enough that it cannot fit on one line beside the right detail, so this
      // row shows how that case is laid out.
      RowTitle(
      title = "Row with a very very very very very very very very very very very long title",
      )
  }

  internal val `lambda$-1486801820`: @Composable () -> Unit = @Composable {
      RowAction(
      text = "Row value",
      icon = ActionIcon.NAVIGATION,
      )
  }

  internal val `lambda$153215854`: @Composable () -> Unit = @Composable {
      RowTitle(
      title = "Second row",
      )
  }

  internal val `lambda$2032742477`: @Composable () -> Unit = @Composable {
      RowAction(text = "Another value")
  }

  internal val `lambda$-1632157097`: @Composable () -> Unit = @Composable {
      // Only the first row of each section gets an onClick, so each section pairs a clickable row
      // with one that has no click handler.
      RowComponent(
          title = `lambda$-1971438651`,
          rightDetail = `lambda$-1486801820`,
          onClick = {},
      )
      RowComponent(
          title = `lambda$153215854`,
          rightDetail = `lambda$2032742477`,
      )
  }

  internal val `lambda$-1245282706`: @Composable () -> Unit = @Composable {
      RowTitle(
      title = "Row title",
      )
  }

  internal val `lambda$634243917`: @Composable () -> Unit = @Composable {
      RowAction(
      text = "Row value",
      icon = ActionIcon.EDIT,
      )
  }

  internal val `lambda$438230999`: @Composable () -> Unit = @Composable {
      RowTitle(
      title = "Second row",
      )
  }

  internal val `lambda$-1517915914`: @Composable () -> Unit = @Composable {
      RowAction(text = "Another value")
  }

  internal val `lambda$-1613223808`: @Composable () -> Unit = @Composable {
      // This section repeats the first body's layout but uses the EDIT icon instead of NAVIGATION
      // for its first row's action.
      RowComponent(
          title = `lambda$-1245282706`,
          rightDetail = `lambda$634243917`,
          onClick = {},
      )
      RowComponent(
          title = `lambda$438230999`,
          rightDetail = `lambda$-1517915914`,
      )
  }

  internal val `lambda$362148472`: @Composable () -> Unit = @Composable {
      // Top arrangement and Start alignment stack the two sections from the top, aligned to the
      // leading edge.
      Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
      ) {
          // The first section passes only title and content, so every banner parameter falls back
          // to SectionViewGroup's defaults.
          SectionViewGroup(
              title = "Title preview",
              content = `lambda$-1632157097`,
          )
          // Pairs bannerLabel with BannerType.Alert and supplies both bannerLinkText and
          // bannerLinkAction, so the banner and the action are both drawn.
          SectionViewGroup(
              title = "Second section",
              bannerLabel = "Error banner",
              bannerType = BannerType.Alert,
              content = `lambda$-1613223808`,
              bannerLinkText = "Action",
              bannerLinkAction = {},
          )
      }
  }
}
