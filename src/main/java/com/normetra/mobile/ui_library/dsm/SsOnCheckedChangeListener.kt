/*
 * Callback for a checked state change on a compound button.
 */
package com.normetra.mobile.ui_library.dsm

import android.widget.CompoundButton

interface SsOnCheckedChangeListener {
    fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    )
}
