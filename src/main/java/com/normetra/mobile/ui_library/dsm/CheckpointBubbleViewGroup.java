/*
 * A vertical column of checkpoint bubbles joined by dotted dividers. Each CheckpointBubbleView
 * added after the first gets a divider image inserted just before it. The divider is tinted blue
 * if the previous bubble was activated at that moment and gray otherwise, and the tint is not
 * updated later. Other child views get no divider.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CheckpointBubbleViewGroup extends LinearLayout {

    /**
     * Bubbles in the order they were added; dividers are not tracked.
     */
    private final List<CheckpointBubbleView> views = new ArrayList<>();

    public CheckpointBubbleViewGroup(Context context) {
        super(context);
        init();
    }

    public CheckpointBubbleViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        // The contains check keeps a bubble that is already counted from getting a second divider.
        if (child instanceof CheckpointBubbleView && !views.contains(child)) {
            onCheckpointBubbleViewAdded((CheckpointBubbleView) child);
        }

        super.onViewAdded(child);
    }

    private void onCheckpointBubbleViewAdded(@NonNull CheckpointBubbleView view) {
        if (!views.isEmpty()) {
            CheckpointBubbleView lastView = views.get(views.size() - 1);

            // Inserted just before the last child, which is the new bubble when it was appended.
            // This nested addView reaches onViewAdded again, but an ImageView is ignored there.
            // Three bubbles end up as bubble, divider, bubble, divider, bubble.
            addView(
                    initDivider(lastView.isActivated()),
                    getChildCount() - 1
            );
        }

        views.add(view);
    }

    private ImageView initDivider(boolean isActivated) {
        ImageView imageView = new ImageView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = params.bottomMargin = (int) getContext().getResources().getDimension(R.dimen.padding_5);

        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.ic_three_dot_vertical_divider_blue);
        // SRC_IN keeps the drawable's shape and replaces its color with the tint.
        imageView.setColorFilter(
                ContextCompat.getColor(
                        getContext(),
                        isActivated ? com.normetra.mobile.compose_ui.R.color.ss_blue_base
                                : com.normetra.mobile.compose_ui.R.color.ss_gray_medium),
                PorterDuff.Mode.SRC_IN);
        imageView.setVisibility(VISIBLE);
        return imageView;
    }
}
