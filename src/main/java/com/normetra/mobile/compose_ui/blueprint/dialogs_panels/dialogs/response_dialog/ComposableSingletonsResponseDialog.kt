/*
 * Holds two reusable composable lambdas for a sample response dialog. The first draws the
 * check-dot drawable to fill its parent. The second fills the screen with the theme's page
 * background and places a ResponseDialog at the top start, with placeholder text and the first
 * lambda as its image at Medium size.
 */
package com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.response_dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme

internal object ComposableSingletonsResponseDialog {
  val lambda1955118090: @Composable () -> Unit = @Composable {
    // The empty content description gives the image no spoken label, and FillWidth scales the
    // drawable to its parent's width.
    Image(
        painter = painterResource(id = R.drawable.ic_dot_check),
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillWidth,
    )
  }

  val lambda1376156791: @Composable () -> Unit = @Composable {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(SsTheme.colors.bgPage), contentAlignment = Alignment.TopStart) {
      // The click handler is empty, so pressing the button here has no effect.
      ResponseDialog(
          headline = "Headline",
          body = "This is a discription of things to do here",
          image = lambda1955118090,
          imageSize = ResponseDialogImageSize.Medium,
          buttonText = "Primary Button",
          onButtonClick = {},
      )
    }

  }
}
