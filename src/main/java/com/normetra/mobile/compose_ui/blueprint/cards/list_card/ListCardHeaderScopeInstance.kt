/*
 * Implements the list card header scope by routing every Header overload to CardHeader. The
 * two-argument form calls the navigation overload with no icon and the flag off. The navigation
 * overload builds a right-detail lambda that draws the navigation drawable only when it is
 * requested and found. The last overload passes the caller's lambda straight through.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A public view wrapper that force adherence to building a list card header scope.
 */
object ListCardHeaderScopeInstance : ListCardHeaderScope {
    @Composable
    override fun Header(headline: CharSequence, description: CharSequence?) {
        // The named hasNavigationIcon argument selects the Boolean overload, and false leaves the
        // right detail empty.
        Header(
            headline = headline,
            description = description,
            iconRes = null,
            hasNavigationIcon = false
        )
    }

    @Composable
    override fun Header(
        headline: CharSequence,
        description: CharSequence?,
        @DrawableRes iconRes: Int?,
        hasNavigationIcon: Boolean
    ) {
        // This may be null, and then no icon is drawn even when hasNavigationIcon is true.
        val icon = ActionIcon.getDrawable(ActionIcon.NAVIGATION)

        // The right detail here is always a non-null lambda, even when it draws nothing.
        CardHeader(
            headline = headline,
            description = description,
            iconRes = iconRes,
            rightDetail = {
                if (hasNavigationIcon && icon != null) {
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.size(SsTheme.spacing.s),
                        tint = SsTheme.colors.buttonAction
                    )
                }
            }
        )
    }

    @Composable
    override fun Header(
        headline: CharSequence,
        description: CharSequence?,
        @DrawableRes iconRes: Int?,
        rightDetail: @Composable (() -> Unit)?,
    ) {
        // A null rightDetail is forwarded unchanged.
        CardHeader(
            headline = headline,
            description = description,
            iconRes = iconRes,
            rightDetail = rightDetail
        )
    }
}
