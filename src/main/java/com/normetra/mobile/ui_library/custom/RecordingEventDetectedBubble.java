/*
 * Shows a detected recording event as a grey bubble that holds a timer text and an event
 * description. initWithEvent stores the event's description and icon, then setLayoutConfiguration
 * places that icon according to a connection status. setLayoutConfiguration can be called again
 * later to re-place the stored values without a new event.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.RecordingEventDetectedBubbleBinding;
import com.normetra.mobile.services.socketlink.Event;

/**
 * ConstraintLayout container for all the recording event detected logic
 */
public class RecordingEventDetectedBubble extends ConstraintLayout {

    private RecordingEventDetectedBubbleBinding binding;
    private String eventDescription;
    private @DrawableRes int iconRes;

    public RecordingEventDetectedBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The two-argument inflate attaches the layout to this view, so no addView call is needed.
        binding = RecordingEventDetectedBubbleBinding.inflate(LayoutInflater.from(getContext()), this);
        int padding = (int) getContext().getResources().getDimension(R.dimen.padding_10);
        setPadding(0, padding, 0, padding);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_dark_80_bubble_bg));
    }

    public TextView getEventTimerView() {
        return binding.eventTimerView;
    }

    public void initWithEvent(Event event, int connectionStatus) {
        eventDescription = event.getTimelineInfo();
        iconRes = event.getTimelineIconResId();

        setLayoutConfiguration(connectionStatus);
    }

    public void setLayoutConfiguration(int connectionStatus) {
        // Only status 1 shows the description, with the icon at its start and no icon on the
        // timer. Any other value, such as 0, puts the icon on the timer and hides the description.
        // Before initWithEvent runs, iconRes is 0, which sets no drawable.
        switch(connectionStatus) {
            // Icon moves next to the event description
            case 1:
                binding.eventTimerView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        0, 0);
                binding.eventDescriptionView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes,  0,0, 0);
                binding.eventDescriptionView.setText(eventDescription);
                binding.eventDescriptionView.setVisibility(View.VISIBLE);
                break;

            default:
                binding.eventTimerView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0,
                        0, 0);
                binding.eventDescriptionView.setVisibility(View.GONE);
                break;
        }
    }
}
