/*
 * Implements a list card section scope as a stateless singleton that turns each Row overload into
 * a RowComponent. Each Row builds a RowTitle with an optional Pill, then fills the end slot with a
 * navigation caret, an action icon or nothing. The first overload adds defaults and hands off to
 * the resource-icon overload. Divider draws an inset separator between rows.
 */
package com.normetra.mobile.compose_ui.blueprint.cards.list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.rowComponentPadding
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Holds no fields, so one instance can be shared by every caller of the scope.
 */
object SectionViewGroupScopeInstance : ListCardSectionScope {

    /**
     * Forwards with iconRes null and hasNavigationIcon true, so rows built this way never have a
     * start icon and always show the caret. For example, Row("A", null, click, null, null, null)
     * gives a plain title, no pill and a caret.
     */
    @Composable
    override fun Row(
        title: CharSequence,
        body: CharSequence?,
        onClick: (() -> Unit)?,
        pillUse: Use?,
        pillText: CharSequence?,
        errorMessage: CharSequence?,
    ) = Row(
        title = title,
        body = body,
        iconRes = null,
        hasNavigationIcon = true,
        onClick = onClick,
        pillUse = pillUse,
        pillText = pillText,
        errorMessage = errorMessage,
    )

    @Composable
    override fun Row(
        title: CharSequence,
        body: CharSequence?,
        iconRes: Int?,
        hasNavigationIcon: Boolean,
        onClick: (() -> Unit)?,
        pillUse: Use?,
        pillText: CharSequence?,
        errorMessage: CharSequence?,
    ) {
        // The body goes straight to description and errorMessage passes through unchanged, so both
        // texts can be shown at once. onClick may be null here.
        RowComponent(
            startIcon = iconRes,
            title = {
                RowTitle(
                    title = title,
                    pill = if (pillText != null && pillUse != null) {
                        { Pill(text = pillText, use = pillUse) }
                    } else {
                        // A pill needs both pillText and pillUse. If either is null, for example
                        // text "New" with use null, the title is drawn without a pill.
                        null
                    },
                )
            },
            rightDetail = if (hasNavigationIcon) {
                {
                    // The caret is marked decorative by its null contentDescription and is tinted
                    // with the theme's primary text colour.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_caret_circle_right),
                        contentDescription = null,
                        tint = SsTheme.colors.textPrimary,
                    )
                }
            } else {
                // When hasNavigationIcon is false, the end slot is left empty.
                null
            },
            description = body,
            errorMessage = errorMessage,
            onClick = onClick,
        )
    }

    /**
     * String overload with a hasError flag; it has no separate error message, so on error the body
     * is shown as the error text in place of the description.
     */
    @Composable
    override fun Row(
        title: String,
        body: String,
        iconRes: Int?,
        hasNavigationIcon: Boolean,
        onClick: () -> Unit,
        pillUse: Use?,
        pillText: String?,
        hasError: Boolean,
    ) {
        // Example: body "Expired" with hasError true gives description null and errorMessage
        // "Expired". With hasError false it gives description "Expired" and errorMessage null.
        // Unlike the CharSequence overloads, onClick is non-null.
        RowComponent(
            startIcon = iconRes,
            title = {
                RowTitle(
                    title = title,
                    pill = if (pillText != null && pillUse != null) {
                        { Pill(text = pillText, use = pillUse) }
                    } else {
                        null
                    },
                )
            },
            rightDetail = if (hasNavigationIcon) {
                {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_caret_circle_right),
                        contentDescription = null,
                        tint = SsTheme.colors.textPrimary,
                    )
                }
            } else {
                null
            },
            description = body.takeUnless { hasError },
            errorMessage = body.takeIf { hasError },
            onClick = onClick,
        )
    }

    /**
     * Takes no start icon and passes no error message, and the end slot shows the given ActionIcon
     * through RowAction instead of the caret.
     */
    @Composable
    override fun Row(
        title: CharSequence,
        body: CharSequence,
        icon: ActionIcon,
        onClick: () -> Unit,
        pillUse: Use?,
        pillText: CharSequence?,
    ) {
        // Unlike the other overloads, the end slot is never null here,
        // so RowAction is always composed.
        RowComponent(
            title = {
                RowTitle(
                    title = title,
                    pill = if (pillText != null && pillUse != null) {
                        { Pill(text = pillText, use = pillUse) }
                    } else {
                        null
                    },
                )
            },
            rightDetail = {
                RowAction(
                    icon = icon,
                )
            },
            description = body,
            onClick = onClick,
        )
    }

    @Composable
    override fun Divider() {
        // The padding comes before background in the modifier chain, so the background only covers
        // the area inset by rowComponentPadding on each side. This lines the divider up with the
        // padded row content rather than the card edges.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = rowComponentPadding)
                .background(SsTheme.colors.borderLow),
        )
    }
}
