/*
 * Provides one composable lambda that draws the tips icon from the compose_ui resources. It tints
 * the icon with the theme's shape colour and pads its end edge by the theme's extra-small spacing,
 * which separates it from whatever follows it in a row.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

public object `ComposableSingletons$SystemArmingScreenKt` {
  internal val `lambda$_1356576691`: @Composable () -> Unit = {
    val modifier = Modifier.padding(
      end = SsTheme.spacing.xs,
    )
    Icon(
      painter = painterResource(R.drawable.ic_tips),
      contentDescription = "",
      modifier = modifier,
      tint = SsTheme.colors.shape,
    )
  }
}
