/*
 * Extends the base general settings contracts with the SS3 rows: Wi-Fi network, door chime volume,
 * voice prompt volume and home exit delay. The activity contract adds nothing.
 */
package com.normetra.mobile.features.settings.general.ss3;

import com.normetra.mobile.features.settings.general.GeneralSettingsBaseContract;

public interface SS3GeneralSettingsContract {

    /**
     * Binds the base view's generic presenter type to this contract's Presenter, so setPresenter
     * takes the SS3 presenter.
     */
    interface View extends GeneralSettingsBaseContract.View<Presenter> {
        void displayWifiRow(String ssid, String sid, boolean overCell);
        void updateWifiRow(String ssid);
        void displayWifiDialog();

        void displayDoorChimeVolumeRow(String[] options, int selected);
        void displayVoicePromptVolumeRow(String[] options, int selected);
        void displayHomeExitDurationRow(int min, int max, int interval, int defaultSeconds);
    }

    interface Presenter extends GeneralSettingsBaseContract.Presenter {
        String getWifiSsid();
        void setWifiCredentials(String ssid, String password);

        void setDoorChimeVolume(int index);
        void setVoicePromptVolume(int index);
        void setHomeExitDelay(int seconds);
    }

    interface Activity extends GeneralSettingsBaseContract.Activity {}
}
