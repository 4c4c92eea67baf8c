/*
 * Holds one composable lambda that shows an UpgradeCard with fixed sample text, a bundled offer
 * image, a button label and a click handler that does nothing.
 */
package com.normetra.mobile.features.upsell

import androidx.compose.runtime.Composable

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.LocalImageResource

internal object ComposableSingletonsUpgradeCardKt {
  internal val `lambda$220884511`: @Composable () -> Unit = {
    UpgradeCard(
      title = "Title upgrade",
      body = "This is the body of the upgrade card",
      imageResource = LocalImageResource(R.drawable.il_save_offer_asset),
      buttonText = "BUTTON TEXT",
      onClick = {},
    )
  }
}
