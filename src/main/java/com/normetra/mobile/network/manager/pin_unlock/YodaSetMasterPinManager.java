/*
 * Sets a new master pin through the pin unlock interface. The entered pin must be non-null and
 * pass validation against the pin given at construction. The current PIN settings are then fetched
 * and posted back with the master pin replaced. A mismatch is reported as incorrect after a
 * one-second delay, and missing settings or any fetch or post failure end as an UNKNOWN error.
 */
package com.normetra.mobile.network.manager.pin_unlock;

import android.os.Handler;
import android.os.Looper;

import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.models.SS3PinSettings;
import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsInterface;
import com.normetra.mobile.network.manager.ss3_settings.SS3SettingsManager;
import com.normetra.mobile.utils.ValidationUtils;

import java.util.concurrent.TimeUnit;

public class YodaSetMasterPinManager implements PinUnlockManager {

    private final SS3SettingsManager mSS3SettingsManager = new SS3SettingsManager();
    /**
     * The pin given at construction; each attempt's pin must pass validation against it.
     */
    private final String mPinToConfirmAgainst;

    public YodaSetMasterPinManager(String newMasterPin) {
        this.mPinToConfirmAgainst = newMasterPin;
    }

    @Override
    public void attemptPinUnlock(String locationSid, String newMasterPin, String defaultMasterPin, Listener listener) {
        if (newMasterPin == null) {
            listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
            return;
        }

        // validate the pin input and does it match one entered by user
        if(!ValidationUtils.isValidAndMatchingMasterPin(newMasterPin, mPinToConfirmAgainst)) {
            // A mismatch sends no request and is reported on the main looper one second later with
            // a null attempt count.
            new Handler(Looper.getMainLooper()).postDelayed(()-> listener.onPinUnlockIncorrect(null), TimeUnit.SECONDS.toMillis(1));
            return;
        }
        getPinSettings(locationSid, newMasterPin, listener);
    }

    private void getPinSettings(String locationSid, String newMasterPin, Listener listener) {
        mSS3SettingsManager.getSS3Settings(locationSid, SettingsType.PINS, true, new SS3SettingsInterface.GetSS3SettingsListener() {
            @Override
            public void onGetSS3SettingsSuccess(SS3SettingsResponse ss3SystemSettingsResponse) {
                // Any missing level of the response counts as failure, because the fetched pin
                // settings are needed to build the request.
                if (ss3SystemSettingsResponse == null || ss3SystemSettingsResponse.getSettings() == null ||
                        ss3SystemSettingsResponse.getSettings().getPins() == null) {

                    listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
                } else {
                    SS3PinSettings ss3PinSettings = ss3SystemSettingsResponse.getSettings().getPins();

                    attemptPostNewPin(locationSid, newMasterPin, ss3PinSettings, listener);
                }
            }

            @Override
            public void onGetSS3SettingsFailure() {
                listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
            }
        });
    }

    private void attemptPostNewPin(String locationSid, String newMasterPin, SS3PinSettings ss3PinSettings, Listener listener) {
        mSS3SettingsManager.postSS3Settings(locationSid, SettingsType.PINS, generateRequestBody(newMasterPin, ss3PinSettings), new SS3SettingsInterface.PostSS3SettingsListener() {
            @Override
            public void onPostSS3SettingsSuccess(SS3SettingsResponse ss32SystemSettingsResponse) {
                // The response body is not checked; any successful post means success.
                listener.onPinUnlockSuccessful();
            }

            @Override
            public void onPostSS3SettingsFailure() {
                listener.onPinUnlockError(PinUnlockReason.UNKNOWN);
            }
        });
    }

    private SS3SystemSettings generateRequestBody(String pin, SS3PinSettings ss3PinSettings) {
        // Building from the fetched settings means only the master pin of the fetched group is
        // replaced before posting.
        PinGroup pinGroup = ss3PinSettings.toPinGroup();
        pinGroup.setMasterPin(pin);
        SS3PinSettings newSS3PinSettings = new SS3PinSettings(pinGroup);
        // Only the pins part of the system settings is filled, and the other two parts are null.
        return new SS3SystemSettings(newSS3PinSettings, null, null);
    }
}
