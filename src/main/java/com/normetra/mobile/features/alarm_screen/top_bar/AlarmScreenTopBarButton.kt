/*
 * Holds what a top-bar button needs to render and act, with its click as a suspending call that
 * returns a Boolean result. Equality and hashing are written by hand, so buttons built with new
 * lambdas still compare equal when their other fields match.
 */
package com.normetra.mobile.features.alarm_screen.top_bar

import androidx.annotation.Keep
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.dsm.delayed_processing_button.DelayedProcessingButtonState

@Keep
data class AlarmScreenTopBarButton(
    val text: ContentfulStringId,
    val onClick: suspend () -> Boolean,
    val isEnabled: Boolean = true,
    val delayedConfig: DelayedProcessingButtonState?,
    val loadingBackground: AlarmScreenTopBarBackground? = null,
    val loadingHeadline: String? = null,
    val dialogType: AlarmScreenDialogType = AlarmScreenDialogType.None,
) {
    // Equality ignores the click handler and the loading headline
    override fun equals(other: Any?): Boolean {
        // A null or any other type compares unequal.
        val button = other as? AlarmScreenTopBarButton ?: return false
        return text == button.text &&
            isEnabled == button.isEnabled &&
            delayedConfig == button.delayedConfig &&
            loadingBackground == button.loadingBackground &&
            dialogType == button.dialogType
    }

    /**
     * Hashes exactly the fields that equals compares, so equal buttons always share a hash.
     */
    override fun hashCode(): Int =
        listOf(text, isEnabled, delayedConfig, loadingBackground, dialogType).hashCode()
}
