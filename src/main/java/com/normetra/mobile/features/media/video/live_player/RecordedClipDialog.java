/*
 * Builds and shows a post-recording panel for a camera clip: a thumbnail, the time and length, and
 * actions to play, share or save the clip. Callers store each camera's recording event with
 * setRecordedClipEvent and mark the visible camera with setCurrentDisplayedCameraUuid before
 * calling createAndShowDialog. The panel is built at once but shown only after the view model
 * delivers a thumbnail. If the camera has no clip, no thumbnail arrives, or another camera is
 * displayed by then, a toast is shown instead and that camera's event is dropped from the map. The
 * play, share and save actions all read the event stored under the currently displayed camera.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.AspectRatioExtKt;
import com.normetra.mobile.data.network.manager.recording.download.DownloadRecordedVideoManager;
import com.normetra.mobile.data.network.manager.recording.share.ShareRecordedVideoManager;
import com.normetra.mobile.databinding.NewClipPanelBinding;
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity;
import com.normetra.mobile.features.media.video.recorded_player.RecordedClipLaunchSource;
import com.normetra.mobile.network.networkclient.NetworkClient;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.utils.ui.DialogUtils;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RecordedClipDialog {
    /**
     * Extra wait passed to the thumbnail download for short recordings, used when the elapsed time
     * is at most RECORDER_CLIP_ELAPSED_TIME_CHECK seconds.
     */
    private static final long RECORDER_CLIP_AVAILABILITY_DELAY = 7000; // In milliseconds
    private static final long RECORDER_CLIP_ELAPSED_TIME_CHECK = 15; // In seconds

    /**
     * Replaced on every createAndShowDialog call and null until the first one, which is why
     * dismiss() checks it.
     */
    private Dialog newClipPanelDialog = null;
    private Activity parentActivity;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EE, MMM dd, yyyy", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
    /**
     * Pending recording event per camera UUID. Entries are removed when the panel is dismissed or
     * the completion toast is shown, so the same event is not offered again after either.
     */
    private Map<String, Event> recordedClipsMap = new HashMap<>();
    /**
     * Camera currently on screen; it keys the action handlers and lets late thumbnails for another
     * camera be discarded.
     */
    private String currentDisplayedCameraUuid;

    private NewClipPanelBinding binding;

    //Dependencies for save and share methods
    private final DownloadRecordedVideoManager mDownloadRecordedVideoManager;
    private final ShareRecordedVideoManager mShareRecordedVideoManager;
    private final CameraLiveViewerFullscreenViewModel mViewModel;

    public RecordedClipDialog(
            Activity cameraVideoPlayerActivity,
            CameraLiveViewerFullscreenViewModel viewModel,
            NetworkClient networkClient,
            ShareRecordedVideoManager.ShareCompletionListener shareListener) {
        parentActivity = cameraVideoPlayerActivity;
        mViewModel = viewModel;
        mDownloadRecordedVideoManager = new DownloadRecordedVideoManager(cameraVideoPlayerActivity);
        mShareRecordedVideoManager = new ShareRecordedVideoManager(cameraVideoPlayerActivity, networkClient, shareListener);
    }

    public void createAndShowDialog(Activity activity, int elapsedRecordTime, String cameraUuid, String cameraName) {
        // Inflated without a parent because it is attached either to a bottom panel container or
        // to the alert dialog.
        View clipPanelView = activity.getLayoutInflater().inflate(R.layout.new_clip_panel, null);

        // Layout depends on the current orientation
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            BottomPanelContentView newClipPanelContentView = new BottomPanelContentView(activity);
            newClipPanelContentView.addView(clipPanelView);

            // Dialog that will be displayed
            newClipPanelDialog = DialogUtils.createBottomPanelDialog(activity, newClipPanelContentView);
        } else {
            newClipPanelDialog = new MaterialAlertDialogBuilder(activity)
                    .setView(clipPanelView)
                    .create();
            // getWindow is set up by create(), so the gravity can be set before the dialog is ever
            // shown.
            newClipPanelDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Components are bound first because initPanelData writes into the binding and the
        // thumbnail callback later shows newClipPanelDialog.
        initComponents(activity, clipPanelView, cameraUuid);
        initPanelData(elapsedRecordTime, cameraUuid, cameraName);
    }

    private void initComponents(Activity activity, View clipPanelView, String cameraUUid) {
        binding = NewClipPanelBinding.bind(clipPanelView);

        // Layout depends on the current orientation
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Hide divider
            binding.centerSectionDivider.setVisibility(View.GONE);
        }

        // Remove the recorded event from the map when the dialog is dismissed
        newClipPanelDialog.setOnDismissListener(dialogInterface -> recordedClipsMap.remove(currentDisplayedCameraUuid));

        // Close button
        binding.closeBtn.setOnClickListener(view -> newClipPanelDialog.dismiss());

        // Play the clip
        binding.clipThumbnailHolder.setOnClickListener(
                view -> {
                    // Read before dismiss(), because the dismiss listener removes this entry from
                    // the map.
                    Event recordedClipEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
                    Intent cameraRecordedClipViewerIntent =
                            CameraRecordedClipViewerActivity.create(
                                    parentActivity,
                                    cameraUUid,
                                    recordedClipEvent.getEventId(),
                                    RecordedClipLaunchSource.LIVE_STREAM_REC_PREVIEW,
                                    false);
                    parentActivity.startActivity(cameraRecordedClipViewerIntent);
                    newClipPanelDialog.dismiss();

                    // Finish the activity so the camera player activity does not remain in the stack
                    parentActivity.finish();
                });

        // Share clip row
        binding.shareVideoRowBtn.setOnClickListener(
                view -> {
                    // Fetched before dismissing, because dismissal deletes the entry from
                    // recordedClipsMap.
                    Event recordedClipEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
                    mShareRecordedVideoManager.shareVideo(recordedClipEvent, cameraUUid);
                    newClipPanelDialog.dismiss();
                });

        // Save to gallery row
        binding.saveToGalleryRowBtn.setOnClickListener(
                view -> {
                    // Download the clip and save it to the gallery
                    initDownloadRecordedVideoManager();
                    saveVideoToGallery();

                    // Dismissed only after initDownloadRecordedVideoManager has read the event,
                    // because the dismiss listener removes it.
                    newClipPanelDialog.dismiss();
                });
    }

    /**
     * Covers the String.format call below, which uses the device's default locale.
     */
    @SuppressLint("DefaultLocale")
    private void initPanelData(int elapsedRecordTime, String cameraUuid, String cameraName) {
        // Without a recorded clip for this camera only the completion message is shown
        if (recordedClipsMap.get(cameraUuid) == null || recordedClipsMap.get(cameraUuid).getVideo() == null ||
                recordedClipsMap.get(cameraUuid).getVideo().getClipByUuid(cameraUuid) == null) {
            showRecordingCompletedMessage(cameraName, cameraUuid);
        } else {
            // The clip is taken to end now and to start at the event timestamp in epoch seconds;
            // both bound the thumbnail request.
            Instant endTime = Instant.now();
            Instant startTime = Instant.ofEpochSecond(recordedClipsMap.get(cameraUuid).getTimestamp());

            // elapsedRecordTime is in milliseconds and is truncated to whole seconds, so 12500
            // becomes "12".
            String elapsedTime = getElapsedTimeInSecs(elapsedRecordTime);
            com.normetra.mobile.network.yodaservice.responses.Clip clip = recordedClipsMap.get(cameraUuid).getVideo().getClipByUuid(cameraUuid);

            Date timeDate = Date.from(endTime);
            binding.clipTimeline.setText(dateFormat.format(timeDate));
            binding.clipTimeAndDuration.setText(String.format("%s, %ss", timeFormat.format(timeDate), elapsedTime));

            Duration delay = Duration.ZERO;
            // Short recordings wait for the clip to become available. At 12 s, which is at most
            // 15, the delay is 7000 ms; at 20 s the delay stays zero.
            if(Integer.parseInt(elapsedTime) <= RECORDER_CLIP_ELAPSED_TIME_CHECK){
                delay = Duration.ofMillis(RECORDER_CLIP_AVAILABILITY_DELAY);
            }

            // get clip thumbnail
            downloadClipThumbnail(clip, endTime, startTime, cameraName, delay);
        }
    }

    private String getElapsedTimeInSecs(long elapsedRecordTime) {
        return String.valueOf(Duration.ofMillis(elapsedRecordTime).getSeconds());
    }

    private void downloadClipThumbnail(com.normetra.mobile.network.yodaservice.responses.Clip clip, Instant endTime, Instant startTime,
                                       String cameraName, Duration delay) {
        // Compared inside the completion callback with the camera displayed when the result
        // arrives.
        String cameraUuid = clip.getUuid();
        DisplayMetrics displayMetrics = parentActivity.getResources().getDisplayMetrics();

        // The thumbnail is requested at 35% of the screen width, so 1080 px gives 378 px.
        int targetWidth = Math.round(displayMetrics.widthPixels * 0.35f);
        mViewModel.downloadStreamFuture(
                clip,
                endTime.getEpochSecond(),
                startTime.getEpochSecond(),
                delay,
                targetWidth)
                .whenComplete((bitmap, throwable) ->{

                    // If the activity is finishing there is no need to show anything
                    if (parentActivity.isFinishing()){
                        return;
                    }

                    // The clip thumbnail could not be downloaded or a different camera is displayed now
                    if (bitmap == null || !cameraUuid.equals(currentDisplayedCameraUuid)){
                        // Falls back to the toast, which also removes this camera's event from the
                        // map.
                        showRecordingCompletedMessage(cameraName, cameraUuid);
                        return;
                    }

                    // The holder is resized before the bitmap is set, so the thumbnail first
                    // appears in the clip's proportions.
                    updateClipAspectRatio(clip);
                    binding.clipThumbnail.setImageBitmap(bitmap);
                    // The panel becomes visible only here; createAndShowDialog itself never shows
                    // it.
                    newClipPanelDialog.show();
                });
    }

    private void updateClipAspectRatio(com.normetra.mobile.network.yodaservice.responses.Clip clip) {
        // Apply the clip's aspect ratio to the thumbnail holder
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.constraintLayout);
        // The holder's ratio comes from the clip's aspect ratio as converted by
        // toLocalAspectRatio.
        constraintSet.setDimensionRatio(
                binding.clipThumbnailHolder.getId(),
                AspectRatioExtKt.toLocalAspectRatio(clip.getAspectRatio())
        );
        constraintSet.applyTo(binding.constraintLayout);
    }

    // The recorded message should only be shown if there is no video to be available for the selected camera
    private void showRecordingCompletedMessage(String cameraName, String cameraUuid) {
        // The localized completion template is formatted with the camera name.
        String recordMessage = String.format(parentActivity.getString(R.string.video_record_completed_message), cameraName);
        Toast.makeText(parentActivity, recordMessage, Toast.LENGTH_SHORT).show();
        // With the event removed, this camera needs a new setRecordedClipEvent before it can show
        // a panel again.
        recordedClipsMap.remove(cameraUuid);
    }

    public void dismiss(){
        // Guards against calls made before any panel was created or after the panel has closed.
        if (newClipPanelDialog != null && newClipPanelDialog.isShowing()){
            newClipPanelDialog.dismiss();
        }
    }

    public void setCurrentDisplayedCameraUuid(String cameraUuid) {
        currentDisplayedCameraUuid = cameraUuid;
    }

    public void setRecordedClipEvent(String cameraUuid, Event recordedClipEvent) {
        // A later event for the same camera replaces the earlier one.
        recordedClipsMap.put(cameraUuid, recordedClipEvent);
    }

    /**
     * The save handler calls this before saveVideoToGallery so the download manager knows which
     * event and camera to fetch, both taken from the currently displayed camera.
     */
    public void initDownloadRecordedVideoManager() {
        Event recordedClipEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
        mDownloadRecordedVideoManager.initWithEvent(recordedClipEvent, currentDisplayedCameraUuid);
    }

    public void saveVideoToGallery() {
        mDownloadRecordedVideoManager.downloadRecordedClip();
    }

    /**
     * Passes the share completion on to the share manager.
     */
    public void onShareCompleted() {
        mShareRecordedVideoManager.onShareCompleted();
    }
}
