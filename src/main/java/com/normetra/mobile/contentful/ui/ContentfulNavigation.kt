package com.normetra.mobile.contentful.ui

/**
 * Sealed interface representing user-triggered navigation or an output declaration.
 */
sealed interface ContentfulNavigation {
    /**
     * Navigate to the next screen in the flow.
     * @param screenId The id of the screen to navigate to
     */
    data class Next(val screenId: String) : ContentfulNavigation

    /**
     * Navigate back to the previous screen.
     */
    data object Back : ContentfulNavigation

    /**
     * Close the flow.
     * @param screenName The name of the screen being closed.
     */
    data class Close(val screenName: String) : ContentfulNavigation

    /**
     * The flow has finished. Caller should exit.
     * @param source The element that finished the flow.
     */
    data class Finish(val source: Source) : ContentfulNavigation {
        /**
         * Finish tells the caller which element ended the flow, so Skip can be handled apart from
         * the button, card and row cases.
         */
        enum class Source { PrimaryButton, SecondaryButton, TertiaryButton, InfoCard, Row, Skip }
    }

    /**
     * A named output value produced by user interaction.
     * @param identifier The identifier of the output
     * @param value The output value from the clicked element
     */
    data class Output(val identifier: String, val value: String) : ContentfulNavigation
}
