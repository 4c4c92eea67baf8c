/*
 * Shows a swipe-arrow indicator by playing an animation on its inflated child and hides itself
 * when that animation ends. show() makes it visible and starts the animation, and hide() hides it
 * at once and clears the animation.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SwipeArrowViewLayoutBinding;

/**
 * View that shows an animated swipe indicator and hides itself when the animation ends
 */
public class SwipeIndicatorView extends LinearLayout {

    private SwipeArrowViewLayoutBinding binding;
    private Animation switchCamerasIndicatorAnimation;

    public SwipeIndicatorView(Context context) {
        super(context);
        init();
    }

    public SwipeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the layout directly into this LinearLayout, so the binding's views become its
        // children.
        binding = SwipeArrowViewLayoutBinding.inflate(inflater, this);

        // One Animation instance is reused by every show(); its end listener sets this whole view,
        // not just the arrow, to GONE.
        switchCamerasIndicatorAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.switch_cameras_indicator_animation);
        switchCamerasIndicatorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void show() {
        SwipeIndicatorView.this.setVisibility(View.VISIBLE);
        binding.switchCamerasIndicator.startAnimation(switchCamerasIndicatorAnimation);
    }

    public void hide() {
        SwipeIndicatorView.this.setVisibility(View.GONE);
        binding.switchCamerasIndicator.clearAnimation();
    }
}
