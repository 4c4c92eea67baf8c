package com.normetra.mobile.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group

/**
 * Set on Click listener to all ids inside ConstraintLayout group by rootView
 * @param listener to be called when a view is clicked
 * */
fun Group.setOnClickListenerToAllIds(listener: View.OnClickListener) {
    // findViewById searches from the root view; a referenced id that is not found returns null,
    // and the call on it then throws.
    this.referencedIds.forEach { id ->
        rootView.findViewById<View>(id)!!
            .setOnClickListener(listener)
    }
}

/**
 * Remove supplied view from it's parent container
 * */
fun View?.removeFromParent() {
    if (this == null) {
        return
    }
    // A view with no parent, or a non-ViewGroup parent, is left as is.
    if (parent is ViewGroup) {
        (parent as ViewGroup).removeView(this)
    }
}
