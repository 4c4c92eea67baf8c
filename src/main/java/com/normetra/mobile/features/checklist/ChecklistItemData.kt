/*
 * Pairs a checklist item with its completion flag and the Contentful string ids for its title and
 * description.
 */
package com.normetra.mobile.features.checklist

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.preferences.model.ChecklistItem

data class ChecklistItemData(
    val checklistItem: ChecklistItem,
    val isCompleted: Boolean,
    val titleId: ContentfulStringId,
    val descriptionId: ContentfulStringId,
)
