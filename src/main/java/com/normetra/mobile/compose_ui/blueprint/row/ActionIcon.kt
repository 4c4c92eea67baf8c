/*
 * Lists the trailing action icons a row can show, and getDrawable maps each one to its drawable
 * resource id.
 */
package com.normetra.mobile.compose_ui.blueprint.row

import com.normetra.mobile.compose_ui.R

enum class ActionIcon {
    NAVIGATION,
    EDIT,
    REMOVE,
    CHECK,
    DROP_DOWN,
    EXIT_TO_URL, // Open in new
    DELETE,
    INFO,
    DRAG,

    NONE;

    companion object {
        public fun getDrawable(icon: ActionIcon): Int? = when (icon) {
            NAVIGATION -> R.drawable.ic_arrow_forward
            EDIT -> R.drawable.ic_edit_pen_gray
            REMOVE -> R.drawable.ic_close_red
            CHECK -> R.drawable.ic_check_mark_green
            DROP_DOWN -> R.drawable.ic_dropdown_arrow_light_gray_13dp
            EXIT_TO_URL -> R.drawable.ic_open_in_new
            DELETE -> R.drawable.ic_trash
            INFO -> R.drawable.ic_info_blue
            DRAG -> R.drawable.ic_drag
            // NONE is the only value with no drawable, so callers of getDrawable must handle the
            // null result.
            NONE -> null
        }
    }
}
