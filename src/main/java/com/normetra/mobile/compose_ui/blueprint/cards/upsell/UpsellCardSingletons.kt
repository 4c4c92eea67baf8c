package com.normetra.mobile.compose_ui.blueprint.cards.upsell

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

// Shared composable lambdas: the close icon and the sample upsell cards.
public object UpsellCardSingletons {
  /**
   * Sized to the theme's medium spacing and tinted with the inverted shape color, so it follows
   * the active SsTheme rather than fixed values.
   */
  internal val closeIcon: @Composable() () -> Unit = { Icon(painterResource(R.drawable.ic_close),
      contentDescription = "close", modifier = Modifier.size(SsTheme.spacing.m),
      tint = SsTheme.colors.shapeInverted) }

  /**
   * Badge plus close button: passing onClose is what makes this sample closable; both
   * callbacks are no-ops.
   */
  internal val upsellCardBadgeClosable: @Composable() () -> Unit = { UpsellCard(modifier = Modifier.padding(SsTheme.spacing.s).fillMaxWidth(),
      bodyText = "Unlock advanced features like camera recordings and 30-day cloud storage for as low as $9.99/month.!",
      actionText = "Upgrade plan", onCardClicked = { }, pillText = "FREE TRIAL", onClose = { }) }

  /**
   * Badge without icon or close; icon is passed as null explicitly so only the badge shows.
   */
  internal val upsellCardBadge: @Composable() () -> Unit = { UpsellCard(modifier = Modifier.padding(SsTheme.spacing.s).fillMaxWidth(),
      bodyText = "Unlock advanced features like camera recordings and 30-day cloud storage for as low as $9.99/month.",
      actionText = "Upgrade plan", onCardClicked = { }, pillText = "FREE TRIAL", icon = null) }

  /**
   * Icon plus close variant; the body text doubles as guidance that copy should stay under three
   * lines.
   */
  internal val upsellCardIconClosable: @Composable() () -> Unit = { UpsellCard(modifier = Modifier.padding(SsTheme.spacing.s).fillMaxWidth(),
      bodyText =
          "This body should be less than three lines is ideal so that the rest of the feature has plenty of room.",
      actionText = "Try for free", onCardClicked = { }, onClose = { }, icon =
          R.drawable.ic_camera) }

  /**
   * Same icon sample without onClose, so it shows no close action.
   */
  internal val upsellCardIcon: @Composable() () -> Unit = { UpsellCard(modifier = Modifier.padding(SsTheme.spacing.s).fillMaxWidth(),
      bodyText =
          "This body should be less than three lines is ideal so that the rest of the feature has plenty of room.",
      actionText = "Try for free", onCardClicked = { }, icon = R.drawable.ic_camera) }
}
