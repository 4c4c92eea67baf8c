/*
 * Shows update status with a rotating processing indicator, a ring background and a progress bar,
 * each driven by its own setter. Every setter except setMaxProgress and stopProcessingAnim also
 * makes the whole view visible. reset hides the view and restores the ring to full opacity. The
 * isProcessing flag records whether the rotation is running, so repeated setProcessing(true) calls
 * do not restart it.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.UpdateProgressViewBinding;

public class UpdateProgressView extends FrameLayout {
    private UpdateProgressViewBinding binding;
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

    public UpdateProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = UpdateProgressViewBinding.inflate(LayoutInflater.from(getContext()), this);
        // The animation is loaded once and reused by every start in setProcessing.
        rotation = AnimationUtils.loadAnimation(getContext(), R.anim.processing_ring_rotation);
    }

    public void reset(){
        binding.ringBackground.setVisibility(View.INVISIBLE);
        binding.ringBackground.setAlpha(1f);
        binding.progressBarView.setVisibility(View.GONE);
        setProcessing(false);

        // This must come after setProcessing(false), because that call makes the view visible
        // again.
        setVisibility(GONE);
    }

    public void setErrorState(){
        setProcessing(false);
        binding.ringBackground.setVisibility(View.VISIBLE);
        binding.ringBackground.setAlpha(.3f);

        setVisibility(VISIBLE);
    }

    public void setProcessing(boolean isProcessing){
        if(isProcessing){
            if(!this.isProcessing){
                binding.processingView.startAnimation(rotation);
            }
        }else{
            binding.processingView.clearAnimation();
        }
        this.isProcessing = isProcessing;
        binding.processingView.setVisibility(isProcessing ? View.VISIBLE : View.INVISIBLE);

        setVisibility(VISIBLE);
    }

    public void setProgress(int progress){
        binding.progressBarView.setVisibility(View.VISIBLE);
        binding.progressBarView.setProgress(progress);

        setVisibility(VISIBLE);
    }

    public void setMaxProgress(int maxProgress){
        binding.progressBarView.setMax(maxProgress);
    }

    public void stopProcessingAnim(){
        // isProcessing is left unchanged here. A later setProcessing(true) will not restart the
        // rotation unless setProcessing(false) is called first.
        binding.processingView.clearAnimation();
    }
}
