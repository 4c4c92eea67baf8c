/*
 * Implements the settings controller for SS2 stations over Retrofit calls. getSettingsForSid
 * fetches all settings, keeps the whole response in mSettingsResponse and copies its general
 * section into the fields, converting the alarm duration from minutes to seconds. Edits after that
 * change only the fields. saveGeneralSettings writes the fields back into the cached general
 * object and posts it, so it needs a successful load first. Volumes are edited as positions in
 * fixed value tables. The alarm duration steps by 30 seconds up to 8 minutes and then jumps
 * straight to 20 minutes.
 */
package com.normetra.mobile.controllers;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.requests.SettingsRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.GeneralSettings;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralSettingsSS2Controller extends GeneralSettingsController {

    /**
     * Allowed alarm volume values; a UI position is an index into this list, so a server value
     * that is not listed has index -1.
     */
    private static List<Integer> alarmVolumeValues
            = Arrays.asList(0, 30, 65, 100);
    /**
     * Allowed system volume values, indexed the same way.
     */
    private static List<Integer> systemVolumeValues
            = Arrays.asList(0, 20, 35, 60);

    private static final Integer SS2_ALARM_DURATION_MINIMUM = 30; //seconds

    /**
     * Highest alarm duration reachable by ordinary 30-second steps; above it the only value the
     * step methods produce is the maximum.
     */
    private static final Integer SS2_ALARM_DURATION_PENULTIMATE_STEP = 8 * 60; //seconds

    private static final Integer SS2_ALARM_DURATION_MAXIMUM = 20 * 60; //seconds

    private static final Integer SS2_EXIT_DELAY_MINIMUM = 45; //seconds

    private static final Integer SS2_EXIT_DELAY_MAXIMUM = 120; //seconds

    private static final Integer SS2_HOME_ENTRY_DELAY_MINIMUM = 1; //seconds

    private static final Integer SS2_HOME_ENTRY_DELAY_MAXIMUM = 250; //seconds

    private static final Integer SS2_AWAY_ENTRY_DELAY_MINIMUM = 30; //seconds

    private static final Integer SS2_AWAY_ENTRY_DELAY_MAXIMUM = 250; //seconds

    /**
     * Last successfully fetched response, null until the first load. While it is null, saving is
     * blocked and getLastUpdated returns -1. Its general section is changed in place when saving.
     */
    private SettingsResponse mSettingsResponse = null;
    /**
     * SS2-only values, filled together with the base fields by updateUIFromServerResponse.
     */
    private Boolean isChimeEnabled;
    private Boolean isVoicePromptEnabled;
    private Integer stationSystemVolume;
    private Integer stationExitDelay;


    public GeneralSettingsSS2Controller(GeneralSettingsActivity activity) {
        super(activity);
    }

    public void setChimeEnabled(Boolean chimeEnabled) {
        this.isChimeEnabled = chimeEnabled;
    }

    public void setVoicePromptEnabled(Boolean voicePromptEnabled) {
        this.isVoicePromptEnabled = voicePromptEnabled;
    }

    @Override
    public void getSettingsForSid(boolean forceSync){
        // Starts the busy indicator; both callbacks stop it before doing anything else.
        activity.startWaiting();

        // Requests every settings type for the current station and passes forceSync through
        // unchanged.
        Call<SettingsResponse> call = client
                .getSettings(currentSid, SettingsType.ALL, forceSync);

        call.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                activity.stopWaiting();
                if (response.isSuccessful()) {
                    SettingsResponse settings = response.body();
                    Log.w(TAG, settings.toString());
                    // Kept for saving, for building the request body and for getLastUpdated.
                    mSettingsResponse = settings;

                    activity.showUninitializedPlaceholderMessage(false);

                    updateUIFromServerResponse();

                    // The loaded values are not user edits, so the pending flag and save prompt
                    // are cleared after the fields are filled.
                    requireRefresh();

                    // Listeners are attached only after the fields hold loaded values, and the age
                    // check runs last so that it reads the new response.
                    activity.addViewListeners();
                    checkIfRefreshSuggested();
                } else {
                    Log.w(TAG, "GetService not successful. Code: " + response.code());

                    activity.showUninitializedPlaceholderMessage(true);

                    // When the error helper builds no dialog, the generic retry dialog is shown
                    // instead. Otherwise the helper's dialog is shown, and whichever of its two
                    // buttons exist are styled.
                    BackendErrorSS2 backendError = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    AlertDialog errorAlert = NetworkErrorHandlerUtility.getSS2ErrorDialog(activity, backendError, null, null);

                    if(errorAlert == null){
                        showRetryPullingDialog();
                    } else {
                        UiUtils.showPaddedDialog(errorAlert);
                        if(errorAlert.getButton(DialogInterface.BUTTON_POSITIVE)!=null){
                            UiUtils.styleButton(
                                    errorAlert.getButton(DialogInterface.BUTTON_POSITIVE),
                                    R.color.ss_white,
                                    R.drawable.rectangle_green_rounded_corners,
                                    false);
                        }
                        if(errorAlert.getButton(DialogInterface.BUTTON_NEGATIVE)!=null){
                            UiUtils.styleButton(
                                    errorAlert.getButton(DialogInterface.BUTTON_NEGATIVE),
                                    R.color.ss_white,
                                    R.drawable.rectangle_gray_rounded_corners,
                                    false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {
                activity.stopWaiting();

                // With a network available a retry is offered; without one, the placeholder and a
                // connection error are shown. The throwable is logged in both cases.
                if (Utility.isNetworkAvailable(activity)) {
                    showRetryPullingDialog();
                } else {
                    activity.showUninitializedPlaceholderMessage(true);

                    NetworkErrorHandlerUtility
                            .showPhoneConnectionErrorDialog(activity, null, null);
                }
                logNetworkFailure(t);
            }
        });
    }

    @Override
    protected long getLastUpdated(){
        // Returns -1 before any load; checkIfRefreshSuggested treats a negative value as now.
        return mSettingsResponse != null ? mSettingsResponse.getLastUpdated() : -1;
    }

    @Override
    public void saveGeneralSettings() {
        // Without a loaded response there is no general settings object to send, so the user is
        // asked to synchronize and nothing is posted.
        if(mSettingsResponse == null) {
            Toast.makeText(activity,
                    R.string.please_synchronize, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        mSettingsResponse
                .getSettings()
                .getGeneral()
                .setAlarmVolume(stationAlarmVolume);

        // constructRequestBody copies every field into the cached general settings, so the cached
        // response changes even if the post fails.
        Call<SettingsResponse> call = client.postSettings(
                currentSid,
                constructRequestBody());

        activity.displaySaveInProgress();

        call.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
                // Pending-edit state is cleared on any server response, successful or not; only a
                // transport failure keeps it.
                requireRefresh();
                if (response.isSuccessful()) {
                    SettingsResponse settingsResponse = response.body();
                    // The sync button gets the response's last-updated value directly, in the same
                    // seconds that checkIfRefreshSuggested passes.
                    activity.updateSyncButton(settingsResponse.getLastUpdated());
                    activity.displaySaveSuccess();
                } else {
                    activity.hideSavePrompt();
                    Log.w(TAG, "GetService not successful. Code: " + response.code());
                    BackendErrorSS2 backendError = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    AlertDialog errorAlert = NetworkErrorHandlerUtility.getSS2ErrorDialog(activity, backendError, null, null);
                    if(errorAlert == null){
                        // A rejected save with no specific error dialog shows the pull-retry
                        // dialog, whose positive button reloads the settings.
                        showRetryPullingDialog();
                    } else {
                        UiUtils.showPaddedDialog(errorAlert);
                        if(errorAlert.getButton(DialogInterface.BUTTON_POSITIVE)!=null){
                            UiUtils.styleButton(
                                    errorAlert.getButton(DialogInterface.BUTTON_POSITIVE),
                                    R.color.ss_white,
                                    R.drawable.rectangle_green_rounded_corners,
                                    false);
                        }
                        if(errorAlert.getButton(DialogInterface.BUTTON_NEGATIVE)!=null){
                            UiUtils.styleButton(
                                    errorAlert.getButton(DialogInterface.BUTTON_NEGATIVE),
                                    R.color.ss_white,
                                    R.drawable.rectangle_gray_rounded_corners,
                                    false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingsResponse> call, Throwable t) {
                // needsSave is not cleared here, so the edits stay pending. With a network, the
                // prompt is hidden while the push-retry dialog is up; without one, the prompt is
                // shown again after the connection error.
                if (Utility.isNetworkAvailable(activity)) {
                    activity.hideSavePrompt();
                    showRetryPushingDialog();
                } else {
                    NetworkErrorHandlerUtility
                            .showPhoneConnectionErrorDialog(activity, null, null);
                    activity.displaySavePrompt();
                }
                logNetworkFailure(t);
            }
        });
    }

    private int getSystemVolumeIndex() {
        // indexOf gives -1 for a value missing from the table, including null before a load.
        return systemVolumeValues.indexOf(stationSystemVolume);
    }

    @Override
    protected int getAlarmVolumeIndex() {
        return alarmVolumeValues.indexOf(stationAlarmVolume);
    }

    @Override
    protected int getAlarmValueForIndex(int pos){
        // pos must be 0 to 3, otherwise List.get throws IndexOutOfBoundsException.
        return alarmVolumeValues.get(pos);
    }

    /**
     * Same order as setAlarmVolumeByIndex: store the value, mark the edit, then redraw.
     */
    public void setSystemVolumeByIndex(int pos) {
        stationSystemVolume = systemVolumeValues.get(pos);
        requireSave();
        updateUIFromState();
    }

    @Override
    protected int getAlarmDurationMaximum() {
        return SS2_ALARM_DURATION_MAXIMUM;
    }

    @Override
    protected int getAlarmDurationMinimum() {
        return SS2_ALARM_DURATION_MINIMUM;
    }

    @Override
    protected int getHomeEntryDelayMaximum() {
        return SS2_HOME_ENTRY_DELAY_MAXIMUM;
    }

    @Override
    protected int getHomeEntryDelayMinimum() {
        return SS2_HOME_ENTRY_DELAY_MINIMUM;
    }

    @Override
    protected int getAwayEntryDelayMaximum() {
        return SS2_AWAY_ENTRY_DELAY_MAXIMUM;
    }

    @Override
    protected int getAwayEntryDelayMinimum() {
        return SS2_AWAY_ENTRY_DELAY_MINIMUM;
    }

    /**
     * Above the 480-second step, the value drops straight to 480; at or below it, the base
     * 30-second rule applies. So 1200 or 600 becomes 480, then 450, and 45 is clamped to 30.
     */
    @Override
    public void decrementAlarmDuration(){
        Integer alarmDurationMinimum = getAlarmDurationMinimum();

        if(stationAlarmDuration > SS2_ALARM_DURATION_PENULTIMATE_STEP){
            stationAlarmDuration = SS2_ALARM_DURATION_PENULTIMATE_STEP;
        }else if(stationAlarmDuration - ALARM_DURATION_INCREMENT >= alarmDurationMinimum){
            stationAlarmDuration -= decrementAmount(stationAlarmDuration, ALARM_DURATION_INCREMENT);
        } else {
            stationAlarmDuration = alarmDurationMinimum;
        }

        updateUIFromState();
        requireSave();
    }

    /**
     * Snaps up in 30-second steps while the result stays at or below 480, and any step past 480
     * sets the maximum: 450 becomes 480 and 480 becomes 1200. The redraw and requireSave run on
     * every call, including when the value is already 1200.
     */
    @Override
    public void incrementAlarmDuration(){

        int previousStep = SS2_ALARM_DURATION_PENULTIMATE_STEP;
        int increment = incrementAmount(stationAlarmDuration, ALARM_DURATION_INCREMENT);

        if(stationAlarmDuration + increment <= previousStep){
            stationAlarmDuration += increment;

        } else if(stationAlarmDuration + increment > previousStep ){
            stationAlarmDuration = getAlarmDurationMaximum();
        }

        updateUIFromState();
        requireSave();
    }

    @Override
    public void decrementAwayExitDelay() {
        // The exit delay moves in 5-second steps within 45 to 120. A change is refused when a full
        // step of 5 would cross the bound, so 48 stays 48 on decrement and 118 stays 118 on
        // increment.
        if(stationExitDelay - SECOND_STEP_DURATION >= SS2_EXIT_DELAY_MINIMUM){
            stationExitDelay -= decrementAmount(stationExitDelay, SECOND_STEP_DURATION);

            updateUIFromState();
            requireSave();
        }
    }
    @Override
    public void incrementAwayExitDelay() {
        if(stationExitDelay + SECOND_STEP_DURATION <= SS2_EXIT_DELAY_MAXIMUM){
            stationExitDelay += incrementAmount(stationExitDelay, SECOND_STEP_DURATION);
            updateUIFromState();
            requireSave();
        }
    }

    /**
     * Copies the cached general section into the fields and redraws, so mSettingsResponse must
     * already hold a successful response. The nested rounding turns minutes times 60 into an int
     * number of seconds, so 7.5 minutes becomes 450.
     */
    private void updateUIFromServerResponse() {
        SettingsResponse settings = mSettingsResponse;
        isLightEnabled = settings.getSettings().getGeneral().getLight();
        isChimeEnabled = settings.getSettings().getGeneral().getDoorChime();
        isVoicePromptEnabled = settings.getSettings().getGeneral().getVoicePrompts();
        stationSystemVolume = settings.getSettings().getGeneral().getSystemVolume();
        stationAlarmVolume = settings.getSettings().getGeneral().getAlarmVolume();
        // server sends the alarm duration in minutes
        stationAlarmDuration = Math.round(
                Math.round(settings.getSettings().getGeneral().getAlarmDuration() * 60));
        stationHomeEntryDelay = settings.getSettings().getGeneral().getEntryDelayHome();
        stationAwayEntryDelay = settings.getSettings().getGeneral().getEntryDelayAway();
        stationExitDelay = settings.getSettings().getGeneral().getExitDelay();
        updateUIFromState();
    }
    @Override
    public void updateUIFromState() {
        // Shows the SS2-only controls and hides the SS3-only ones before filling in the values.
        activity.showSS2OnlySettings(true);
        activity.showSS3OnlySettings(false);
        activity.setChimeEnabled(isChimeEnabled);
        activity.setVoicePromptEnabled(isVoicePromptEnabled);
        final int index = getSystemVolumeIndex();
        // The activity receives the table position minus one: 35 is position 2 and is passed as 1,
        // 0 is passed as -1, and a value not in the table is passed as -2.
        activity.checkSystemVolumeState(index - 1);

        // Labels are formatted from seconds, and each bound state uses the same SS2 constants that
        // the bound getters return.
        CharSequence alarmDuration = TimeUtility.convertSecondsToString(stationAlarmDuration);

        activity.setAlarmDurationButtonsEnabled(getBounds(
                stationAlarmDuration,
                SS2_ALARM_DURATION_MINIMUM, SS2_ALARM_DURATION_MAXIMUM));

        CharSequence entryDelay = TimeUtility.convertSecondsToString(stationHomeEntryDelay);
        activity.setHomeEntryDelayButtonsEnabled(getBounds(
                stationHomeEntryDelay,
                SS2_HOME_ENTRY_DELAY_MINIMUM, SS2_HOME_ENTRY_DELAY_MAXIMUM));

        CharSequence awayEntryDelay = TimeUtility.convertSecondsToString(stationAwayEntryDelay);
        activity.setAwayEntryDelayButtonsEnabled(getBounds(
                stationAwayEntryDelay,
                SS2_AWAY_ENTRY_DELAY_MINIMUM, SS2_AWAY_ENTRY_DELAY_MAXIMUM));

        final CharSequence exitDelay = TimeUtility.convertSecondsToString(stationExitDelay);
        activity.setAwayExitDelayLabel(exitDelay);
        activity.setAwayExitDelayButtonsEnabled(getBounds(
                stationExitDelay,
                SS2_EXIT_DELAY_MINIMUM, SS2_EXIT_DELAY_MAXIMUM));

        activity.setLightToggle(isLightEnabled);
        activity.checkAlarmVolumeState(getAlarmVolumeIndex());
        activity.setAlarmDurationLabel(alarmDuration);
        activity.setHomeEntryDelayLabel(entryDelay);
        activity.setAwayEntryDelayLabel(awayEntryDelay);
    }

    /**
     * Writes every field into the cached GeneralSettings object and attaches that same object to
     * the body, so anything else it holds is sent as it was loaded.
     */
    private SettingsRequestBody constructRequestBody() {
        SettingsResponse settings = mSettingsResponse;
        GeneralSettings generalSettings = settings.getSettings().getGeneral();
        SettingsRequestBody requestBody = new SettingsRequestBody();

        requestBody.setSettingsType("general");

        generalSettings.setLight(isLightEnabled);
        generalSettings.setAlarmVolume(stationAlarmVolume);
        // Converts seconds back to minutes as a double, so 450 becomes 7.5.
        generalSettings.setAlarmDuration((double)stationAlarmDuration/60);
        generalSettings.setSystemVolume(stationSystemVolume);
        generalSettings.setDoorChime(isChimeEnabled);
        generalSettings.setVoicePrompts(isVoicePromptEnabled);
        generalSettings.setEntryDelayAway(stationAwayEntryDelay);
        generalSettings.setEntryDelayHome(stationHomeEntryDelay);
        generalSettings.setExitDelay(stationExitDelay);

        requestBody.setGeneral(generalSettings);

        return requestBody;
    }


}
