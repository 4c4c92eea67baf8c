package com.normetra.mobile.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;

import java.util.concurrent.TimeUnit;

/**
 * A block that shows one recent event: its timeline icon and its text with how long ago it
 * happened, kept current each minute until {@link #cancel()}. A tap on the block goes to the click
 * callback. A null event shows an empty block.
 */
public class RecentEventBlock extends LinearLayout {

    public interface OnClickCallback {
        void onClick();
    }

    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    private final Runnable updateTimeRunnable = this::showEventText;

    private ImageView iconView;
    private TextView textView;

    @Nullable
    private Event event;
    @Nullable
    private OnClickCallback onClickCallback;

    public RecentEventBlock(Context context) {
        super(context);
        init();
    }

    public RecentEventBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.recent_event_block, this);
        iconView = findViewById(R.id.recent_event_icon);
        textView = findViewById(R.id.recent_event_text);
        setOnClickListener(v -> {
            if (onClickCallback != null) {
                onClickCallback.onClick();
            }
        });
    }

    /**
     * Shows the event and starts keeping its elapsed time current.
     */
    public void init(@Nullable Event event) {
        updateEvent(event);
    }

    /**
     * Replaces the shown event; the elapsed time of the new one is kept current from now on.
     */
    public void updateEvent(@Nullable Event event) {
        this.event = event;
        timeHandler.removeCallbacks(updateTimeRunnable);
        if (event == null) {
            iconView.setImageDrawable(null);
            textView.setText(null);
            return;
        }
        iconView.setImageResource(event.getTimelineIconResId());
        showEventText();
    }

    /**
     * Stops updating the elapsed time; the block keeps showing its event.
     */
    public void cancel() {
        timeHandler.removeCallbacks(updateTimeRunnable);
    }

    public void setOnClickCallback(@Nullable OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    private void showEventText() {
        if (event == null) {
            return;
        }
        String timeElapsed = TimeUtility.getElapsedTimeString(getContext(), event.getTimestamp());
        textView.setText(getResources().getString(R.string.dashboard_event_card_description_format,
                event.getDashboardCardDescription(), timeElapsed));
        timeHandler.postDelayed(updateTimeRunnable, TimeUnit.MINUTES.toMillis(1));
    }
}
