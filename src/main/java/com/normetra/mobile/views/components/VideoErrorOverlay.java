/*
 * Error overlay for video playback that inflates its own layout, binds a message, two action
 * buttons and a divider, and reads an optional messageText attribute. Each button appears only
 * while it has a click listener. The divider shows only when both buttons are visible, so it
 * separates them and is never left beside a single button.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class VideoErrorOverlay extends ConstraintLayout {

    @BindView(R.id.video_error_message) protected TextView messageView;
    @BindView(R.id.retry_button) protected Button retryButton;
    @BindView(R.id.troubleshoot_button) protected Button troubleshootButton;
    @BindView(R.id.divider) protected View divider;

    public VideoErrorOverlay(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoErrorOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

        // Only constructors that receive attributes read them; the single-argument constructor
        // keeps the message from the layout.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.VideoErrorOverlay, 0, 0);
        applyAttributes(a);
    }

    public VideoErrorOverlay(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray a =
                context.getTheme()
                        .obtainStyledAttributes(attrs, R.styleable.VideoErrorOverlay, defStyleAttr, 0);
        applyAttributes(a);
    }

    private void init() {
        inflate(getContext(), R.layout.video_error_overlay, this);
        // The fields stay null in the layout editor, so any code that touches them must also check
        // edit mode.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void applyAttributes(TypedArray a) {
        try {
            String message = a.getString(R.styleable.VideoErrorOverlay_messageText);
            // Skipped in edit mode because messageView is not bound there.
            if (message != null && !isInEditMode()) {
                setMessageText(message);
            }
        } finally {
            // Recycled in finally so the pooled TypedArray is returned even when reading fails.
            a.recycle();
        }
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        // Passing null clears the listener and hides the button with GONE, so it takes no space.
        retryButton.setOnClickListener(listener);
        retryButton.setVisibility(listener != null ? VISIBLE : GONE);
        resetDividerVisibility();
    }

    public void setTroubleshootClickListener(View.OnClickListener listener) {
        troubleshootButton.setOnClickListener(listener);
        troubleshootButton.setVisibility(listener != null ? VISIBLE : GONE);
        resetDividerVisibility();
    }

    private void resetDividerVisibility() {
        // For example, a retry listener with no troubleshoot listener gives GONE, and both set
        // gives VISIBLE. Only the two setters recompute this, so until one runs the divider keeps
        // its visibility from the layout.
        divider.setVisibility(retryButton.getVisibility() == VISIBLE
                              && troubleshootButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }
}
