/*
 * Declares the contracts for a general settings screen, split into a view that renders rows and
 * dialogs, a presenter that loads, edits and saves settings, and a host activity that owns the
 * save button and the unsaved-changes dialog. Device-specific contracts extend these interfaces
 * with extra rows and setters.
 */
package com.normetra.mobile.features.settings.general;

import com.normetra.mobile.network.yodaservice.common.SsSubscription;

public interface GeneralSettingsBaseContract {

    /**
     * Generic over the presenter type, so each extending view gets a setPresenter that takes its
     * own presenter interface.
     */
    interface View<T> {
        void setPresenter(T presenter);
        void initLocationRow(SsSubscription subscription, android.view.View.OnClickListener click);
        void displayNetworkError(Throwable t, boolean retrievingSettings);
        void displayErrorDialog(Object errorBody, boolean refreshSettings);
        void displayLastSyncDate(long lastTime);
        void setVisibility(int visibility);
        void displayUninitializedMessage(boolean display);
        void displayRetryDialog(boolean display);
        void displayLoadingBlockerDialog(boolean display);
        void displaySyncAnimation(boolean display);
        void displaySavingDialog(boolean display);
        void displaySaveSuccess();
        void displayReplaceBaseStationButton();
        void displayRefreshDialog(long lastTime);

        /**
         * Duration rows take a minimum, a maximum, a step and the current value in seconds; volume
         * rows take one label per option and the index of the selected label.
         */
        void displayAlarmSirenDurationRow(int min, int max, int interval, int defaultSeconds);
        void displayAlarmSirenVolumeRow(String[] options, int selected);
        void displayHomeEntryDurationRow(int min, int max, int interval, int defaultSeconds);
        void displayAwayExitDurationRow(int min, int max, int interval, int defaultSeconds);
        void displayAwayEntryDurationRow(int min, int max, int interval, int defaultSeconds);
        void displayBasestationLightRow(boolean enabled);
    }

    /**
     * Setters only change pending values; nothing reaches the backend until saveGeneralSettings is
     * called, and haveSettingsChanged reports whether pending values differ from the loaded ones.
     */
    interface Presenter {
        void init();
        void getCurrentSettings(boolean useCache);

        boolean haveSettingsChanged();
        void saveGeneralSettings();

        void setBasestationLightEnabled(boolean isChecked);
        void setAlarmSirenVolume(int value);
        void setAlarmSirenDuration(int seconds);
        void setHomeEntryDelay(int seconds);
        void setAwayExitDelay(int seconds);
        void setAwayEntryDelay(int seconds);
    }

    interface Activity {
        void enableSaveButton(boolean enable);
        void displayUnsavedChangesDialog();
    }
}
