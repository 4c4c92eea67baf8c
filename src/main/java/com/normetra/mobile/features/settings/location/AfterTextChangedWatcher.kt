/*
 * Adapts TextWatcher to one after-change callback that blocked can mute.
 */
package com.normetra.mobile.features.settings.location

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(private val listener: (Editable?) -> Unit): TextWatcher {
    /**
     * While true, afterTextChanged drops events instead of calling the listener, and nothing here
     * resets it automatically.
     */
    var blocked = false
    override fun afterTextChanged(s: Editable?) {
        if (!blocked) listener(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
