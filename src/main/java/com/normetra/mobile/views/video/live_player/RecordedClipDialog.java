/*
 * Shows a panel for a just-recorded clip with its thumbnail, date, time and length, and offers
 * fullscreen viewing, sharing and saving to the gallery. Callers store events with
 * setRecordedClipEvent and set the displayed camera uuid, then call createAndShowDialog. That
 * method builds a bottom panel in portrait or a centered alert otherwise, wires the buttons and
 * fills the text. The dialog appears only once the thumbnail download returns a bitmap for the
 * displayed uuid; when no event, clip or bitmap matches, a toast appears instead and the map entry
 * is dropped. Any dismissal removes the displayed uuid's entry from the map.
 */
package com.normetra.mobile.views.video.live_player;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.network.manager.recording.download.DownloadRecordedVideoManager;
import com.normetra.mobile.network.manager.recording.share.ShareRecordedVideoManager;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.DownloadClipThumbnailUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.activities.CameraRecordedClipViewerFullscreenActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RecordedClipDialog {

    /**
     * Milliseconds to wait before fetching the thumbnail when the clip's elapsed time is at or
     * below the threshold.
     */
    private static final long RECORDER_CLIP_AVAILABILITY_DELAY = 7000;
    /**
     * Threshold in whole seconds, compared with the parsed seconds string in initPanelData.
     */
    private static final long RECORDER_CLIP_ELAPSED_TIME_CHECK = 15;

    private View centerSectionDivider = null;
    private ImageView clipThumbnail = null;
    private CardView clipThumbnailHolder = null;
    private TextView clipTimelineTV = null;
    private TextView clipTimeAndDurationTV = null;
    private ImageButton closeBtn = null;
    private RowComponent shareRowBtn = null;
    private RowComponent saveRowBtn = null;
    private Dialog newClipPanelDialog = null;
    /**
     * Fixed to Locale.US so day and month names and the AM/PM marker do not follow the device
     * locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EE, MMM dd, yyyy", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

    private final DownloadRecordedVideoManager mDownloadRecordedVideoManager;
    private final ShareRecordedVideoManager mShareRecordedVideoManager;

    private Activity parentActivity;
    /**
     * Filled by setRecordedClipEvent. initPanelData looks events up by clip uuid, while the button
     * handlers and the dismiss listener look up and remove by currentDisplayedCameraUuid.
     */
    private Map<String, Event> recordedClipsMap = new HashMap<>();
    private String currentDisplayedCameraUuid;

    /**
     * Both managers are created once here and reused for every panel this instance builds; the
     * share listener is passed through to the share manager.
     */
    public RecordedClipDialog(Activity activity, ShareRecordedVideoManager.ShareCompletionListener shareCompletionListener) {
        parentActivity = activity;
        mDownloadRecordedVideoManager = new DownloadRecordedVideoManager(activity);
        mShareRecordedVideoManager = new ShareRecordedVideoManager(activity, shareCompletionListener);
    }

    /**
     * The dialog is built here but not shown; showing happens later in the thumbnail callback.
     * Each call replaces newClipPanelDialog, so dismiss() only reaches the latest one.
     */
    public void createAndShowDialog(final Activity activity, int elapsedTimeMillis, String clipUuid, String cameraName) {

        View dialogView = activity.getLayoutInflater().inflate(R.layout.new_clip_panel, null);

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            BottomPanelContentView bottomPanel = new BottomPanelContentView(activity);
            bottomPanel.addView(dialogView);

            newClipPanelDialog = UiUtils.getBottomPanelDialog(activity, bottomPanel);
        } else {
            newClipPanelDialog = UiUtils.getCustomViewAlertDialog(activity, dialogView);
            newClipPanelDialog.getWindow().setGravity(Gravity.CENTER);
        }

        // The dialog must already exist here, because initComponents attaches its dismiss listener
        // and button handlers to it.
        initComponents(activity, dialogView, clipUuid);
        initPanelData(elapsedTimeMillis, clipUuid, cameraName);
    }

    private void initComponents(final Activity activity, View dialogView, final String clipUuid) {

        centerSectionDivider = dialogView.findViewById(R.id.center_section_divider);
        clipThumbnail = dialogView.findViewById(R.id.clip_thumbnail);
        clipThumbnailHolder = dialogView.findViewById(R.id.clip_thumbnail_holder);
        clipTimelineTV = dialogView.findViewById(R.id.clip_timeline);
        clipTimeAndDurationTV = dialogView.findViewById(R.id.clip_time_and_duration);
        closeBtn = dialogView.findViewById(R.id.close_btn);
        shareRowBtn = dialogView.findViewById(R.id.share_video_row_btn);
        saveRowBtn = dialogView.findViewById(R.id.save_to_gallery_row_btn);

        // The divider is kept only in the portrait bottom-panel layout.
        if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            centerSectionDivider.setVisibility(View.GONE);
        }

        newClipPanelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including those the buttons below trigger, so each
                // handler reads the event before calling dismiss.
                Event removedEvent = recordedClipsMap.remove(currentDisplayedCameraUuid);
            }
        });

        closeBtn.setOnClickListener(v -> newClipPanelDialog.dismiss());
        clipThumbnailHolder.setOnClickListener(v -> {
            // Open fullscreen video player
            Event currentEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
            // Casts the parent to SSSimpleBaseActivity, so the activity given to the constructor
            // must be one. After the viewer starts, the panel is dismissed and the parent activity
            // finished.
            Intent intent = CameraRecordedClipViewerFullscreenActivity.createWithEvent((SSSimpleBaseActivity) parentActivity, currentEvent, clipUuid, false);
            parentActivity.startActivity(intent);
            newClipPanelDialog.dismiss();
            parentActivity.finish();
        });
        shareRowBtn.setOnClickListener(v -> {
            Event currentEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
            mShareRecordedVideoManager.shareVideo(currentEvent, clipUuid);
            newClipPanelDialog.dismiss();
        });
        saveRowBtn.setOnClickListener(v -> {
            // The download manager takes the event for the displayed uuid before the download
            // starts, and both run before dismiss removes that event from the map.
            initDownloadRecordedVideoManager();
            saveVideoToGallery();
            newClipPanelDialog.dismiss();
        });
    }

    /**
     * Fills the panel text and schedules the thumbnail fetch, or shows the completion toast when
     * the map has no event, no video or no matching clip for clipUuid.
     */
    private void initPanelData(int elapsedTimeMillis, String clipUuid, String cameraName) {

        if (recordedClipsMap.get(clipUuid) == null
            || recordedClipsMap.get(clipUuid).getVideo() == null
            || recordedClipsMap.get(clipUuid).getVideo().getClipByUuid(clipUuid) == null) {
            // No event or clip is known for this uuid
            showRecordingCompletedMessage(cameraName, clipUuid);
            return;
        }

        Date clipDate = new Date();
        Event event = recordedClipsMap.get(clipUuid);
        long eventStartTimeUnix = event.getTimestamp();
        // Integer division drops the remainder, so 15999 ms gives "15".
        String timeElapsed = getElapsedTimeInSecs(elapsedTimeMillis);
        long clipDateUnixInMillis = System.currentTimeMillis();
        Clip clip = recordedClipsMap.get(clipUuid).getVideo().getClipByUuid(clipUuid);
        // Update the clip's post roll from the elapsed time
        event.getVideo().getClipByUuid(clipUuid).setPostRoll(Integer.parseInt(getElapsedTimeInSecs(elapsedTimeMillis)));

        // The date and time shown come from the moment this runs, not from the event timestamp.
        clipTimelineTV.setText(dateFormat.format(clipDate));
        clipTimeAndDurationTV.setText(String.format("%s, %ss", timeFormat.format(clipDate), timeElapsed));

        // If the elapsed time is not greater than RECORDER_CLIP_ELAPSED_TIME_CHECK the thumbnail
        // download is delayed by RECORDER_CLIP_AVAILABILITY_DELAY, otherwise it runs right away
        if (Integer.parseInt(timeElapsed) > RECORDER_CLIP_ELAPSED_TIME_CHECK) {
            downloadClipThumbnail(eventStartTimeUnix, clipDateUnixInMillis, cameraName, clip);
        } else {
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one.
            new Handler().postDelayed(() ->
                downloadClipThumbnail(eventStartTimeUnix, clipDateUnixInMillis, cameraName, clip),RECORDER_CLIP_AVAILABILITY_DELAY);
        }
    }

    /**
     * Converts the millis to total whole seconds. For example, 75000 ms gives "75".
     */
    private String getElapsedTimeInSecs(int elapsedTimeMillis) {
        return String.valueOf(elapsedTimeMillis / 1000);
    }

    /**
     * Starts an asynchronous thumbnail fetch, passing the event timestamp and the clip time
     * converted from milliseconds to whole seconds.
     */
    private void downloadClipThumbnail(long eventStartTimeUnix, long clipDateUnixInMillis, String cameraName, Clip clip) {

        final String downloadThumbnailCameraUuid = clip.getUuid();
        final DownloadClipThumbnailUtils downloadClipThumbnail = new DownloadClipThumbnailUtils(eventStartTimeUnix, clipDateUnixInMillis / 1000, clip, (bitmap) -> {
            // When the parent activity is finishing, nothing is shown and the map entry is left in
            // place.
            if(!parentActivity.isFinishing()) {
                // The panel appears only when a bitmap arrived and the clip's uuid equals the
                // displayed uuid.
                if (bitmap == null || !downloadThumbnailCameraUuid.equals(currentDisplayedCameraUuid)) {
                    // No thumbnail, or it belongs to a camera other than the displayed one:
                    // don't show the bottom panel
                    showRecordingCompletedMessage(cameraName, downloadThumbnailCameraUuid);

                } else {
                    clipThumbnail.setImageBitmap(bitmap);
                    newClipPanelDialog.show();
                }
            }
        });

        downloadClipThumbnail.execute();
    }

    /**
     * Formats the camera name into the completion string, shows a short toast and removes the map
     * entry for the given uuid.
     */
    private void showRecordingCompletedMessage(String cameraName, String clipUuid) {
        String recordingCompletedMessage = String.format(parentActivity.getString(R.string.video_record_completed_message), cameraName);
        Toast.makeText(parentActivity, recordingCompletedMessage, Toast.LENGTH_SHORT).show();
        recordedClipsMap.remove(clipUuid);
    }

    /**
     * Does nothing if no panel has been built yet or it is not showing.
     */
    public void dismiss() {
        if (newClipPanelDialog != null && newClipPanelDialog.isShowing()) {
            newClipPanelDialog.dismiss();
        }
    }

    /**
     * This uuid keys the button and dismiss lookups and must equal the clip's uuid for the panel
     * to appear.
     */
    public void setCurrentDisplayedCameraUuid(String currentDisplayedCameraUuid) {
        this.currentDisplayedCameraUuid = currentDisplayedCameraUuid;
    }

    public void setRecordedClipEvent(String clipUuid, Event event) {
        this.recordedClipsMap.put(clipUuid, event);
    }

    /**
     * Reads the event keyed by the displayed uuid; must run before saveVideoToGallery so the
     * manager has an event to download.
     */
    public void initDownloadRecordedVideoManager() {
        Event currentEvent = recordedClipsMap.get(currentDisplayedCameraUuid);
        mDownloadRecordedVideoManager.initWithEvent(currentEvent, currentDisplayedCameraUuid);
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
