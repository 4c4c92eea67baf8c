/*
 * Radio button with its default indicator drawable removed, which registers itself as its own
 * checked-change listener and forwards each change to listeners added through
 * addSsOnCheckedChangeListener; replacing that listener with setOnCheckedChangeListener would stop
 * the forwarding.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio button without the default button drawable that forwards checked state changes
 * to the registered listeners.
 */
public class SsRingRadioButton extends AppCompatRadioButton implements CompoundButton.OnCheckedChangeListener {

    private final List<SsOnCheckedChangeListener> listeners = new ArrayList<>();

    public SsRingRadioButton(Context context) {
        super(context);
        init();
    }

    public SsRingRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SsRingRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setButtonDrawable(null);    // remove default radio button
        setOnCheckedChangeListener(this);
    }

    public void addSsOnCheckedChangeListener(SsOnCheckedChangeListener listener) {
        // Ignores a listener that is already registered, so each listener is called at most once
        // per change.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for(SsOnCheckedChangeListener listener : listeners) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
