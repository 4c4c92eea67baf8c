/*
 * Builds the content for the camera-install troubleshooting screens by mapping a camera model and
 * an observed LED state (no light, steady or flashing colors, amber patterns) to a
 * CameraTroubleshootResources value. Most methods follow one shape: they declare resource-id vals,
 * assign them in a when over SsCameraModel, and let each branch push model-specific settings onto
 * a builder. Models a method does not list throw IllegalStateException. The shared settings are
 * then chained onto the builder and build() is called. Text is resolved through the held Context
 * at call time, and each call makes its own builder, so calls share only that Context.
 */
package com.normetra.mobile.features.camera_troubleshoot

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility

/**
 * Use this to build [CameraTroubleshootResources]
 */

class CameraTroubleshootResourceFactory(val context: Context) {

    /**
     * Builds the screen for a device that shows no light, for SIMPLICAM, DOORBELL,
     * SHIELD_BATTERY_OUTDOOR and OLYMPUS. Every supported model gets R.string.ok as the primary
     * button with the PLUGIN action. The two battery models also get HOW_TO_CHARGE as the
     * secondary action, and camera and doorbell get no secondary action here.
     */
    fun noLightResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        // CameraFeatureUtility.isDoorbellDevice picks the lowercase noun. The noun is substituted
        // into the formatted headline, so one headline string serves both doorbells and cameras.
        val cameraNameLowerCase =
            context.getString(
                if (CameraFeatureUtility.isDoorbellDevice(cameraModel)) R.string.doorbell_lowercase else R.string.camera_singular_lowercase
            )

        // This is resolved before the when, so an unsupported model still triggers these getString
        // calls before the exception is thrown.
        val headline = context.getString(
            R.string.camera_install_troubleshoot_no_light_headline_formatted,
            cameraNameLowerCase
        )

        // These are declared without a value, so Kotlin's definite-assignment check requires every
        // non-throwing branch to set both. A new branch that forgets one will not compile.
        val backgroundIcon: Int
        val bodyText: String

        // The builder is created before the when so that branches can add model-specific settings,
        // such as the secondary action, before the common fields are chained at the end.
        val builder = CameraTroubleshootResources.Builder()

