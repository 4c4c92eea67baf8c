/*
 * A horizontal row holding a camera name and a play-state label, whose starting values can come
 * from XML attributes. The constructors that receive attributes apply them after inflation and
 * binding, because applying them writes to the bound views. The one-argument constructor sets
 * neither value.
 */
package com.normetra.mobile.views.video.live_player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class CameraPlayerStateComponent extends LinearLayout {

    @BindView(R.id.name_view)
    protected TextView nameView;

    @BindView(R.id.live_label)
    protected CameraPlayStateTextView liveLabel;

    public CameraPlayerStateComponent(Context context) {
        super(context);
        init();
    }

    public CameraPlayerStateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CameraPlayerStateComponent, 0, 0);

        applyAttributes(typedArray);
    }

    public CameraPlayerStateComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        final Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.CameraPlayerStateComponent, defStyleAttr, 0);

        applyAttributes(typedArray);
    }

    private void init() {
        inflate(getContext(), R.layout.camera_player_state_component, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(HORIZONTAL);
        }
    }

    /**
     * Index 0 is read as a boolean live flag defaulting to false, which means PAUSED and so a
     * hidden label. Index 1 is read as the name and applied only when present. The indices follow
     * the attribute order of the styleable. The early return in the editor avoids the views left
     * unbound there, and the finally block still recycles the array on that path.
     */
    private void applyAttributes(TypedArray typedArray) {
        try {
            if (isInEditMode()) {
                return;
            }
            boolean isLive = typedArray.getBoolean(0, false);
            setState(
                    isLive ? CameraPlayStateTextView.State.LIVE
                            : CameraPlayStateTextView.State.PAUSED);
            String name = typedArray.getString(1);
            if (name != null) {
                setName(name);
            }
        } finally {
            typedArray.recycle();
        }
    }


    /**
     * Starts a delayed transition on this row so that the label's visibility change and the
     * resulting relayout are animated.
     */
    public void setState(CameraPlayStateTextView.State state) {
        TransitionManager.beginDelayedTransition(this);
        liveLabel.setState(state);
    }

    public void setName(CharSequence text) {
        nameView.setText(text);
    }

    public TextView getLabelTextView() {
        return liveLabel;
    }

}
