/*
 * Names the action icons a row can show, and getDrawable maps each one to a drawable resource id,
 * with NONE mapping to null.
 */
package com.normetra.mobile.compose_ui.dsm.row

import com.normetra.mobile.compose_ui.R

enum class ActionIcon {
    NAVIGATION,
    EDIT,
    REMOVE,
    CHECK,
    DROP_DOWN,
    NONE;

    companion object {
        /**
         * The when is exhaustive, so a new constant fails to compile until it is mapped here.
         */
        fun getDrawable(icon: ActionIcon): Int? =
            when (icon) {
                NAVIGATION -> R.drawable.ic_arrow_right_light_gray_15dp
                CHECK -> R.drawable.ic_check_mark_green
                EDIT -> R.drawable.ic_edit_pen_gray
                REMOVE -> R.drawable.ic_close_red
                DROP_DOWN -> R.drawable.ic_dropdown_arrow_light_gray_13dp
                NONE -> null
            }
    }
}
