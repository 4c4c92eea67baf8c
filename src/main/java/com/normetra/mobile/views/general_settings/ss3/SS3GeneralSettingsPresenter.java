/*
 * Loads the "normal" settings group for one subscription's SID, shows it in the view, tracks user
 * edits and posts them back. Each successful load or save stores the response and two settings
 * objects. One is a working copy that the setters edit; the other is a snapshot made with the
 * SS3NormalSettings copy constructor that stands for the last synced state. After every edit,
 * haveSettingsChanged compares the two with equals and switches the activity's save button. init
 * must run first, because the setters, getWifiSsid and saveGeneralSettings use fields that only a
 * successful load fills.
 */
package com.normetra.mobile.views.general_settings.ss3;

import android.content.Context;

import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.SS3NormalSettings;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.features.settings.general.GeneralSettingsBaseContract;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SS3GeneralSettingsPresenter implements SS3GeneralSettingsContract.Presenter {

    private final Context context;

    private final SS3GeneralSettingsContract.View view;

    private final GeneralSettingsBaseContract.Activity activity;

    private final SsSubscription subscription;

    /**
     * Read once from the subscription in the constructor and used as the path key for every load
     * and save.
     */
    private final String currentSid;

    /**
     * Last valid response; its lastUpdated drives the sync date and its getSettings() object is
     * the body that saveGeneralSettings posts.
     */
    private SS3SettingsResponse ss3SettingsResponse;

    /**
     * Working settings shown in the rows and changed by every setter.
     */
    private SS3NormalSettings localSS3NormalSettings;

    /**
     * Last-synced snapshot; it stays null until the first valid response, so haveSettingsChanged
     * reports false before then.
     */
    private SS3NormalSettings networkSS3NormalSettings;

    private final NormeTraRestService client = NormeTraRestClient.getService();

    public SS3GeneralSettingsPresenter(Context context, SS3GeneralSettingsContract.View v,
                                       SS3GeneralSettingsContract.Activity a, SsSubscription subscription) {

        this.context = context;
        this.view = v;
        this.activity = a;
        this.subscription = subscription;
        this.currentSid = subscription.getSid();
    }

    /**
     * The location row's listener reloads with useCachedInfo false, while the first load here asks
     * for cached info.
     */
    @Override
    public void init() {

        // Get the location row info
        view.initLocationRow(subscription, v -> getCurrentSettings(false));

        // Get the last synced settings
        getCurrentSettings(true);
    }

    @Override
    public void getCurrentSettings(boolean useCachedInfo) {

        displayLoadingUI(true);

        // The third argument is the inverse of useCachedInfo, so init's call passes false and a
        // location-row reload passes true.
        client.getSS3Settings(currentSid, "normal", !useCachedInfo)
                .enqueue(new Callback<SS3SettingsResponse>() {
                    @Override
                    public void onResponse(Call<SS3SettingsResponse> call,
                                           Response<SS3SettingsResponse> response) {

                        // Cleared before any branching so every response, good or bad, hides the
                        // spinner and blocker.
                        displayLoadingUI(false);

                        if (response.isSuccessful() && response.body() != null) {
                            SS3SettingsResponse resp = response.body();

                            // An invalid body leaves the stored response and both settings objects
                            // untouched, so anything loaded earlier stays in place.
                            if (!resp.isValid()) {
                                view.displayUninitializedMessage(true);
                                view.displayRetryDialog(true);
                            } else {
                                ss3SettingsResponse = resp;
                                localSS3NormalSettings = ss3SettingsResponse.getSettings().getNormal();
                                // The snapshot is taken right after assignment so both objects are
                                // equal, and the next call switches the save button off,
                                // discarding any pending unsaved edit.
                                networkSS3NormalSettings = new SS3NormalSettings(localSS3NormalSettings);

                                haveSettingsChanged();

                                view.displayUninitializedMessage(false);
                                populateViewRows(localSS3NormalSettings);

                                // Must run after ss3SettingsResponse is assigned, since
                                // getLastUpdated reads it.
                                checkIfRefreshSuggested();
                            }
                        } else {
                            BackendErrorSS3 errorObj = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                            view.displayErrorDialog(errorObj, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                        displayLoadingUI(false);
                        // Load paths pass true as the second argument and save paths pass false.
                        view.displayNetworkError(t, true);

                        view.displayUninitializedMessage(true);
                    }
                });
    }

    @Override
    public String getWifiSsid() {
        // A null SSID is returned as an empty string.
        return localSS3NormalSettings.getWifiSSID() != null
                ? localSS3NormalSettings.getWifiSSID() : "";
    }

    private void populateViewRows(SS3NormalSettings settings) {

        // A null or empty SSID is shown as the "choose network" label instead; setWifiCredentials
        // applies the same rule.
        final String SSID = (settings.getWifiSSID() != null && !settings.getWifiSSID().isEmpty()) ?
                settings.getWifiSSID() : context.getString(R.string.wifi_network_choose_network);

        view.displayWifiRow(SSID, currentSid, subscription.getLocation().getSystem().getCapabilities().isSetWifiOverCell());

        view.displayBasestationLightRow(settings.getLight());

        final List<Integer> doorChimeValues = SS3NormalSettings.DOOR_CHIME_VOLUME_VALUES;
        final List<Integer> voicePromptValues = SS3NormalSettings.VOICE_PROMPT_VOLUME_VALUES;
        final List<Integer> sirenValues = SS3NormalSettings.ALARM_VOLUME_VALUES;

        final String[] commonOptions = context.getResources().getStringArray(R.array.off_low_medium_high_labels);

        // indexOf returns -1 when the stored value is not in the list, and the start selection
        // then falls back to index 0; the same fallback applies to voice prompt and siren volume.
        int startDoorChimeValue = doorChimeValues.indexOf(settings.getDoorChime()) != -1 ?
                doorChimeValues.indexOf(settings.getDoorChime()) : 0;

        int startVoicePromptValue = voicePromptValues.indexOf(settings.getVoicePrompts()) != -1 ?
                voicePromptValues.indexOf(settings.getVoicePrompts()) : 0;

        int startSirenValue = sirenValues.indexOf(settings.getAlarmVolume()) != -1 ?
                sirenValues.indexOf(settings.getAlarmVolume()) : 0;

        // All three volume rows share one label array, and the setters map the chosen index back
        // through the same value lists used here.
        view.displayDoorChimeVolumeRow(commonOptions, startDoorChimeValue);

        view.displayVoicePromptVolumeRow(commonOptions, startVoicePromptValue);

        view.displayAlarmSirenVolumeRow(commonOptions, startSirenValue);

        // The alarm duration steps by 30, while the four delay rows below step by 5, each between
        // its SS3NormalSettings bounds.
        view.displayAlarmSirenDurationRow(
                SS3NormalSettings.SS3_ALARM_DURATION_MINIMUM,
                SS3NormalSettings.SS3_ALARM_DURATION_MAXIMUM,
                30, settings.getAlarmDuration());

        view.displayHomeExitDurationRow(
                SS3NormalSettings.SS3_EXIT_DELAY_HOME_MINIMUM,
                SS3NormalSettings.SS3_EXIT_DELAY_HOME_MAXIMUM,
                5, settings.getExitDelayHome());

        view.displayHomeEntryDurationRow(
                SS3NormalSettings.SS3_ENTRY_DELAY_HOME_MINIMUM,
                SS3NormalSettings.SS3_ENTRY_DELAY_HOME_MAXIMUM,
                5, settings.getEntryDelayHome());

        view.displayAwayExitDurationRow(
                SS3NormalSettings.SS3_EXIT_DELAY_AWAY_MINIMUM,
                SS3NormalSettings.SS3_EXIT_DELAY_AWAY_MAXIMUM,
                5, settings.getExitDelayAway());

        view.displayAwayEntryDurationRow(
                SS3NormalSettings.SS3_ENTRY_DELAY_AWAY_MINIMUM,
                SS3NormalSettings.SS3_ENTRY_DELAY_AWAY_MAXIMUM,
                5, settings.getEntryDelayAway());

    }

    /**
     * Example: lastUpdated 1000 s gives refreshDate 1,000,000 ms and a displayed sync date of
     * 1000, and the dialog appears once now exceeds 1,000,000 + 86,400,000 ms. With no valid
     * response, refreshDate is the current time, so the dialog does not appear.
     */
    private void checkIfRefreshSuggested() {
        // Input arg in seconds, need to convert to ms
        final long refreshDate = (getLastUpdated() >= 0L) ?
                getLastUpdated() * 1000L : System.currentTimeMillis();

        view.displayLastSyncDate(refreshDate / 1000L);

        final long ONE_DAY_CACHE_EXPIRE = TimeUnit.DAYS.toMillis(1L);
        final long currentTime = System.currentTimeMillis();

        if (currentTime > (refreshDate + ONE_DAY_CACHE_EXPIRE)) {
            view.displayRefreshDialog(refreshDate);
        }
    }

    /**
     * Returns -1 as the "no data" marker, which checkIfRefreshSuggested tests with >= 0.
     */
    private long getLastUpdated() {
        if (ss3SettingsResponse != null && ss3SettingsResponse.isValid()) {
            return ss3SettingsResponse.getLastUpdated();
        } else {
            return -1L;
        }
    }

    /**
     * The sync animation and the blocking dialog are always switched together.
     */
    private void displayLoadingUI(boolean isLoading) {
        view.displaySyncAnimation(isLoading);
        view.displayLoadingBlockerDialog(isLoading);
    }

    /**
     * Only allow the save button if settings have changed and are not null
     */
    @Override
    public boolean haveSettingsChanged() {
        // If either object is null the result is false, which keeps saving disabled until a load
        // succeeds.
        boolean areSettingsDifferent = (localSS3NormalSettings != null
                && networkSS3NormalSettings != null
                && !localSS3NormalSettings.equals(networkSS3NormalSettings));

        activity.enableSaveButton(areSettingsDifferent);
        return areSettingsDifferent;
    }

    // User set the wifi credentials, update the settings
    @Override
    public void setWifiCredentials(String wifiSSID, String wifiPassword) {
        // Needs a prior successful load, and wifiPassword must be non-null because isEmpty is
        // called on it.
        localSS3NormalSettings.setWifiSSID(wifiSSID);
        // An empty password is stored as null rather than as an empty string.
        localSS3NormalSettings.setWifiPassword(wifiPassword.isEmpty() ? null : wifiPassword);

        // Check if there's a change compared to the last synced settings
        haveSettingsChanged();

        final String SSID = (localSS3NormalSettings.getWifiSSID() != null
                && !localSS3NormalSettings.getWifiSSID().isEmpty()) ?
                localSS3NormalSettings.getWifiSSID() : context.getString(R.string.wifi_network_choose_network);

        view.updateWifiRow(SSID);
    }

    @Override
    public void setBasestationLightEnabled(boolean lightOn) {
        localSS3NormalSettings.setLight(lightOn);
        haveSettingsChanged();
    }

    @Override
    public void setDoorChimeVolume(int selectedIndex) {
        final List<Integer> volumeValues = SS3NormalSettings.DOOR_CHIME_VOLUME_VALUES;
        // List.get throws IndexOutOfBoundsException for an index outside the value list; the same
        // holds for the other two volume setters.
        final Integer doorChimeVolume = volumeValues.get(selectedIndex);

        localSS3NormalSettings.setDoorChime(doorChimeVolume);
        haveSettingsChanged();
    }

    @Override
    public void setVoicePromptVolume(int selectedIndex) {
        final List<Integer> volumeValues = SS3NormalSettings.VOICE_PROMPT_VOLUME_VALUES;
        final Integer voicePromptVolume = volumeValues.get(selectedIndex);

        localSS3NormalSettings.setVoicePrompts(voicePromptVolume);
        haveSettingsChanged();
    }

    @Override
    public void setAlarmSirenVolume(int selectedIndex) {
        final List<Integer> volumeValues = SS3NormalSettings.ALARM_VOLUME_VALUES;
        final Integer sirenVolume = volumeValues.get(selectedIndex);

        localSS3NormalSettings.setAlarmVolume(sirenVolume);
        haveSettingsChanged();
    }

    @Override
    public void setAlarmSirenDuration(int secondsDuration) {
        // The seconds value is stored as given, with no clamping here; the range comes only from
        // the row's bounds.
        localSS3NormalSettings.setAlarmDuration(secondsDuration);
        haveSettingsChanged();
    }

    @Override
    public void setHomeExitDelay(int secondsDelay) {
        localSS3NormalSettings.setExitDelayHome(secondsDelay);
        haveSettingsChanged();
    }

    @Override
    public void setHomeEntryDelay(int secondsDelay) {
        localSS3NormalSettings.setEntryDelayHome(secondsDelay);
        haveSettingsChanged();
    }

    @Override
    public void setAwayExitDelay(int secondsDelay) {
        localSS3NormalSettings.setExitDelayAway(secondsDelay);
        haveSettingsChanged();
    }

    @Override
    public void setAwayEntryDelay(int secondsDelay) {
        localSS3NormalSettings.setEntryDelayAway(secondsDelay);
        haveSettingsChanged();
    }

    @Override
    public void saveGeneralSettings() {
        // First create the save request
        Call<SS3SettingsResponse> saveSettings = client.postSS3Settings(
                currentSid, "normal", ss3SettingsResponse.getSettings());

        view.displaySavingDialog(true);

        saveSettings.enqueue(new Callback<SS3SettingsResponse>() {
            @Override
            public void onResponse(Call<SS3SettingsResponse> call, Response<SS3SettingsResponse> response) {

                view.displaySavingDialog(false);

                if (response.isSuccessful() && response.body() != null) {
                    SS3SettingsResponse resp = response.body();
                    // Replaces the response and both settings objects with the server's values so
                    // they compare equal.
                    ss3SettingsResponse = resp;

                    // Update the saved settings to the server response values
                    // This ensures the save button is greyed out
                    localSS3NormalSettings = ss3SettingsResponse.getSettings().getNormal();
                    networkSS3NormalSettings = new SS3NormalSettings(localSS3NormalSettings);

                    // lastUpdated is passed in seconds, the same unit checkIfRefreshSuggested
                    // passes after dividing by 1000.
                    view.displayLastSyncDate(resp.getLastUpdated());
                    view.displaySaveSuccess();

                    haveSettingsChanged();
                } else {
                    // On a rejected save the working settings keep the user's edits and the save
                    // button keeps its current state.
                    view.displayUninitializedMessage(true);

                    BackendErrorSS3 errorObj = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);
                    view.displayErrorDialog(errorObj, false);
                }
            }

            @Override
            public void onFailure(Call<SS3SettingsResponse> call, Throwable t) {
                view.displaySavingDialog(false);
                view.displayNetworkError(t, false);

                // A network failure likewise leaves the unsaved edits in the working settings.
                view.displayUninitializedMessage(true);
            }
        });
    }
}
