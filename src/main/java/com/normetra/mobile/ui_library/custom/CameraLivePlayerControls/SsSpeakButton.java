/*
 * A microphone button that starts and stops audio capture through a Listener in one of two modes.
 * In press-and-hold mode, touch down starts the microphone and release or cancel stops it, and a
 * press shorter than half a second is reported. In single-tap mode the button is checkable:
 * becoming checked starts the microphone and becoming unchecked stops it, and touch down is passed
 * on only once permission is granted. Each start or stop gives a short vibration. setTouchType
 * switches modes, and nothing reacts to touches until setListener has been called.
 */
package com.normetra.mobile.ui_library.custom.CameraLivePlayerControls;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.compose_ui.R;
import com.normetra.mobile.utils.ui.UiUtils;

import timber.log.Timber;

public class SsSpeakButton extends MaterialButton {
    /**
     * Vibration length in milliseconds, as taken by VibrationEffect.createOneShot.
     */
    private static final int VIBRATION_DURATION = 10;
    /**
     * A press-and-hold release less than this many milliseconds after the press counts as too
     * short.
     */
    private static final long MIN_AUDIO_GREETING_DURATION_MS = 500;
    /**
     * Set on each authorized press-and-hold touch down and read on the matching release.
     */
    private long speakPressStartTimeMs;
    private boolean speakButtonIsPressedDown = false;
    private Listener mListener;
    private TouchType mTouchType = TouchType.PRESS_AND_HOLD;
    private Vibrator vibratorService;

    /**
     * Held as one instance so setCheckable can remove exactly the listener it added.
     */
    private final MaterialButton.OnCheckedChangeListener mSingleTapListener = (button, isChecked) -> onSingleTapEvent(isChecked);


