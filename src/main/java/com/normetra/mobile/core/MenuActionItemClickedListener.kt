/*
 * Menu action callbacks that are all no-ops by default, so implementers override only those they
 * use.
 */
package com.normetra.mobile.core

interface MenuActionItemClickedListener {
    fun onCloseClicked() {}
    fun onDoneClicked() {}
    fun onSaveClicked() {}
    fun onSkipClicked() {}
    fun onRefreshClicked() {}
}
