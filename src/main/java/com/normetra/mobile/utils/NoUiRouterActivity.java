/*
 * Runs a screenless activity that reads a numeric action from its launching intent, does that
 * action, then finishes itself after a delay. The only action is a file download. It first clears
 * the download error notification, then asks DownloadUtils to start the download from the intent's
 * URL, title, description and file name. The download is posted one second later, and the finish
 * two seconds later, on the same handler, so the activity is still alive when the download call
 * runs.
 */
package com.normetra.mobile.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class NoUiRouterActivity extends AppCompatActivity {

    /**
     * Value carried under KEY_ROUTER_ACTION; it is also the default when that extra is missing, so
     * an intent without it still triggers a download.
     */
    public static final int ACTION_DOWNLOAD_FILE = 0;

    public static final String KEY_DOWNLOAD_FILENAME = "file_name";
    public static final String KEY_DOWNLOAD_URL = "url";
    public static final String KEY_DOWNLOAD_TITLE = "title";
    public static final String KEY_DOWNLOAD_DESCRIPTION = "description";
    public static final String KEY_ROUTER_ACTION = "action";

    /**
     * One handler serves both the delayed download and the delayed finish, so both run in post
     * order on the main thread's queue.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int finishDelay = 0;

        if (intent != null) {

            int action = intent.getIntExtra(KEY_ROUTER_ACTION, 0);

            finishDelay = processAction(intent, action);
        }

        // Finishing is always scheduled, even when the intent is null, where the delay stays 0 and
        // the activity closes on the next pass of the message loop.
        mHandler.postDelayed(this::finish, finishDelay);
    }

    /**
     * Returns how long to wait before finishing: 2000 ms for a download and 0 for any unknown
     * action, which does nothing.
     */
    private int processAction(Intent intent, int action) {
        int finishDelay = 0;
        switch (action) {
            case ACTION_DOWNLOAD_FILE:
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Dismisses the download error notification before the download is queued.
                notificationManager.cancel(DownloadUtils.NOTIFICATION_ID_DOWNLOAD_ERROR);
                String downloadUrl = intent.getStringExtra(KEY_DOWNLOAD_URL);
                String downloadTitle = intent.getStringExtra(KEY_DOWNLOAD_TITLE);
                String downloadDescription = intent.getStringExtra(KEY_DOWNLOAD_DESCRIPTION);
                String downloadFilename = intent.getStringExtra(KEY_DOWNLOAD_FILENAME);

                // Keep the activity alive long enough for the delayed download to start
                finishDelay = 2000;
                NoUiRouterActivity activity = this;
                // Posted at 1000 ms, so it runs before the finish posted at 2000 ms by onCreate.
                mHandler.postDelayed(()->{
                    DownloadUtils.downloadFile(activity,
                            downloadUrl,
                            downloadTitle,
                            downloadDescription,
                            downloadFilename,
                            true);
                },1000);

                break;
        }
        return finishDelay;
    }
}
