/*
 * Loads a location's settings through the REST client, keeps the general part as two objects, and
 * drives the settings View and the host Activity from them. Each successful load or save replaces
 * both networkGeneralSettings, the baseline, and localGeneralSettings, the edited copy. Every
 * setter changes only the local copy and then calls haveSettingsChanged, which enables Save when
 * the two are not equal. Rows are filled from the local copy, turning stored values into picker
 * positions and minutes into slider seconds. Save posts the local copy, and the response becomes
 * the new baseline.
 */
package com.normetra.mobile.features.settings.general.ss2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.enums.SettingsType;
import com.normetra.mobile.network.yodaservice.requests.SettingsRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.GeneralSettings;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.SettingsResponse;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SS2GeneralSettingsPresenter implements SS2GeneralSettingsContract.Presenter {

    /**
     * Location id taken from the details at construction and used as the target of both the get
     * and the post.
     */
    private final String currentSid;
    private final Context context;
    private final SS2GeneralSettingsContract.View view;
    private final SS2GeneralSettingsContract.Activity activity;
    private final LocationDetails locationDetails;
    private final NormeTraRestService client;

    /**
     * Null until the first successful response; the setters then edit it in place.
     */
    private GeneralSettings localGeneralSettings;
    /**
     * Baseline built from each response and compared with the local copy to decide whether
     * anything changed.
     */
    private GeneralSettings networkGeneralSettings;
    /**
     * Last response, read only for its lastUpdated time; null means no response has arrived yet.
     */
    private SettingsResponse settingsResponse;

    public SS2GeneralSettingsPresenter(Context context,
                                       SS2GeneralSettingsContract.View view,
                                       SS2GeneralSettingsContract.Activity activity,
                                       LocationDetails locationDetails) {

        this.context = context;
        this.view = view;
        this.activity = activity;
        this.locationDetails = locationDetails;
        this.currentSid = locationDetails.getLocation().getLocationId();
        this.client = KoinScopeUtilsKt.getYodaRestService();
    }

    @Override
    public void init() {
        // A click on the location row reloads without forcing a refresh, while this first load
        // forces one.
        view.initLocationRow(locationDetails, v -> getCurrentSettings(false));
        getCurrentSettings(true);
    }

    @Override
    public void getCurrentSettings(boolean forceRefresh) {
        // The sync animation and the blocking dialog stay up until one of the callbacks clears
        // them.
        displayLoadingUI(true);

        client.getSettings(currentSid, SettingsType.ALL, forceRefresh)
                .enqueue(new Callback<SettingsResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<SettingsResponse> call,
                                           @NonNull Response<SettingsResponse> response) {

                        displayLoadingUI(false);

                        if (response.isSuccessful() && response.body() != null) {
                            SettingsResponse newSettingsResponse = response.body();
                            settingsResponse = newSettingsResponse;

                            // Both copies are rebuilt from the response, discarding any unsaved
                            // local edits; the baseline is a separate object constructed from the
                            // local one.
                            localGeneralSettings = settingsResponse.getSettings().getGeneral();
                            networkGeneralSettings = new GeneralSettings(localGeneralSettings);

                            // Re-evaluated right after the reset so the Save button reflects the
                            // fresh baseline rather than earlier edits.
                            haveSettingsChanged();

                            view.displayUninitializedMessage(false);
                            populateViewRows(localGeneralSettings);
                            checkIfRefreshSuggested();
                        } else {
                            // On an HTTP error or an empty body the page shows its uninitialized
                            // message and the extracted backend error.
                            view.displayUninitializedMessage(true);
                            BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                            view.displayErrorDialog(error, true);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<SettingsResponse> call,
                                          @NonNull Throwable t) {
                        displayLoadingUI(false);
                        view.displayNetworkError(t, true);
                        view.displayUninitializedMessage(true);
                    }
                });
    }

    /**
     * Shows the last sync date, and the refresh suggestion dialog if the last BS sync is older than a day
     */
    private void checkIfRefreshSuggested() {
        // getLastUpdated gives seconds, or -1 before any response; in that case the current time
        // is used, so no refresh dialog appears. Example: 1,700,000 seconds becomes 1,700,000,000
        // ms, and the dialog shows once the clock passes 1,700,000,000 + 86,400,000 ms.
        long lastSyncMillis = getLastUpdated() >= 0
                ? getLastUpdated() * 1000L
                : System.currentTimeMillis();

        // The view expects seconds, so the milliseconds are divided back.
        view.displayLastSyncDate(lastSyncMillis / 1000L);

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > lastSyncMillis + TimeUnit.DAYS.toMillis(1)) {
            view.displayRefreshDialog(lastSyncMillis);
        }
    }

    private long getLastUpdated() {
        return settingsResponse != null ? settingsResponse.getLastUpdated() : -1;
    }

    private void displayLoadingUI(boolean isLoading) {
        view.displaySyncAnimation(isLoading);
        view.displayLoadingBlockerDialog(isLoading);
    }

    @Override
    public boolean haveSettingsChanged() {

        // Before the first load both copies are null, which counts as unchanged and keeps Save
        // disabled. Every call also pushes its result to the activity's Save button, so callers
        // also use it for that side effect.
        boolean changed = localGeneralSettings != null
                && networkGeneralSettings != null
                && !localGeneralSettings.equals(networkGeneralSettings);

        activity.enableSaveButton(changed);

        return changed;
    }

    private void populateViewRows(GeneralSettings settings) {

        view.displayBasestationLightRow(settings.getLight());

        String[] lmh = context
                .getResources()
                .getStringArray(R.array.low_medium_high_labels);
        String[] offlmh = context.getResources().getStringArray(R.array.off_low_medium_high_labels);

        List<Integer> systemVolumes = GeneralSettings.SYSTEM_VOLUME_VALUES;
        List<Integer> alarmVolumes = GeneralSettings.ALARM_VOLUME_VALUES;

        // The stored volume is looked up in the value list to pick a label index; a value not in
        // the list falls back to position 0, and the alarm volume below works the same way.
        int systemVolPos = systemVolumes.indexOf(settings.getSystemVolume()) != -1
                ? systemVolumes.indexOf(settings.getSystemVolume())
                : 0;

        view.displayVoicePromptSwitchRow(settings.getVoicePrompts());
        view.displayDoorChimeSwitchRow(settings.getDoorChime());

        view.displaySystemVolumeRow(lmh, systemVolPos);

        int alarmVolPos = alarmVolumes.indexOf(settings.getAlarmVolume()) != -1
                ? alarmVolumes.indexOf(settings.getAlarmVolume())
                : 0;

        view.displayAlarmSirenVolumeRow(offlmh, alarmVolPos);

        // ALARM DURATION
        int durationInSeconds = (int) Math.round(settings.getAlarmDuration() * 60);

        // The stored duration is in minutes and may be fractional, while the slider works in
        // seconds: 1.5 minutes gives Math.round(90.0) = 90 seconds, on a 30-second step.
        view.displayAlarmSirenDurationRow(
                GeneralSettings.SS2_ALARM_DURATION_MINIMUM,
                GeneralSettings.SS2_ALARM_DURATION_MAXIMUM,
                30,
                durationInSeconds
        );

        // Delay values go to their sliders unconverted, each with a step of 5.
        view.displayHomeEntryDurationRow(
                GeneralSettings.SS2_ENTRY_DELAY_HOME_MINIMUM,
                GeneralSettings.SS2_ENTRY_DELAY_HOME_MAXIMUM,
                5,
                settings.getEntryDelayHome());

        view.displayAwayExitDurationRow(
                GeneralSettings.SS2_EXIT_DELAY_MINIMUM,
                GeneralSettings.SS2_EXIT_DELAY_MAXIMUM,
                5,
                settings.getExitDelay());

        view.displayAwayEntryDurationRow(
                GeneralSettings.SS2_ENTRY_DELAY_AWAY_MINIMUM,
                GeneralSettings.SS2_ENTRY_DELAY_AWAY_MAXIMUM,
                5,
                settings.getEntryDelayAway());

        view.displayReplaceBaseStationButton();
    }

    @Override public void setBasestationLightEnabled(boolean b) {
        localGeneralSettings.setLight(b);
        haveSettingsChanged();
    }
    @Override public void setDoorChimeEnabled(boolean b) {
        localGeneralSettings.setDoorChime(b);
        haveSettingsChanged();
    }
    @Override public void setVoicePromptEnabled(boolean b) {
        localGeneralSettings.setVoicePrompts(b);
        haveSettingsChanged();
    }
    /**
     * pos indexes the same value list the row was filled from, so position 2 stores
     * SYSTEM_VOLUME_VALUES.get(2); a position outside the list makes List.get throw.
     */
    @Override public void setSystemVolume(int pos) {
        List<Integer> sysVols = GeneralSettings.SYSTEM_VOLUME_VALUES;
        localGeneralSettings.setSystemVolume(sysVols.get(pos));
        haveSettingsChanged();
    }
    @Override public void setAlarmSirenVolume(int pos) {
        List<Integer> alarmVols = GeneralSettings.ALARM_VOLUME_VALUES;
        localGeneralSettings.setAlarmVolume(alarmVols.get(pos));
        haveSettingsChanged();
    }
    /**
     * Converts slider seconds back to minutes: 90 becomes 1.5 and 45 becomes 0.75, because the
     * division is done in double.
     */
    @Override public void setAlarmSirenDuration(int seconds) {
        localGeneralSettings.setAlarmDuration(seconds / 60.0);
        haveSettingsChanged();
    }
    @Override public void setHomeEntryDelay(int mins) {
        localGeneralSettings.setEntryDelayHome(mins);
        haveSettingsChanged();
    }
    @Override public void setAwayExitDelay(int mins) {
        localGeneralSettings.setExitDelay(mins);
        haveSettingsChanged();
    }
    @Override public void setAwayEntryDelay(int mins) {
        localGeneralSettings.setEntryDelayAway(mins);
        haveSettingsChanged();
    }

    @Override
    public void saveGeneralSettings() {

        // The body carries the current local copy, and the call is built before the saving dialog
        // appears.
        final Call<SettingsResponse> call = client.postSettings(
                currentSid,
                constructRequestBody()
        );

        view.displaySavingDialog(true);
        call.enqueue(new Callback<SettingsResponse>() {
            @Override
            public void onResponse(@NonNull Call<SettingsResponse> call,
                                   @NonNull Response<SettingsResponse> response) {

                view.displaySavingDialog(false);

                // A successful save resets both copies from the response, so the following
                // haveSettingsChanged compares against the just-saved values and updates Save to
                // match.
                if (response.isSuccessful() && response.body() != null) {
                    final SettingsResponse newSettingsResponse = response.body();

                    settingsResponse = newSettingsResponse;

                    localGeneralSettings = settingsResponse.getSettings().getGeneral();
                    networkGeneralSettings = new GeneralSettings(localGeneralSettings);

                    // lastUpdated is already in seconds, which is what displayLastSyncDate
                    // expects.
                    view.displayLastSyncDate(newSettingsResponse.getLastUpdated());
                    view.displaySaveSuccess();
                    haveSettingsChanged();
                } else {
                    // On failure both copies are left as they were, so the local edits survive and
                    // the Save button keeps its current state.
                    view.displayUninitializedMessage(true);
                    BackendErrorSS2 error = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    view.displayErrorDialog(error, false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SettingsResponse> call,
                                  @NonNull Throwable t) {

                view.displaySavingDialog(false);
                view.displayNetworkError(t, false);
                view.displayUninitializedMessage(true);
            }
        });
    }

    /**
     * Builds the request body that saves the locally edited general settings.
     */
    private SettingsRequestBody constructRequestBody() {
        SettingsRequestBody requestBody = new SettingsRequestBody();
        // Only the general part is sent, tagged with the "general" settings type.
        requestBody.setSettingsType("general");
        requestBody.setGeneral(localGeneralSettings);
        return requestBody;
    }
}
