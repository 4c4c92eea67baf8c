/*
 * Shows a light gray loading mask that runs the fade animation of the image view's background
 * while content loads. Construction inflates the layout, binds the image view and calls show, so a
 * new mask is visible and animating at once. show reads the drawable again and restarts it.
 * dismiss stops it and takes the mask out of layout.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class GradientLoadingMask extends FrameLayout {

    @BindView(R.id.gradient_frame)
    protected ImageView gradientBackground;
    private AnimationDrawable animationDrawable;

    public GradientLoadingMask(@NonNull Context context) {
        super(context);
        init();
    }

    public GradientLoadingMask(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientLoadingMask(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.gradient_loading_mask_layout, this);
        // In the layout editor, binding, coloring and animation are skipped, so the preview shows
        // only the inflated layout.
        if(isInEditMode())
            return;

        ButterKnife.bind(this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_light_gray));
        show();
    }

    public void show(){
        setVisibility(VISIBLE);
        int duration = getResources().getInteger(R.integer.timeline_gradient_animation_duration);
        // The cast needs the image view's background in the layout to be an AnimationDrawable. The
        // reference is kept so dismiss stops this same drawable.
        animationDrawable = (AnimationDrawable) gradientBackground.getBackground();
        animationDrawable.setEnterFadeDuration(duration);
        animationDrawable.setExitFadeDuration(duration);
        animationDrawable.start();
    }

    public void dismiss(){
        // animationDrawable stays null when show never ran, as in edit mode, so this guard lets
        // dismiss still hide the mask.
        if(animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        setVisibility(GONE);
    }



}
