/*
 * Starts a background download of one recorded clip from an event and reports its progress with
 * toasts. Callers call initWithEvent first to pick the clip by UUID, then downloadRecordedClip; if
 * the event or clip is still null, it only records a Crashlytics exception. Without Wi-Fi, a
 * warning dialog lets the user go ahead or cancel. The download is enqueued to WorkManager with a
 * URL chosen by recording type, and the parent activity, which must be a LifecycleOwner, observes
 * the work's state.
 */
package com.normetra.mobile.data.network.manager.recording.download;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.WorkManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.repositories.EnvironmentRepository;
import com.normetra.mobile.network.yodaservice.enums.RecordingType;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.workers.download_file.DownloadMediaFileWorker;

import java.util.UUID;

import org.koin.java.KoinJavaComponent;

public class DownloadRecordedVideoManager {
    private final Activity parentActivity;
    private Event event;
    private Clip clip;

    public DownloadRecordedVideoManager(Activity activity) {
        this.parentActivity = activity;
    }

    public void initWithEvent(@NonNull Event event, @NonNull String clipUuid) {
        this.event = event;
        // The clip found here is what every later download step reads.
        this.clip = event.getVideo().getClipByUuid(clipUuid);
    }

    public void downloadRecordedClip() {
        if (event == null || clip == null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable("DownloadRecordedVideoManager downloadRecordedClip called with null event or null clip"));
        } else {
            checkWifiAndPrepareToDownload();
        }
    }

    void checkWifiAndPrepareToDownload() {
        if (Utility.isWifiOnAndConnected(parentActivity)) {
            startDownloadService();
        } else {
            Dialog dialog = DialogUtils.createDownloadWifiNotConnectedWarningDialog(
                    parentActivity,
                    (dialog1, which) -> startDownloadService(),
                    (dialog1, which) -> showToastMessage(R.string.download_notification_title_canceled));
            dialog.show();
        }
    }

    private void startDownloadService() {
        // The clip starts preRoll before the event, so timestamp 100000 with preRoll 5000 gives
        // 95000.
        long startTimeMillis = event.getTimestamp() - clip.getPreRoll();
        UUID uuid = DownloadMediaFileWorker.Companion.enqueueToWorkManager(
                parentActivity,
                getDownloadUrl(),
                clip.getCameraName(),
                startTimeMillis,
                clip.getClipId(),
                false);

        WorkManager.getInstance(parentActivity)
                .getWorkInfoByIdLiveData(uuid)
                .observe((LifecycleOwner) parentActivity, workInfo -> {
                    if (workInfo != null) {
                        // Other states such as ENQUEUED or CANCELLED show no toast.
                        switch (workInfo.getState()) {
                            case RUNNING:
                                showToastMessage(R.string.download_notification_title_started);
                                break;
                            case SUCCEEDED:
                                showToastMessage(R.string.download_notification_title_success);
                                break;
                            case FAILED:
                                showToastMessage(R.string.download_notification_title_failed);
                                break;
                        }
                    }
                });

    }

    private String getDownloadUrl() {
        String downloadUrl;
        // KVS recordings use the ready-made MP4 link; other types build a URL from the environment
        // and the clip's time window.
        if (clip.getRecordingType() == RecordingType.KVS) {
            downloadUrl = clip.getRecordingLinks().getMp4DownloadUrl();
        } else {
            EnvironmentRepository environmentRepository = KoinJavaComponent.get(EnvironmentRepository.class);

            long startTimeMillis = event.getTimestamp() - clip.getPreRoll();
            // Duration works out to preRoll plus postRoll, so preRoll 5000 and postRoll 10000 give
            // 15000 ms.
            long durationMillis = (event.getTimestamp() + clip.getPostRoll()) - startTimeMillis;

            downloadUrl = UrlUtils.getRecordedVideoDownloadUrl(environmentRepository.getApiEnvironment(),
                    clip.getUuid(),
                    startTimeMillis,
                    durationMillis).toString();
        }

        return downloadUrl;
    }

    private void showToastMessage(int id) {
        Toast.makeText(parentActivity, parentActivity.getString(id), Toast.LENGTH_SHORT).show();
    }

}
