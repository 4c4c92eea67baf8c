/*
 * Defines the id and name that every content model exposes, and turns raw entries into typed
 * models. contentfulEntriesToModels first runs embedLists over the whole list, then converts each
 * entry through toModel and drops the nulls.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.embedLists
import timber.log.Timber

interface ContentfulModel {
    val id: ContentfulId
    val name: String?
}

fun contentfulEntriesToModels(entries: List<ContentfulEntry>) =
    entries
        .embedLists()
        .mapNotNull { it.toModel() }

/**
 * The type checks run in order, and the first match picks the converter.
 */
fun ContentfulEntry.toModel(): ContentfulModel? =
    when {
        isContentfulFlow() -> toContentfulFlow()
        isContentfulInstallScreen() -> toContentfulInstallScreen()
        isTipCard() -> toTipCard()
        isInstallImage() -> toInstallImage()
        isList() -> toList()
        isVideo() -> toVideo()
        isInfoCard() -> toInfoCard()
        isLinkButton() -> toLinkButton()
        isLottieAnimation() -> toLottieAnimation()
        isLottieAsset() -> toLottieAsset()
        isText() -> toText()
        isHelpSheet() -> toHelpSheet()
        isCarousel() -> toCarousel()
        isContentfulCarouselScreen() -> toContentfulCarouselScreen()
        isContentfulString() -> toContentfulString()
        isListGroup() -> toListGroup()
        isRow() -> toRow()
        isOutput() -> toOutput()
        isSurvey() -> toSurvey()
        else -> {
            // Unknown content types are logged and return null, so one unsupported entry is
            // skipped instead of failing the whole list.
            Timber.w("Unhandled content type $contentType")
            null
        }
    }
