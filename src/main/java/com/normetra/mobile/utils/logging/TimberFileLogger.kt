/*
 * Appends every Timber log call as one line to a text file for the current day, inside a folder
 * under the app's files directory. Each call rebuilds the file path, opens the file in append
 * mode, writes a timestamp, tag and message, and closes it. Write failures go to Logcat. The
 * priority and throwable are not written.
 */
package com.normetra.mobile.utils.logging

import android.content.Context
import android.util.Log
import com.normetra.mobile.utils.TimeUtility
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import timber.log.Timber

class TimberFileLogger(context: Context) : Timber.DebugTree() {
    private val cacheDir = File(context.filesDir, FOLDER_NAME)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null result means the folder could not be created, so the line is silently dropped.
        generateFile(cacheDir)?.let { cacheFile ->
            try {
                // Append mode keeps earlier lines of the same day, and use closes the writer even
                // when an append throws.
                BufferedWriter(FileWriter(cacheFile, true)).use { bufferedWriter ->
                    bufferedWriter.append(TimeUtility.getDateString("yy-MM-dd HH:mm:ss:SS"))
                    bufferedWriter.append(" ")
                    bufferedWriter.append(tag)
                    bufferedWriter.append(": ")
                    bufferedWriter.append(message)
                    bufferedWriter.newLine()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error while logging into file : $e")
            }
        }
    }

    /**
     * Adds the caller's line number to the default tag, giving a tag like "Foo - 42".
     */
    override fun createStackElementTag(element: StackTraceElement): String = "${super.createStackElementTag(element)} - ${element.lineNumber}"

    companion object {
        private const val TAG = "TimberFileLogger"

        /**
         * The quoted literals make this pattern yield the same name that generateFile builds from
         * the prefix, date and extension.
         */
        const val FILE_NAME_PATTERN = "'session-'yyyy-MM-dd'.txt'"
        const val LOG_FILE_ONLY = 80
        const val FOLDER_NAME = "timber_log"

        private const val FILE_NAME_PREFIX = "session-"
        private const val DATE_FORMAT = "yyyy-MM-dd"
        private const val FILE_EXTENSION = ".txt"

        private fun generateFile(cacheDir: File): File? {
            // The date part changes daily, so logging moves to a new session-<date>.txt file each
            // day.
            val fileName = FILE_NAME_PREFIX + TimeUtility.getDateString(DATE_FORMAT) + FILE_EXTENSION
            return if (cacheDir.exists() || cacheDir.mkdirs()) File(cacheDir, fileName) else null
        }
    }
}