        // Example: OLYMPUS takes the battery body text, the OLYMPUS no-light drawable and
        // HOW_TO_CHARGE. SCOUT_INDOOR_BATTERY reaches the else branch and throws.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                bodyText = context.getString(R.string.camera_install_troubleshoot_no_light_body_camera)
                backgroundIcon = R.drawable.ic_no_light_camera_detailed
            }

            SsCameraModel.DOORBELL -> {
                bodyText = context.getString(R.string.camera_install_troubleshoot_no_light_body_doorbell)
                backgroundIcon = R.drawable.ic_no_light_doorbell_detailed
            }

            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                bodyText = context.getString(R.string.camera_install_troubleshoot_no_light_body_battery)
                backgroundIcon = R.drawable.ic_shield_no_light_battery_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.HOW_TO_CHARGE)
            }
            SsCameraModel.OLYMPUS -> {
                // OLYMPUS reuses the same battery body string as SHIELD_BATTERY_OUTDOOR and
                // differs from it only in the drawable.
                bodyText = context.getString(R.string.camera_install_troubleshoot_no_light_body_battery)
                backgroundIcon = R.drawable.ic_olympus_no_light_battery_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.HOW_TO_CHARGE)
            }
            else -> throw IllegalStateException()
        }

        // The chain continues on the builder the branches already modified, so branch settings and
        // these common settings end up in one result.
        return builder
            .setHeadlineText(headline)
            .setBodyText(bodyText)
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(R.string.ok)
            .setPrimaryButtonAction(TroubleshootAction.PLUGIN)
            .build()
    }

    /**
     * Builds the steady-red screen for the three battery models only; SIMPLICAM and DOORBELL
     * throw. All three share the same headline and body strings and differ only in illustration.
     * The caller's nullable buttonTextRes goes to setPrimaryButton unchanged, and the primary
     * action is always RETRY_PAIRING_SAMSARA.
     */
    fun steadyRedResources(
        cameraModel: SsCameraModel,
        buttonTextRes: Int?
    ): CameraTroubleshootResources {
        // These are kept as resource ids and resolved through context.getString only after the
        // when. An unsupported model therefore throws before any string lookup.
        val headlineRes: Int
        val bodyTextRes: Int
        val mainIconRes: Int

        when (cameraModel) {
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headlineRes = R.string.camera_install_troubleshoot_steady_red_camera_headline
                bodyTextRes = R.string.camera_install_troubleshoot_steady_red_camera_body
                mainIconRes = R.drawable.il_shield_steady_red_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headlineRes = R.string.camera_install_troubleshoot_steady_red_camera_headline
                bodyTextRes = R.string.camera_install_troubleshoot_steady_red_camera_body
                mainIconRes = R.drawable.il_olympus_steady_red_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headlineRes = R.string.camera_install_troubleshoot_steady_red_camera_headline
                bodyTextRes = R.string.camera_install_troubleshoot_steady_red_camera_body
                mainIconRes = R.drawable.il_scout_light_red_detailed
            }
            else -> throw IllegalStateException()
        }

        // No branch here needs the builder, so it is created only at return time.
        return CameraTroubleshootResources.Builder()
            .setHeadlineText(context.getString(headlineRes))
            .setBodyText(context.getString(bodyTextRes))
            .setMainIconRes(mainIconRes)
            .setPrimaryButton(buttonTextRes)
            .setPrimaryButtonAction(TroubleshootAction.RETRY_PAIRING_SAMSARA).build()
    }

    /**
     * Builds the flashing-red screen. SHIELD_BATTERY_OUTDOOR and OLYMPUS share one headline, the
     * quick-blink-red body and HOW_TO_CHARGE. SCOUT_INDOOR_BATTERY has its own headline and body
     * and no secondary action. SIMPLICAM and DOORBELL throw. No primary action is set, only the
     * R.string.ok button.
     */
    fun flashingRedResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val body: Int
        val backgroundIcon: Int
        // This builder is shared between the when and the return chain so the battery branches can
        // attach their secondary action.
        val builder = CameraTroubleshootResources.Builder()

        when (cameraModel) {
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_flashing_red_headline
                body = R.string.camera_install_troubleshoot_quick_blink_red_body
                backgroundIcon = R.drawable.flashing_light_red_shield_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.HOW_TO_CHARGE)
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_flashing_red_headline
                body = R.string.camera_install_troubleshoot_quick_blink_red_body
                backgroundIcon = R.drawable.flashing_light_red_olympus_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.HOW_TO_CHARGE)
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_flashing_red_scout_headline
                body = R.string.camera_install_troubleshoot_flashing_red_scout_body
                backgroundIcon = R.drawable.anim_scout_flashing_red_detailed
            }
            else -> throw IllegalStateException()
        }

        return builder
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(body))
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(R.string.ok)
            .build()
    }

    /**
     * Builds the quick-blink-red screen for SIMPLICAM, DOORBELL, SHIELD_BATTERY_OUTDOOR and
     * OLYMPUS; SCOUT_INDOOR_BATTERY throws. Headline, link, action and body are all computed
     * before the when. An unsupported model therefore calls getString and isPairableToBS before it
     * fails.
     */
    fun quickBlinkRedResources(
        cameraModel: SsCameraModel,
        buttonTextRes: Int?
    ): CameraTroubleshootResources {
        // The inner getString resolves the device noun chosen by isDoorbellDevice. The outer call
        // formats that noun into the quick-blink headline.
        val headlineText = context.getString(
            R.string.camera_install_troubleshoot_quick_blink_red_headline_formatted,
            context.getString(
                if (CameraFeatureUtility.isDoorbellDevice(cameraModel)) R.string.doorbell_lowercase else R.string.camera_singular_lowercase
            )
        )

        val backgroundGraphic: Int
        // The same link string is used twice: as the format argument inside the body text, and
        // again through setLink. The visible text and the link value therefore always come from
        // one resource.
        val link: String = context.getString(R.string.camera_install_troubleshoot_flashing_red_body_link)

        // The model's isPairableToBS result decides the primary action. True gives
        // CHANGE_WIFI_SAMSARA and false gives CHANGE_WIFI_LEGACY, so the button text comes from
        // the caller while the action comes from the model.
        val primaryAction =
            if (cameraModel.isPairableToBS()) TroubleshootAction.CHANGE_WIFI_SAMSARA else TroubleshootAction.CHANGE_WIFI_LEGACY

        // The body goes to setBodyLinkText rather than setBodyText, unlike every other method
        // here. It is the only body built with a format argument.
        val bodyText = context.getString(
            if (CameraFeatureUtility.isDoorbellDevice(cameraModel)) R.string.camera_install_troubleshoot_flashing_red_body_doorbell else R.string.camera_install_troubleshoot_flashing_red_body_camera,
            link
        )

        // Only the graphic varies by model in this method, so each branch is a single assignment.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> backgroundGraphic =
                R.drawable.flashing_light_quick_red_camera_detailed
            SsCameraModel.DOORBELL -> backgroundGraphic = R.drawable.flashing_light_quick_red_doorbell_detailed
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> backgroundGraphic =
                R.drawable.flashing_light_quick_red_shield_detailed
            SsCameraModel.OLYMPUS -> backgroundGraphic =
                R.drawable.flashing_light_quick_red_olympus_detailed
            else -> throw IllegalStateException()
        }

        // Every supported model gets the buy button and the WIFI_EXTENDER_BROWSER secondary
        // action, regardless of model.
        return CameraTroubleshootResources.Builder()
            .setHasBuyButton(true)
            .setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
            .setHeadlineText(headlineText)
            .setBodyLinkText(bodyText).setLink(link)
            .setMainIconRes(backgroundGraphic)
            .setPrimaryButton(buttonTextRes)
            .setPrimaryButtonAction(primaryAction).build()
    }

    /**
     * Builds the steady-yellow screen for all five listed models. SHIELD_BATTERY_OUTDOOR and
     * OLYMPUS share the battery headline and body. SCOUT_INDOOR_BATTERY shares the battery
     * headline but has its own body. No primary or secondary action is set.
     */
    fun steadyYellowResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val body: Int
        val backgroundIcon: Int
        // Each branch assigns headline, body and icon. The builder is created only after the when
        // because no branch adds extra settings.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_steady_yellow_headline_camera
                body = R.string.camera_install_troubleshoot_steady_yellow_body_camera
                backgroundIcon = R.drawable.ic_flashing_yellow_camera_detailed
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_steady_yellow_headline_doorbell
                body = R.string.camera_install_troubleshoot_steady_yellow_body_doorbell
                backgroundIcon = R.drawable.ic_flashing_yellow_doorbell_detailed
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_steady_yellow_headline_battery
                body = R.string.camera_install_troubleshoot_steady_yellow_body_battery
                backgroundIcon = R.drawable.ic_shield_steady_yellow_battery_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_steady_yellow_headline_battery
                body = R.string.camera_install_troubleshoot_steady_yellow_body_battery
                backgroundIcon = R.drawable.ic_olympus_steady_yellow_battery_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_steady_yellow_headline_battery
                body = R.string.camera_install_troubleshoot_steady_yellow_body_scout
                backgroundIcon = R.drawable.il_scout_light_yellow_detailed
            }
            else -> throw IllegalStateException()
        }

        return CameraTroubleshootResources.Builder()
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(body))
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(R.string.ok)
            .build()
    }

    /**
     * Builds the steady-white screen for five models. Here the body text is set on the builder
     * inside each branch. SIMPLICAM and DOORBELL share one body string, and the three battery
     * models share the battery body string.
     */
    fun steadyWhiteResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val backgroundIcon: Int

        // This builder is created before the when because each branch writes its body text
        // directly into it.
        val builder = CameraTroubleshootResources.Builder()
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_steady_white_headline_camera
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_white_body))
                backgroundIcon = R.drawable.ic_steady_white_camera_detailed
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_steady_white_headline_doorbell
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_white_body))
                backgroundIcon = R.drawable.ic_steady_white_doorbell_detailed
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_steady_white_headline_battery
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_white_body_battery))
                backgroundIcon = R.drawable.ic_shield_steady_white_battery_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_steady_white_headline_battery
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_white_body_battery))
                backgroundIcon = R.drawable.ic_olympus_steady_white_battery_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_steady_white_headline_battery
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_white_body_battery))
                backgroundIcon = R.drawable.il_scout_light_white_detailed
            }
            else -> throw IllegalStateException()
        }

        // There is no setBodyText in this chain because every branch already set it. A new model
        // branch must call setBodyText itself or the result has no body from this method.
        return builder
            .setHeadlineText(context.getString(headline))
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(R.string.ok)
            .build()
    }

    /**
     * Builds the flashing-white screen. Only SIMPLICAM and DOORBELL get a body text; the three
     * battery models are built with headline, icon and button only. No primary action is set.
     */
    fun flashingWhiteResources(
        cameraModel: SsCameraModel,
        buttonRes: Int?
    ): CameraTroubleshootResources {
        val headline: Int
        val backgroundIcon: Int

        val builder = CameraTroubleshootResources.Builder()

        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_flashing_white_headline_camera
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_white_body))
                backgroundIcon = R.drawable.quick_blink_white_camera_detailed
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_flashing_white_headline_doorbell
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_white_body))
                backgroundIcon = R.drawable.quick_blink_white_doorbell_detailed
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_flashing_white_headline_battery
                backgroundIcon = R.drawable.shield_quick_blink_white_battery_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_flashing_white_headline_battery
                backgroundIcon = R.drawable.olympus_quick_blink_white_battery_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_flashing_white_headline_battery
                backgroundIcon = R.drawable.anim_scout_quick_blink_white_detailed
            }
            else -> throw IllegalStateException()
        }

        // The primary button is chosen after the when by model. SHIELD_BATTERY_OUTDOOR and OLYMPUS
        // always get R.string.ok and ignore buttonRes. SIMPLICAM, DOORBELL and
        // SCOUT_INDOOR_BATTERY get the caller's buttonRes, so SCOUT differs from the other battery
        // models here.
        if (cameraModel == SsCameraModel.SHIELD_BATTERY_OUTDOOR || cameraModel == SsCameraModel.OLYMPUS) {
            builder.setPrimaryButton(R.string.ok)
        } else {
            builder.setPrimaryButton(buttonRes)
        }

        // The chain returns the same builder that already holds the body (for camera and doorbell)
        // and the primary button chosen above.
        return builder
            .setHeadlineText(context.getString(headline))
            .setMainIconRes(backgroundIcon)
            .build()
    }

    /**
     * Builds the steady-blue screen for five models. All of them share the body string and the
     * TEST_CONNECTION primary action, with the caller's buttonTextRes as the button. Only
     * SIMPLICAM and DOORBELL also get WIFI_EXTENDER_BROWSER and the buy button; the battery
     * branches set only headline and icon.
     */
    fun steadyBlueResources(
        cameraModel: SsCameraModel,
        buttonTextRes: Int?
    ): CameraTroubleshootResources {
        val headline: Int
        val backgroundIcon: Int
        val builder = CameraTroubleshootResources.Builder()

        // Each branch assigns exactly the headline and icon. The extra builder calls in the first
        // two branches are what separate mains-style models from the battery ones.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_steady_blue_headline_camera
                backgroundIcon = R.drawable.ic_steady_blue_camera_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
                builder.setHasBuyButton(true)
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_steady_blue_headline_doorbell
                backgroundIcon = R.drawable.ic_steady_blue_doorbell_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
                builder.setHasBuyButton(true)
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_steady_blue_headline_battery
                backgroundIcon = R.drawable.il_shield_steady_blue_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_steady_blue_headline_battery
                backgroundIcon = R.drawable.il_olympus_steady_blue_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_steady_blue_headline_battery
                backgroundIcon = R.drawable.il_scout_light_blue_detailed
            }
            else -> throw IllegalStateException()
        }

        return builder
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(R.string.camera_install_troubleshoot_steady_blue_body))
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(buttonTextRes)
            .setPrimaryButtonAction(TroubleshootAction.TEST_CONNECTION)
            .build()
    }

    /**
     * Builds the flashing-blue screen. SIMPLICAM and DOORBELL have their own headline and body and
     * also get WIFI_EXTENDER_BROWSER and the buy button. The three battery models share the
     * battery headline and body. Every model gets R.string.ok as the button and no primary action.
     */
    fun flashingBlueResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val body: Int
        val backgroundIcon: Int
        val builder = CameraTroubleshootResources.Builder()

        // Example: SCOUT_INDOOR_BATTERY takes the battery headline and body with its own drawable,
        // and no secondary action or buy button.
        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_flashing_blue_headline_camera
                body = R.string.camera_install_troubleshoot_flashing_blue_body_camera
                backgroundIcon = R.drawable.flashing_light_blue_camera_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
                builder.setHasBuyButton(true)
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_flashing_blue_headline_doorbell
                body = R.string.camera_install_troubleshoot_flashing_blue_body_doorbell
                backgroundIcon = R.drawable.flashing_light_blue_doorbell_detailed
                builder.setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
                builder.setHasBuyButton(true)
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_flashing_blue_headline_battery
                body = R.string.camera_install_troubleshoot_flashing_blue_body_battery
                backgroundIcon = R.drawable.flashing_light_blue_shield_detailed
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_flashing_blue_headline_battery
                body = R.string.camera_install_troubleshoot_flashing_blue_body_battery
                backgroundIcon = R.drawable.flashing_light_blue_olympus_detailed
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_flashing_blue_headline_battery
                body = R.string.camera_install_troubleshoot_flashing_blue_body_battery
                backgroundIcon = R.drawable.anim_scout_flashing_blue_detailed
            }
            else -> throw IllegalStateException()
        }

        return builder
            .setPrimaryButton(R.string.ok)
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(body))
            .setMainIconRes(backgroundIcon)
            .setPrimaryButton(R.string.ok)
            .build()
    }

    /**
     * Takes no model and always returns the same camera headline, body, icon and R.string.ok
     * button. It is the only builder method here with no IllegalStateException path.
     */
    fun smallRedResources(): CameraTroubleshootResources {
        return CameraTroubleshootResources.Builder()
            .setHeadlineText(context.getString(R.string.camera_install_troubleshoot_small_red_headline_camera))
            .setBodyText(context.getString(R.string.camera_install_troubleshoot_small_red_body))
            .setMainIconRes(R.drawable.ic_small_red_camera_detailed)
            .setPrimaryButton(R.string.ok)
            .build()
    }

    /**
     * Builds the flashing-yellow screen in three groups. SIMPLICAM and DOORBELL get the shared
     * body, the caller's buttonRes, the buy button and WIFI_EXTENDER_BROWSER.
     * SHIELD_BATTERY_OUTDOOR and OLYMPUS get setCallUs(true), R.string.ok and the battery body.
     * SCOUT_INDOOR_BATTERY gets its own headline and body with R.string.ok.
     */
    fun flashingYellowResources(
        cameraModel: SsCameraModel,
        buttonRes: Int?
    ): CameraTroubleshootResources {
        val headline: Int
        val backgroundImage: Int

        val builder = CameraTroubleshootResources.Builder()

        when (cameraModel) {
            SsCameraModel.SIMPLICAM -> {
                headline = R.string.camera_install_troubleshoot_flashing_yellow_headline_camera
                backgroundImage = R.drawable.flashing_light_yellow_camera_detailed
                // Builder setters can be chained here because each returns the builder, as the
                // return statements in this class rely on too.
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_yellow_body))
                    .setPrimaryButton(buttonRes)
                    .setHasBuyButton(true)
                    .setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
            }
            SsCameraModel.DOORBELL -> {
                headline = R.string.camera_install_troubleshoot_flashing_yellow_headline_doorbell
                backgroundImage = R.drawable.flashing_light_yellow_doorbell_detailed
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_yellow_body))
                    .setPrimaryButton(buttonRes)
                    .setHasBuyButton(true)
                    .setSecondaryButtonAction(TroubleshootSecondaryAction.WIFI_EXTENDER_BROWSER)
            }
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> {
                headline = R.string.camera_install_troubleshoot_flashing_yellow_headline_battery
                backgroundImage = R.drawable.flashing_light_yellow_shield_detailed
                // The two battery branches are the only places in this class that call setCallUs.
                builder.setCallUs(true)
                    .setPrimaryButton(R.string.ok)
                    .setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_yellow_body_battery))
            }
            SsCameraModel.OLYMPUS -> {
                headline = R.string.camera_install_troubleshoot_flashing_yellow_headline_battery
                backgroundImage = R.drawable.flashing_light_yellow_olympus_detailed
                builder.setCallUs(true)
                    .setPrimaryButton(R.string.ok)
                    .setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_yellow_body_battery))
            }
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_flashing_yellow_headline_scout
                backgroundImage = R.drawable.flashing_light_yellow_scout
                builder.setBodyText(context.getString(R.string.camera_install_troubleshoot_flashing_yellow_body_scout))
                    .setPrimaryButton(R.string.ok)
            }
            else -> throw IllegalStateException()
        }

        // This is computed after the when, so unsupported models throw before isPairableToBS is
        // consulted. The choice is DISMISS when it returns true and CHANGE_WIFI_LEGACY otherwise,
        // and it applies to every supported group.
        val primaryAction =
            if (cameraModel.isPairableToBS()) TroubleshootAction.DISMISS else TroubleshootAction.CHANGE_WIFI_LEGACY

        // The headline, image and action are added last, on top of the body and button the branch
        // already set.
        return builder
            .setHeadlineText(context.getString(headline))
            .setMainIconRes(backgroundImage)
            .setPrimaryButtonAction(primaryAction)
            .build()
    }

    /**
     * Builds the quick-blink-amber screen for SCOUT_INDOOR_BATTERY only; every other model throws.
     * The primaryAction val is assigned inside the branch like the resource ids, although its only
     * value is DISMISS.
     */
    fun quickBlinkAmberResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val body: Int
        val backgroundImage: Int
        val primaryAction: TroubleshootAction
        // A when with a single case plus else keeps the same shape as the other methods, so
        // another model can be added as one more branch.
        when (cameraModel) {
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_quick_blink_amber_headline_scout
                body = R.string.camera_install_troubleshoot_quick_blink_amber_body_scout
                backgroundImage = R.drawable.anim_scout_quick_blink_amber_detailed
                primaryAction = TroubleshootAction.DISMISS
            }
            else -> throw IllegalStateException()
        }

        return CameraTroubleshootResources.Builder()
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(body))
            .setMainIconRes(backgroundImage)
            .setPrimaryButton(R.string.ok)
            .setPrimaryButtonAction(primaryAction)
            .build()
    }

    /**
     * Builds the pulsing-amber screen for SCOUT_INDOOR_BATTERY only. Instead of setMainIconRes it
     * passes an OnOffAnimationData built from an off drawable and an on drawable. It uses
     * R.string.ok with DISMISS as the action.
     */
    fun pulsingAmberResources(cameraModel: SsCameraModel): CameraTroubleshootResources {
        val headline: Int
        val body: Int
        // Two drawables are chosen here instead of one icon, because the animation data takes one
        // drawable for the off state and one for the on state.
        val offResource: Int
        val onResource: Int
        val primaryAction: TroubleshootAction
        when (cameraModel) {
            SsCameraModel.SCOUT_INDOOR_BATTERY -> {
                headline = R.string.camera_install_troubleshoot_pulsing_amber_headline_scout
                body = R.string.camera_install_troubleshoot_pulsing_amber_body_scout
                offResource = R.drawable.il_scout_light_off_detailed
                onResource = R.drawable.il_scout_light_amber_detailed
                primaryAction = TroubleshootAction.DISMISS
            }
            else -> throw IllegalStateException()
        }

        // The on and off durations are both 1500 and the transition is 0, so one full off-plus-on
        // cycle sums to 3000 in whatever unit OnOffAnimationData uses.
        val onDuration: Long = 1500
        val transitionDuration: Long = 0
        val offDuration: Long = 1500
        // This alpha is passed as the last argument; how it is applied is decided inside
        // OnOffAnimationData.
        val alpha = 0.25f

        // The arguments are positional: off drawable, off duration, transition, on drawable, on
        // duration, transition, alpha. The same transitionDuration fills both transition slots.
        // Since on and off both equal 1500, swapping those two arguments would not change the
        // result today, but it would once they differ.
        val animationData = OnOffAnimationData(
            offResource,
            offDuration,
            transitionDuration,
            onResource,
            onDuration,
            transitionDuration,
            alpha
        )

        // No setMainIconRes call is made here; the animation data supplies the images for this
        // screen.
        return CameraTroubleshootResources.Builder()
            .setHeadlineText(context.getString(headline))
            .setBodyText(context.getString(body))
            .setOnOffAnimation(animationData)
            .setPrimaryButton(R.string.ok)
            .setPrimaryButtonAction(primaryAction)
            .build()
    }
}
