/*
 * Declares what a device install-instructions screen must be able to show: headline, description,
 * illustrations, steps, options, footnote and pill panels. Each method is given resource ids or a
 * pill-instruction model.
 */
package com.normetra.mobile.views.device_settings_screens.add_device;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.List;

public interface DeviceInstallInstructionsContract {
    /**
     * Every method takes resource ids instead of resolved text or images, so the implementer does
     * the lookup.
     */
    interface View{
        void displayDeviceInstallationHeadline(@StringRes int panelTitleResId);

        void displayDeviceInstallationDescription(@StringRes int panelDescriptionResId);

        /**
         * Holds drawable resource ids as boxed Integers in display order.
         */
        void displayDeviceInstallIllustrations(List<Integer> illustrationResIdList);

        void displayDeviceInstallationInstructionsSteps(@StringRes int stepsLabel,
                                                        @StringRes int stepsTitleResId);

        void displayDeviceInstallationOptions(List<Integer> optionDrawableResources);

        void displayInstallInstructionsFootNote(@StringRes int footnoteResId);

        /**
         * Title, description and image are passed together so the panel is filled in one call.
         */
        void displayPillInstructionsPanel(@StringRes int panelTitle,
                                          @StringRes int panelDescription,
                                          @DrawableRes int panelImage);

        /**
         * Takes the whole pill-instruction model instead of separate resource ids.
         */
        void displayPillInstructions(DeviceInstallPillInstructionModel pillInstructionModel);
    }
}
