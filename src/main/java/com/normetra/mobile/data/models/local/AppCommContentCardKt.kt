/*
 * Converts a generated Communication into an AppCommContentCard. It copies the text fields, maps
 * the optional primary and secondary actions the same way, and turns the category into a
 * DisplayLevel.
 */
@file:JvmName("AppCommContentCardKt")

package com.normetra.mobile.data.models.local

import com.normetra.mobile.core.models.DisplayLevel
import com.normetra.openapi.appcomm.model.Action.UrlTarget
import com.normetra.openapi.appcomm.model.Communication
import com.normetra.openapi.appcomm.model.Communication.Category

fun Communication.toContentCard(): AppCommContentCard {

    // A missing action stays null. Only the APP url target counts as a deep link; any other target
    // gives false.
    val primaryAction = actions.primary?.let {
        Action(
            text = it.text,
            dismiss = it.shouldDismiss,
            url = it.href,
            urlIsDeepLink = it.urlTarget == UrlTarget.APP
        )
    }

    val secondaryAction = actions.secondary?.let {
        Action(
            text = it.text,
            dismiss = it.shouldDismiss,
            url = it.href,
            urlIsDeepLink = it.urlTarget == UrlTarget.APP
        )
    }

    // ERROR becomes ALERT, and the unknown default becomes NONE.
    val level = when (category) {
        Category.WARNING -> DisplayLevel.WARNING
        Category.ERROR -> DisplayLevel.ALERT
        Category.INFORMATIONAL -> DisplayLevel.INFO
        Category.ENGAGEMENT -> DisplayLevel.ENGAGEMENT
        Category.unknown_default_open_api -> DisplayLevel.NONE
    }

    // Priority keeps only displayPriority.default, so a default of 3 gives priority 3.
    return AppCommContentCard(
        messageId = messageId,
        messageType = messageType,
        title = heading,
        message = bodySummary,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction,
        displayLevel = level,
        priority = displayPriority.default,
    )
}
