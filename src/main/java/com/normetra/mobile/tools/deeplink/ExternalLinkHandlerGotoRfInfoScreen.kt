package com.normetra.mobile.tools.deeplink

import android.content.Intent
import androidx.activity.ComponentActivity
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination

/**
 * This method takes care of navigating to the RF Info screen.
 * @param activity The activity to navigate from
 */
internal fun ExternalLinkHandlerGotoRfInfoScreen(activity: ComponentActivity) {
    // Not suspending, so it can be called outside a coroutine. It always opens one fixed content
    // entry by id.
    val intent = Intent(activity, TheActivity::class.java).apply {
        this.putExtra(
            "startDestination",
            TheActivityStartDestination.Contentful("2ktSL7YDKJLPZiWFyTuTfg")
        )
    }

    activity.startActivity(intent)
}
