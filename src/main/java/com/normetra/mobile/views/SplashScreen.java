/*
 * A ConstraintLayout that inflates its content through view binding, paints a placeholder
 * background, and exposes showConnecting to switch a connecting group and its spinner on or off.
 * All three constructors call init, so every instance starts with the group hidden and the spinner
 * stopped.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SplashScreenLayoutBinding;

public class SplashScreen extends ConstraintLayout {

    public SplashScreen(Context context) {
        super(context);

        init();
    }

    public SplashScreen(Context context,
                        AttributeSet attrs) {
        super(context,
              attrs);

        init();
    }

    public SplashScreen(Context context,
                        AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private SplashScreenLayoutBinding mBinding;

    /**
     * Inflate the layout and start with the connecting indicator hidden.
     */
    private void init() {
        // Passing this as parent attaches the inflated content to this view; mBinding must be set
        // before showConnecting runs.
        mBinding = SplashScreenLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        // In the layout editor the color lookup and click handling are skipped.
        if (!isInEditMode()) {
            setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.ss_snapshot_placeholder));
            // A clickable view takes touches for itself, so taps stop here instead of reaching
            // views behind it.
            setClickable(true);
        }

        showConnecting(false);
    }

    /**
     * Show or hide the connecting group and its spinner.
     *
     * @param show True if the spinner should show, false otherwise.
     */
    public void showConnecting(boolean show) {
        // INVISIBLE keeps the group's space, so the layout does not shift when the group is
        // toggled.
        mBinding.connectingGroup.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show) {
            mBinding.spinner.start();
        } else {
            mBinding.spinner.stop();
        }
    }
}
