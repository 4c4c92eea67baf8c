/*
 * Holds the feedback reasons with their resolved labels, plus the single reason the user picked.
 * from builds one item per enum entry in declaration order with nothing selected. select returns a
 * copy with the new choice, so the value stays immutable inside the UI state flow.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import com.normetra.mobile.contentful.ui.ContentfulStringCatalog

data class FamiliarFaceFeedbackReasonSelection(
    val items: List<Item> = emptyList(),
    val selected: FamiliarFaceFeedbackReason? = null,
) {
    fun select(reason: FamiliarFaceFeedbackReason): FamiliarFaceFeedbackReasonSelection {
        return copy(selected = reason)
    }


    data class Item(
        val reason: FamiliarFaceFeedbackReason,
        val label: CharSequence,
    )

    companion object {
        fun from(catalog: ContentfulStringCatalog): FamiliarFaceFeedbackReasonSelection {
            return FamiliarFaceFeedbackReasonSelection(
                items = FamiliarFaceFeedbackReason.entries.map { reason ->
                    Item(
                        reason = reason,
                        label = catalog.getString(reason.labelKey),
                    )
                },
                selected = null
            )
        }

    }
}
