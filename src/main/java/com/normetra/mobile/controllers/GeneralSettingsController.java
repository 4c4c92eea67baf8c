/*
 * Holds the editable general settings of one station for a settings screen, together with the
 * rules for stepping them. The activity forwards user actions here. The step and volume methods
 * change the protected fields, call updateUIFromState to redraw, and call requireSave, which sets
 * needsSave and shows the save prompt only on the first edit. Subclasses fetch and send the
 * settings, supply the bounds and volume tables, and call requireRefresh after a load or save to
 * clear the pending-edit state. The retry and refresh dialogs lead back into getSettingsForSid and
 * saveGeneralSettings.
 */
package com.normetra.mobile.controllers;

import android.content.DialogInterface;

import com.crashlytics.android.Crashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity;
import com.normetra.mobile.views.components.SteppingValueEditView;

import java.util.concurrent.TimeUnit;

public abstract class GeneralSettingsController {

    protected static final String TAG = "GeneralSettingsController";

    protected final GeneralSettingsActivity activity;
    /**
     * Step for the entry and exit delays; decrementAmount and incrementAmount snap a value that is
     * off this grid to the neighbouring multiple of it.
     */
    protected final int SECOND_STEP_DURATION = 5;
    /**
     * Step for the alarm duration, in the same units as the bounds the subclass returns.
     */
    protected final int ALARM_DURATION_INCREMENT = 30;
    protected NormeTraRestService client = NormeTraRestClient.getService();
    /**
     * True once any edit has been made since the last load or save; only requireSave sets it and
     * only requireRefresh clears it.
     */
    protected boolean needsSave = false;

    /**
     * currentSid selects the station for requests. The values below stay null until a subclass
     * loads them, and the step methods unbox them, so calling those methods first throws
     * NullPointerException.
     */
    protected String currentSid;
    protected Boolean isLightEnabled;
    protected Integer stationAlarmVolume;
    protected Integer stationAlarmDuration;
    protected Integer stationHomeEntryDelay;
    protected Integer stationAwayEntryDelay;

