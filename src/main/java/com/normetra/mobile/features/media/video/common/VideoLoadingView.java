/*
 * Plays a looping frame animation while video loads and ties it to the view's visibility. Every
 * constructor runs init, which installs the animation as the background and sets its cross-fade
 * times, and setVisibility starts or stops that drawable before the visibility changes.
 */
package com.normetra.mobile.features.media.video.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;

// Loading view that plays the event card loading animation with a fade between frames
public class VideoLoadingView
extends AppCompatImageView {
    private AnimationDrawable loadingAnimationDrawable;

    public VideoLoadingView(Context context) {
        super(context);
        init();
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The one integer resource sets both the enter and exit fade, so frames blend rather than cut.
     * The cast holds only while the resource is an animation-list drawable.
     */
    private void init() {
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.event_card_loading_animation));
        int loadingAnimDuration = getResources().getInteger(R.integer.event_card_video_loading_anim_duration);
        this.loadingAnimationDrawable = (AnimationDrawable)getBackground();
        this.loadingAnimationDrawable.setEnterFadeDuration(loadingAnimDuration);
        this.loadingAnimationDrawable.setExitFadeDuration(loadingAnimDuration);
    }

    /**
     * Starts the animation on VISIBLE, and for any other value stops it only if it is running. The
     * super call runs in every case, so the visibility itself always changes.
     */
    @Override
    public void setVisibility(int visibility) {
        AnimationDrawable animationDrawable = this.loadingAnimationDrawable;
        if (visibility == VISIBLE) {
            animationDrawable.start();
        } else if (animationDrawable != null && animationDrawable.isRunning()) {
            this.loadingAnimationDrawable.stop();
        }
        super.setVisibility(visibility);
    }
}
