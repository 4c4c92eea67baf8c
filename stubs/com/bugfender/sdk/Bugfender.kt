// Stand-in for the Bugfender remote-logging SDK (com.bugfender.sdk:android 3.x; only 0.8.4, without
// these calls, is served). A plain stand-in: nothing is sent anywhere; init and the switches are kept
// so the app's logging setup runs.
package com.bugfender.sdk

import android.app.Application
import android.content.Context

enum class LogLevel { Trace, Debug, Info, Warning, Error, Fatal }

/** A logcat line offered to the interceptor; returning null drops it. */
class InterceptedLog(val tag: String?, val text: String?, val level: LogLevel)

fun interface LogcatInterceptor {
    fun intercept(log: InterceptedLog): InterceptedLog?
}

object Bugfender {
    @Volatile var appKey: String? = null
        private set
    @Volatile var isCrashReportingEnabled = false
        private set
    @Volatile var logcatInterceptor: LogcatInterceptor? = null
        private set

    @JvmStatic
    fun init(context: Context, appKey: String, debug: Boolean) {
        this.appKey = appKey
    }

    @JvmStatic
    fun enableCrashReporting() {
        isCrashReportingEnabled = true
    }

    @JvmStatic
    fun enableUIEventLogging(application: Application) = Unit

    @JvmStatic
    fun enableLogcatLogging(interceptor: LogcatInterceptor) {
        logcatInterceptor = interceptor
    }

    @JvmStatic
    fun log(lineNumber: Int, method: String, file: String, level: LogLevel, tag: String?, message: String) = Unit
}
