/*
 * Lists the inbox message icon kinds, and each one holds the drawable resource id for its icon in
 * res.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.inbox_message

import com.normetra.mobile.compose_ui.R

enum class InboxMessageIcon(val res: Int) {
    INFO(R.drawable.ic_info_filled),
    ALERT(R.drawable.ic_alert),
    ERROR(R.drawable.ic_error),
    ENGAGEMENT(R.drawable.ic_engagement)
}
