/*
 * Non-null drawable lookup for an ActionIcon; reading it on NONE throws NullPointerException.
 */
package com.normetra.mobile.compose_ui.blueprint.row

val ActionIcon.drawable: Int
    get() = ActionIcon.getDrawable(this)!!
