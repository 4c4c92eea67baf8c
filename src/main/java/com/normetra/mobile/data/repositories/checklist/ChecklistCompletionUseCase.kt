/*
 * A runnable contract, invoked like a function and covariant in Item.
 */
package com.normetra.mobile.data.repositories.checklist

import com.normetra.mobile.preferences.model.ChecklistItem

interface ChecklistCompletionUseCase<out Item : ChecklistItem> {
    suspend operator fun invoke()
}
