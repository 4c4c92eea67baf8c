/*
 * Shows a looping tap-to-start video, a loading animation and a per-type count of pending sensors
 * while the app waits for devices. Hosts attach click handlers to the ButterKnife-bound buttons
 * through the two setters. Visibility drives the video: showing the view starts playback on an
 * opaque surface, and hiding it stops playback and makes the surface transparent.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;

import java.util.List;

public class ListeningForDevices extends LinearLayout {

    /**
     * Field initializers run after the superclass constructor returns and before init(), so
     * getContext() is already available here.
     */
    final String VIDEO_PATH = "android.resource://" + getContext().getPackageName() + "/"+ R.raw.no_sensors_added_wireless_flash_compressed_final;
    private VideoView mVideoView;

    @BindView(R.id.listening_troubleshoot) protected Button troubleshootButton;
    @BindView(R.id.pending_devices_title) protected LinearLayout pendingDevicesTitle;
    @BindView(R.id.pending_devices_content) protected TextView pendingDevicesContent;
    @BindView(R.id.button_test_and_name_commit_changes) protected Button doneButton;
    @BindView(R.id.imageView_loading_animation) protected ImageView loadingAnimation;

    public ListeningForDevices(Context context) {
        super(context);
        init();
    }

    public ListeningForDevices(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ListeningForDevices(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.listening_for_devices_view, this);
        mVideoView = (VideoView) findViewById(R.id.video_view);


        // In the layout editor, binding is skipped and the view stays visible, so the annotated
        // fields stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(VERTICAL);
            setVisibility(GONE);
        }

        mVideoView.setVideoPath(VIDEO_PATH);
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));

        // A touch on a stopped video starts it and consumes the event; while the video plays,
        // returning false leaves the touch unhandled.
        mVideoView.setOnTouchListener((v, event) -> {
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
                return true;
            }
            return false;
        });
    }

    public void setTroubleshootClickListener(OnClickListener listener) {
        this.troubleshootButton.setOnClickListener(listener);
    }
    public void setDoneButtonClickListener(OnClickListener listener) {
        this.doneButton.setOnClickListener(listener);
    }

    public void startLoadingAnimation(Context context) {
        // The resource must be an animation list for this cast; if it cannot be loaded, the image
        // is left unchanged.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.connection_status_connecting_animation);

        if (loadingDrawable != null){
            loadingAnimation.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        }
    }

    public void playVideo(boolean play){
        if(play){
            mVideoView.start();
        } else {
            mVideoView.stopPlayback();
        }
    }

    public void setPendingDevices(List<SS3Sensor> pendingDevices) {

        // The list must be non-null; when it is empty, both the title and the summary are hidden.
        if(pendingDevices.isEmpty()) {
            pendingDevicesTitle.setVisibility(GONE);
            pendingDevicesContent.setVisibility(GONE);
        } else {
            pendingDevicesTitle.setVisibility(VISIBLE);
            pendingDevicesContent.setVisibility(VISIBLE);

            SparseIntArray counter = new SparseIntArray();

            for(SS3Sensor sensor : pendingDevices) {

                int typeKey = sensor.getType().getId();
                // SparseIntArray.get returns 0 for a missing key, so the first sensor of each type
                // id counts as 1.
                counter.put(typeKey, counter.get(typeKey) + 1);

            }

            SensorType[] sensorTypes = SensorType.values();

            String displayText = "";
            // Lines follow SensorType declaration order, not list order, and types with no sensors
            // are skipped. Two sensors of one type and one of a later type give "2 " plus the name
            // for true, a newline, then "1 " plus the name for false.
            for(SensorType sensorType : sensorTypes) {
                int numberOfDevices = counter.get(sensorType.getId());
                if(numberOfDevices > 0) {
                    if(!displayText.isEmpty())
                        displayText += "\n";
                    displayText += numberOfDevices
                            + " "
                            + sensorType.getSS3FullName(numberOfDevices > 1);
                }
            }

            pendingDevicesContent.setText(displayText);
        }

    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, stops the video; playback is stopped
        // before the surface turns transparent.
        if(visibility == VISIBLE) {
            mVideoView.getHolder().setFormat(PixelFormat.OPAQUE);
            playVideo(true);
        } else {
            playVideo(false);
            mVideoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        super.setVisibility(visibility);
    }
}
