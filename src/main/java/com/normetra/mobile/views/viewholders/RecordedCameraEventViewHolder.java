/*
 * Caches the views of one recorded camera event row and fills them from a RecordedEventListItem.
 * initData sets the title, date and time range, and swaps the title for a removing message plus an
 * indicator while the item is being removed. setRecordingInProgressImage and setLoadingAnimation
 * each show one of the clip image and the recording image and hide the other. nowPlaying,
 * kebabMenu and recordingLabel are only looked up here and are left for callers to set.
 */
package com.normetra.mobile.views.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normetra.mobile.R;
import com.normetra.mobile.views.video.recorded_history.RecordedEventListItem;

public class RecordedCameraEventViewHolder extends RecyclerView.ViewHolder {
    public TextView eventType;
    public TextView eventDateOrName;
    public ImageView clipImage;
    public TextView timeOfEvent;
    public TextView nowPlaying;
    public ImageButton kebabMenu;
    public TextView recordingLabel;
    public ImageView recordingInProgressImage;

    /**
     * Private, so its visibility changes only through initData.
     */
    private final View removingInProgress;

    public RecordedCameraEventViewHolder(View itemView) {
        super(itemView);
        clipImage = itemView.findViewById(R.id.event_image);
        eventType = itemView.findViewById(R.id.event_type);
        eventDateOrName = itemView.findViewById(R.id.event_date);
        timeOfEvent = itemView.findViewById(R.id.event_time);
        nowPlaying = itemView.findViewById(R.id.now_playing);
        kebabMenu = itemView.findViewById(R.id.kebab_menu);
        recordingLabel = itemView.findViewById(R.id.recording_label);
        recordingInProgressImage = itemView.findViewById(R.id.recording_in_progress_image);
        removingInProgress = itemView.findViewById(R.id.removing_in_progress);
    }

    public void initData(RecordedEventListItem item) {
        // The removing title appears only for an item that is removing and not playing; an item
        // with playing true and removing true takes the else branch and keeps its description.
        if (!item.isNowPlaying() && item.isNowRemoving()) {
            eventType.setText(itemView.getContext().getString(R.string.video_removing_event_title));
            removingInProgress.setVisibility(View.VISIBLE);
        } else {
            eventType.setText(item.getEventDesc());
            // Resetting to GONE matters because a recycled holder would otherwise keep the
            // indicator from the item it showed before.
            removingInProgress.setVisibility(View.GONE);
        }
        eventDateOrName.setText(item.getEventDateString());
        timeOfEvent.setText(item.getEventTimeRangeString());
    }

    public void setRecordingInProgressImage() {
        recordingInProgressImage.setVisibility(View.VISIBLE);
        clipImage.setVisibility(View.GONE);
    }

    /**
     * Despite its name, this only shows the clip image and hides the recording image, reversing
     * setRecordingInProgressImage.
     */
    public void setLoadingAnimation() {
        clipImage.setVisibility(View.VISIBLE);
        recordingInProgressImage.setVisibility(View.GONE);
    }
}
