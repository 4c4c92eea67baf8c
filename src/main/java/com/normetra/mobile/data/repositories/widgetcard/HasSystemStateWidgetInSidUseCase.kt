package com.normetra.mobile.data.repositories.widgetcard

/**
 * Checks whether a system state widget is bound to the given location
 */
fun interface HasSystemStateWidgetInSidUseCase {
    /**
     * Returns false when no widget stores this location id.
     */
    operator fun invoke(locationId: String): Boolean
}
