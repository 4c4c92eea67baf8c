package com.normetra.mobile.core.navigation

import kotlinx.serialization.Serializable

/**
 * Processing type that indicates the type of processing state should be displayed in between pages.
 */
@Serializable
enum class ProcessingType {
    /**
     * None pushes nothing, so navigation happens with no intermediate screen.
     */
    None,
    Spinner,
    Blocker,
}
