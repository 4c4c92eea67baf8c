/*
 * Hands video downloads to the system DownloadManager, waits for each download's completion
 * broadcast, and turns the result into notifications. downloadFile registers a receiver for each
 * download, and that receiver calls isSuccess. On failure, isSuccess posts an error notification
 * whose RETRY action sends the same parameters back through NoUiRouterActivity. On success, it
 * starts BigNotificationAsyncTask, which builds a notification showing a thumbnail with a play
 * button, off the main thread. The static downloadId holds only the most recent enqueue, and
 * checkDownloadStatus polls that one.
 */
package com.normetra.mobile.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.normetra.mobile.R;

import java.lang.ref.WeakReference;

import trikita.log.Log;

public class DownloadUtils {
    private final static String TAG = DownloadUtils.class.getSimpleName();

    public static final String BUCK_BUNNY_VIDEO_URL = "http://www.sample-videos.com/video/mp4/720/big_buck_bunny_720p_1mb.mp4";
    public static final String TECH_VIDEO_URL = "http://techslides.com/demos/sample-videos/small.mp4";

    /**
     * Notification ids. Posting again under the same id replaces the earlier notification, so at
     * most one completion notification and one error notification show at a time. Both of those
     * paths cancel the start-download id.
     */
    public static final int NOTIFICATION_ID_START_DOWNLOAD_ID = 3315;
    public static final int DOWNLOAD_COMPLETE = 3316;
    public static final int NOTIFICATION_ID_DOWNLOAD_ERROR = 3317;


    /**
     * Every downloadFile call overwrites this, so checkDownloadStatus reports only the most recent
     * download. Before any call it is 0.
     */
    private static long downloadId;
    /**
     * Sent as the type on the play intent so that a video player resolves the content uri.
     */
    private static final String mimeType = "video/mp4";

    /**
     * Builds a request that saves into the public Downloads directory under fileName, shows the
     * system progress notification, and may use mobile or Wi-Fi networks. When authorize is true,
     * the current access token is sent as a Bearer Authorization header. The method returns as
     * soon as the request is enqueued, and the outcome arrives later through the completion
     * broadcast.
     */
    public static void downloadFile(Context context, final String url, final String title, final String description, final String fileName, boolean authorize) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setVisibleInDownloadsUi(true);
        request.setDescription(description);
        request.setTitle(title);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        if (authorize) {
            String accessToken = Utility.getAccessToken();
            request.addRequestHeader("Authorization", "Bearer " + accessToken);
        }

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        final DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is also kept in a final local so the anonymous receiver below can compare against
        // its own download. The static field could already be overwritten by a later call before
        // this download completes.
        final long enqueuedId = dm.enqueue(request);
        downloadId = enqueuedId;

