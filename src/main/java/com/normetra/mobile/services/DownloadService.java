/*
 * Downloads one video per intent from a URL into the device's Downloads folder and reports each
 * stage through a notification and, if one is supplied, a caller's ResultReceiver. onHandleIntent
 * copies the extras into instance fields, picks a destination path and Uri by API level, goes
 * foreground with a starting notification, then streams the HTTP body to the destination. The
 * notification builders read those same fields (fileName, urlToDownload, notificationId,
 * mResultReceiver), so they give correct text and reports only after onHandleIntent has set them.
 * The failure notification carries a retry action that restarts the service with the same extras
 * plus a retry flag, which makes the next run pause before connecting.
 */
package com.normetra.mobile.services;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import trikita.log.Log;

/**
 * A service that runs in the background to download video files for the user.
 * The download stage is reported through notifications and, if one is supplied,
 * through the {@link ResultReceiver} passed with {@link DownloadService#KEY_RECEIVER}.
 */
public class DownloadService extends IntentService {
    /**
     * Intent extra keys read by onHandleIntent: KEY_URL is required, the rest are optional, and
     * KEY_ID must hold a long because it is read with getLongExtra.
     */
    public static final String KEY_RECEIVER = "receiver";
    public static final String KEY_PROGRESS = "progress";
    public static final String KEY_ID = "request_id";
    public static final String KEY_FILENAME = "file_name";
    public static final String KEY_URL = "url";

    /**
     * Result codes sent to the ResultReceiver; RESULT_NONE marks a stage that sends nothing, which
     * is how IN_PROGRESS stays silent.
     */
    public static final int RESULT_NONE = -1;
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_SUCCESS = 2;
    public static final int RESULT_STARTING = 3;

    /**
     * Set to true only on the retry intent built for the ERROR notification, so a first run never
     * waits.
     */
    private static final String KEY_RETRY = "retrying_download";
    private static final int NOTIFICATION_ID_DEFAULT = 98765;
    private static final String FILENAME_DEFAULT = "NormeTra_Video.mp4";

    private static final boolean CONFIG_DOWNLOAD_COMPLETE_SHOWS_PREVIEW = false;

    private static final String INTENT_CANCEL_DOWNLOAD = "cancel_download";
    private static final int CONNECT_TIMEOUT_MS = 30*1000; // 30 second
    private static final int READ_TIMEOUT_MS = 3 * 60 * 1000; // 3 minutes
    /**
     * A retried run sleeps this long (3 seconds) before opening the connection.
     */
    private static final int RETRY_DELAY_MILISECONDS = 3000;

    public static final String TAG = DownloadService.class.getSimpleName();
    private static final String mimeType = "video/mp4";

    /**
     * Reported to by getDownloadNotification and getNotificationDownloadCanceled whenever it is
     * non-null.
     */
    private ResultReceiver mResultReceiver = null;
    /**
     * Thumbnail cache for getPreviewBitmap, rebuilt only when null or recycled.
     */
    private Bitmap mVideoThumbnail;

    private int notificationId;
    private NotificationManagerCompat notificationManager;

    private File filePath;
    private String urlToDownload;
    /**
     * Becomes Activity.RESULT_OK only after the whole response body was copied; every other path
     * leaves it at RESULT_CANCELED.
     */
    private int result = 0;
    private String fileName;
    private HttpURLConnection connection;

    /**
     * Only STARTING, IN_PROGRESS, SUCCESS and ERROR have cases in getDownloadNotification;
     * SUCCESS_WITH_PREVIEW and CANCEL fall to its default and build a bare notification without
     * reporting.
     */
    private enum DownloadStage {
        STARTING,
        IN_PROGRESS,
        ERROR,
        SUCCESS,
        SUCCESS_WITH_PREVIEW,
        CANCEL
    }

    public DownloadService() {
        // The name is used for the IntentService worker thread.
        super(TAG);
    }

