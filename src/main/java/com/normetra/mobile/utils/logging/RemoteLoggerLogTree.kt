package com.normetra.mobile.utils.logging

import android.util.Log.ASSERT
import android.util.Log.DEBUG
import android.util.Log.ERROR
import android.util.Log.INFO
import android.util.Log.VERBOSE
import android.util.Log.WARN
import com.bugfender.sdk.Bugfender
import com.bugfender.sdk.LogLevel
import timber.log.Timber

class RemoteLoggerLogTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (tag != HTTP_LOGGING_INTERCEPTOR) {
            return
        }

        var level: LogLevel = LogLevel.Debug
        when (priority) {
            VERBOSE -> level = LogLevel.Trace
            DEBUG -> level = LogLevel.Debug
            INFO -> level = LogLevel.Info
            WARN -> level = LogLevel.Warning
            ERROR -> level = LogLevel.Error
            ASSERT -> level = LogLevel.Fatal
        }

        val fields = findCaller(Exception())
        var lineNumber = -1
        var methodName = ""
        var fileName = ""
        fields?.let { stackTraceElement: StackTraceElement ->
            lineNumber = stackTraceElement.lineNumber
            methodName = stackTraceElement.className + "." + stackTraceElement.methodName
            fileName = stackTraceElement.fileName
        }

        // Is it an HTTP log line that is JSON content
        if (message.first() == '{') {
            Bugfender.log(
                lineNumber,
                methodName,
                fileName,
                level,
                tag,
                redactLog(message)
            )
        } else {
            Bugfender.log(lineNumber, methodName, fileName, level, tag, message)
        }
    }

    /**
     * Extract the source of a log from the [Throwable]
     * by skipping the first frames and any frame inside Timber.
     *
     * @param throwable some throwable to extra the metadata such as the [StackTraceElement] from
     * @return the first matching [StackTraceElement], or null if none is found
     */
    private fun findCaller(throwable: Throwable): StackTraceElement? {
        val stackTrace = throwable.stackTrace
        val stackTraceSize = stackTrace.size

        for (i in STACK_TRACE_ELEMENT_START until stackTraceSize) {
            val element = stackTrace[i]
            val className = element.className
            if (!className.startsWith("timber.log.")) {
                return element
            }
        }

        return null
    }
}
