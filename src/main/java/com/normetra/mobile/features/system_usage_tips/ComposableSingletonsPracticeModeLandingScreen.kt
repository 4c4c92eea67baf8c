/*
 * Holds two reusable composable lambdas for the practice-mode landing screen. The first reads a
 * title and body through contentfulString, pairs them with the practice-mode illustration and an
 * empty primary-button callback, and passes them to PracticeModeLandingContent. The second runs
 * the first inside ContentfulStringProvider.
 */
package com.normetra.mobile.features.system_usage_tips

import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

public object `ComposableSingletons$PracticeModeLandingScreenKt` {
  internal val `lambda$1782411226`: @Composable () -> Unit = {
    val title = contentfulString(
      R.string.contentful_5S7I4w7UnJ9l2JQhOAalAj,
    )
    val body = contentfulString(
      R.string.contentful_6Ij5kOkmEoVOPbs7MXzWeB,
    )
    val image = R.drawable.il_tips_system_ready_practice_mode
    val onPrimaryButtonClick = {
      // no-op
    }
    PracticeModeLandingContent(title, body, image, onPrimaryButtonClick)
  }

  internal val `lambda$_1638216498`: @Composable () -> Unit = {
    ContentfulStringProvider(content = `lambda$1782411226`)
  }
}