    /**
     * Runs on the IntentService worker thread, handling queued intents one at a time on the same
     * instance, so the fields set here belong to the current download.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        //Print all the intent extras.
        for(String key: intent.getExtras().keySet())
        {
            Log.v(TAG, "EXTRA -> " + key + " : " + intent.getExtras().get(key));
        }

        notificationManager = NotificationManagerCompat.from(this);

        if (intent.hasExtra(KEY_URL)) {
            urlToDownload = intent.getStringExtra(KEY_URL);
        } else {
            // Returning here happens before startForeground, so a request without a URL posts no
            // notification at all.
            Log.e(TAG, "No download URL provided");
            return;
        }
        // Default to some filename if none was provided
        if (intent.hasExtra(KEY_FILENAME)) {
            // Only the last path segment is kept, e.g. "clips/../a.mp4" becomes "a.mp4", so the
            // name cannot point outside the Downloads folder.
            fileName = baseFileName(intent.getStringExtra(KEY_FILENAME));
        } else {
            fileName = FILENAME_DEFAULT;
        }

        if (intent.hasExtra(KEY_ID)) {
            long id = intent.getLongExtra(KEY_ID, NOTIFICATION_ID_DEFAULT);
            // Make sure we're not going over the max int that can be supplied to notify()
            notificationId = (int)(id % (long) Integer.MAX_VALUE);
        } else {
            notificationId = NOTIFICATION_ID_DEFAULT;
        }

        if (intent.hasExtra(KEY_RECEIVER)) {
            // Passed on to the retry intent as well, so a retried run reports to the same
            // receiver.
            mResultReceiver = intent.getParcelableExtra(KEY_RECEIVER);
        }

        // false retrying is the actual default, since the activity does init download
        boolean retrying = intent.getBooleanExtra(KEY_RETRY, false);
        // Used only on Android Q and above, to create the MediaStore entry and open its output
        // stream.
        final ContentResolver resolver = getContentResolver();

        Uri uri = null;
        // APIs before 24 can use file:// style references
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above the bytes are written through the MediaStore Uri inserted below; this
            // app-specific path only feeds the existence log and the media scan.
            filePath = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, fileName);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            // note that this is a public folder intended to be visible from non-scoped file system access
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // insert can return null, in which case no output stream is opened and the run ends at
            // the ERROR notification.
            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // backwards compatible file scheme
            filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            // The content Uri needs a FileProvider registered under the package name plus
            // ".provider"; it is later handed to the player through the SUCCESS notification.
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", filePath);
        } else { // file scheme used to be more permissive pre-24
            filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            uri = Uri.fromFile(filePath);
        }

        // Informational only; an existing file is not skipped but overwritten.
        boolean fileExists = filePath.exists();

        Log.v(TAG, "File to download " + (fileExists ? "already " : "does not ") + "exist"
                + (fileExists ? "s. Overwriting." : ". Creating new."));

        // need to start a foreground service on Android O and above before posting a notification
        startForeground(notificationId, getDownloadNotification(this, DownloadStage.STARTING, null));

        // The delay gives whatever made the previous attempt fail a moment to clear before
        // reconnecting.
        if (retrying) {
            Log.v(TAG, "retrying the download process, waiting to retry. . .");
            SystemClock.sleep(RETRY_DELAY_MILISECONDS);
        }

        Log.v(TAG, "Starting to download: " + urlToDownload);
        InputStream is = null;
        OutputStream output = null;
        // Starting from RESULT_CANCELED means any exit before the copy loop finishes, including a
        // non-200 status, ends at the ERROR notification.
        result = Activity.RESULT_CANCELED;
        connection = null;

        try {
            URL url = new URL(urlToDownload);
            // Wrapping the connection with Firebase Performance records timing for this request;
            // the result is still used as a plain HttpURLConnection.
            connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
            String bearerAuth = Utility.getAccessToken();
            // The bearer token and user agent come from Utility and are read fresh for each
            // download, so a retry uses the token current at that moment.
            connection.setRequestProperty ("Authorization", "Bearer " + bearerAuth);

            String rootUserAgent = Utility.getUserAgent();
            connection.setRequestProperty("User-Agent", rootUserAgent);
            connection.setRequestMethod("GET");
            // Connecting may take up to 30 seconds, and each single read may block up to 3 minutes
            // before a SocketTimeoutException ends the download.
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.connect();

            // getResponseCode sends the request if needed and waits for the status line.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            String path = filePath.toString();
            Log.v(TAG, "responseCode: " + responseCode);
            Log.v(TAG, "responseMessage: " + responseMessage);
            Log.v(TAG, "download path: " + path);
            // Any status other than 200 skips the write and leaves result at RESULT_CANCELED, so the
            // ERROR notification is shown.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Switches to an indeterminate progress notification; the stage reports nothing to
                // the receiver.
                updateNotification(getDownloadNotification(this, DownloadStage.IN_PROGRESS, null));
                is = connection.getInputStream();
                // The 1 KB reads below go through this buffer rather than straight to the socket
                // stream.
                BufferedInputStream bis = new BufferedInputStream(is);
                // Q and above write through the MediaStore Uri; older versions open filePath
                // directly, truncating any existing file of that name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (uri!=null)
                        output = resolver.openOutputStream(uri);
                } else {
                    output = new FileOutputStream(filePath);
                }

                // Without an output stream nothing is written and the download counts as failed
                if (output != null) {
                    int count;
                    byte[] buffer = new byte[1024];
                    // Copies until read returns -1 at end of stream; no byte count or progress is
                    // reported while copying.
                    while ((count = bis.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }

                    // A failure in flush goes to the catch and resets result; a failure while
                    // closing in the finally block is only printed and leaves result as set here.
                    result = Activity.RESULT_OK;
                    output.flush();
                }
            }
        } catch (IOException e) {
            // MalformedURLException, timeouts and write errors are all IOExceptions and end up
            // here.
            Log.e(TAG, "Failed downloading or writing file --> IOException ", e);
            result = Activity.RESULT_CANCELED;
        } finally {
            // Each resource is closed in its own try, so a failing close of the input still lets
            // the output close and the connection disconnect.
            if (is != null) {
                try {
                    is.close();
                    Log.v(TAG, "input stream closed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                    Log.v(TAG, "output stream closed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
                Log.v(TAG, "url connection disconnected");
            }
        }

        // The success path passes uri, which is a MediaStore, FileProvider or file Uri depending
        // on API level, so the play action opens what was just created.
        if (result == Activity.RESULT_OK) {
            DownloadStage doneStage = DownloadStage.SUCCESS;
            // The scan runs asynchronously; its callback only logs the path and the Uri the
            // scanner assigned.
            MediaScannerConnection.scanFile(this,
                    new String[] { filePath.getAbsolutePath() }, null,
                    (path1, newUri) -> Log.i("ExternalStorage", "Scanned " + path1 + " -> " + "uri=" + newUri));
            Notification downloadNotification = DownloadService.this.getDownloadNotification(this, doneStage, uri);
            updateNotification(downloadNotification);
        } else {
            // The ERROR notification replaces the current one and offers a retry action.
            Notification downloadNotification = DownloadService.this.getDownloadNotification(this, DownloadStage.ERROR, null);
            updateNotification(downloadNotification);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
    }

    /**
     * Returns only the final name segment, falling back to FILENAME_DEFAULT for null, empty, "."
     * or "..", e.g. "../../x.mp4" gives "x.mp4".
     */
    private static String baseFileName(String name) {
        String baseName = name == null ? "" : new File(name).getName();
        if (baseName.isEmpty() || baseName.equals(".") || baseName.equals("..")) {
            return FILENAME_DEFAULT;
        }
        return baseName;
    }

