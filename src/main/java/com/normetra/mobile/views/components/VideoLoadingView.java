/*
 * Image view that shows a looping loading animation as its background, fading between frames. It
 * runs the animation only while the view is set visible.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.normetra.mobile.R;

public class VideoLoadingView extends AppCompatImageView {

    private AnimationDrawable loadingAnimationDrawable;

    public VideoLoadingView(Context context) {
        super(context);
        init();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The drawable resource must be an animation list, because the cast below throws
        // ClassCastException otherwise.
        setBackground(
                ContextCompat.getDrawable(getContext(), R.drawable.event_card_loading_animation));
        // One duration from an integer resource, in milliseconds, is used for both the fade-in and
        // the fade-out of frames.
        int duration =
                getResources().getInteger(R.integer.event_card_video_loading_anim_duration);
        loadingAnimationDrawable = (AnimationDrawable) getBackground();
        loadingAnimationDrawable.setEnterFadeDuration(duration);
        loadingAnimationDrawable.setExitFadeDuration(duration);
    }

    @Override public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop the animation. The running check avoids stopping an idle
        // animation, and the null check covers a call made before init has set the field.
        if (visibility == View.VISIBLE) {
            loadingAnimationDrawable.start();
        } else if (loadingAnimationDrawable != null && loadingAnimationDrawable.isRunning()) {
            loadingAnimationDrawable.stop();
        }
        super.setVisibility(visibility);
    }
}