    public GeneralSettingsController(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    public void setSid(String sid) {
        this.currentSid = sid;
    }
    /**
     * Only stores the value; unlike the step methods it does not call requireSave.
     */
    public void setLightEnabled(Boolean lightEnabled) {
        this.isLightEnabled = lightEnabled;
    }

    public boolean saveRequired() {
        return needsSave;
    }

    /**
     * getLastUpdated is in seconds, since it is multiplied by 1000 here. A negative value means
     * nothing is loaded and is replaced by now, so no popup appears. The sync button receives
     * seconds. The popup appears once more than one day has passed: a value 3600 seconds old shows
     * nothing, while one 90000 seconds old shows it.
     */
    public void checkIfRefreshSuggested(){
        long now = System.currentTimeMillis();
        long lastUpdatedCasted = getLastUpdated() < 0 ? now : getLastUpdated() * 1000;
        activity.updateSyncButton(lastUpdatedCasted/1000);
        if(System.currentTimeMillis() > (lastUpdatedCasted + TimeUnit.DAYS.toMillis(1))){
            activity.showRefreshPopup(lastUpdatedCasted);
        }
    }

    /**
     * Classifies value against inclusive bounds and checks the minimum first. With bottom 30 and
     * top 1200, 30 gives AT_MINIMUM, 1200 gives AT_MAXIMUM and 450 gives WITHIN_BOUNDS_EXCLUSIVE.
     * A null argument throws NullPointerException on unboxing.
     */
    protected SteppingValueEditView.EditableState getBounds(Integer value, Integer bottom, Integer top){
        if(value <= bottom) return SteppingValueEditView.EditableState.AT_MINIMUM;
        else if(value >= top) return SteppingValueEditView.EditableState.AT_MAXIMUM;
        else return SteppingValueEditView.EditableState.WITHIN_BOUNDS_EXCLUSIVE;
    }

    public abstract void getSettingsForSid(boolean forceSync);

    protected abstract long getLastUpdated();

    public abstract void saveGeneralSettings();

    public abstract void updateUIFromState();

    protected abstract int getAlarmVolumeIndex();
    protected abstract int getAlarmValueForIndex(int index);
    /**
     * Maps a list position to the stored volume through the subclass table, then marks the edit
     * and redraws.
     */
    public void setAlarmVolumeByIndex(int pos) {
        stationAlarmVolume = getAlarmValueForIndex(pos);
        requireSave();
        updateUIFromState();
    }

    protected abstract int getAlarmDurationMaximum();
    protected abstract int getAlarmDurationMinimum();
    /**
     * Steps down by at most one increment. An off-grid value first snaps to the multiple below (95
     * becomes 90), and an on-grid one drops a full step (90 becomes 60). When a full step would
     * pass the minimum, the value is clamped to it, so with minimum 30 a value of 50 becomes 30.
     */
    public void decrementAlarmDuration(){
        Integer alarmDurationMinimum = getAlarmDurationMinimum();

        if(stationAlarmDuration - ALARM_DURATION_INCREMENT >= alarmDurationMinimum){
            stationAlarmDuration -= decrementAmount(stationAlarmDuration, ALARM_DURATION_INCREMENT);
        } else {
            stationAlarmDuration = alarmDurationMinimum;
        }

        updateUIFromState();
        requireSave();
    }
    /**
     * Moves up to the next multiple of the increment (95 becomes 120, 120 becomes 150), but only
     * when the result stays within the maximum. Otherwise nothing changes, and neither the redraw
     * nor requireSave runs.
     */
    public void incrementAlarmDuration(){
        int alarmDurationMaximum = getAlarmDurationMaximum();

        int increment = incrementAmount(stationAlarmDuration, ALARM_DURATION_INCREMENT);

        if(stationAlarmDuration + increment <= alarmDurationMaximum){
            stationAlarmDuration += increment;

            updateUIFromState();
            requireSave();
        }
    }

    protected abstract int getHomeEntryDelayMaximum();
    protected abstract int getHomeEntryDelayMinimum();
    /**
     * Same rule as decrementAlarmDuration with a step of 5: 7 becomes 5, and with minimum 1 a
     * value of 4 is clamped to 1.
     */
    public void decrementHomeEntryDelay(){
        int homeEntryDelayMinimum = getHomeEntryDelayMinimum();

        if(stationHomeEntryDelay - SECOND_STEP_DURATION >= homeEntryDelayMinimum){
            stationHomeEntryDelay -= decrementAmount(stationHomeEntryDelay, SECOND_STEP_DURATION);
        } else {
            stationHomeEntryDelay = homeEntryDelayMinimum;
        }

        updateUIFromState();
        requireSave();
    }
    /**
     * The bound test uses a full step even when the actual increment is smaller, so with maximum
     * 250 a value of 247 stays 247.
     */
    public void incrementHomeEntryDelay(){
        int homeEntryDelayMaximum = getHomeEntryDelayMaximum();

        if(stationHomeEntryDelay + SECOND_STEP_DURATION <= homeEntryDelayMaximum){
            stationHomeEntryDelay += incrementAmount(stationHomeEntryDelay, SECOND_STEP_DURATION);

            updateUIFromState();
            requireSave();
        }
    }

    protected abstract int getAwayEntryDelayMaximum();
    protected abstract int getAwayEntryDelayMinimum();
    /**
     * There is no clamp here. When a full step would pass the minimum, the value is left as it is
     * and no redraw or save prompt happens; for example, with minimum 30 a value of 33 stays 33.
     */
    public void decrementAwayEntryDelay(){
        int awayEntryDelayMinimum = getAwayEntryDelayMinimum();

        if(stationAwayEntryDelay - SECOND_STEP_DURATION >= awayEntryDelayMinimum){
            stationAwayEntryDelay -= decrementAmount(stationAwayEntryDelay, SECOND_STEP_DURATION);

            updateUIFromState();
            requireSave();
        }
    }
    public void incrementAwayEntryDelay(){
        int awayEntryDelayMaximum = getAwayEntryDelayMaximum();

        if(stationAwayEntryDelay + SECOND_STEP_DURATION <= awayEntryDelayMaximum){
            stationAwayEntryDelay += incrementAmount(stationAwayEntryDelay, SECOND_STEP_DURATION);

            updateUIFromState();
            requireSave();
        }
    }

    public abstract void decrementAwayExitDelay();
    public abstract void incrementAwayExitDelay();

    /**
     * Distance down to the previous multiple of segments, or a whole segment when number is
     * already a multiple: (95, 30) gives 5 and (90, 30) gives 30.
     */
    protected int decrementAmount(int number, int segments){
        return number%segments==0? segments : number%segments;
    }

    /**
     * Distance up to the next multiple: (95, 30) gives 30 - 5 = 25, while (90, 30) gives a full
     * 30.
     */
    protected int incrementAmount(int number, int segments){
        int decrementAmount = decrementAmount(number, segments);
        return decrementAmount == segments ? segments : segments - decrementAmount;
    }

    /**
     * Returns true only for the first edit after a load or save, which is also the only time the
     * prompt is shown; later calls just keep the flag set.
     */
    public boolean requireSave() {
        boolean isFirstSave = !needsSave;

        if(isFirstSave) {
            activity.displaySavePrompt();
        }

        needsSave = true;

        return isFirstSave;
    }

    /**
     * Drops the pending-edit state after a load or save response and returns whether edits were
     * pending before the call.
     */
    protected boolean requireRefresh() {
        boolean savedRequired = needsSave;

        needsSave = false;
        activity.cleanSlate();
        activity.hideSavePrompt();

        return savedRequired;
    }

    /**
     * Records the throwable with Crashlytics instead of surfacing it.
     */
    protected void logNetworkFailure(Throwable t) {
        Crashlytics.logException(t);
    }

    /**
     * Handles the stale-settings popup: the positive button reloads without forcing a sync, and
     * any other button does nothing.
     */
    public void refreshPopupListener(int button){
        switch (button){
            case DialogInterface.BUTTON_POSITIVE:
                getSettingsForSid(false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
            default:
                break;
        }

    }

    /**
     * Asks before leaving with unsaved edits; only the positive (leave) button finishes the
     * activity, and any other choice keeps the screen open.
     */
    public void showFinishingSaveDialog() {
        DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.finish();
                }
            }
        };

        activity.createAndShowPopup(
                0,
                R.string.settings_unsaved_exit_attempt,
                R.string.leave_button_text,
                R.string.stay_button_text,
                handler);
    }

    /**
     * Offered after a failed load; the positive button repeats the fetch without forcing a sync.
     */
    protected void showRetryPullingDialog() {
        android.app.AlertDialog.OnClickListener listener = new android.app.AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getSettingsForSid(false);
                }
            }
        };

        activity.createAndShowPopup(
                0,
                R.string.base_station_get_failure,
                R.string.try_again_button_text,
                R.string.button_text_cancel,
                listener);
    }

    /**
     * Offered after a failed save. Retrying calls saveGeneralSettings again, and any other choice
     * shows the save prompt again so the pending edits can still be sent later.
     */
    protected void showRetryPushingDialog() {
        android.app.AlertDialog.OnClickListener listener = new android.app.AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    saveGeneralSettings();
                } else {
                    activity.displaySavePrompt();
                }
            }
        };

        activity.createAndShowPopup(
                0,
                R.string.base_station_send_failure,
                R.string.try_again_button_text,
                R.string.button_text_cancel,
                listener
        );
    }


}
