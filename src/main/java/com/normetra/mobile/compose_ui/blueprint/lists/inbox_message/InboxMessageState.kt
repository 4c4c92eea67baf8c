/*
 * Read state that chooses InboxMessage's subject and message text styles.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.inbox_message

enum class InboxMessageState {
    OPENED,
    UNOPENED
}
