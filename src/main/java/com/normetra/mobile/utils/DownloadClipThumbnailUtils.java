/*
 * Fetches a one-frame MJPEG preview for a clip in the background and hands the decoded Bitmap to a
 * listener on the main thread. The constructor builds the request URL once, so doInBackground
 * ignores the urls passed to execute. downloadMjpgStream opens an authenticated GET and returns
 * the body only on HTTP 200 when the X-frame-start header is before endTimestamp. On any other
 * outcome it throws, and doInBackground catches that and yields null. onPostExecute passes the
 * result, null included, to the listener unless the task was cancelled.
 */
package com.normetra.mobile.utils;

import android.accounts.NetworkErrorException;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.normetra.mobile.features.media.video.mjpg_player.data.MJPGReader;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.enums.RecordingType;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import trikita.log.Log;

public class DownloadClipThumbnailUtils extends AsyncTask<String, Void, Bitmap> {

    final String TAG = getClass().getSimpleName();

    private String url;
    /**
     * Used as an argument when building the non-KVS URL, and as the frame start when the response
     * has no X-frame-start header.
     */
    private long requestTimestamp;
    /**
     * Exclusive upper bound for X-frame-start: a frame starting at or after this value is
     * rejected.
     */
    private long endTimestamp;

    private OnVideoThumbnailReadyListener listener;

    public interface OnVideoThumbnailReadyListener {
        void onVideoThumbnailReady(Bitmap bitmap);
    }

    /**
     * KVS clips get their URL from UrlUtils and every other recording type from Utility, and only
     * the second uses requestTimestamp. The clip itself is not kept.
     */
    public DownloadClipThumbnailUtils(long requestTimestamp, long endTimestamp, Clip clip, OnVideoThumbnailReadyListener listener) {
        if(clip.getRecordingType() == RecordingType.KVS) {
            this.url = UrlUtils.getFormattedKVSMjpgPreviewUrl(clip, 1, 150);
        }
        else {
            this.url = Utility.generateTepMjgpUrlString(clip.getUuid(), 1,150, requestTimestamp, 15L);
        }
        this.requestTimestamp = requestTimestamp;
        this.endTimestamp = endTimestamp;

        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {

        InputStream mjpgStream = null;
        MJPGReader mjpgReader;

        try {
            mjpgStream = downloadMjpgStream(this.url);
            if(mjpgStream != null) {
                mjpgReader = new MJPGReader(mjpgStream);

                // Only the first frame of the MJPEG stream is read. When it is null, null is
                // returned; the stream is closed on every path.
                Bitmap previewImageBitmap = mjpgReader.getNextImageBitmap();
                if(previewImageBitmap == null) {
                    return null;
                }

                mjpgStream.close();

                return previewImageBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("DownloadClipThumbnailUtils " + e.getMessage());
        } finally {
            if(mjpgStream != null) {
                try {
                    mjpgStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Bitmap previewImageBitmap) {
        if(!isCancelled()) {
            listener.onVideoThumbnailReady(previewImageBitmap);
        }
    }

    /**
     * The request sends a bearer token and a user agent, with 5 s connect and read timeouts. On
     * success the connection stays open, because the returned stream reads from it. Each failure
     * branch disconnects before throwing. A 404 throws FileNotFoundException, any status of 500 or
     * above throws NetworkErrorException, and anything else throws a plain Exception.
     */
    private InputStream downloadMjpgStream(String urlString) throws Exception {
        URL url = new URL(urlString);

        Log.i(TAG, "Requesting mjpg from url  " + urlString + " with valid image until " + this.endTimestamp);
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        urlConnection.setDoInput(true);
        urlConnection.setRequestProperty("Authorization", "Bearer " + Utility.getAccessToken());
        urlConnection.setRequestProperty("User-Agent", Utility.getUserAgent());
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setRequestMethod("GET");
        urlConnection.setReadTimeout(5000);
        urlConnection.setConnectTimeout(5000);
        urlConnection.connect();

        int responseCode = urlConnection.getResponseCode();
        Log.i(TAG, urlString + " returned with status " + responseCode);

        if (responseCode == HttpURLConnection.HTTP_OK) {

            String xFrameStartString = urlConnection.getHeaderField("X-frame-start");
            Log.i(TAG, "X-frame-start: " + xFrameStartString);

            // A missing or empty header falls back to requestTimestamp, so the check below then
            // compares requestTimestamp with endTimestamp. A non-numeric header throws
            // NumberFormatException. Example: requestTimestamp 1000 and endTimestamp 1015; a
            // header of "1005" passes, while "1015" or "1020" is rejected.
            long xFrameStart = Long.parseLong(TextUtils.isEmpty(xFrameStartString) ? String.valueOf(requestTimestamp) : xFrameStartString);

            Log.d(TAG, "Clip found starting " + (xFrameStart - requestTimestamp) + " seconds from requested timestamp");

            if (xFrameStart >= endTimestamp) {
                FirebaseCrashlytics.getInstance().log("DownloadClipThumbnailUtils - X-frame-start out of range");
                urlConnection.disconnect();
                throw new FileNotFoundException("X-frame-start out of range");
            } else {
                Log.d(TAG, "xFrameStart is within video clip bounds.");
            }

            return urlConnection.getInputStream();

        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
            FirebaseCrashlytics.getInstance().log("DownloadClipThumbnailUtils - 404 Not Found");
            urlConnection.disconnect();
            throw new FileNotFoundException("404 Not Found");
        } else if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            FirebaseCrashlytics.getInstance().log("DownloadClipThumbnailUtils - Internal Server Error");
            urlConnection.disconnect();
            throw new NetworkErrorException("Internal Server Error");
        } else {
            FirebaseCrashlytics.getInstance().log("DownloadClipThumbnailUtils - GET " + urlString + " failed with status code " + responseCode);
            urlConnection.disconnect();
            throw new Exception("GET " + urlString + " failed with status code " + responseCode);
        }
    }
}