    public SsSpeakButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SsSpeakButton(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context);
    }

    private void init(Context context) {
        // The icon follows the checked state: close while checked, microphone otherwise.
        addOnCheckedChangeListener((button, isChecked) -> setIcon(UiUtils.getCompatVectorDrawable(getContext(), isChecked ? R.drawable.ic_close : R.drawable.ic_microphone)));
        this.vibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        setChecked(false);
    }


    @Override
    public void setCheckable(boolean checkable) {
        // MaterialButton ignores setChecked while not checkable, so checkable is forced on first.
        // Leaving tap mode while checked therefore still stops the microphone through the tap
        // listener, which is removed only afterwards.
        super.setCheckable(true);   // always

        this.setChecked(false);
        OnCheckedChangeListener checkedListener = mSingleTapListener;
        if (checkable)
            this.addOnCheckedChangeListener(checkedListener);
        else
            this.removeOnCheckedChangeListener(checkedListener);

        // The real value is applied last; with false, the button no longer toggles on click.
        super.setCheckable(checkable);
    }


    private void onSingleTapEvent(boolean isChecked) {
        // Without a listener there is no vibration and no microphone change.
        if (mListener == null) return;

        vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));

        if (isChecked)
            mListener.startMicrophone(TouchType.SINGLE_TAP);
        else
            mListener.stopMicrophone(TouchType.SINGLE_TAP);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false while unbound or disabled lets the event pass on to other views.
        if (mListener == null || !isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Timber.d("Action was DOWN");

                if (mTouchType == TouchType.SINGLE_TAP) {
                    // Permission is requested if missing. Once granted, MaterialButton handles the
                    // press, and its click toggles the checked state and so the tap listener.
                    if (mListener.checkMicrophonePermission(true))
                        return super.onTouchEvent(event);

                    // No permission --> consume the event so the button doesn't toggle
                    return true;
                } else if (mTouchType == TouchType.PRESS_AND_HOLD && isEnabled()) {
                    // Without permission nothing starts, yet the event is still consumed below, so
                    // the rest of the gesture keeps coming here.
                    boolean authorized = mListener.checkMicrophonePermission(true);
                    if (authorized) {
                        speakPressStartTimeMs = System.currentTimeMillis();
                        speakButtonIsPressedDown = true;

                        vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));

                        mListener.startMicrophone(mTouchType);
                    }

                    // Start talking immediately; do not wait until up, when we see if the press
                    // was within the allowed duration.
                    return true;
                }
                return mTouchType == TouchType.PRESS_AND_HOLD || super.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                Timber.d("Action was UP");
                if (mTouchType == TouchType.PRESS_AND_HOLD && isEnabled()) {
                    long pressReleaseTimeMs = System.currentTimeMillis();
                    speakButtonIsPressedDown = false;

                    // Checked again without asking, so the short-press report only follows a press
                    // made with permission.
                    boolean authorized = mListener.checkMicrophonePermission(false);

                    // Example: a press at 1000 ms released at 1300 ms gives 300, under 500, so the
                    // listener hears of a short press before the stop below.
                    if (authorized && pressReleaseTimeMs - speakPressStartTimeMs < MIN_AUDIO_GREETING_DURATION_MS) {
                        mListener.onPressDurationTooShort();
                    }

                    vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
                    // Stop is sent on every press-and-hold release, whether or not the touch down
                    // started the microphone.
                    mListener.stopMicrophone(mTouchType);
                } else {
                    // In tap mode the release goes to MaterialButton, which completes the click
                    // that toggles the button.
                    return super.onTouchEvent(event);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Press-and-hold consumes moves so the gesture stays with this view; tap mode uses
                // default handling.
                return mTouchType == TouchType.PRESS_AND_HOLD || super.onTouchEvent(event);

            case MotionEvent.ACTION_CANCEL:
                Timber.d("Action was CANCEL");
                speakButtonIsPressedDown = false;
                // A cancelled gesture in tap mode while checked unchecks the button.
                if (mTouchType == TouchType.SINGLE_TAP && isChecked()) {
                    // Unchecking makes the tap listener vibrate and stop the microphone.
                    setChecked(false);
                    return super.onTouchEvent(event);
                }
                // In every other case the stop is sent directly.
                vibratorService.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
                mListener.stopMicrophone(mTouchType);
                return mTouchType == TouchType.PRESS_AND_HOLD || super.onTouchEvent(event);

            case MotionEvent.ACTION_OUTSIDE:
                Timber.d("Movement occurred outside bounds of current screen element");
                return mTouchType == TouchType.PRESS_AND_HOLD || super.onTouchEvent(event);

        }

        return false;
    }


    /**
     * In tap mode a checked button is unchecked first, which already sends a stop through the tap
     * listener, so stopMicrophone can arrive twice.
     */
    public void forceStopMicrophone() {
        if (mTouchType == TouchType.SINGLE_TAP) {
            this.setChecked(false);
        }

        if (mListener != null) {
            mListener.stopMicrophone(mTouchType);
        }
    }

    /**
     * True between an authorized press-and-hold touch down and its release or cancel.
     */
    public boolean isSpeakButtonIsPressedDown() {
        return speakButtonIsPressedDown;
    }

    public void setTouchType(TouchType touchTypeEnum) {
        mTouchType = touchTypeEnum;
        // Only tap mode makes the button checkable and registers the tap listener.
        setCheckable(touchTypeEnum == TouchType.SINGLE_TAP);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }


    public enum TouchType {
        SINGLE_TAP,             // toggle mode
        PRESS_AND_HOLD          // default
    }

    public interface Listener {

        /**
         * Should check if we have audio access, and request if not
         *
         * @param request If false, then do not request the permssion
         * @return If we have permission or not (if not, we asked and are waiting for the answer)
         */
        boolean checkMicrophonePermission(boolean request);

        /**
         * Called on an authorized press-and-hold touch down, or when the button becomes checked in
         * tap mode.
         */
        void startMicrophone(TouchType touchType);

        /**
         * Called on release or cancel in press-and-hold, on unchecking in tap mode, and from
         * forceStopMicrophone.
         */
        void stopMicrophone(TouchType touchType);

        /**
         * We got a good press/release start/stop sequence, but it was too small a diff
         */
        void onPressDurationTooShort();
    }

}
