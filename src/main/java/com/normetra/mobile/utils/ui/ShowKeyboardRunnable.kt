/*
 * Tries to open the soft keyboard for a view. When the input method manager refuses, it reposts
 * itself on that same view, and keeps doing so until a call succeeds; the caller must post or run
 * it once to start.
 */
package com.normetra.mobile.utils.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.normetra.mobile.core.utils.ExcludeFromCoverage
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@ExcludeFromCoverage
class ShowKeyboardRunnable(context: Context, private val view: View) : Runnable {
    private val imm: InputMethodManager = context.getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager

    override fun run() {
        val showSoftInputSuccessful = imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        if (!showSoftInputSuccessful) { // the keyboard couldn't be shown yet, run it again
            view.postDelayed(this, RETRY_DELAY)
        }
    }

    /**
     * RETRY_DELAY is 50 turned into a Long of whole milliseconds, the unit postDelayed takes.
     */
    companion object {
        // Delay between attempts to show the keyboard.
        @JvmField
        val RETRY_DELAY = 50.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds
    }
}
