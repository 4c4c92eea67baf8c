/*
 * Renders one row of a lazy message list: the notification at the given index, with link and
 * delete callbacks bound to that notification, then a divider judged against the messages list's
 * last index.
 */
package com.normetra.mobile.features.message_center

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.responses.AppMessageNotification

class MessageListItemContent(
    private val items: List<AppMessageNotification>,
    private val onLink: (AppMessageNotification) -> Unit,
    private val onDelete: (AppMessageNotification) -> Unit,
    private val messages: List<AppMessageNotification>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        // Keyed on the callback and item, each lambda stays the same across recompositions until
        // either changes, so NotificationItem gets stable arguments.
        val onLinkItem = remember(onLink, item) { { onLink(item) } }
        val onDeleteItem = remember(onDelete, item) { { onDelete(item) } }
        NotificationItem(message = item, onLink = onLinkItem, onDelete = onDeleteItem)
        // Divider between messages, but not after the last one
        if (index < messages.lastIndex) {
            // With three messages lastIndex is 2, so rows 0 and 1 get dividers and row 2 does not.
            HorizontalDivider(thickness = 1.dp, color = SsTheme.colors.borderLow)
        }
    }
}
