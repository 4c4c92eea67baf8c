/*
 * Defines the night vision choices for a camera settings dialog. Each choice pairs a title string,
 * a description string and the SsSettingsValue that it stands for. The constructor is private, so
 * only the nested Off, On and Auto classes can extend it, and each of them builds one shared
 * INSTANCE from its own resources.
 */
package com.normetra.mobile.features.settings.camera;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsSettingsValue;

public abstract class NightVisionDialogOption {
    private final int mTitleRes;
    private final int mDescriptionRes;
    private final SsSettingsValue mValue;

    /**
     * Returns a string resource id rather than text, so callers resolve it through a Context.
     */
    @StringRes
    public int getTitleRes() {
        return mTitleRes;
    }

    @StringRes
    public int getDescriptionRes() {
        return mDescriptionRes;
    }

    public SsSettingsValue getValue() {
        return mValue;
    }

    /**
     * All three fields are final and are set only here, so an option never changes after it is
     * built.
     */
    private NightVisionDialogOption(@StringRes int titleRes, @StringRes int descriptionRes, @NonNull SsSettingsValue value) {
        mTitleRes = titleRes;
        mDescriptionRes = descriptionRes;
        mValue = value;
    }

    public static class NightVisionOff extends NightVisionDialogOption {
        public static NightVisionOff INSTANCE = new NightVisionOff(R.string.camera_setting_off, R.string.camera_settings_night_vision_off_option_desc, SsSettingsValue.SETTINGS_OFF);

        /**
         * Private, so INSTANCE is the only object of this class. The same holds for On and Auto
         * below.
         */
        private NightVisionOff(@StringRes int titleRes, @StringRes int descriptionRes, @NonNull SsSettingsValue value) {
            super(titleRes, descriptionRes, value);
        }
    }

    public static class NightVisionOn extends NightVisionDialogOption {
        public static NightVisionOn INSTANCE = new NightVisionOn(R.string.camera_setting_on, R.string.camera_settings_night_vision_on_option_desc, SsSettingsValue.SETTINGS_ON);

        private NightVisionOn(@StringRes int titleRes, @StringRes int descriptionRes, @NonNull SsSettingsValue value) {
            super(titleRes, descriptionRes, value);
        }
    }

    public static class NightVisionAuto extends NightVisionDialogOption {
        public static NightVisionAuto INSTANCE = new NightVisionAuto(R.string.camera_setting_auto, R.string.camera_settings_night_vision_auto_option_desc, SsSettingsValue.SETTINGS_AUTO);

        private NightVisionAuto(@StringRes int titleRes, @StringRes int descriptionRes, @NonNull SsSettingsValue value) {
            super(titleRes, descriptionRes, value);
        }
    }
}
