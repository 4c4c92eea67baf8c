/*
 * Downloads one recorded clip through DownloadService after the needed permission and network
 * checks. initWithEvent must run first to bind the event and resolve the clip.
 * downloadRecordedClip then goes either through a storage-permission request (below Android Q) or
 * through a location and Wi-Fi check, ending in startDownloadService. startDownloadService builds
 * the service intent from the clip's URL and file name and adds a ResultReceiver. When the
 * permission is requested, nothing here resumes the download. The package-visible
 * checkWifiAndPrepareToDownload is the step that follows a grant.
 */
package com.normetra.mobile.network.manager.recording.download;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.enums.RecordingType;
import com.normetra.mobile.services.DownloadService;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class DownloadRecordedVideoManager {
    /**
     * Intent of the most recently started download, kept so the result receiver can stop that same
     * service.
     */
    Intent downloadServiceIntent;
    /**
     * Request code passed to requestPermissions; the activity's permission-result callback gets it
     * back to identify this request.
     */
    public static final int REQUEST_WRITE_PERMISSION_FOR_VID_DOWNLOAD = 3188;
    private Activity parentActivity;
    private Event event;
    private Clip clip;

    public DownloadRecordedVideoManager(Activity activity) {
        parentActivity = activity;
    }

    /**
     * Must be called before downloadRecordedClip; if the clip can't be resolved, clip stays null
     * and the download request is dropped.
     */
    public void initWithEvent(Event event, String clipUuid) {
        this.event = event;
        this.clip = event.getVideo().getClipByUuid(clipUuid);
    }

    public void downloadRecordedClip() {
        // Logs a non-fatal to Crashlytics instead of throwing, so calling this before
        // initWithEvent does nothing visible.
        if (event == null || clip == null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("DownloadRecordedVideoManager downloadRecordedClip called with null event or null clip"));
            return;
        }

        // From Q on, no storage permission is checked. When location permission and service are
        // both on, the Wi-Fi check runs. Otherwise the reminder dialog's confirm starts the
        // download directly, skipping that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Utility.isLocationPermissionAndServiceAllEnabled(parentActivity)) {
                checkWifiAndPrepareToDownload();
            } else {
                DialogUtils.showDownloadWifiReminderDialog(parentActivity, (dialog, which) -> {
                    startDownloadService();
                }, (dialog, which) -> showToastMessage(R.string.download_notification_title_canceled));
            }
        } else if (ContextCompat.checkSelfPermission(parentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // The rationale flag is true after an earlier denial, so the explanation dialog comes
            // first; otherwise the system prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(parentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showStoragePermissionExplanationDialog();
            } else {
                requestWritePermission();
            }


        } else {
            checkWifiAndPrepareToDownload();
        }
    }

    private void showStoragePermissionExplanationDialog() {
        AlertDialog.Builder alertDialogBuilder = UiUtils.getDialogBuilder(parentActivity);
        alertDialogBuilder.
                setTitle(R.string.request_permission_dialog_write_storage_title).
                setMessage(R.string.request_permission_dialog_write_permission_body).
                setIcon(android.R.drawable.ic_dialog_info).
                setIconAttribute(android.R.attr.alertDialogIcon).
                setPositiveButton(R.string.button_text_allow, (dialog, which) -> {
                    requestWritePermission();
                }).
                setNegativeButton(R.string.button_text_deny, (dialog, which) -> {
                    showToastMessage(R.string.download_notification_title_canceled);
                }).
                create().
                show();
    }

    private void requestWritePermission() {
        ActivityCompat.requestPermissions(parentActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_PERMISSION_FOR_VID_DOWNLOAD
        );
    }

    /**
     * Connected Wi-Fi starts the download at once; otherwise a warning dialog lets the user go
     * ahead on another network or cancel with a toast.
     */
    void checkWifiAndPrepareToDownload() {
        if (Utility.isWifiOnAndConnected(parentActivity)) {
            startDownloadService();
        } else {
            DialogUtils.showDownloadWifiNotConnectedWarningDialog(parentActivity,
                    (dialog, which) -> startDownloadService(),
                    (dialog, which) -> showToastMessage(R.string.download_notification_title_canceled));
        }
    }

    private void startDownloadService() {
        // Start of the recorded window, used only for the file name; e.g. timestamp 1,000,000 and
        // pre-roll 5,000 give 995,000.
        long startTime = this.event.getTimestamp() - this.clip.getPreRoll();
        downloadServiceIntent = new Intent(parentActivity, DownloadService.class);
        downloadServiceIntent.putExtra("request_id", clip.getClipId());
        downloadServiceIntent.putExtra("url", getDownloadUrl());
        downloadServiceIntent.putExtra("file_name", Utility.getVideoDownloadFilename(clip.getCameraName(), startTime));
        // Receiver through which the service reports progress back on this manager's handler.
        downloadServiceIntent.putExtra("receiver", getDownloadReceiver());
        parentActivity.startService(downloadServiceIntent);
        Analytics.logEvent(AnalyticsEvent.Download_Clip);
    }

    private String getDownloadUrl() {
        // KVS recordings carry a ready MP4 link; every other type gets a URL built from the clip
        // uuid, start and duration.
        if (clip.getRecordingType() == RecordingType.KVS) {
            return clip.getRecordingLinks().getMp4DownloadUrl();
        }

        long startTime = this.event.getTimestamp() - this.clip.getPreRoll();
        // Simplifies to pre-roll plus post-roll; e.g. pre-roll 5,000 and post-roll 10,000 give a
        // duration of 15,000.
        long duration = (this.event.getTimestamp() + this.clip.getPostRoll()) - startTime;
        return UrlUtils.getRecordedVideoDownloadUrl(clip.getUuid(), startTime, duration);
    }

    //handles the results of the download service
    private ResultReceiver getDownloadReceiver() {
        // Handler() binds to the looper of the thread calling startDownloadService, so results and
        // toasts run on that thread.
        return new ResultReceiver(new Handler()) {
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Codes: 1 failed, 2 succeeded (toast with check icon), 3 started, 0 canceled; any
                // other code shows nothing.
                switch (resultCode) {
                    case 1:
                        showToastMessage(R.string.download_notification_title_failed);
                        break;
                    case 2:
                        UiUtils.displayCustomToast(parentActivity, R.string.download_notification_title_success, R.drawable.blue_bullet_check);
                        break;
                    case 3:
                        showToastMessage(R.string.download_notification_title_started);
                        break;
                    case 0:
                        showToastMessage(R.string.download_notification_title_canceled);
                        break;
                }
                // Runs after every code, including 3, stopping the service intent stored in
                // downloadServiceIntent.
                parentActivity.stopService(downloadServiceIntent);
            }
        };
    }

    /**
     * Plain toast with no icon, used for every outcome except success.
     */
    private void showToastMessage(int message) {
        UiUtils.displayCustomToast(parentActivity, message, null);
    }
}
