/*
 * Shows a frame animation from a drawable resource as this view's background and runs it only
 * while the view is visible. Every constructor calls init, so the animation is set up before use.
 */
package com.normetra.mobile.views.video.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;

public class VideoLoadingView extends AppCompatImageView {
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


    private void init() {
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.event_card_loading_animation));

        int animDuration = getResources().getInteger(R.integer.event_card_video_loading_anim_duration);

        // The cast assumes the resource is an animation-list. Using one duration for both enter
        // and exit fades makes the frames cross-fade evenly.
        loadingAnimationDrawable = (AnimationDrawable) getBackground();

        loadingAnimationDrawable.setEnterFadeDuration(animDuration);
        loadingAnimationDrawable.setExitFadeDuration(animDuration);
    }


    @Override

    public void setVisibility(final int visibility) {
        // Visibility drives the animation: VISIBLE starts it, and any other value stops it if it
        // is running, before the view's own state changes.
        if (visibility == VISIBLE) {
            loadingAnimationDrawable.start();
        } else {
            if (loadingAnimationDrawable != null && loadingAnimationDrawable.isRunning()) {
                loadingAnimationDrawable.stop();
            }
        }

        super.setVisibility(visibility);
    }
}
