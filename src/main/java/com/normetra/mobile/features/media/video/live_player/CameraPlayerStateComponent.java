/*
 * Lays out a horizontal row that pairs a camera name with the play-state label, inflated through a
 * generated binding. The constructors that take attributes read two XML attributes after
 * inflation: an active flag mapped to LIVE or PAUSED, and an optional camera name. They then
 * release the TypedArray. Later state changes go through setState, which starts a layout
 * transition before forwarding the state to the label.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.CameraPlayerStateComponentBinding;

public class CameraPlayerStateComponent extends LinearLayout{

     private CameraPlayerStateComponentBinding binding;

     public CameraPlayerStateComponent(Context context) {
        super(context);
        init();
    }

    public CameraPlayerStateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraPlayerStateComponent, 0, 0));
    }

    public CameraPlayerStateComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraPlayerStateComponent, defStyleAttr, 0));
    }

    private void init(){
         // Inflating with this view as root attaches the layout's children to this LinearLayout.
         // The binding must exist before applyAttributes touches its views, which is why init runs
         // first in each constructor.
         binding = CameraPlayerStateComponentBinding.inflate(LayoutInflater.from(getContext()), this);

        if (!isInEditMode()) {
            setOrientation(HORIZONTAL);
        }
    }

    private void applyAttributes(TypedArray attributes){
        try {
            // A missing active attribute defaults to false, so a view declared without it starts
            // as PAUSED and its label is hidden.
            boolean playing = attributes.getBoolean(R.styleable.CameraPlayerStateComponent_active, false);
            setState(playing ? CameraPlayStateTextView.State.LIVE : CameraPlayStateTextView.State.PAUSED);
            String cameraName = attributes.getString(R.styleable.CameraPlayerStateComponent_cameraName);
            // Without a name attribute the name view keeps whatever text the inflated layout gives
            // it.
            if(cameraName != null){
                setName(cameraName);
            }
        }finally {
            // The recycle call sits in finally so the TypedArray is released even if reading an
            // attribute throws.
            attributes.recycle();
        }
    }

    public void setState(CameraPlayStateTextView.State state){
        // The delayed transition must begin before the label changes visibility, so that the
        // resulting layout change in this container is animated.
        TransitionManager.beginDelayedTransition(this);
        binding.liveLabel.setState(state);
    }

    public void setName(CharSequence name){
        binding.nameView.setText(name);
    }

    public TextView getLabelTextView() {
        return binding.liveLabel;
    }

}
