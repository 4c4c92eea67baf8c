// Stand-in for the Qualtrics Digital survey SDK (com.qualtrics:digital, not served). A plain
// stand-in with no network: no intercept is ever available, so initialization answers no
// results, targeting never passes, and nothing is displayed.
package com.qualtrics.digital

import android.app.Activity
import android.content.Context

/**
 * The single instance() holds its settings in memory; initializeProject and evaluateIntercept run
 * their callback at once on the caller's thread, before returning, the latter with a failed result
 * carrying the given intercept id.
 */
enum class QualtricsLogLevel { NONE, ERROR, WARN, INFO, DEBUG, VERBOSE }

class InitializationResult(private val passed: Boolean, val message: String) {
    fun passed(): Boolean = passed
}

class TargetingResult(private val passed: Boolean, val interceptId: String) {
    fun passed(): Boolean = passed
}

fun interface IQualtricsProjectInitializationCallback {
    fun run(results: Map<String, InitializationResult>)
}

fun interface IQualtricsCallback {
    fun run(result: TargetingResult)
}

fun interface IEmbeddedFeedbackDialogCloseListener {
    fun onDialogClosed()
}

class Properties {
    var context: Context? = null
    var notificationIconAsset: Int = 0
    private val strings = HashMap<String, String?>()

    fun setString(key: String, value: String?) {
        strings[key] = value
    }

    fun getString(key: String): String? = strings[key]
}

class Qualtrics private constructor() {
    var logLevel: QualtricsLogLevel = QualtricsLogLevel.NONE
    val properties = Properties()
    private var closeListener: IEmbeddedFeedbackDialogCloseListener? = null

    fun initializeProject(
        brandId: String,
        projectId: String,
        context: Context,
        callback: IQualtricsProjectInitializationCallback,
    ) {
        callback.run(emptyMap())
    }

    fun evaluateIntercept(interceptId: String, callback: IQualtricsCallback) {
        callback.run(TargetingResult(false, interceptId))
    }

    fun displayIntercept(activity: Activity, interceptId: String): Boolean = false

    fun setEmbeddedFeedbackDialogCloseListener(listener: IEmbeddedFeedbackDialogCloseListener) {
        closeListener = listener
    }

    companion object {
        private val INSTANCE = Qualtrics()

        @JvmStatic
        fun instance(): Qualtrics = INSTANCE
    }
}
