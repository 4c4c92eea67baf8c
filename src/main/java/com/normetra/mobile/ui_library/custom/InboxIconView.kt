/*
 * Inflates its own layout into itself and lets callers show a numeric message count and toggle a
 * separate badge view. The two setters are independent, so either view can be visible without the
 * other.
 */
package com.normetra.mobile.ui_library.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normetra.mobile.R

class InboxIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.inbox_icon_view, this, true)
    }

    /**
     * These initializers must follow the init block, because Kotlin runs them in declaration order
     * and findViewById needs the inflated children.
     */
    private val messageCountTextView: TextView = findViewById(R.id.message_count)!!
    private val badgeView: View = findViewById(R.id.badge)!!

    fun setMessageCount(count: Int) {
        // A count of zero or less hides the label with GONE, so it takes no space, and leaves its
        // old text unchanged. For example, 3 shows "3".
        if (count > 0) {
            messageCountTextView.text = count.toString()
            messageCountTextView.visibility = View.VISIBLE
        } else {
            messageCountTextView.visibility = View.GONE
        }
    }

    fun setBadgeVisibility(visible: Boolean) {
        if (visible) {
            badgeView.visibility = View.VISIBLE
        } else {
            badgeView.visibility = View.GONE
        }
    }

}