    public void updateNotification(Notification notification) {
        // Reusing notificationId makes each stage replace the previous notification, including the
        // one passed to startForeground.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Besides building the notification, sends the stage's code to mResultReceiver as a side
     * effect, so each call for STARTING, SUCCESS or ERROR reports that stage once.
     */
    private Notification getDownloadNotification(Context context, DownloadStage status, Uri uri) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.notification_channel_download_id));

        // Auto cancel lets a tap dismiss finished notifications; the ongoing stages set setOngoing
        // so users cannot swipe them away.
        builder.setAutoCancel(true);
        int resultStatus = RESULT_NONE;
        switch (status) {
            case STARTING:
                builder.setContentTitle(context.getString(R.string.download_notification_title_started))
                        .setContentText(fileName)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setOngoing(true); //No user dismissing
                resultStatus = RESULT_STARTING;
                break;
            case IN_PROGRESS:
                // Progress 0 of 0 with indeterminate true shows a spinning bar without a
                // percentage.
                builder.setContentTitle(context.getString(R.string.download_notification_title_in_progress))
                        .setContentText(fileName)
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setColor(ContextCompat.getColor(context, R.color.ss_blue_base))
                        .setProgress(0, 0, true)
                        .setOngoing(true);
                break;
            case SUCCESS:
                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);
                // The view intent carries read permission on uri so the chosen player can open it.
                Intent playVideo = playVideoIntent(uri);
                PendingIntent pendingIntent = PendingIntent.getActivity(this,
                        0,
                        playVideo,
                        0);
                // setProgress(0, 0, false) removes the progress bar left by the IN_PROGRESS stage.
                builder.setSubText(getString(R.string.download_notification_subtext))
                        .setContentTitle(getString(R.string.download_notification_title_success))
                        .setContentText(fileName)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setProgress(0, 0, false)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentIntent(pendingIntent);
                resultStatus = RESULT_SUCCESS;
                break;
            case ERROR:
                Intent retryDownload = new Intent(context, DownloadService.class);

                // pass in some of our original config to start a fresh new download task later
                retryDownload.putExtra(KEY_ID, (long) notificationId);
                retryDownload.putExtra(KEY_RETRY, true);
                retryDownload.putExtra(KEY_URL, urlToDownload);
                retryDownload.putExtra(KEY_FILENAME, fileName);
                retryDownload.putExtra(KEY_RECEIVER, mResultReceiver);

                PendingIntent intent = PendingIntent.getService(context, 0,
                        retryDownload, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setSubText(getString(R.string.download_notification_subtext))
                        .setContentTitle(getString(R.string.download_notification_title_failed))
                        .setContentText(getString(R.string.download_notification_message_failed))
                        .setColor(ContextCompat.getColor(context, R.color.ss_red_base))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setProgress(0, 0, false)
                        .setSmallIcon(android.R.drawable.stat_notify_error)
                        .addAction(android.R.drawable.stat_sys_download_done,
                                getString(R.string.download_notification_action_label_retry),
                                intent);
                resultStatus = RESULT_FAILED;
                break;
            default:
                break;

        }

        // IN_PROGRESS and the default branch keep RESULT_NONE, so they send nothing.
        if (mResultReceiver != null && resultStatus != RESULT_NONE) {
            // Report the reached stage back to the caller
            mResultReceiver.send(resultStatus, null);
        }
        return builder.build();
    }

    /**
     * Reports RESULT_CANCELED to the receiver and builds a dismissible warning notification
     * without progress.
     */
    private Notification getNotificationDownloadCanceled(Context context) {
        if (mResultReceiver != null) {
            // When cancelled, pass back 'canceled'
            mResultReceiver.send(RESULT_CANCELED, null);
        }
        return new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_download_id))
                .setSubText(getString(R.string.download_notification_subtext))
                .setContentTitle(context.getString(R.string.download_notification_title_canceled))
                .setContentText(fileName)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setProgress(0, 0, false)
                .setAutoCancel(true)
                .build();
    }

    private Notification getNotificationDownloadSuccessWithPreview(Context context, File filePath) {
        // Use the file provider for the new way of sharing URIs
        Uri sharedUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", filePath);
        Looper looper = Looper.myLooper();
        // Logs when called on the main thread, since thumbnail extraction below decodes the video.
        if (Looper.getMainLooper() == looper) {
            Log.e(TAG, "is Main Looper");
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0,
                playVideoIntent(sharedUri),
                0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                context.getString(R.string.notification_channel_download_id))
                .setSubText(getString(R.string.download_notification_subtext))
                .setContentTitle(this.getString(R.string.download_notification_title_success))
                .setContentText(fileName)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentIntent(pendingIntent);

        // The first call returns the plain cached thumbnail for the large icon; the second builds
        // a new tinted copy with a play button for the expanded picture.
        Bitmap previewBitmap = getPreviewBitmap(context, filePath, false);
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            builder.setLargeIcon(previewBitmap);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(getPreviewBitmap(context, filePath, true));
            builder.setStyle(style);
        }
        return builder.build();
    }

    /**
     * Extracts a MINI_KIND video thumbnail once and caches it; returns null when no frame can be
     * decoded, in which case the overlay step is skipped too.
     */
    private Bitmap getPreviewBitmap(Context context, File pathname, boolean applyOverlay) {
        if( mVideoThumbnail == null || mVideoThumbnail.isRecycled()) {
            mVideoThumbnail = ThumbnailUtils.createVideoThumbnail(pathname.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        if (applyOverlay && mVideoThumbnail != null && !mVideoThumbnail.isRecycled()) {
            Bitmap videoOverlay = BitmapFactory.decodeResource(getResources(),
                    R.drawable.notification_button_play);
            return overlay(
                    context, mVideoThumbnail, videoOverlay, true);
        }
        return mVideoThumbnail;
    }

    /**
     * Draws a foreground image centered on top of a base image.
     * @param baseImage image drawn underneath
     * @param topForegroundImage image drawn centered on top, scaled down if larger than the base
     * @param addTint whether to tint the base image before drawing the foreground
     * @return the combined bitmap
     */
    private static Bitmap overlay(Context context, Bitmap baseImage, Bitmap topForegroundImage, boolean addTint) {
        int baseHeight = baseImage.getHeight();
        int baseWidth = baseImage.getWidth();
        int topImageHeight = topForegroundImage.getHeight();
        int topImageWidth = topForegroundImage.getWidth();
        // Rescales only when the foreground is larger than the base in either dimension, e.g. a
        // 512x384 base and a 600x600 icon give a 192x192 icon (half of the shorter side 384).
        if (topImageHeight > baseHeight || topImageWidth > baseWidth) {
            // rescale
            int desired = baseHeight > baseWidth ? baseWidth: baseHeight;
            desired = desired / 2;
            topForegroundImage = Bitmap.createScaledBitmap(topForegroundImage, desired, desired, false);
            topImageHeight = topForegroundImage.getHeight();
            topImageWidth = topForegroundImage.getWidth();
        }
        // The result has the base's size and pixel config, so the base bitmap itself is left
        // untouched.
        Bitmap bmOverlay = Bitmap.createBitmap(baseWidth, baseHeight, baseImage.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(baseImage, new Matrix(), null);
        if (addTint) {
            Paint paintRect = new Paint();
            // The tint is painted as a full-size rectangle over the base before the foreground is
            // drawn.
            paintRect.setColor(ContextCompat.getColor(context, R.color.ss_video_overlay));
            paintRect.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, baseWidth, baseHeight, paintRect);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        // Centers with integer division, e.g. 192x192 on 512x384 is drawn at (160, 96).
        canvas.drawBitmap(topForegroundImage,
                baseWidth/2 - topImageWidth/2,
                baseHeight/2 - topImageHeight/2, paint);
        return bmOverlay;
    }

    private static Intent playVideoIntent(Uri videoUri) {
        Intent playVideo = new Intent(Intent.ACTION_VIEW, videoUri);
        // setDataAndType sets the Uri and the video/mp4 type together, so players registered for
        // that type are offered.
        playVideo.setDataAndType(videoUri, mimeType);
        // Read access to the files necessary
        playVideo.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return playVideo;
    }

    /**
     * On receipt, replaces the current notification with the canceled one under the same id,
     * reports cancellation, then asks the service to stop.
     */
    protected BroadcastReceiver stopServiceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context contexts, Intent intent) {
            //kill running service whenever a NotificationReceiver delivers the PendingIntent set for the action
            Notification downloadCanceledNotification = getNotificationDownloadCanceled(contexts);
            notificationManager.notify(notificationId, downloadCanceledNotification);
            stopSelf();
        }
    };
}
