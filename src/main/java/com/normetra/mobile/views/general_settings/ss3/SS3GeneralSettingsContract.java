/*
 * Declares the view, activity and presenter roles for one general settings screen, on top of the
 * shared base contract. The presenter loads the settings and pushes each row to the view through
 * the display methods. User edits come back through the setters, and updateWifiRow refreshes only
 * the Wi-Fi row after new credentials are set.
 */
package com.normetra.mobile.views.general_settings.ss3;

import com.normetra.mobile.features.settings.general.GeneralSettingsBaseContract;

public interface SS3GeneralSettingsContract {

    interface View extends GeneralSettingsBaseContract.View<Presenter> {

        void displayWifiDialog();

        /**
         * The third flag comes from the system's set-Wi-Fi-over-cell capability.
         */
        void displayWifiRow(String wifiSSID, String sid, boolean showCellLocationRow);

        void updateWifiRow(String wifiSSID);

        /**
         * currentSelection is an index into items, not a raw volume value.
         */
        void displayDoorChimeVolumeRow(String[] items, int currentSelection);

        void displayVoicePromptVolumeRow(String[] items, int currentSelection);

        @Override
        void displayAlarmSirenDurationRow(int min, int max, int increment, int currentValue);

        void displayHomeExitDurationRow(int min, int max, int increment, int currentValue);

        @Override
        void displayHomeEntryDurationRow(int min, int max, int increment, int currentValue);

        @Override
        void displayAwayExitDurationRow(int min, int max, int increment, int currentValue);

        @Override
        void displayAwayEntryDurationRow(int min, int max, int increment, int currentValue);
    }

    interface Activity extends GeneralSettingsBaseContract.Activity {

    }

    interface Presenter extends GeneralSettingsBaseContract.Presenter {

        void setWifiCredentials(String wifiSSID, String wifiPassword);

        String getWifiSsid();

        /**
         * selection is a list position, which the presenter maps to a stored volume value.
         */
        void setDoorChimeVolume(int selection);

        void setVoicePromptVolume(int selection);

        void setHomeExitDelay(int secondsDelay);
    }
}
