/*
 * Provides one composable lambda that draws the arming-off illustration across the full available
 * width. ContentScale.FillWidth scales the image to that width and keeps its aspect ratio. The
 * null content description leaves it without an accessibility label.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R

public object `ComposableSingletons$SystemDisarmingFragmentKt` {
  internal val `lambda$_1106544216`: @Composable () -> Unit = {
    val modifier = Modifier.fillMaxWidth()
    Image(
      painter = painterResource(R.drawable.il_tips_arming_off),
      contentDescription = null,
      modifier = modifier,
      contentScale = ContentScale.FillWidth,
    )
  }
}
