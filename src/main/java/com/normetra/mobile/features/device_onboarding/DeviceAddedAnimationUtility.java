/*
 * Animates a check mark for a newly added device and finds bubble buttons by tag. animate waits
 * for the button's deferred location, scrolls it into view and places the check mark over it. It
 * then moves the check mark to the counter label while shrinking and fading it, and at the end
 * resets it and notifies the listener. getAddedBubbleView scans a grid's children for a matching
 * tag.
 */
package com.normetra.mobile.features.device_onboarding;

import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.ui_library.dsm.ComposeBubbleShadowButton;

import kotlin.Unit;

public class DeviceAddedAnimationUtility {
    /**
     * Milliseconds for the flight to the counter label, which starts after the 300 ms delay below.
     */
    private static final long ANIMATION_DURATION = 1500L;
    private static final long ANIMATION_START_DELAY = 300L;

    public static void animate(ImageView ivBlueCheckMark, ComposeBubbleShadowButton button, TextView tvInstalledDevicesCount, ScrollView scrollView, InstalledDeviceAnimationListener animationListener) {
        button.getDeferredLocation(() -> {
            // scroll main content to the button coordinates
            scrollView.scrollToDescendant(button);
            // get button view coordinates
            int[] buttonLocation = {0,0};
            button.getButtonView().getLocationOnScreen(buttonLocation);

            int[] blueCheckLocation = {0,0};
            ivBlueCheckMark.getLocationOnScreen(blueCheckLocation);
            ivBlueCheckMark.setVisibility(View.VISIBLE);
            ivBlueCheckMark.setX(buttonLocation[0]);
            // Y is relative to the check mark's own screen position; for example, a button at y
            // 600 with the check mark at y 100 gives 500.
            ivBlueCheckMark.setY(buttonLocation[1] - blueCheckLocation[1]);

            int[] installedDevicesCountLabelLocation = {0,0};
            tvInstalledDevicesCount.getLocationOnScreen(installedDevicesCountLabelLocation);
            float destinationX = installedDevicesCountLabelLocation[0];
            // Aims at the label's vertical middle. For example, a label at y 900 with height 40
            // and a check-mark origin at 100 gives 900 - 100 + 20 = 820.
            float destinationY = installedDevicesCountLabelLocation[1] - blueCheckLocation[1] + (tvInstalledDevicesCount.getHeight() / 2F);

            ivBlueCheckMark.animate()
                    .setDuration(ANIMATION_DURATION)
                    .setStartDelay(ANIMATION_START_DELAY)
                    .x(destinationX)
                    .y(destinationY)
                    .scaleX(0F)
                    .scaleY(0F)
                    .alpha(0.2F)
                    .withEndAction(() -> {
                        // Reset before notifying, so the next animation starts from full size and
                        // opacity at the origin.
                        resetCheckMarkDrawable(ivBlueCheckMark);
                        animationListener.onAnimationEnded();
                    })
                    .setInterpolator(new AnticipateInterpolator())
                    .start();
            return Unit.INSTANCE;
        });
    }

    private static void resetCheckMarkDrawable(ImageView ivBlueCheckMark) {
        ivBlueCheckMark.setVisibility(View.GONE);
        ivBlueCheckMark.setScaleX(1F);
        ivBlueCheckMark.setScaleY(1F);
        ivBlueCheckMark.setAlpha(1F);
        ivBlueCheckMark.setX(0F);
        ivBlueCheckMark.setY(0F);
    }

    /**
     * Implemented by the fragment to refresh the counter once the flight finishes.
     */
    public interface InstalledDeviceAnimationListener {
        void onAnimationEnded();
    }

    /**
     * Casts every child, so the grid must hold only ComposeBubbleShadowButton views, each with a
     * non-null tag. Returns the first match or null.
     */
    public static ComposeBubbleShadowButton getAddedBubbleView(GridLayout gridLayout, PbSensorType pbSensorType) {
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            final ComposeBubbleShadowButton bubbleButton = (ComposeBubbleShadowButton) gridLayout.getChildAt(i);
            if (bubbleButton.getTag().equals(pbSensorType)) {
                return bubbleButton;
            }
        }
        return null;
    }
}
