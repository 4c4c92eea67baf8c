/*
 * Loads and saves the "normal" settings group of an SS3 base station for the general settings
 * screen, keeping each editable value in a field that mirrors what the screen shows.
 * getSettingsForSid fetches a response; a valid one is stored, copied into the fields by
 * updateUIFromServerResponse, and drawn by updateUIFromState. The increment, decrement and setter
 * methods each change one field, redraw the screen and mark it as needing a save.
 * saveGeneralSettings then builds a request body from every field and posts it, but only after a
 * response has been loaded.
 */
package com.normetra.mobile.controllers;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.normetra.mobile.R;
import com.normetra.mobile.models.SS3NormalSettings;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.UiUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.features.settings.general.GeneralSettingsActivity;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralSettingsSS3Controller extends GeneralSettingsController {

    /**
     * Allowed volume levels; a level's position in its list is the option index used by the
     * screen, so indexOf maps a stored level to an option and get maps an option back to a level.
     * With values 0 to 3, index and level coincide.
     */
    private static List<Integer> ss3AlarmVolumeValues;
    private static List<Integer> doorChimeVolumeValues;
    private static List<Integer> voicePromptVolumeValues;

    /**
     * Bounds in seconds, since these values are shown through convertSecondsToString. Home delays
     * may reach 0, away exit delay stops at 45, away entry delay at 30, and alarm duration runs
     * from 30 to 480.
     */
    private final static Integer SS3_EXIT_DELAY_HOME_MINIMUM = 0;
    private final static Integer SS3_EXIT_DELAY_HOME_MAXIMUM = 255;
    private final static Integer SS3_ENTRY_DELAY_HOME_MINIMUM = 0;
    private final static Integer SS3_ENTRY_DELAY_HOME_MAXIMUM = 255;

    private final static Integer SS3_EXIT_DELAY_AWAY_MINIMUM = 45;
    private final static Integer SS3_EXIT_DELAY_AWAY_MAXIMUM = 255;
    private final static Integer SS3_ENTRY_DELAY_AWAY_MINIMUM = 30;
    private final static Integer SS3_ENTRY_DELAY_AWAY_MAXIMUM = 255;

    private final static Integer SS3_ALARM_DURATION_MINIMUM = 30;
    private final static Integer SS3_ALARM_DURATION_MAXIMUM = 480;

    /**
     * Editable values, null until a valid server response fills them. The increment and decrement
     * methods do arithmetic on them, so they need loaded values.
     */
    private Integer ss3ChimeVolume;
    private Integer ss3VoicePromptsVolume;
    private Integer ss3HomeExitDelay;
    private Integer ss3AwayExitDelay;
    /**
     * Set only by storeWiFiCredentials and never read from the server response, so it stays null
     * until credentials are stored.
     */
    private String ss3WiFiKey;
    private String ss3WifiName;
    /**
     * Stays null until a valid response arrives. saveGeneralSettings and getLastUpdated check it
     * before doing anything else.
     */
    private SS3SettingsResponse mSS3SettingsResponse = null;

    static {
        ss3AlarmVolumeValues = Arrays.asList(0, 1, 2, 3);
        doorChimeVolumeValues = Arrays.asList(0, 1, 2, 3);
        voicePromptVolumeValues = Arrays.asList(0, 1, 2, 3);
    }

    public GeneralSettingsSS3Controller(GeneralSettingsActivity activity) {
        super(activity);
    }

    @Override
    public void getSettingsForSid(boolean forceServer) {
        activity.startWaiting();
        // Requests the "normal" settings group for the current sid, passing the negation of
        // forceServer as the third argument.
        client.getSS3Settings(currentSid, "normal", !forceServer).enqueue(new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                // Runs before any branch, so the waiting indicator clears whatever the outcome.
                activity.stopWaiting();
                if (response.isSuccessful()) {
                    SS3SettingsResponse settingsResponse = response.body();
                    Log.i(TAG, settingsResponse.toString());
                    // A successful HTTP reply can still hold unusable settings. That case shows
                    // the placeholder and offers a retry, and no field is changed.
                    if (!settingsResponse.isValid()) {
                        activity.setUninitializedMessage(R.string.general_settings_error_dialog_description);
                        activity.showUninitializedPlaceholderMessage(true);
                        showRetryPullingDialog();
                    } else {
                        // Stored before updateUIFromServerResponse, which reads this field to fill
                        // the editable values.
                        mSS3SettingsResponse = settingsResponse;
                        activity.showUninitializedPlaceholderMessage(false);
                        updateUIFromServerResponse();
                        requireRefresh();
                        // View listeners are attached only after the fields hold server values and
                        // the screen has been drawn.
                        activity.addViewListeners();
                        checkIfRefreshSuggested();
                    }
                } else {
                    Log.w(TAG, "GetService not successful. Code: " + response.code());
                    // Builds a dialog from the backend error body. A null dialog falls back to the
                    // generic retry prompt.
                    BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(activity, backendError, null, null, RegionUtility.getUserLocale(activity.getSsUser()));
                    if (dialog == null) {
                        showRetryPullingDialog();
                    } else {
                        UiUtils.showPaddedDialog(dialog);
                        // Each button is styled only if the dialog has it, since getButton returns
                        // null for a button the dialog lacks.
                        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            UiUtils.styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), R.color.ss_white, R.drawable.rectangle_green_rounded_corners, false);
                        }
                        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                            UiUtils.styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), R.color.ss_white, R.drawable.rectangle_gray_rounded_corners, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                activity.stopWaiting();
                // Separates two cases: with a network the server was unreachable and a retry is
                // offered; without one the placeholder and a phone connection error are shown.
                if (Utility.isNetworkAvailable(activity)) {
                    showRetryPullingDialog();
                } else {
                    activity.showUninitializedPlaceholderMessage(true);
                    NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(activity, null, null);
                }
                logNetworkFailure(t);
            }
        });
    }

    @Override
    protected long getLastUpdated() {
        // Returns -1 when no valid response has been loaded, instead of a real timestamp.
        if (mSS3SettingsResponse != null && mSS3SettingsResponse.isValid()) {
            return mSS3SettingsResponse.getLastUpdated();
        } else {
            return -1;
        }
    }

    @Override
    public void updateUIFromState() {
        // Shows the SS3-only controls and hides the SS2 ones, then sets each label from its value
        // in seconds. Each pair of stepper buttons is enabled by passing the current value, its
        // minimum and its maximum to getBounds.
        activity.showSS3OnlySettings(true);
        activity.showSS2OnlySettings(false);
        activity.setWifiButtonLabel(ss3WifiName);
        activity.setAlarmDurationButtonsEnabled(getBounds(stationAlarmDuration, SS3_ALARM_DURATION_MINIMUM, SS3_ALARM_DURATION_MAXIMUM));
        CharSequence alarmDuration = TimeUtility.convertSecondsToString(stationAlarmDuration);
        activity.checkDoorChimeVolumeState(getDoorChimeVolumeIndex());
        activity.checkVoicePromptsVolumeState(getVoicePromptsVolumeIndex());
        activity.setHomeEntryDelayButtonsEnabled(getBounds(stationHomeEntryDelay, getHomeEntryDelayMinimum(), getHomeEntryDelayMaximum()));
        activity.setHomeExitDelayLabel(TimeUtility.convertSecondsToString(ss3HomeExitDelay));
        activity.setHomeExitDelayButtonsEnabled(getBounds(ss3HomeExitDelay, getHomeExitDelayMinimum(), getHomeExitDelayMaximum()));
        activity.setAwayEntryDelayButtonsEnabled(getBounds(stationAwayEntryDelay, getAwayEntryDelayMinimum(), getAwayEntryDelayMaximum()));
        activity.setAwayExitDelayLabel(TimeUtility.convertSecondsToString(ss3AwayExitDelay));
        activity.setAwayExitDelayButtonsEnabled(getBounds(ss3AwayExitDelay, getAwayExitDelayMinimum(), getAwayExitDelayMaximum()));
        activity.setLightToggle(isLightEnabled);
        activity.checkAlarmVolumeState(getAlarmVolumeIndex());
        activity.setAlarmDurationLabel(alarmDuration);
        activity.setHomeEntryDelayLabel(TimeUtility.convertSecondsToString(stationHomeEntryDelay));
        activity.setAwayEntryDelayLabel(TimeUtility.convertSecondsToString(stationAwayEntryDelay));
    }


    @Override
    public void saveGeneralSettings() {
        // Refuses to save before a valid load, because constructRequestBody would otherwise send
        // fields that were never filled.
        if (mSS3SettingsResponse == null) {
            Toast.makeText(activity, R.string.please_synchronize, Toast.LENGTH_LONG).show();
            return;
        }
        SS3SystemSettings systemSettings = constructRequestBody();

        // The request body is built before the call is made; the save progress indicator is shown
        // right after.
        Call<SS3SettingsResponse> generalSettingsCall = client.postSS3Settings(currentSid, "normal", systemSettings);
        activity.displaySaveInProgress();
        generalSettingsCall.enqueue(new Callback<SS3SettingsResponse>() {

            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {
                // Called on every HTTP reply, successful or not, before the result is checked.
                requireRefresh();
                if (response.isSuccessful()) {
                    SS3SettingsResponse settingsResponse = response.body();
                    // The sync button takes its timestamp from the reply body.
                    activity.updateSyncButton(settingsResponse.getLastUpdated());
                    activity.displaySaveSuccess();
                } else {
                    activity.hideSavePrompt();
                    Log.w(TAG, "GetService not successful. Code: " + response.code());
                    // A rejected save also shows the placeholder, along with the error dialog or
                    // the retry prompt.
                    activity.showUninitializedPlaceholderMessage(true);
                    BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(activity, backendError, null, null, RegionUtility.getUserLocale(activity.getSsUser()));
                    if (dialog == null) {
                        showRetryPushingDialog();
                    } else {
                        UiUtils.showPaddedDialog(dialog);
                        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            UiUtils.styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), R.color.ss_white, R.drawable.rectangle_green_rounded_corners, false);
                        }
                        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                            UiUtils.styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), R.color.ss_white, R.drawable.rectangle_gray_rounded_corners, false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                // With a network the save prompt is hidden and a retry is offered. Offline, the
                // save prompt is shown again so the edits can still be saved later.
                if (Utility.isNetworkAvailable(activity)) {
                    activity.hideSavePrompt();
                    showRetryPushingDialog();
                } else {
                    NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(activity, null, null);
                    activity.displaySavePrompt();
                }
                logNetworkFailure(t);
            }
        });
    }

    /**
     * The range check always uses a step of 5 against the minimum, while the amount actually
     * removed comes from decrementAmount. For example, at 3 the candidate value is -2, which is
     * below 0, so nothing changes.
     */
    public void decrementHomeExitDelay() {
        int potential = ss3HomeExitDelay - 5;
        if (potential >= getHomeExitDelayMinimum()) {
            ss3HomeExitDelay -= decrementAmount(ss3HomeExitDelay, 5);
            updateUIFromState();
            requireSave();
        }
    }

    /**
     * Mirrors the decrement. At 252 the candidate value is 257, above 255, so the value stays the
     * same and no save is requested.
     */
    public void incrementHomeExitDelay() {
        int potential = ss3HomeExitDelay + 5;
        if (potential <= getHomeExitDelayMaximum()) {
            ss3HomeExitDelay += incrementAmount(ss3HomeExitDelay, 5);
            updateUIFromState();
            requireSave();
        }
    }

    /**
     * The fixed step of 5 is checked against the away minimum of 45. At 49 the candidate value is
     * 44, so the step is refused even though 45 is a valid value.
     */
    @Override
    public void decrementAwayExitDelay() {
        int potential = ss3AwayExitDelay - 5;
        if (potential >= getAwayExitDelayMinimum()) {
            ss3AwayExitDelay -= decrementAmount(ss3AwayExitDelay, 5);
            updateUIFromState();
            requireSave();
        }
    }

    @Override
    public void incrementAwayExitDelay() {
        int potential = ss3AwayExitDelay + 5;
        if (potential <= getAwayExitDelayMaximum()) {
            ss3AwayExitDelay += incrementAmount(ss3AwayExitDelay, 5);
            updateUIFromState();
            requireSave();
        }
    }

    /**
     * Returns -1 when stationAlarmVolume is null or not one of 0 to 3.
     */
    @Override
    protected int getAlarmVolumeIndex() {
        return ss3AlarmVolumeValues.indexOf(stationAlarmVolume);
    }

    /**
     * alarmIndex must be 0 to 3, otherwise List.get throws IndexOutOfBoundsException.
     */
    @Override
    protected int getAlarmValueForIndex(int alarmIndex) {
        return ss3AlarmVolumeValues.get(alarmIndex);
    }

    /**
     * Fills the fields only when both the settings and their normal group are present. If either
     * is missing, the fields and the screen are left as they were.
     */
    private void updateUIFromServerResponse() {
        SS3SystemSettings systemSettings = mSS3SettingsResponse.getSettings();
        if (systemSettings != null) {
            SS3NormalSettings normal = systemSettings.getNormal();
            if (normal != null) {
                ss3WifiName = normal.getWifiSSID();
                isLightEnabled = normal.getLight();
                ss3ChimeVolume = normal.getDoorChime();
                ss3VoicePromptsVolume = normal.getVoicePrompts();
                stationAlarmVolume = normal.getAlarmVolume();
                stationAlarmDuration = normal.getAlarmDuration();
                stationHomeEntryDelay = normal.getEntryDelayHome();
                stationAwayEntryDelay = normal.getEntryDelayAway();
                ss3HomeExitDelay = normal.getExitDelayHome();
                ss3AwayExitDelay = normal.getExitDelayAway();
                updateUIFromState();
            }
        }
    }

    /**
     * Copies every editable field into a new normal-settings object, including the Wi-Fi name and
     * key. The system settings are built with the normal part only and null for the other two
     * arguments.
     */
    private SS3SystemSettings constructRequestBody() {
        SS3NormalSettings normalSettings = new SS3NormalSettings();
        normalSettings.setLight(isLightEnabled);
        normalSettings.setAlarmDuration(stationAlarmDuration);
        normalSettings.setAlarmVolume(stationAlarmVolume);
        normalSettings.setDoorChime(ss3ChimeVolume);
        normalSettings.setVoicePrompts(ss3VoicePromptsVolume);
        normalSettings.setEntryDelayAway(stationAwayEntryDelay);
        normalSettings.setEntryDelayHome(stationHomeEntryDelay);
        normalSettings.setExitDelayAway(ss3AwayExitDelay);
        normalSettings.setExitDelayHome(ss3HomeExitDelay);
        normalSettings.setWifiSSID(ss3WifiName);
        normalSettings.setWifiPassword(ss3WiFiKey);
        return new SS3SystemSettings(null, normalSettings, null);
    }

    /**
     * As with the alarm volume, this gives -1 for a level outside the list.
     */
    private int getDoorChimeVolumeIndex() {
        return doorChimeVolumeValues.indexOf(ss3ChimeVolume);
    }

    private int getVoicePromptsVolumeIndex() {
        return voicePromptVolumeValues.indexOf(ss3VoicePromptsVolume);
    }

    /**
     * The index must be 0 to 3. Save is flagged before the redraw so the screen reflects the
     * unsaved state.
     */
    public void setDoorChimeVolumeByIndex(int SS3ChimeVolumeIndex) {
        ss3ChimeVolume = doorChimeVolumeValues.get(SS3ChimeVolumeIndex);
        requireSave();
        updateUIFromState();
    }

    public void setVoicePromptsVolumeByIndex(int SS3VoicePromptVolumeIndex) {
        ss3VoicePromptsVolume = voicePromptVolumeValues.get(SS3VoicePromptVolumeIndex);
        requireSave();
        updateUIFromState();
    }

    @Override
    protected int getAlarmDurationMaximum() {
        return SS3_ALARM_DURATION_MAXIMUM;
    }

    @Override
    protected int getAlarmDurationMinimum() {
        return SS3_ALARM_DURATION_MINIMUM;
    }

    @Override
    protected int getHomeEntryDelayMaximum() {
        return SS3_ENTRY_DELAY_HOME_MAXIMUM;
    }

    @Override
    protected int getHomeEntryDelayMinimum() {
        return SS3_ENTRY_DELAY_HOME_MINIMUM;
    }

    @Override
    protected int getAwayEntryDelayMaximum() {
        return SS3_ENTRY_DELAY_AWAY_MAXIMUM;
    }

    @Override
    protected int getAwayEntryDelayMinimum() {
        return SS3_ENTRY_DELAY_AWAY_MINIMUM;
    }

    /**
     * The exit-delay bounds are read by both the stepper methods and updateUIFromState, so a
     * change here changes both the limits and the button states.
     */
    protected int getHomeExitDelayMaximum() {
        return SS3_EXIT_DELAY_HOME_MAXIMUM;
    }

    protected int getHomeExitDelayMinimum() {
        return SS3_EXIT_DELAY_HOME_MINIMUM;
    }

    protected int getAwayExitDelayMaximum() {
        return SS3_EXIT_DELAY_AWAY_MAXIMUM;
    }

    protected int getAwayExitDelayMinimum() {
        return SS3_EXIT_DELAY_AWAY_MINIMUM;
    }

    public String getSs3WifiName() {
        return ss3WifiName;
    }

    /**
     * Replaces both the Wi-Fi name and the key. It marks Wi-Fi as edited on the activity and flags
     * a save; the key reaches the server only through the next saveGeneralSettings.
     */
    public void storeWiFiCredentials(String SS3WiFiName, String key) {
        ss3WifiName = SS3WiFiName;
        ss3WiFiKey = key;

        activity.markWiFiEdited(true);
        requireSave();
        updateUIFromState();

    }
}
