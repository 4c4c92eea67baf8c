/*
 * Downloads one MP4 video in the background through WorkManager and saves it as a MediaStore
 * Downloads row, with user notifications along the way. The companion's enqueue functions pack the
 * URL, camera name, timestamp, id and retry flag into the work input. When WorkManager builds the
 * worker, it reads that input, derives the file name and notification id, and inserts the
 * MediaStore row. doWork then streams the repository's response body into that row. It deletes the
 * row on failure, requests a media scan on success and shows the matching notification for each
 * stage.
 */
package com.normetra.mobile.workers.download_file

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.normetra.mobile.R
import com.normetra.mobile.network.extensions.copyTo
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.networkclient.MediaStreamResponse
import com.normetra.mobile.utils.TimeUtility
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.time.Instant
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class DownloadMediaFileWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {
    private val url = workerParameters.inputData.getString(KEY_URL)!!
    private val cameraName = workerParameters.inputData.getString(KEY_CAMERA_NAME)
    private val videoTimestamp = workerParameters.inputData.getLong(KEY_VIDEO_TIMESTAMP, 0)
    /**
     * A camera-derived name needs the camera name stored as a String and the timestamp stored as a
     * Long; otherwise the default name is used. Characters outside the regex class are stripped,
     * so "Front Door" becomes "FrontDoor". A zero timestamp leaves the date part empty, giving
     * "FrontDoor_.mp4".
     */
    private val fileName = when {
        workerParameters.inputData.hasKeyWithValueOfType(
            KEY_CAMERA_NAME,
            String::class.java
        ) -> when {
            workerParameters.inputData.hasKeyWithValueOfType(KEY_VIDEO_TIMESTAMP, Long::class.java) ->
                cameraName!!.replace("[^a-zA-Z-0-9]".toRegex(), "").let { cleanedCameraName ->
                    val dateStamp = if (videoTimestamp == 0L) ""
                    else TimeUtility.getDateString(videoTimestamp)
                    "${cleanedCameraName}_${dateStamp}.mp4"
                }
            else -> FILENAME_DEFAULT
        }
        else -> FILENAME_DEFAULT
    }

    /**
     * The Long id is reduced modulo Int.MAX_VALUE so that toInt cannot overflow. The default 98765
     * stays 98765, Int.MAX_VALUE + 5 becomes 5, and a negative id stays negative.
     */
    private val notificationHandler = DownloadNotificationHandler(
        context = appContext,
        id = (workerParameters.inputData.getLong(
            KEY_ID,
            NOTIFICATION_ID_DEFAULT
        ) % Int.MAX_VALUE).toInt(),
        mimeType = mimeType
    )

    private val resolver: ContentResolver = appContext.contentResolver

    private val isRetry = workerParameters.inputData.getBoolean(KEY_RETRY, false)

    init {
        workerParameters.inputData.keyValueMap.forEach {
            Timber.v("EXTRA -> ${it.key}: ${it.value}")
        }
    }

    /**
     * The download is written through fileUri, not through this path; the path is used only for
     * the log line and the media scan after a success.
     */
    private val filePath =
        File(
            appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fileName
        )

    /**
     * The insert runs at construction, and doWork removes the MediaStore Downloads row again when
     * the download does not succeed; the non-null assertion makes the worker fail to construct if
     * the insert returns null.
     */
    private val fileUri: Uri = ContentValues().run {
        put(MediaStore.MediaColumns.TITLE, fileName)
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        resolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            this
        )
    }!!

    /**
     * The whole body runs on Dispatchers.IO. Each ensureActive throws CancellationException if the
     * work was stopped. IOException is the only exception caught, so cancellation propagates, but
     * the finally block still runs and deletes the row because success is still false.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var success = false

        try {
            updateDownloadNotification(DownloadStage.STARTING)

            // A retry still shows the starting notification first, then waits RETRY_DELAY (three
            // seconds) before requesting the stream.
            if (isRetry) {
                // Wait some time for retry
                delay(RETRY_DELAY)
            }

            Timber.v("Starting to download: %s", url)

            // downloadStream returns Success or throws an IOException (HttpResponseException,
            // FileNotFoundException), which the handler below turns into the error notification.
            inputStream = (getRepository().downloadStream(
                url = url,
                requestTimestamp = 0
            ) as MediaStreamResponse.Success).inputStream

            ensureActive()

            Timber.v("download path: %s", filePath)

            updateDownloadNotification(DownloadStage.IN_PROGRESS)
            // If the resolver returns null here, the run block below is skipped, success stays
            // false, and the row is deleted and reported as an error.
            outputStream = resolver.openOutputStream(fileUri)

            ensureActive()

            outputStream?.run {
                // Both the Okio source and the buffered sink are closed by use when the copy ends.
                // success is set only after the copy and the flush return without throwing.
                inputStream.source().use { source ->
                    sink().buffer().use { bufferedSink ->
                        bufferedSink.copyTo(source)
                    }
                }
                flush()
                success = true
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed downloading or writing file --> IOException")
        } finally {
            // Each close has its own try so that a failing close neither hides the other close nor
            // prevents the row deletion that follows.
            inputStream?.let {
                try {
                    it.close()
                    Timber.v("input stream closed")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            outputStream?.let {
                try {
                    it.close()
                    Timber.v("output stream closed")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (!success) {
                resolver.delete(fileUri, null, null)
            }
        }

        // This branch is reached only when no exception escaped the try block, so the result and
        // the final notification follow the success flag alone.
        if (success) {
            MediaScannerConnection.scanFile(
                appContext,
                arrayOf(filePath.absolutePath),
                null
            ) { path, uri ->
                Timber.tag("ExternalStorage").i("Scanned $path -> uri=$uri")
            }
            updateDownloadNotification(DownloadStage.SUCCESS)
            Result.success()
        } else {
            updateDownloadNotification(DownloadStage.ERROR)
            Result.failure()
        }
    }

    /**
     * Each stage maps to exactly one notification handler call. The error notification receives
     * the URL, camera name and timestamp, and the success notification receives the MediaStore Uri
     * of the saved file.
     */
    private fun updateDownloadNotification(state: DownloadStage) {
        NotificationCompat.Builder(
            appContext,
            appContext.getString(R.string.notification_channel_download_id)
        )
            .setAutoCancel(true)

        when (state) {
            DownloadStage.STARTING -> notificationHandler.displayStartingNotification(fileName)
            DownloadStage.IN_PROGRESS -> notificationHandler.displayInProgressNotification(
                fileName
            )
            DownloadStage.ERROR -> notificationHandler.displayErrorNotification(
                url,
                cameraName,
                videoTimestamp
            )
            DownloadStage.SUCCESS -> notificationHandler.displaySuccessNotification(
                fileName,
                fileUri
            )
        }
    }

    /**
     * The repository is resolved from Koin on the Main dispatcher. Execution then returns to the
     * caller's IO context for the download itself.
     */
    private suspend fun getRepository(): MediaStreamRepository {
        return withContext(Dispatchers.Main) {
            KoinJavaComponent.get(MediaStreamRepository::class.java)
        }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_CAMERA_NAME = "camera_name"
        const val KEY_VIDEO_TIMESTAMP = "video_timestamp"
        const val KEY_ID = "request_id"
        const val KEY_RETRY = "retrying_download"

        const val NOTIFICATION_ID_DEFAULT = 98765L

        private const val FILENAME_DEFAULT = "NormeTra_Video.mp4"
        private const val WORKER_NAME_PREFIX = "downloadMediaFileWorker"
        private const val mimeType = "video/mp4"

        private val RETRY_DELAY = 3.toDuration(DurationUnit.SECONDS)

        /**
         * Every value, including a null camera name, goes into the input Data that the worker's
         * property initializers read back under the same keys.
         */
        fun enqueueToWorkManager(
            context: Context,
            url: String,
            cameraName: String?,
            videoTimestamp: Long,
            id: Long,
            isRetry: Boolean = false
        ): UUID {
            val workData: Data = Data.Builder()
                .putString(KEY_URL, url)
                .putString(KEY_CAMERA_NAME, cameraName)
                .putLong(KEY_VIDEO_TIMESTAMP, videoTimestamp)
                .putLong(KEY_ID, id)
                .putBoolean(KEY_RETRY, isRetry)
                .build()

            val downloadWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(DownloadMediaFileWorker::class.java)
                    .setInputData(workData)
                    .build()

            // The unique name is built from the id, for example "downloadMediaFileWorker42" for id
            // 42. With ExistingWorkPolicy.KEEP, an unfinished work of that name is left in place
            // and this new request is not added. The returned UUID is always the one built here.
            val workerName = WORKER_NAME_PREFIX + id
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    workerName,
                    ExistingWorkPolicy.KEEP, // don't replace old worker
                    downloadWorkRequest
                )

            return downloadWorkRequest.id
        }

        /**
         * Reads the enqueue values from the intent extras. A missing timestamp becomes the current
         * time in epoch seconds, a missing id becomes NOTIFICATION_ID_DEFAULT, and a missing retry
         * flag becomes false.
         */
        fun enqueueToWorkManager(context: Context, intent: Intent, url: String): UUID =
            enqueueToWorkManager(
                context = context,
                url = url,
                cameraName = intent.getStringExtra(KEY_CAMERA_NAME),
                videoTimestamp = intent.getLongExtra(
                    KEY_VIDEO_TIMESTAMP,
                    Instant.now().epochSecond
                ),
                id = intent.getLongExtra(KEY_ID, NOTIFICATION_ID_DEFAULT),
                isRetry = intent.getBooleanExtra(KEY_RETRY, false)
            )
    }
}
