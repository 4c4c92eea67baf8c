/*
 * Runs one countdown per recording on each camera index and shows its progress as mm:ss text.
 * recordings maps an index to the timers started on it, and initCountDownTimerList must create
 * those lists before startTimer, otherwise starts are only logged. A timer writes to the manual or
 * triggered text view only while its index equals the one passed to displayTimer. When a timer
 * finishes, it reports its index and state through RecordActionsCallback. The state queries derive
 * their answers from the size and states of an index's list.
 */
package com.normetra.mobile.utils;

import android.content.Context;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class CameraUserRecordingUtils {

    public enum RecordingState {
        MANUAL, TRIGGERED, NONE, SIMULTANEOUS_RECORDING
    }

    private RecordActionsCallback recordActionsCallback;

    private Context context;
    private final SimpleDateFormat timerFormat = new SimpleDateFormat("mm:ss", Locale.US);

    private TextView manualRecordingTextView = null;
    private TextView triggeredRecordingTextView = null;
    /**
     * Keys are camera indices; each list holds the timers started and not yet stopped on that
     * index.
     */
    private final HashMap<Integer,List<CameraCountDownTimer>> recordings = new HashMap<>();
    private boolean countDownTimerListInitiated = false;
    /**
     * The value -1 means no index is displayed, so no timer writes text until displayTimer is
     * called.
     */
    private int displayedTimerIndex = -1;


    public CameraUserRecordingUtils(Context context, RecordActionsCallback recordActionsCallback) {
        this.context = context;
        this.recordActionsCallback = recordActionsCallback;
        // UTC keeps a millisecond count, formatted as a Date, from shifting by the device's zone
        // offset, so 15000 ms prints 00:15.
        timerFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /*
     * Instantiation of Countdown Timer
     * */
    public void initCountDownTimerList(int size) {
        // Creates an empty list for indices 0 to size-1; calling this again replaces the existing
        // lists.
        for(int i = 0; i < size; i++){
            recordings.put(i, new ArrayList<>());
        }
        countDownTimerListInitiated = true;
    }

    public void startTimer(int maxSeconds, long elapsedTime, int index, RecordingState recordingState) {

        List<CameraCountDownTimer> countDownTimerList = recordings.get(index);
        if(countDownTimerList != null){
            // The constructor builds an idle timer that updateTimer immediately replaces, so only
            // the timer carrying the real state and elapsed time is started.
            CameraCountDownTimer cameraCountDownTimer = new CameraCountDownTimer(maxSeconds, 1, index);
            // elapsedTime is in seconds here: with maxSeconds 60 and elapsedTime 20, the countdown
            // runs for 40000 ms.
            cameraCountDownTimer.updateTimer(maxSeconds, elapsedTime, 1, recordingState);
            cameraCountDownTimer.start();
            countDownTimerList.add(cameraCountDownTimer);
        }else {
            FirebaseCrashlytics.getInstance().log("On startTimer() - countDownTimerList.get(index) is null");
        }
    }

    public void stopTimer(int index, RecordingState recordingState) {

        List<CameraCountDownTimer> countDownTimerList = recordings.get(index);
        if(countDownTimerList != null) {
            for (CameraCountDownTimer cameraCountDownTimer : countDownTimerList){
                if (cameraCountDownTimer.getRecordingState() == recordingState) {
                    // Only the first timer found in the given state is cancelled and removed.
                    cameraCountDownTimer.cancel();
                    //If timer is cancelled remove it from List
                    countDownTimerList.remove(cameraCountDownTimer);
                    // Breaking right after the removal is required, because continuing a for-each
                    // over the modified list would throw ConcurrentModificationException.
                    break;
                }
            }
        }else {
            FirebaseCrashlytics.getInstance().log("On StopTimer() - countDownTimerList.get(index) is null");
        }
    }
    public RecordingState getRecordingState(int index) {
        List<CameraCountDownTimer> countDownTimerList = recordings.get(index);
        if(countDownTimerList == null || countDownTimerList.isEmpty()){
            return  RecordingState.NONE;
        }

        // A single timer reports its own state; two or more report SIMULTANEOUS_RECORDING whatever
        // their individual states.
        if(countDownTimerList.size() == 1){
            return countDownTimerList.get(0).getRecordingState();
        }else {
            return RecordingState.SIMULTANEOUS_RECORDING;
        }
    }

    public boolean isTriggeredRecordingRunning(int index) {
        RecordingState recordingState = getRecordingState(index);
        return recordingState ==  RecordingState.TRIGGERED || recordingState == RecordingState.SIMULTANEOUS_RECORDING;
    }

    public boolean isManualRecordingRunning(int index) {
        RecordingState recordingState = getRecordingState(index);
        return recordingState ==  RecordingState.MANUAL || recordingState == RecordingState.SIMULTANEOUS_RECORDING;
    }

    /**
     * True whenever the index's list is non-empty, regardless of the timers' states.
     */
    public boolean isRecording(int index) {
        List<CameraCountDownTimer> countDownTimerList = recordings.get(index);
         return  countDownTimerList != null && !countDownTimerList.isEmpty();
    }

    public void displayTimer(int index) {
        displayedTimerIndex = index;
    }

    public boolean countDownTimerListInitiated(){
    return countDownTimerListInitiated;
    }
    public void setTimerTextView(TextView manualRecordingTextView, TextView triggeredRecordingTextView) {
        this.manualRecordingTextView = manualRecordingTextView;
        this.triggeredRecordingTextView = triggeredRecordingTextView;
    }

    /**
     * Returns the first matching timer's elapsed milliseconds as last set by onTick; with no list
     * or no match, it logs and returns 0.
     */
    public int getElapsedTime(int cameraIndex, RecordingState recordingType) {
        List<CameraCountDownTimer> countDownTimerList = recordings.get(cameraIndex);
        if(countDownTimerList != null){
            for(CameraCountDownTimer cameraCountDownTimer : countDownTimerList){
                if(cameraCountDownTimer.getRecordingState() ==  recordingType){
                   return cameraCountDownTimer.getElapsedTime();
                }
            }
        }
        FirebaseCrashlytics.getInstance().log("On getElapsedTime() - countDownTimerList.get(cameraIndex) is returning null");
        return 0;
    }

    private class CameraCountDownTimer {
        private RecordingState mRecordingState = RecordingState.NONE;
        private android.os.CountDownTimer countDownTimer;
        /**
         * Milliseconds since the full countdown's start, written only by onTick while this timer
         * is displayed.
         */
        private int elapsedTime = 0;

        int index;
        CameraCountDownTimer(int maxSeconds, long tickInterval, int index) {
            this.index = index;
            updateTimer(maxSeconds, 0, tickInterval, RecordingState.NONE);
        }

        void updateTimer(long maxSeconds, long elapsedTime, long tickInterval, RecordingState recordingState) {
            Timber.d("timeAlreadyElapsed: %d; maxSeconds: %d", elapsedTime, maxSeconds);
            // The max label is fixed for each timer: maxSeconds 90 formats 90000 ms as 01:30.
            String timerMaxString = timerFormat.format((maxSeconds * 1000));
            this.mRecordingState = recordingState;
            // Counts down only the remaining time; tickInterval is in milliseconds, so the 1
            // passed by startTimer asks for a tick every millisecond.
            countDownTimer = new android.os.CountDownTimer((maxSeconds - elapsedTime) * 1000, tickInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Undisplayed timers skip the update, so their elapsedTime and text stay as
                    // last set.
                    if (!isDisplayed()) {
                        return;
                    }

                    // Measured from the full maxSeconds: with maxSeconds 60 and 40000 ms left,
                    // elapsedTime is 20000 and the text reads 00:20.
                    CameraCountDownTimer.this.elapsedTime = (int) ((maxSeconds * 1000) - millisUntilFinished);
                    String timerCurrentString = timerFormat.format(new Date(CameraCountDownTimer.this.elapsedTime));
                    if (mRecordingState == RecordingState.MANUAL && manualRecordingTextView != null) {
                        // Manual recordings show the current and maximum times through a format
                        // string; triggered ones show only the current time.
                        manualRecordingTextView.setText(context.getString(R.string.camera_recording_time_format_text, timerCurrentString, timerMaxString));
                    } else if(mRecordingState == RecordingState.TRIGGERED && triggeredRecordingTextView != null) {
                        triggeredRecordingTextView.setText(timerCurrentString);
                    }else {
                        Timber.d("TextView Null");

                    }
                }

                @Override
                public void onFinish() {
                    if (recordActionsCallback != null) {
                        // The callback sees the state from before it is reset to NONE on the next
                        // line.
                        recordActionsCallback.onFinish(index, mRecordingState);
                    }
                    mRecordingState = RecordingState.NONE;
                }
            };
        }

        private boolean isDisplayed(){
            return displayedTimerIndex == index;
        }

        public void start() {
            countDownTimer.start();
        }

        public void cancel() {
            countDownTimer.cancel();
            mRecordingState = RecordingState.NONE;
        }

        public RecordingState getRecordingState() {
            return mRecordingState;
        }

        public int getElapsedTime(){
            return this.elapsedTime;
        }
    }

    public interface RecordActionsCallback {
        void onFinish(int index, RecordingState recordingType);
    }
}
