/*
 * Loads the SS3 "normal" settings for one subscription, fills the view's rows from them, records
 * user edits and posts them back. A successful load or save stores the response, takes its normal
 * settings as the editable copy, and builds a separate object from them as the baseline. Each
 * setter edits the editable copy and calls haveSettingsChanged, which compares the two and
 * switches the activity's save button. Both network calls are asynchronous Retrofit calls whose
 * callbacks replace the shared fields.
 */
package com.normetra.mobile.features.settings.general.ss3;

import android.content.Context;

import com.normetra.mobile.R;
import com.normetra.mobile.features.settings.general.GeneralSettingsBaseContract;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.common.SS3NormalSettings;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SS3GeneralSettingsPresenter implements SS3GeneralSettingsContract.Presenter {

    private final SS3GeneralSettingsContract.View view;
    private final GeneralSettingsBaseContract.Activity activity;

    /**
     * Holds the last valid response; its settings object is what saveGeneralSettings posts, and
     * its timestamp feeds the last-sync display.
     */
    private SS3SettingsResponse ss3SettingsResponse;
    /**
     * Editable settings taken from the response; every setter writes here.
     */
    private SS3NormalSettings localSS3NormalSettings;
    /**
     * Baseline built from the loaded settings, used only for the change comparison.
     */
    private SS3NormalSettings networkSS3NormalSettings;

    private final NormeTraRestService client;
    private final Context context;
    private final SsSubscription subscription;
    private final String currentSid;

    public SS3GeneralSettingsPresenter(final Context context, SS3GeneralSettingsContract.View view, SS3GeneralSettingsContract.Activity activity, final SsSubscription subscription) {
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.subscription = subscription;

        this.currentSid = subscription.getSid();
        this.client = KoinScopeUtilsKt.getYodaRestService();
    }

    @Override
    public void init() {
        // The location row's click forces a fresh load, while the first load on init asks for the
        // cached copy.
        view.initLocationRow(subscription, v -> getCurrentSettings(false));
        getCurrentSettings(true);
    }

    @Override
    public void getCurrentSettings(boolean returnCached) {
        // The loading UI is hidden first thing in both callbacks, so it never stays up after a
        // response or failure.
        displayLoadingUI(true);

        Callback<SS3SettingsResponse> settingsCallback = new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(final Call<SS3SettingsResponse> call, final Response<SS3SettingsResponse> response) {
                displayLoadingUI(false);

                if (response.isSuccessful() && response.body() != null) {
                    SS3SettingsResponse settingsResponse = response.body();

                    // An invalid body returns before any field is touched, so earlier settings and
                    // the baseline stay as they were.
                    if (!settingsResponse.isValid()) {
                        view.displayUninitializedMessage(true);
                        view.displayRetryDialog(true);
                        return;
                    }

                    ss3SettingsResponse = settingsResponse;
                    localSS3NormalSettings = ss3SettingsResponse.getSettings().getNormal();
                    networkSS3NormalSettings = new SS3NormalSettings(localSS3NormalSettings);
                    // Runs right after the baseline is rebuilt, so the save button reflects the
                    // freshly loaded state.
                    haveSettingsChanged();

                    view.displayUninitializedMessage(false);

                    populateViewRows(localSS3NormalSettings);
                    checkIfRefreshSuggested();
                } else {
                    BackendErrorSS3 errorObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    view.displayErrorDialog(errorObject, true);
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                displayLoadingUI(false);
                view.displayNetworkError(t, true);
                view.displayUninitializedMessage(true);
            }
        };
        // The cache flag is sent inverted: returnCached true passes false as the third argument.
        Call<SS3SettingsResponse> call = client.getSS3Settings(currentSid, "normal", !returnCached);
        call.enqueue(settingsCallback);
    }

    @Override
    public String getWifiSsid() {
        // Returns an empty string instead of null when no SSID is set.
        return localSS3NormalSettings.getWifiSSID() != null ? localSS3NormalSettings.getWifiSSID() : "";
    }

    private void populateViewRows(SS3NormalSettings settings) {
        // Falls back to the choose-network label when the SSID is null or empty.
        String wifiSsid = context.getString(R.string.wifi_network_choose_network);

        if (settings.getWifiSSID() != null && !settings.getWifiSSID().isEmpty()) {
            wifiSsid = settings.getWifiSSID();
        }
        view.displayWifiRow(wifiSsid, currentSid, subscription.getLocation().getSystem().getCapabilities().isSetWifiOverCell());
        view.displayBasestationLightRow(settings.getLight());

        List<Integer> volumeSettings = SS3NormalSettings.DOOR_CHIME_VOLUME_VALUES;
        List<Integer> voiceVolumeSettings = SS3NormalSettings.VOICE_PROMPT_VOLUME_VALUES;
        List<Integer> alarmSettings = SS3NormalSettings.ALARM_VOLUME_VALUES;

        // All three volume rows share one label array, so each label's position must match the
        // position of its value in the value lists.
        String[] volumeOptions = context.getResources().getStringArray(R.array.off_low_medium_high_labels);

        // Each volume row defaults to index 0 when the stored value is not in its value list,
        // since indexOf then returns -1.
        int doorChimeVolumeSetting = 0;
        int voiceVolumeSetting = 0;
        int alarmVolumeSetting = 0;

        if (volumeSettings.indexOf(settings.getDoorChime()) != -1) {
            doorChimeVolumeSetting = volumeSettings.indexOf(settings.getDoorChime());
        }
        if (voiceVolumeSettings.indexOf(settings.getVoicePrompts()) != -1) {
            voiceVolumeSetting = voiceVolumeSettings.indexOf(settings.getVoicePrompts());
        }
        if (alarmSettings.indexOf(settings.getAlarmVolume()) != -1) {
            alarmVolumeSetting = alarmSettings.indexOf(settings.getAlarmVolume());
        }

        view.displayDoorChimeVolumeRow(volumeOptions, doorChimeVolumeSetting);
        view.displayVoicePromptVolumeRow(volumeOptions, voiceVolumeSetting);
        view.displayAlarmSirenVolumeRow(volumeOptions, alarmVolumeSetting);
        // The siren duration row moves in 30-second steps; the four delay rows below use 5-second
        // steps.
        view.displayAlarmSirenDurationRow(SS3NormalSettings.SS3_ALARM_DURATION_MINIMUM, SS3NormalSettings.SS3_ALARM_DURATION_MAXIMUM,
                30, settings.getAlarmDuration());
        view.displayHomeExitDurationRow(SS3NormalSettings.SS3_EXIT_DELAY_HOME_MINIMUM, SS3NormalSettings.SS3_EXIT_DELAY_HOME_MAXIMUM,
                5, settings.getExitDelayHome());
        view.displayHomeEntryDurationRow(SS3NormalSettings.SS3_ENTRY_DELAY_HOME_MINIMUM, SS3NormalSettings.SS3_ENTRY_DELAY_HOME_MAXIMUM,
                5, settings.getEntryDelayHome());
        view.displayAwayExitDurationRow(SS3NormalSettings.SS3_EXIT_DELAY_AWAY_MINIMUM, SS3NormalSettings.SS3_EXIT_DELAY_AWAY_MAXIMUM,
                5, settings.getExitDelayAway());
        view.displayAwayEntryDurationRow(SS3NormalSettings.SS3_ENTRY_DELAY_AWAY_MINIMUM, SS3NormalSettings.SS3_ENTRY_DELAY_AWAY_MAXIMUM,
                5, settings.getEntryDelayAway());

        view.displayReplaceBaseStationButton();
    }

    private void checkIfRefreshSuggested() {
        /*
         * Get last updated timestamp from network response, if last updated time was not valid or
         * not included in network response, then use the system time
         */
        long lastWeatherSync;
        // getLastUpdated is in seconds, or -1 when there is no valid response; it is scaled to
        // milliseconds here.
        long lastUpdatedSeconds = getLastUpdated();
        if (lastUpdatedSeconds >= 0) {
            lastWeatherSync = lastUpdatedSeconds * 1000;
        } else {
            lastWeatherSync = System.currentTimeMillis();
        }
        // Scaled back to seconds for the view, matching the seconds value passed after a save.
        view.displayLastSyncDate(lastWeatherSync / 1000);

        // Example: lastUpdated 1000 gives 1,000,000 ms and a timeout of 87,400,000 ms, so the
        // refresh dialog shows once the clock passes that. With the current-time fallback the
        // timeout lies a day ahead, so no dialog is shown.
        long lastSyncTimeout = lastWeatherSync + TimeUnit.DAYS.toMillis(1);
        //check if we should suggest a refresh
        if (System.currentTimeMillis() > lastSyncTimeout) {
            view.displayRefreshDialog(lastWeatherSync);
        }
    }

    private long getLastUpdated() {
        if (ss3SettingsResponse != null && ss3SettingsResponse.isValid()) {
            return ss3SettingsResponse.getLastUpdated();
        }
        return -1;
    }

    private void displayLoadingUI(boolean display) {
        view.displaySyncAnimation(display);
        view.displayLoadingBlockerDialog(display);
    }

    /***
     * Checks if settings have changed, if so shows the save button
     * @return true if saved settings object differs from current settings
     */
    @Override
    public boolean haveSettingsChanged() {
        boolean isChanged = false;
        // Reports no change while either object is null, that is, before the first successful
        // load.
        if (localSS3NormalSettings != null && networkSS3NormalSettings != null &&
                !localSS3NormalSettings.equals(networkSS3NormalSettings)) {
            isChanged = true;
        }

        activity.enableSaveButton(isChanged);
        return isChanged;
    }

    @Override
    public void setWifiCredentials(String ssid, String password) {
        localSS3NormalSettings.setWifiSSID(ssid);
        // An empty password is stored as null.
        localSS3NormalSettings.setWifiPassword(password.isEmpty() ? null : password);
        haveSettingsChanged();
        String newSsid = context.getString(R.string.wifi_network_choose_network);

        if (localSS3NormalSettings.getWifiSSID() != null && !localSS3NormalSettings.getWifiSSID().isEmpty()) {
            newSsid = localSS3NormalSettings.getWifiSSID();
        }
        view.updateWifiRow(newSsid);
    }

    @Override
    public void setBasestationLightEnabled(boolean isChecked) {
        localSS3NormalSettings.setLight(isChecked);
        haveSettingsChanged();
    }

    @Override
    public void setDoorChimeVolume(int index) {
        List<Integer> volumeSettings = SS3NormalSettings.DOOR_CHIME_VOLUME_VALUES;
        int volumeSetting = volumeSettings.get(index);
        localSS3NormalSettings.setDoorChime(volumeSetting);
        haveSettingsChanged();
    }

    @Override
    public void setVoicePromptVolume(int index) {
        List<Integer> volumeSettings = SS3NormalSettings.VOICE_PROMPT_VOLUME_VALUES;
        int voicePromptSetting = volumeSettings.get(index);
        localSS3NormalSettings.setVoicePrompts(voicePromptSetting);
        haveSettingsChanged();
    }

    @Override
    public void setAlarmSirenVolume(int index) {
        List<Integer> volumeSettings = SS3NormalSettings.ALARM_VOLUME_VALUES;
        int alarmVolumeSetting = volumeSettings.get(index);
        localSS3NormalSettings.setAlarmVolume(alarmVolumeSetting);
        haveSettingsChanged();
    }

    @Override
    public void setAlarmSirenDuration(int seconds) {
        // Duration and delay setters store the seconds value as received, with no range check
        // here.
        int currentDuration = seconds;
        localSS3NormalSettings.setAlarmDuration(currentDuration);
        haveSettingsChanged();
    }

    @Override
    public void setHomeExitDelay(int seconds) {
        int currentDelay = seconds;
        localSS3NormalSettings.setExitDelayHome(currentDelay);
        haveSettingsChanged();
    }

    @Override
    public void setHomeEntryDelay(int seconds) {
        int currentDelay = seconds;
        localSS3NormalSettings.setEntryDelayHome(currentDelay);
        haveSettingsChanged();
    }

    @Override
    public void setAwayExitDelay(int seconds) {
        int currentDelay = seconds;
        localSS3NormalSettings.setExitDelayAway(currentDelay);
        haveSettingsChanged();
    }

    @Override
    public void setAwayEntryDelay(int seconds) {
        int currentDelay = seconds;
        localSS3NormalSettings.setEntryDelayAway(currentDelay);
        haveSettingsChanged();
    }

    @Override
    public void saveGeneralSettings() {
        // Posts the settings object from the last response; the setters only modify
        // localSS3NormalSettings, which was taken from that object through getNormal.
        Call<SS3SettingsResponse> call = client.postSS3Settings(currentSid, "normal",
                ss3SettingsResponse.getSettings());
        Callback<SS3SettingsResponse> callback = new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(final Call<SS3SettingsResponse> call, final Response<SS3SettingsResponse> response) {
                view.displaySavingDialog(false);

                if (response.isSuccessful() && response.body() != null) {
                    SS3SettingsResponse settingsResponse = response.body();
                    // On success the returned settings become both the editable copy and a new
                    // baseline, so haveSettingsChanged below reports no change.
                    ss3SettingsResponse = settingsResponse;
                    localSS3NormalSettings = ss3SettingsResponse.getSettings().getNormal();
                    networkSS3NormalSettings = new SS3NormalSettings(localSS3NormalSettings);

                    view.displayLastSyncDate(settingsResponse.getLastUpdated());
                    view.displaySaveSuccess();
                    haveSettingsChanged();
                } else {
                    view.displayUninitializedMessage(true);
                    BackendErrorSS3 errorObject = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    // The second argument is false here and true in the load path.
                    view.displayErrorDialog(errorObject, false);
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                view.displaySavingDialog(false);
                view.displayNetworkError(t, false);
                view.displayUninitializedMessage(true);
            }
        };

        // The saving dialog is shown before the call is queued, so the callback can hide it.
        view.displaySavingDialog(true);
        call.enqueue(callback);
    }
}
