/*
 * Holds fixed composable content for button groups: two row layouts, two column layouts and two
 * preview entries that both call ButtonGroupPreview. One pair of layouts stacks a primary button,
 * a tertiary button and an info-icon Link. The other pair holds a primary and a secondary button.
 * All the click handlers are empty, so the content only renders.
 */
package com.normetra.mobile.compose_ui.blueprint.buttons_links

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link

internal object ComposableSingletonsButtonGroup {
  /**
   * In a row, weight 1f on all three children splits the row width equally, so each takes a third.
   */
  val lambda763378126: @Composable RowScope.() -> Unit = {
    Button(
    text = "Primary",
    onClick = {},
    modifier = Modifier.weight(weight = 1f),
    )
    Button(
    text = "Tertiary",
    onClick = {},
    modifier = Modifier.weight(weight = 1f),
    hierarchy = Button.Hierarchy.Tertiary,
    )
    Link(
      text = "Link",
      leftIconRes = R.drawable.ic_poi_icon_info_12dp,
      modifier = Modifier.weight(weight = 1f),
      onClick = {},
    )
  }

  /**
   * With two children of weight 1f, each button takes half of the row width.
   */
  val lambda1204945769: @Composable RowScope.() -> Unit = {
    Button(
    text = "Primary",
    onClick = {},
    modifier = Modifier.weight(weight = 1f),
    )
    Button(
    text = "Secondary",
    onClick = {},
    modifier = Modifier.weight(weight = 1f),
    hierarchy = Button.Hierarchy.Secondary,
    )
  }

  /**
   * In a column, fillMaxWidth makes each child as wide as the column, and the children stack
   * vertically.
   */
  val lambda1424386387: @Composable ColumnScope.() -> Unit = {
    Button(
    text = "Primary",
    onClick = {},
    modifier = Modifier.fillMaxWidth(),
    )
    Button(
    text = "Tertiary",
    onClick = {},
    modifier = Modifier.fillMaxWidth(),
    hierarchy = Button.Hierarchy.Tertiary,
    )
    Link(
      text = "Link",
      leftIconRes = R.drawable.ic_poi_icon_info_12dp,
      modifier = Modifier.fillMaxWidth(),
      onClick = {},
    )
  }

  val lambda1072104758: @Composable ColumnScope.() -> Unit = {
    Button(
      text = "Primary",
      onClick = {},
      modifier = Modifier.fillMaxWidth(),
    )
    Button(
    text = "Secondary",
    onClick = {},
    modifier = Modifier.fillMaxWidth(),
    hierarchy = Button.Hierarchy.Secondary,
    )
  }

  // Both preview entries render the same button group preview
  val lambda1084210347: @Composable () -> Unit = {
    ButtonGroupPreview()
  }

  val lambda1477315985: @Composable () -> Unit = {
    ButtonGroupPreview()
  }
}
