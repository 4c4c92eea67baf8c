/*
 * Defines the three roles of the general settings screen: the hosting Activity, the settings page
 * View, and the Presenter that loads, edits and saves settings between them. The presenter drives
 * the View through display calls and receives each user edit through its setters.
 */
package com.normetra.mobile.features.settings.general.ss2;

import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

public interface SS2GeneralSettingsContract {

    interface Activity {
        void displayUnsavedChangesDialog();

        void enableSaveButton(boolean b);
    }

    interface View {
        void displayUninitializedMessage(boolean b);
        void displayLoadingBlockerDialog(boolean b);
        /**
         * Takes the last sync time in milliseconds, while displayLastSyncDate takes epoch seconds.
         */
        void displayRefreshDialog(long lastSyncMillis);
        void displaySyncAnimation(boolean b);
        /**
         * The presenter passes true for the flag after a failed load and false after a failed
         * save; displayNetworkError follows the same pattern.
         */
        void displayErrorDialog(Object error, boolean b);
        void displayRetryDialog(boolean b);
        void displayNetworkError(Throwable t, boolean b);
        void displaySavingDialog(boolean b);

        void displaySaveSuccess();

        void displayVoicePromptSwitchRow(boolean b);
        void displayBasestationLightRow(boolean b);
        void displayDoorChimeSwitchRow(boolean b);
        /**
         * Slider rows take a range, a step and the current value; the presenter gives the siren
         * row seconds in steps of 30 and the three delay rows steps of 5.
         */
        void displayAlarmSirenDurationRow(int min, int max, int step, int value);
        /**
         * Picker rows take the label array and the selected index into it.
         */
        void displayAlarmSirenVolumeRow(String[] strArray, int pos);
        void displaySystemVolumeRow(String[] strArray, int pos);
        void displayAwayExitDurationRow(int min, int max, int step, int value);
        void displayAwayEntryDurationRow(int min, int max, int step, int value);
        void displayHomeEntryDurationRow(int min, int max, int step, int value);

        void initLocationRow(LocationDetails locationDetails, android.view.View.OnClickListener onClickListener);
        void displayReplaceBaseStationButton();

        void displayLastSyncDate(long epocSeconds);

        void setPresenter(Presenter presenter);
        void setVisibility(int visibility);
    }

    interface Presenter {
        void init();
        /**
         * The flag is passed on as the forceRefresh argument of the settings request.
         */
        void getCurrentSettings(boolean b);
        boolean haveSettingsChanged();
        void setDoorChimeEnabled(boolean b);
        /**
         * Volume setters take a picker position rather than a volume value; the presenter maps the
         * position to the value.
         */
        void setAlarmSirenVolume(int pos);
        void setBasestationLightEnabled(boolean b);
        void setVoicePromptEnabled(boolean b);
        void setSystemVolume(int pos);
        void setAlarmSirenDuration(int seconds);
        void setHomeEntryDelay(int mins);
        void setAwayExitDelay(int mins);
        void setAwayEntryDelay(int mins);
        void saveGeneralSettings();
    }
}
