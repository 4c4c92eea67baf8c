/*
 * Downloads one clip per intent from the URL in the intent extras, sending a bearer token, into a
 * named file under the shared-video directory. Progress is reported to the caller's ResultReceiver
 * with the result codes below. onHandleIntent does the HTTP transfer and file write. Its finally
 * block then closes the streams and connection and calls shareFile. shareFile sends RESULT_SHARE
 * with a Uri only when filePathUri is still set, which needs a 200 response and a copy that raised
 * no IOException.
 */
package com.normetra.mobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.core.content.FileProvider;

import com.normetra.mobile.R;
import com.normetra.mobile.data.network.manager.recording.share.ShareRecordedVideoManager;
import com.normetra.mobile.utils.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import trikita.log.Log;

public class ShareVideoService extends IntentService {
    public static final String TAG = ShareVideoService.class.getSimpleName();

    //callback stuff
    private ResultReceiver resultCallBack = null;
    /**
     * Codes sent to resultCallBack; only RESULT_SHARE carries a Bundle, holding the file Uri under
     * the key "fileUri".
     */
    public static final int RESULT_SHOW_PROGRESS = 0;
    public static final int RESULT_HIDE_PROGRESS = 1;
    public static final int RESULT_SHARE = 2;

    //stuff for downloading data
    String urlToDownload = null;
    File filePathUri = null;
    File outputFile = null;
    private HttpURLConnection connection;
    /**
     * The connect timeout bounds opening the connection; the read timeout applies to each blocking
     * read, so a long download only fails if one read waits over 3 minutes.
     */
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 180000; //3 minutes

    /**
     * Status of the last response, kept only for logging; -1 means no response has been read yet.
     */
    int responseCode = -1;
    String message = "";

    private String outputFileName;

    public ShareVideoService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a URL the intent ends here before any result is sent, so the caller gets neither
        // show nor hide progress.
        if (intent.hasExtra(getString(R.string.EXTRA_CLIP_URL))) {
            urlToDownload = intent.getStringExtra(getString(R.string.EXTRA_CLIP_URL));
        } else {
            Log.e(TAG, "No download URL provided");
            return;
        }

        if(intent.hasExtra(getString(R.string.EXTRA_CALLBACK))){
            resultCallBack = intent.getParcelableExtra(getString(R.string.EXTRA_CALLBACK));
        }

        if(intent.hasExtra(getString(R.string.EXTRA_SHARE_FILENAME))){
            outputFileName = intent.getStringExtra(getString(R.string.EXTRA_SHARE_FILENAME));
        }

        // Cleared for every intent, so a file from an earlier intent can never be shared for this
        // one.
        filePathUri = null;
        InputStream in = null;
        FileOutputStream out = null;

        try {
            // Progress is shown before connecting. RESULT_HIDE_PROGRESS can then arrive more than
            // once per intent, from the success path, the catch block and the finally block, so
            // the receiver must tolerate repeats.
            resultCallBack.send(RESULT_SHOW_PROGRESS, null);

            connection = (HttpURLConnection) new URL((urlToDownload)).openConnection();

            String accessToken = Utility.getAccessToken();

            connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            connection.setRequestProperty("User-Agent", Utility.getUserAgent());
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.connect();

            responseCode = connection.getResponseCode();

            Log.v(TAG, "responseCode: " + responseCode);

            message = connection.getResponseMessage();

            Log.v(TAG, "responseMessage: " + message);

            //TODO: Might need to handle other response codes here
            if (responseCode == 200) {
                // Save file

                outputFile = new File(ShareRecordedVideoManager.getSharedVideoRootDirectory(this.getBaseContext()), outputFileName);
                // This File is what shareFile later checks; it stays null for non-200 responses,
                // so no share result is sent unless a file was written in this intent.
                filePathUri = new File(outputFile.getPath());
                // Logs whether a file of that name already exists; FileOutputStream below
                // overwrites it rather than appending.
                Log.v(TAG, "fileExists " + filePathUri.exists());
                Log.v(TAG, "outputFile path: " + outputFile.getPath());
                Log.v(TAG, "outputFile path: " + outputFile.getName());

                in = connection.getInputStream();
                BufferedInputStream inBuff = new BufferedInputStream(in);
                out = new FileOutputStream(filePathUri);

                // Each read fills up to 1024 bytes and exactly n bytes are written, because the
                // last chunk is usually short; a 2500-byte body is copied as 1024, 1024 and 452,
                // and read returns -1 at the end.
                int n = 0;
                byte[] data = new byte[1024];
                while (-1 != (n = inBuff.read(data))) {
                    out.write(data, 0, n);
                }

                out.flush();

                resultCallBack.send(RESULT_HIDE_PROGRESS, null);
            }
        } catch (IOException e) {
            resultCallBack.send(RESULT_HIDE_PROGRESS, null);
            Log.e(TAG, "Failed downloading or writing file --> IOException ", e);
            // The partial file is removed too, or a later share of the clip would find it and
            // send it as a finished download.
            if (filePathUri != null) {
                filePathUri.delete();
            }
            filePathUri = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                    Log.v(TAG, "input stream closed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                    Log.v(TAG, "output stream closed");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            Log.v(TAG, "url connection disconnected");
            // Runs only after both streams are closed, so the receiver is handed a fully written
            // file; after an IOException filePathUri is null and nothing is shared.
            shareFile();
            resultCallBack.send(RESULT_HIDE_PROGRESS, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void shareFile() {

        Uri pathUri;

        if (filePathUri != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                pathUri = Uri.fromFile(filePathUri);
            } else {

                pathUri = FileProvider.getUriForFile(this,
                        getBaseContext().getApplicationContext().getPackageName() + ".provider", filePathUri);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("fileUri", pathUri);

            resultCallBack.send(RESULT_SHARE,bundle);
        }
    }
}
