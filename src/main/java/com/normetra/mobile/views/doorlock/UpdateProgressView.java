/*
 * A FrameLayout that inflates a ring background, a rotating processing bar and a progress bar, and
 * switches among hidden, processing, progress and error looks. The isProcessing flag records
 * whether the rotation was started, so repeated setProcessing(true) calls do not restart it. reset
 * and the error, processing and progress setters each end by setting the view's own visibility,
 * while setMaxProgress and stopProcessingAnim leave it unchanged.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class UpdateProgressView extends FrameLayout {

    @BindView(R.id.ring_background)
    protected ImageView backgroundRing;
    @BindView(R.id.processing_view)
    protected ProgressBar processingView;
    @BindView(R.id.progress_bar_view)
    protected ProgressBar progressBarView;

    private Animation rotation;

    private boolean isProcessing = false;

    public UpdateProgressView(Context context) {
        super(context);
        init();
    }

    public UpdateProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UpdateProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.update_progress_view, this);
        // In a layout editor preview, binding and animation loading are skipped, so the bound
        // fields and rotation stay null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            rotation = AnimationUtils.loadAnimation(getContext(), R.anim.processing_ring_rotation);
        }
    }

    public void reset() {
        backgroundRing.setVisibility(INVISIBLE);
        // Alpha goes back to full because setErrorState dims the ring to 0.3.
        backgroundRing.setAlpha(1.f);
        progressBarView.setVisibility(GONE);
        setProcessing(false);
        setVisibility(GONE);
    }

    public void setErrorState() {
        setProcessing(false);
        backgroundRing.setVisibility(VISIBLE);
        backgroundRing.setAlpha(0.3f);
        setVisibility(VISIBLE);
    }

    public void setProcessing(boolean isProcessing) {
        if (isProcessing) {
            // The animation starts only on a change from not processing to processing, so a
            // running rotation is not restarted.
            if (!this.isProcessing) {
                processingView.startAnimation(rotation);
            }
        } else {
            processingView.clearAnimation();
        }
        this.isProcessing = isProcessing;
        // When the bar is turned off it becomes INVISIBLE rather than GONE, so it keeps its layout
        // space.
        processingView.setVisibility(isProcessing ? VISIBLE : INVISIBLE);
        setVisibility(VISIBLE);
    }

    public void setProgress(int progress) {
        progressBarView.setVisibility(VISIBLE);
        progressBarView.setProgress(progress);
        setVisibility(VISIBLE);
    }

    public void setMaxProgress(int max) {
        progressBarView.setMax(max);
    }

    /**
     * This stops the rotation but leaves isProcessing and visibility unchanged. A later
     * setProcessing(true) will not restart the animation while the flag is still true.
     */
    public void stopProcessingAnim() {
        processingView.clearAnimation();
    }
}
