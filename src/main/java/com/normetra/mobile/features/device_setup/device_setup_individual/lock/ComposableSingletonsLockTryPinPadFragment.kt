/*
 * Keeps the fixed parts of the PIN pad trial screen as top-level composable lambdas. There is a
 * top section with an info-level label and a headline, and a body of two numbered bullet items
 * above a centred illustration. A preview wrapper renders LockTryPinPadScreen with no-op
 * callbacks. As top-level values, each lambda is created once and reused rather than rebuilt on
 * recomposition.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.lock

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItem
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.TopSectionScope

internal val lockTryPinPadTopSection: @Composable TopSectionScope.() -> Unit = {
    Label(text = stringResource(R.string.smart_lock_text), displayLevel = DisplayLevel.INFO)
    Headline(text = stringResource(R.string.lock_try_pin_pad_headline), null)
}

/**
 * The ColumnScope receiver is required because Modifier.align(Alignment.CenterHorizontally) is
 * only available inside a Column.
 */
internal val lockTryPinPadContent: @Composable ColumnScope.() -> Unit = {
    BulletListItem(number = 1, title = stringResource(R.string.lock_try_pin_pad_first_bullet_title),
            body = stringResource(R.string.lock_try_pin_pad_first_bullet_body))
    BulletListItem(number = 2, title = stringResource(R.string.lock_try_pin_pad_second_bullet_title),
            body = stringResource(R.string.lock_try_pin_pad_second_bullet_body))
    Image(painter = painterResource(R.drawable.il_pin_pad_placement),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally))
}

/**
 * Empty callbacks let the preview render without any navigation or contact handling.
 */
internal val lockTryPinPadPreviewContent: @Composable () -> Unit = {
    LockTryPinPadScreen(onFinishSetup = {}, onContact = {})
}