        // A new receiver is registered per call and unregisters itself on the
        // ACTION_DOWNLOAD_COMPLETE for its own download, ignoring the others; isSuccess then looks
        // up the id from the intent.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != enqueuedId) {
                    return;
                }
                Log.v(TAG, "Downloaded Video");
                context.unregisterReceiver(this);
                // The original url, title, description and fileName are passed along so that a
                // failure notification can offer a retry with exactly these parameters.
                isSuccess(context, intent, url, title, description, fileName);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static String buildVideoDownloadFilename(String countryIso, long timestamp) {
        // Example: countryIso "US" gives "US_<formatted date>.mp4", where the date part comes from
        // TimeUtility.getDateString.
        return countryIso + "_" + TimeUtility.getDateString(timestamp) + ".mp4";
    }

    /**
     * Looks up the download named by the broadcast's id and reads its status row. It returns true
     * only for STATUS_SUCCESSFUL. Any other status, an empty cursor or a null cursor returns false
     * and posts no notification.
     */
    private static boolean isSuccess(Context context, Intent intent, String url, String title, String description, String fileName) {
        boolean successful = false;
        DownloadManager.Query query = new DownloadManager.Query();
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0); //id of the download that just completed
        query.setFilterById(downloadId);

        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dm.query(query);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        // Despite its name, reasonIndex holds the reason code itself, not a column
                        // index. A code outside the listed cases is logged without a name.
                        int reasonIndex = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        String reason = "";
                        {
                            switch (reasonIndex) {
                                case DownloadManager.ERROR_CANNOT_RESUME:
                                    reason = "ERROR_CANNOT_RESUME";
                                    break;
                                case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                    reason = "ERROR_DEVICE_NOT_FOUND";
                                    break;
                                case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                    reason = "ERROR_FILE_ALREADY_EXISTS";
                                    break;
                                case DownloadManager.ERROR_FILE_ERROR:
                                    reason = "ERROR_FILE_ERROR";
                                    break;
                                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                    reason = "ERROR_HTTP_DATA_ERROR";
                                    break;
                                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                    reason = "ERROR_INSUFFICIENT_SPACE";
                                    break;
                                case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                    reason = "ERROR_TOO_MANY_REDIRECTS";
                                    break;
                                case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                    reason = "ERROR_UNHANDLED_HTTP_CODE";
                                    break;
                                case DownloadManager.ERROR_UNKNOWN:
                                    reason = "ERROR_UNKNOWN";
                                    break;
                            }
                            Log.e(TAG, "download failed for " + fileName + " with reason " + reason);
                            ManualDownloadNotifications notifications = new ManualDownloadNotifications();
                            notifications.showDownloadError(context, "Download Failed. Click to retry", url, title, description, fileName);

                            // This break sits inside the braces but still ends the enclosing case,
                            // so the failure branch never falls through into STATUS_SUCCESSFUL.
                            break;
                        }
                    case DownloadManager.STATUS_SUCCESSFUL:
                        successful = true;
                        String downloadFileLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        Log.v(TAG, "download succeeded: " + downloadFileLocalUri);
                        // getUriForDownloadedFile supplies the content uri that the play intent
                        // opens. The local filename is used only for thumbnail extraction. The
                        // context is held weakly, so the background task does not keep it alive.
                        new BigNotificationAsyncTask(new WeakReference<Context>(context), downloadFileLocalUri, fileName, dm.getUriForDownloadedFile(downloadId)).execute();
                        break;
                }
            }

            // The cursor is closed after every read in both branches, including when it has no
            // rows.
            cursor.close();
        }

        return successful;
    }

    /**
     * Polls the status of the download recorded in downloadId, logs it, and returns the
     * DownloadManager STATUS_ constant. It returns -1 when the query gives no cursor or no row.
     * For example, a download waiting for Wi-Fi returns STATUS_PAUSED and logs
     * PAUSED_QUEUED_FOR_WIFI. It posts no notifications.
     */
    public static int checkDownloadStatus(Context context) {
        int status = -1;
        //PREPARE A QUERY
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); //filter by id which you have received when reqesting download from download manager
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = dm.query(query);
        Log.e(TAG, "download cursor = " + cursor);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getCount() > 0) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    status = cursor.getInt(columnIndex);
                    // Read before the switch so that both the failure log and the success log can
                    // name the file.
                    String downloadFileLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    switch (status) {
                        case DownloadManager.STATUS_FAILED:
                            int reasonIndex = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            String reason = "";
                            {
                                switch (reasonIndex) {
                                    case DownloadManager.ERROR_CANNOT_RESUME:
                                        reason = "ERROR_CANNOT_RESUME";
                                        break;
                                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                                        reason = "ERROR_DEVICE_NOT_FOUND";
                                        break;
                                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                                        reason = "ERROR_FILE_ALREADY_EXISTS";
                                        break;
                                    case DownloadManager.ERROR_FILE_ERROR:
                                        reason = "ERROR_FILE_ERROR";
                                        break;
                                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                        reason = "ERROR_HTTP_DATA_ERROR";
                                        break;
                                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                        reason = "ERROR_INSUFFICIENT_SPACE";
                                        break;
                                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                                        reason = "ERROR_TOO_MANY_REDIRECTS";
                                        break;
                                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                                        reason = "ERROR_UNHANDLED_HTTP_CODE";
                                        break;
                                    case DownloadManager.ERROR_UNKNOWN:
                                        reason = "ERROR_UNKNOWN";
                                        break;
                                }
                                Log.e(TAG, "download failed for " + downloadFileLocalUri + " with reason " + reason);
                                break;
                            }
                        case DownloadManager.STATUS_PAUSED:
                            // For a paused download, COLUMN_REASON holds a PAUSED_ code rather
                            // than an ERROR_ code, which is why it has its own mapping.
                            int pauseReasonIndex = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            String pauseReason = "";
                            {
                                switch (pauseReasonIndex) {
                                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                        pauseReason = "PAUSED_QUEUED_FOR_WIFI";
                                        break;
                                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                        pauseReason = "PAUSED_WAITING_FOR_NETWORK";
                                        break;
                                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                        pauseReason = "PAUSED_WAITING_TO_RETRY";
                                        break;
                                    case DownloadManager.PAUSED_UNKNOWN:
                                        pauseReason = "PAUSED_UNKNOWN";
                                        break;
                                }
                                Log.e(TAG, "download paused because " + pauseReason);
                                // Like the failed case above, this break leaves the outer switch,
                                // so a paused status does not also log "download pending".
                                break;
                            }
                        case DownloadManager.STATUS_PENDING:
                            Log.e(TAG, "download pending");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.e(TAG, "download running");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Log.v(TAG, "download succeeded: " + downloadFileLocalUri);
                            break;
                        default:
                            break;
                    }
                }
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Builds the completion and error notifications. A new instance is created for each use, so
     * the mVideoThumbnail cache lasts only across the two getPreviewBitmap calls made inside one
     * showDownloadCompleteWithPreview.
     */
    private static final class ManualDownloadNotifications {

        /**
         * Thumbnail extracted from the downloaded file. It is shared by the small icon and,
         * unmodified, by the source used to compose the large picture.
         */
        private Bitmap mVideoThumbnail;

        /**
         * Meant to run on a worker thread, as BigNotificationAsyncTask does. On the main looper it
         * only logs an error and carries on. Tapping the notification opens the video through
         * playVideoIntent and dismisses it.
         */
        void showDownloadCompleteWithPreview(Context context, String path, String name, Uri videoUri) {
            if (Looper.myLooper() == Looper.getMainLooper()) { // main thread
                Log.e(TAG, "showDownloadCompleteWithPreview method should not be called from Main Looper because of heavy bitmap work");
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, playVideoIntent(videoUri), 0);
            final Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle("Download Complete")
                    .setContentText(name)
                    .setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentIntent(pendingIntent);

            // The small thumbnail is extracted first, and the large picture is built only if that
            // succeeded; the second call reuses the cached thumbnail rather than decoding the
            // video again. A video with no extractable frame gives a text-only notification.
            final Bitmap bitmapSmall = getPreviewBitmap(context, path, false);
            if (bitmapSmall != null && !bitmapSmall.isRecycled()) {
                builder.setLargeIcon(bitmapSmall);
                final Bitmap bitmapLarge = getPreviewBitmap(context, path, true);
                Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(bitmapLarge);
                builder.setStyle(style);
            }
            final Notification notification = builder.build();
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Cancels the start-download id first, so the completion notification does not sit
            // alongside it.
            notificationManager.cancel(DownloadUtils.NOTIFICATION_ID_START_DOWNLOAD_ID);
            notificationManager.notify(DownloadUtils.DOWNLOAD_COMPLETE, notification);
        }

        /**
         * Cancels the start-download notification and posts an error notification in the ss_red
         * color. Its RETRY action launches NoUiRouterActivity with the original download
         * parameters.
         */
        private void showDownloadError(Context context, String error, String url, String title, String description, String fileName) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID_START_DOWNLOAD_ID);

            Intent intent = new Intent(context, NoUiRouterActivity.class);
            // The download action and these extras are what NoUiRouterActivity reads to retry the download.
            intent.putExtra(NoUiRouterActivity.KEY_ROUTER_ACTION, NoUiRouterActivity.ACTION_DOWNLOAD_FILE);
            intent.putExtra(NoUiRouterActivity.KEY_DOWNLOAD_URL, url);
            intent.putExtra(NoUiRouterActivity.KEY_DOWNLOAD_TITLE, title);
            intent.putExtra(NoUiRouterActivity.KEY_DOWNLOAD_DESCRIPTION, description);
            intent.putExtra(NoUiRouterActivity.KEY_DOWNLOAD_FILENAME, fileName);

            // Request code 0 reuses any matching PendingIntent; FLAG_UPDATE_CURRENT replaces its
            // extras so a retry carries the parameters of this failure.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            int mColor = ContextCompat.getColor(context, R.color.ss_red);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("Download Error"); //Set Title
            builder.setContentText(error); //Set the content of error
            builder.setColor(mColor); //Set the color of the text
            builder.setSmallIcon(android.R.drawable.stat_notify_error); //Set the error icon
            builder.setAutoCancel(true);
            builder.addAction(android.R.drawable.stat_sys_download_done, "RETRY", pendingIntent);

            notificationManager.notify(NOTIFICATION_ID_DOWNLOAD_ERROR, builder.build()); // Show the notification
        }

        /**
         * Returns the cached MINI_KIND thumbnail, creating it on first use or again after it has
         * been recycled. createVideoThumbnail can return null, and that null is passed straight
         * back. With addPlayButton it returns a newly composited bitmap and leaves the cached one
         * unchanged.
         */
        private Bitmap getPreviewBitmap(Context context, String path, boolean addPlayButton) {
            if (mVideoThumbnail == null || mVideoThumbnail.isRecycled()) {
                mVideoThumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND); // 512x384
            }
            if (addPlayButton && mVideoThumbnail != null && !mVideoThumbnail.isRecycled()) {
                Bitmap playIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_button_play);
                return overlayPlayButton(context, mVideoThumbnail, playIconBitmap, true);
            }
            return mVideoThumbnail;
        }

        /**
         * Copies the bitmap, optionally fills the whole frame with the ss_video_overlay color,
         * then draws the overlay centered on top. Example: a 512x384 thumbnail with a 600x600 icon
         * is too small, so the icon is scaled to 192x192 (384/2) and drawn at (256-96, 192-96) =
         * (160, 96).
         */
        private static Bitmap overlayPlayButton(Context context, Bitmap bitmap, Bitmap overlay, boolean includeOverlay) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            int overlayHeight = overlay.getHeight();
            int overlayWidth = overlay.getWidth();

            if (overlayHeight > bitmapHeight || overlayWidth > bitmapWidth) {
                // scale overlay to half the width or height if needed
                int scaleFactor = bitmapHeight > bitmapWidth ? bitmapWidth / 2 : bitmapHeight / 2;

                overlay = Bitmap.createScaledBitmap(overlay, scaleFactor, scaleFactor, false);

                overlayHeight = overlay.getHeight();
                overlayWidth = overlay.getWidth();
            }

            // Drawing into a new bitmap keeps the cached thumbnail, which was already set as the
            // small icon, unchanged.
            Bitmap whiteBgrdBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmap.getConfig());
            Canvas canvas = new Canvas(whiteBgrdBitmap);
            canvas.drawBitmap(bitmap, new Matrix(), null);

            if (includeOverlay) {
                Paint paint = new Paint();
                paint.setColor(ContextCompat.getColor(context, R.color.ss_video_overlay));
                paint.setStyle(Paint.Style.FILL);
                // The fill is drawn before the icon so the icon stays on top and is not tinted.
                canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, paint);
            }
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);

            // Integer division centers the overlay. When the difference between sizes is odd, it
            // rounds toward the top-left by at most one pixel.
            canvas.drawBitmap(overlay, (int) (bitmapWidth / 2) - (int) (overlayWidth / 2),
                    (int) (bitmapHeight / 2) - (int) (overlayHeight / 2), paint);

            return whiteBgrdBitmap;
        }

        /**
         * The content uri of the download, with read access granted to the player; a file uri
         * would throw FileUriExposedException.
         */
        private static Intent playVideoIntent(Uri videoUri) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, videoUri);
            intent.setDataAndType(videoUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }
    }

    /**
     * Runs showDownloadCompleteWithPreview in doInBackground, so thumbnail extraction and bitmap
     * compositing stay off the main thread. It keeps only a weak reference to the context.
     */
    private static class BigNotificationAsyncTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> mWeakRefContext;
        private final String mFilePath;
        private final String mFileName;
        private final Uri mFileUri;

        BigNotificationAsyncTask(WeakReference<Context> weakRefContext, String filePath, String fileName, Uri fileUri) {
            mWeakRefContext = weakRefContext;
            mFilePath = filePath;
            mFileName = fileName;
            mFileUri = fileUri;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ManualDownloadNotifications notifications = new ManualDownloadNotifications();
            Context c = mWeakRefContext.get();
            // If the context has been collected by the time the task runs, nothing is shown and
            // the task ends quietly.
            if (c != null) {
                notifications.showDownloadCompleteWithPreview(c, mFilePath, mFileName, mFileUri);
            }
            return null;
        }
    }
}
