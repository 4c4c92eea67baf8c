/*
 * Frame layout that inflates its own moving-view layout in every constructor, then builds a
 * MovingViewHandler from the user's country, the new binding and the context and calls its
 * execute().
 */
package com.normetra.mobile.features.settings.plan_billing.moving_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.normetra.mobile.databinding.MovingViewBinding;
import com.normetra.mobile.utils.RegionUtility;

public class MovingView extends FrameLayout{

    public MovingView(Context context) {
        super(context);
        init(context);
    }

    public MovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater.from(context));
        // With this as parent and attachToRoot true, the inflated layout becomes this view's child
        // directly, so no addView call is needed.
        MovingViewBinding binding = MovingViewBinding.inflate(inflater,this, true);
        new MovingViewHandler(RegionUtility.getUserCountry(),binding,context).execute();
    }
}
